/*
 * Wraps one immutable int as a bridge handler's whole answer.
 */
package app.webbridge;

/** A bridge handler's answer that carries only its code. */
public class CodeResult {
    public final int code;

    public CodeResult(int code) {
        this.code = code;
    }
}
