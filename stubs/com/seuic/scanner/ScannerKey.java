// Stands in for the SEUIC scanner SDK (com.seuic.scanner), a vendor library that cannot be had.
// The scan key device: a run presses and releases the key with press(); getKeyEvent() waits for it.
package com.seuic.scanner;

import java.util.concurrent.LinkedBlockingQueue;

public final class ScannerKey {

    private static final LinkedBlockingQueue<Integer> EVENTS = new LinkedBlockingQueue<>();

    private ScannerKey() {
    }

    /** Opens the key device; 0 when it is there. */
    public static int open() {
        return 0;
    }

    /** Closes the key device; events pressed meanwhile are dropped. */
    public static void close() {
        EVENTS.clear();
    }

    /** Waits for the next key event: 1 pressed, 0 released, -1 interrupted. */
    public static int getKeyEvent() {
        try {
            return EVENTS.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /** The key goes down (true) or up (false). */
    public static void press(boolean down) {
        EVENTS.add(down ? 1 : 0);
    }
}
