/*
 * Carries a page request's data map to one of two speaking screens and runs it later as a
 * Runnable, where kind selects the cast and the behaviour and any other kind does nothing. Kind 25
 * shares state with its screen: the pending text, the TextToSpeech built on first use and its
 * ready flag.
 */
package common;

import android.speech.tts.TextToSpeech;

import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;

import java.util.Map;

/**
 * Runs the page's request later on the UI thread; kind picks the role. readText speaks the data's
 * "text": 24 on SEUICActivity, 25 on SEUICWebViewActivity (with its TextToSpeech, made on first use).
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
            case 25:
                Object text = ((Map) this.data).get("text");
                if (text == null) {
                    return;
                }
                SEUICWebViewActivity screen = (SEUICWebViewActivity) this.owner;
                // Only the latest text is kept, so a second request before the engine is ready
                // replaces the first.
                screen.pendingText = String.valueOf(text);
                if (screen.tts == null) {
                    // The listener runs once the engine has started; if that fails, ttsReady stays
                    // false and the pending text is not spoken.
                    screen.tts = new TextToSpeech(screen, status -> {
                        screen.ttsReady = status == TextToSpeech.SUCCESS;
                        speak(screen);
                    });
                } else {
                    speak(screen);
                }
                return;
            default:
                return;
        }
    }

    private static void speak(SEUICWebViewActivity screen) {
        if (screen.ttsReady && screen.tts != null && screen.pendingText != null) {
            // QUEUE_FLUSH cuts off anything still being spoken; the utterance id is the current
            // time in milliseconds.
            screen.tts.speak(screen.pendingText, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
            // Cleared after speaking so a later call does not repeat it.
            screen.pendingText = null;
        }
    }
}
