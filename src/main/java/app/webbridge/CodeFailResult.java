package app.webbridge;

/** A bridge handler's answer that carries only its code. */
public class CodeFailResult extends CodeResult {
    public CodeFailResult(int code) {
        super(code);
    }
}
