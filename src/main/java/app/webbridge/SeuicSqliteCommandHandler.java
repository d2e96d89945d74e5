/*
 * Passes a table name and a command string to the activity's sqliteHelper.executeCommand on the
 * calling thread. Whatever that call returns is wrapped in SuccessResult.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;
import java.util.Map;

public final class SeuicSqliteCommandHandler implements Handler {
    public final SEUICActivity activity;
    public SeuicSqliteCommandHandler(SEUICActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // This cast is unchecked. A value that is not a String fails with ClassCastException when
        // it is read below, and a null map fails with NullPointerException on the first get.
        Map<String, String> params = (Map<String, String>)param;
        String table = params.get("table");
        String command = params.get("command");
        // table is checked before command, so a request missing both fields gets CodeResult(13),
        // never 14.
        if (table == null || table.length() == 0) {
            return new CodeResult(13);
        }
        if (command == null || command.length() == 0) {
            return new CodeResult(14);
        }
        Object result = activity.sqliteHelper.executeCommand(table, command);
        return new SuccessResult(result);
    }

    @Override
    public Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }

    @Override
    public Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override
    public Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }
}
