/*
 * Bridge handler that reads "table" and "command" from the request map and, when both are
 * non-empty, runs the activity's sqliteHelper.executeCommand and wraps its return in a
 * SuccessResult. The table is validated first: a null or empty table returns ConsoleOutputPipe
 * kind 27, and only after that can an empty command return kind 28.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.Map;

public final class UbxSqliteCommandHandler implements Handler {
    public final UBXActivity activity;

    public UbxSqliteCommandHandler(UBXActivity activity) {
        this.activity = activity;
    }

    @Override
    public Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override
    public Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    @Override
    public Object handle(Object param) {
        Map map = (Map) param;
        Intrinsics.checkNotNullParameter(map, "p");
        // Both values are cast to String, so a non-string entry such as a number throws
        // ClassCastException before either validation runs.
        String table = (String) map.get("table");
        String command = (String) map.get("command");
        if (table == null || table.length() == 0) {
            return new ConsoleOutputPipe(27);
        }
        if (command == null || command.length() == 0) {
            return new ConsoleOutputPipe(28);
        }
        Object result = activity.sqliteHelper.executeCommand(table, command);
        return new SuccessResult(result);
    }

    @Override
    public Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }
}
