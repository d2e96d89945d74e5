// Stands in for the iData scan service client (com.example.iscandemo.iScanInterface), part of the vendor's SDK.
// The scan service: a run feeds it a barcode with decode(); every registered listener hears it on the
// service's own thread, as from the device.
package com.example.iscandemo;

import android.content.Context;
import android.os.IScanListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class iScanInterface {

    private static final CopyOnWriteArrayList<IScanListener> LISTENERS = new CopyOnWriteArrayList<>();

    public iScanInterface(Context context) {
    }

    public void registerScan(IScanListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public void unregisterScan(IScanListener listener) {
        LISTENERS.remove(listener);
    }

    /** The scan service decodes a barcode and tells the listeners; returns once they have heard it. */
    public static void decode(String barcode) throws InterruptedException {
        Thread service = new Thread(() -> {
            for (IScanListener listener : LISTENERS) {
                listener.onScanResults(barcode);
            }
        }, "iScanService");
        service.start();
        service.join();
    }
}
