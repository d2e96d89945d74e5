// Stands in for the SEUIC scan key service (com.seuic.scankey), a vendor library that cannot be had.
package com.seuic.scankey;

/** Told when a scan key goes down or up. */
public interface IKeyEventCallback {
    void onKeyDown(int keyCode);

    void onKeyUp(int keyCode);

    abstract class Stub implements IKeyEventCallback {
    }
}
