// Stands in for the SEUIC scanner SDK (com.seuic.scanner), a vendor library that cannot be had.
package com.seuic.scanner;

/** One decoded barcode. */
public class DecodeInfo {
    public String barcode;

    public DecodeInfo(String barcode) {
        this.barcode = barcode;
    }
}
