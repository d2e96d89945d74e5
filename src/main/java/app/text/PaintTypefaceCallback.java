/*
 * Font callback that first applies a retrieved typeface to a paint through the text appearance,
 * then forwards the same result to the wrapped callback. Failures are forwarded without touching
 * the paint. TextAppearance.applyFontAsync creates it, so a paint that was given a fallback
 * typeface is updated once the real font arrives.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import fonts.ActivityTracker;

/** Applies a retrieved typeface to the paint and forwards the result to the wrapped callback. */
public final class PaintTypefaceCallback extends ActivityTracker {

    @NonNull public final TextAppearance appearance;
    @NonNull public final Context context;
    @NonNull public final TextPaint paint;
    @NonNull public final ActivityTracker callback;

    public PaintTypefaceCallback(
            TextAppearance textAppearance,
            @NonNull Context context,
            @NonNull TextPaint textPaint,
            @NonNull ActivityTracker callback) {
        this.appearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before forwarding, so the wrapped callback already sees the paint
        // carrying the new font.
        appearance.applyFontToPaint(context, paint, typeface);
        callback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }
}
