// Stands in for the Urovo terminal's framework class android.device.ScanManager, which only those devices carry.
// The scan engine: a run holds a barcode to it with decode(); in intent output mode (0) the engine
// broadcasts it with the extras "barcode" (byte[]) and "length" (int), as the device does.
package android.device;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScanManager {

    /** Parameter id of the broadcast action the engine sends decoded barcodes with. */
    public static final int ACTION_PARAMETER = 200000;

    private static final String DEFAULT_ACTION = "android.intent.ACTION_DECODE_DATA";
    private static final Map<Integer, String> PARAMETERS = new ConcurrentHashMap<>();
    private static volatile boolean opened;
    private static volatile int outputMode = 1;

    public ScanManager() {
    }

    public boolean openScanner() {
        opened = true;
        return true;
    }

    public boolean closeScanner() {
        opened = false;
        return true;
    }

    public boolean switchOutputMode(int mode) {
        outputMode = mode;
        return true;
    }

    /** Values of the given parameter ids; an unset one is "". */
    public String[] getParameterString(int[] ids) {
        String[] values = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            String value = PARAMETERS.get(ids[i]);
            values[i] = value == null ? "" : value;
        }
        return values;
    }

    /** Sets a parameter of the engine, as the terminal's settings do. */
    public static void setParameterString(int id, String value) {
        PARAMETERS.put(id, value);
    }

    /** The engine reads a barcode; in intent output mode it is broadcast. */
    public static void decode(Context context, String barcode) {
        if (!opened || outputMode != 0) {
            return;
        }
        String action = PARAMETERS.get(ACTION_PARAMETER);
        byte[] bytes = barcode.getBytes(StandardCharsets.UTF_8);
        Intent intent = new Intent(action == null || action.isEmpty() ? DEFAULT_ACTION : action);
        intent.putExtra("barcode", bytes);
        intent.putExtra("length", bytes.length);
        context.sendBroadcast(intent);
    }
}
