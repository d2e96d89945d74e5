/*
 * States a download passes through, stored in DownloadTask's volatile status field.
 */
package app.download;

public enum DownloadStatus {
    PENDING,
    STARTED,
    IN_PROGRESS,
    PAUSED,
    RESUMED,
    COMPLETED,
    FAILED,
    CANCELLED
}
