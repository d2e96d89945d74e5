package app.webbridge;

/** A bridge handler's answer that carries data (the rows of a query, or its error_msg). */
public class HandlerResultHolder extends SuccessResult {
    public HandlerResultHolder(Object data) {
        super(data);
    }
}
