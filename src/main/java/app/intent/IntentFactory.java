package app.intent;

import android.content.Intent;

/** Intents for picking content of a type. */
public final class IntentFactory {

    private IntentFactory() {
    }

    public static Intent create(String action, String type) {
        return new Intent(action).setType(type);
    }
}
