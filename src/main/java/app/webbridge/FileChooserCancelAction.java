package app.webbridge;

import com.jalsavia.nxcellspda.activity.UBXActivity;

import callbacks.NoArgFunction;
import references.BoundMethodReference;
import results.UnitResult;

public final class FileChooserCancelAction extends BoundMethodReference implements NoArgFunction {
    public FileChooserCancelAction(int arity, Object receiver, Class owner, String name, String sig, int flags) {
        super(arity, receiver, owner, name, sig, flags);
    }

    @Override
    public final Object invoke() {
        ((UBXActivity) this.receiver).handleFileChooserCancel();
        return UnitResult.INSTANCE;
    }
}
