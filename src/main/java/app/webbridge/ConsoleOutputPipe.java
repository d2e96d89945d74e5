/*
 * Prints console text from the page to standard output with a fixed prefix. It serves both bridge
 * ConsolePipe interfaces, and the kind is sent to the page as the serialized code field.
 */
package app.webbridge;

import com.google.gson.annotations.SerializedName;

import com.jalsavia.nxcellspda.jsBridge.ConsolePipe;

public final class ConsoleOutputPipe implements ConsolePipe, com.jalsavia.nxcellspda.x5Bridge.ConsolePipe {
    // the page receives it as the answer's code
    @SerializedName("code")
    public final int kind;

    public ConsoleOutputPipe(int kind) {
        this.kind = kind;
    }

    @Override
    public void post(String text) {
        String line;
        String prefix;
        // All three branches build and print the same prefixed line, so the kind never changes the
        // output.
        switch (this.kind) {
            case 9:
                prefix = "控制台输出: ";
                line = prefix.concat(text);
                System.out.println(line);
                break;
            case 16:
                prefix = "控制台输出: ";
                line = prefix.concat(text);
                System.out.println(line);
                break;
            default:
                prefix = "控制台输出: ";
                line = prefix.concat(text);
                System.out.println(line);
        }

    }
}
