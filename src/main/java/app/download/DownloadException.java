/*
 * Checked, so callers must catch or declare it; it carries only a message.
 */
package app.download;

/** A download the server refused; the message names the HTTP status text. */
public final class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
