// Stands in for the SEUIC scanner SDK (com.seuic.scanner), a vendor library that cannot be had.
package com.seuic.scanner;

/** Receives each barcode the scan engine decodes. */
public interface DecodeInfoCallBack {
    void onDecodeComplete(DecodeInfo info);
}
