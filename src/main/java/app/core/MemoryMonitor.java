package app.core;

/**
 * SEUICActivity's memory monitor field; nothing creates one.
 */
public final class MemoryMonitor {
}
