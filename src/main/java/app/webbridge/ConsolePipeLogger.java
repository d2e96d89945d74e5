package app.webbridge;

import com.jalsavia.nxcellspda.x5Bridge.ConsolePipe;

import kotlin.jvm.internal.Intrinsics;

// 控制台数据输出管道
public final class ConsolePipeLogger implements ConsolePipe, com.jalsavia.nxcellspda.jsBridge.ConsolePipe {

    public final int type;

    public ConsolePipeLogger(int typeCode) {
        this.type = typeCode;
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.ConsolePipe
    public void post(String message) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(message, "string");
                System.out.println((Object) ("控制台输出: ".concat(message)));
                break;
            case 7:
            default:
                Intrinsics.checkNotNullParameter(message, "string");
                System.out.println((Object) ("控制台输出: ".concat(message)));
                break;
        }
    }
}
