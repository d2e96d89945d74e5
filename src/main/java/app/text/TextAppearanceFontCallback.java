/*
 * Receives the asynchronous font load started by TextAppearance.loadFontAsync. On success it
 * applies the appearance's textStyle to the font, caches the result on the appearance and reports
 * it with fontResolvedSynchronously false. On failure it forwards the reason. Both paths set
 * fontLoaded, so the appearance stops attempting loads.
 */
package app.text;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import fontloading.TypefaceLoadCallback;

import fonts.ActivityTracker;

/** {@link TypefaceLoadCallback} which updates text appearance when {@link Typeface} is fetched. */
public final class TextAppearanceFontCallback extends TypefaceLoadCallback {

    public final TextAppearance appearance;
    public final ActivityTracker callback;

    public TextAppearanceFontCallback(
            @NonNull TextAppearance textAppearance, @NonNull ActivityTracker callback) {
        this.appearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        Typeface boldTypeface = Typeface.create(typeface, appearance.textStyle);
        appearance.typeface = boldTypeface;
        // Cached and marked before the callback runs, so code it triggers reads the loaded
        // typeface.
        appearance.fontLoaded = true;
        callback.onFontRetrieved(appearance.typeface, false);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        appearance.fontLoaded = true;
        callback.onFontRetrievalFailed(reason);
    }
}
