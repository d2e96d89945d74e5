/*
 * Font callback that passes a typeface to view.a: the retrieved one on success, or the typeface
 * given at construction when retrieval fails. Setting cancelled to true makes both paths do
 * nothing, so a result arriving after cancellation is ignored.
 */
package app.text;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import fonts.ActivityTracker;

/** Applies a retrieved {@link Typeface}, or the fallback one when retrieval fails, unless cancelled. */
public final class ViewTypefaceCallback extends ActivityTracker {

    public final com.google.android.material.internal.c_2 view;
    /**
     * Fallback applied on failure; the failure reason is not used.
     */
    public final Typeface typeface;
    public boolean cancelled;

    public ViewTypefaceCallback(
            @NonNull com.google.android.material.internal.c_2 view, @NonNull Typeface typeface) {
        this.typeface = typeface;
        this.view = view;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        if (!cancelled) {
            view.a(typeface);
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            view.a(typeface);
        }
    }
}
