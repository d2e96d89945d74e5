// Stands in for the SEUIC scanner SDK (com.seuic.scanner), a vendor library that cannot be had.
package com.seuic.scanner;

import android.content.Context;

/** Hands out the terminal's one scan engine. */
public final class ScannerFactory {

    private static final Scanner DEVICE = new Scanner();

    private ScannerFactory() {
    }

    public static Scanner getScanner(Context context) {
        return DEVICE;
    }
}
