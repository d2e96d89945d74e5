/*
 * Three priority levels, declared from HIGH down to LOW.
 */
package app.download;

public enum Priority {
    HIGH,
    MEDIUM,
    LOW;
}
