package app.runnables;

import android.speech.tts.TextToSpeech;

import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;

import java.util.Map;

/** readText: speaks the page's text (key "text") with the screen's TextToSpeech, made on first use. */
public final class EvaluateJsRunnable implements Runnable {
    public final Map map;
    public final int kind;
    public final SEUICWebViewActivity activity;

    public EvaluateJsRunnable(Map map, int kind, SEUICWebViewActivity activity) {
        this.map = map;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        Object text = map.get("text");
        if (text == null) {
            return;
        }
        SEUICWebViewActivity screen = this.activity;
        screen.pendingText = String.valueOf(text);
        if (screen.tts == null) {
            screen.tts = new TextToSpeech(screen, status -> {
                screen.ttsReady = status == TextToSpeech.SUCCESS;
                speak(screen);
            });
        } else {
            speak(screen);
        }
    }

    private static void speak(SEUICWebViewActivity screen) {
        if (screen.ttsReady && screen.tts != null && screen.pendingText != null) {
            screen.tts.speak(screen.pendingText, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
            screen.pendingText = null;
        }
    }
}
