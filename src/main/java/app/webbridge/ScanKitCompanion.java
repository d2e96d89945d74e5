package app.webbridge;

/** ScanKitActivity's companion; it holds nothing. */
public final class ScanKitCompanion {
}
