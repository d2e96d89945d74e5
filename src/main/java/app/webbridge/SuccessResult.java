/*
 * Holder whose only field is set once by the constructor. Nothing stops that value from being
 * null.
 */
package app.webbridge;

/** A bridge handler's answer that carries data (the rows of a query, or its error_msg). */
public class SuccessResult {
    public final Object data;

    public SuccessResult(Object data) {
        this.data = data;
    }
}
