package app.webbridge;

import com.google.gson.annotations.SerializedName;

import com.jalsavia.nxcellspda.jsBridge.ConsolePipe;

/**
 * Prints the page's console output; as a bridge handler's answer it carries only its kind.
 */
public final class ConsoleOutputPipe2 implements ConsolePipe, com.jalsavia.nxcellspda.x5Bridge.ConsolePipe {
    // the page receives it as the answer's code
    @SerializedName("code")
    public final int kind;

    public ConsoleOutputPipe2(int kind) {
        this.kind = kind;
    }

    @Override
    public void post(String text) {
        System.out.println("控制台输出: ".concat(text));
    }
}
