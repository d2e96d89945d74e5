package common;

import com.jalsavia.nxcellspda.activity.SEUICActivity;

import java.util.Map;

/**
 * Runs the page's request later on the UI thread; kind picks the role. 24: readText on SEUICActivity
 * speaks the data's "text".
 */
public final class IndexedRunnable implements Runnable {
    public final Object data;
    public final int kind;
    public final Object owner;

    public IndexedRunnable(Object data, int kind, Object owner) {
        this.data = data;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 24:
                ((SEUICActivity) this.owner).speakText((String) ((Map) this.data).get("text"));
                return;
            default:
                return;
        }
    }
}
