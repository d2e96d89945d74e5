// Stands in for the SEUIC scanner SDK (com.seuic.scanner), a vendor library that cannot be had.
// The terminal's scan engine: a run puts a barcode in front of it with aim(); a scan started while the
// engine is open decodes it and hands it to the decode callback, as the device does.
package com.seuic.scanner;

public class Scanner {

    private boolean opened;
    private boolean scanning;
    private String target;
    private DecodeInfoCallBack callBack;

    Scanner() {
    }

    public boolean open() {
        opened = true;
        return true;
    }

    public void close() {
        opened = false;
        scanning = false;
    }

    public void setDecodeInfoCallBack(DecodeInfoCallBack callBack) {
        this.callBack = callBack;
    }

    /** The trigger is pressed: decodes what is in front of the engine, if anything. */
    public void startScan() {
        if (opened) {
            scanning = true;
            decode();
        }
    }

    public void stopScan() {
        scanning = false;
    }

    /** Holds a barcode in front of the engine; a running scan reads it at once. */
    public void aim(String barcode) {
        target = barcode;
        if (scanning) {
            decode();
        }
    }

    private void decode() {
        String barcode = target;
        DecodeInfoCallBack receiver = callBack;
        if (barcode != null && receiver != null) {
            target = null;
            scanning = false;
            receiver.onDecodeComplete(new DecodeInfo(barcode));
        }
    }
}
