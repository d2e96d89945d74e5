package app.webbridge;

/** A bridge handler's answer that carries only its code. */
public class CodeErrorResult extends CodeResult {
    public CodeErrorResult(int code) {
        super(code);
    }
}
