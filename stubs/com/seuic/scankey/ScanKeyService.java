// Stands in for the SEUIC scan key service (com.seuic.scankey), a vendor library that cannot be had.
// The terminal's scan keys: a run presses one with keyDown()/keyUp(); callbacks registered for that
// key code hear it, as from the device.
package com.seuic.scankey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ScanKeyService {

    private static final ScanKeyService INSTANCE = new ScanKeyService();

    private final Map<IKeyEventCallback, String> callbacks = new ConcurrentHashMap<>();

    private ScanKeyService() {
    }

    public static ScanKeyService getInstance() {
        return INSTANCE;
    }

    /** keyCodes: the key codes to hear, comma separated ("248,249,250"). */
    public void registerCallback(IKeyEventCallback callback, String keyCodes) {
        callbacks.put(callback, "," + keyCodes.replace(" ", "") + ",");
    }

    public void unregisterCallback(IKeyEventCallback callback) {
        callbacks.remove(callback);
    }

    public void keyDown(int keyCode) {
        for (Map.Entry<IKeyEventCallback, String> entry : callbacks.entrySet()) {
            if (entry.getValue().contains("," + keyCode + ",")) {
                entry.getKey().onKeyDown(keyCode);
            }
        }
    }

    public void keyUp(int keyCode) {
        for (Map.Entry<IKeyEventCallback, String> entry : callbacks.entrySet()) {
            if (entry.getValue().contains("," + keyCode + ",")) {
                entry.getKey().onKeyUp(keyCode);
            }
        }
    }
}
