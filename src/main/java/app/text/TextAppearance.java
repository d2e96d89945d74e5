/*
 * Reads text styling from a style resource and applies it to a TextPaint: size, letter spacing,
 * typeface, and text and shadow colors resolved for the paint's drawable state. The typeface comes
 * from the font resource when it loads. Otherwise it comes from the family name, and failing that
 * from a generic family picked by fontFamilyIndex. typeface and fontLoaded are state shared with
 * TextAppearanceFontCallback. Once fontLoaded is true, later loads return the cached typeface and
 * stop trying. updateDrawState calls applyFontAsync, which either loads the font blocking or
 * applies the fallback and then loads asynchronously.
 */
package app.text;

import styles.StyledResources;

import fontloading.FontResources;
import fontloading.TypefaceLoadCallback;

import fonts.ActivityTracker;

import util.FileUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/** Holds the text appearance attributes read from a style. */
public final class TextAppearance {

    public final float shadowRadius;
    public final float shadowDx;
    public final float shadowDy;
    public final ColorStateList shadowColor;

    public final float letterSpacing;
    /**
     * Letter spacing is set on the paint only when the style defines it, so otherwise the paint
     * keeps its own spacing.
     */
    public final boolean hasLetterSpacing;

    public final String fontFamily;
    /**
     * Selects DEFAULT, SANS_SERIF, SERIF or MONOSPACE for values 0 to 3 in resolveTypeface; any
     * other value gives DEFAULT.
     */
    public final int fontFamilyIndex;

    public final int textStyle;

    public ColorStateList textColor;

    public float textSize;

    /**
     * The id of the {@link Typeface} used for this text. For example, a font file from res/font
     * path.
     */
    public final int fontResId;

    /** Caching the loaded {@link Typeface}. */
    public Typeface typeface;

    /**
     * Set once a load attempt has finished, whether it succeeded or failed.
     */
    public boolean fontLoaded = false;

    /**
     * @param id is the id of the style, not the attribute.
     */
    @SuppressLint("RestrictedApi")
    public TextAppearance(@NonNull Context context, int id) {
        // Attributes are read by index into textAppearanceAttrs. Defaults are size 0, style 0 and
        // family index 1.
        TypedArray a = context.obtainStyledAttributes(id, attrs.Styleables.textAppearanceAttrs);
        textSize = a.getDimension(0, 0.0f);
        textColor = StyledResources.getColorStateList(context, a, 3);
        StyledResources.getColorStateList(context, a, 4);
        StyledResources.getColorStateList(context, a, 5);
        textStyle = a.getInt(2, 0);
        fontFamilyIndex = a.getInt(1, 1);

        // Index 12 wins over 10 when present. The resource id and the family string come from the
        // same index, so fontResId stays 0 when the attribute holds no resource reference.
        int fontFamilyKey = a.hasValue(12) ? 12 : 10;
        this.fontResId = a.getResourceId(fontFamilyKey, 0);
        this.fontFamily = a.getString(fontFamilyKey);
        a.getBoolean(14, false);
        this.shadowColor = StyledResources.getColorStateList(context, a, 6);
        shadowDx = a.getFloat(7, 0);
        shadowDy = a.getFloat(8, 0);
        shadowRadius = a.getFloat(9, 0);
        // The first array is recycled before a second one is obtained for letter spacing.
        a.recycle();

        TypedArray letterSpacingTypedArray =
                context.obtainStyledAttributes(id, attrs.Styleables.letterSpacingAttrs);

        hasLetterSpacing = letterSpacingTypedArray.hasValue(0);
        letterSpacing = letterSpacingTypedArray.getFloat(0, 0);
        letterSpacingTypedArray.recycle();
    }

    /**
     * A typeface already set is never replaced. Example: fontFamily null, fontFamilyIndex 2,
     * textStyle BOLD gives Typeface.create(SERIF, BOLD).
     */
    public void resolveTypeface() {
        if (typeface == null && fontFamily != null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }

        if (typeface == null) {
            switch (fontFamilyIndex) {
                case 0:
                    typeface = Typeface.DEFAULT;
                    break;
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /** Returns the {@link Typeface} used for this appearance. */
    @NonNull
    public Typeface loadFontBlocking(@NonNull Context context) {
        // Return early if other calls to this method were successful.
        if (fontLoaded) {
            return typeface;
        }

        // Restricted contexts skip the resource load and go straight to the fallback.
        if (!context.isRestricted()) {
            try {
                typeface = FontResources.getFont(context, fontResId);
                if (typeface != null) {
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Falls back to the resolved typeface below.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }

        // Fills in a fallback only when the load produced nothing. Setting fontLoaded even after a
        // failure makes later calls return the fallback without retrying.
        resolveTypeface();
        fontLoaded = true;

        return typeface;
    }

    /**
     * Asynchronously loads and sets the {@link Typeface} used for this appearance if available. If
     * font is available, calls {@link ActivityTracker#onFontRetrieved(Typeface, boolean)}, otherwise
     * calls {@link ActivityTracker#onFontRetrievalFailed(int)}.
     */
    public void loadFontAsync(@NonNull final Context context, @NonNull final ActivityTracker callback) {
        // When the resource is available, the blocking load sets the typeface and fontLoaded.
        // Otherwise a fallback typeface is set first, so callers have something to show meanwhile.
        if (isFontResourceAvailable(context)) {
            loadFontBlocking(context);
        } else {
            resolveTypeface();
        }

        // With no font resource there is nothing to wait for, so the fallback counts as final.
        if (fontResId == 0) {
            fontLoaded = true;
        }

        // A result ready at this point is reported synchronously, with fontResolvedSynchronously
        // true.
        if (fontLoaded) {
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            TypefaceLoadCallback fontCallback = new TextAppearanceFontCallback(this, callback);
            if (context.isRestricted()) {
                // A restricted context is reported through the font callback with reason -4, which
                // also sets fontLoaded.
                fontCallback.dispatchFailure(-4);
                return;
            }
            FontResources.loadFont(
                    context,
                    fontResId,
                    new TypedValue(),
                    0,
                    fontCallback,
                    false,
                    false);
        } catch (Resources.NotFoundException e) {
            // Failures report 1 for a missing resource and -3 for other errors, and set fontLoaded
            // so no retry follows.
            fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Loads with no callback and returns true only when a typeface comes back right away.
     * fontResId 0 or a restricted context gives false without loading.
     */
    public boolean isFontResourceAvailable(@NonNull Context context) {
        Typeface typeface = (fontResId != 0 && !context.isRestricted()) ?
                FontResources.loadFont(
                        context, fontResId, new TypedValue(), 0, null, false, true
                ) : null;
        return typeface != null;
    }

    public void updateDrawState(
            @NonNull Context context,
            @NonNull TextPaint textPaint,
            @NonNull ActivityTracker callback) {
        // The font is applied first. The text color falls back to black and the shadow color to
        // transparent when none is set.
        applyFontAsync(context, textPaint, callback);
        ColorStateList color = textColor;
        textPaint.setColor(color != null
                ? color.getColorForState(textPaint.drawableState, color.getDefaultColor())
                : Color.BLACK);
        ColorStateList shadow = shadowColor;
        final int shadowColorValue = shadow != null
                ? shadow.getColorForState(textPaint.drawableState, shadow.getDefaultColor())
                : Color.TRANSPARENT;
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorValue);
    }

    /**
     * Applies the font of this appearance to the paint. When the font resource isn't available yet,
     * a typeface approximating it is applied first, by delegating to {@link Typeface#create}, and the
     * font is then loaded through {@link #loadFontAsync(Context, ActivityTracker)}.
     *
     * @see #loadFontAsync(Context, ActivityTracker)
     */
    public void applyFontAsync(
            Context context, TextPaint textPaint, ActivityTracker callback) {
        if (isFontResourceAvailable(context)) {
            applyFontToPaint(context, textPaint, loadFontBlocking(context));
        } else {
            resolveTypeface();
            applyFontToPaint(context, textPaint, typeface);
            loadFontAsync(
                    context,
                    new PaintTypefaceCallback(this, context, textPaint, callback));
        }
    }

    public void applyFontToPaint(
            @NonNull Context context,
            @NonNull TextPaint textPaint,
            @NonNull Typeface boldTypeface) {
        // The weight is adjusted for the current resources configuration; a null result keeps the
        // given typeface.
        Typeface newTypeface = FileUtils.adjustFontWeight(context.getResources().getConfiguration(), boldTypeface);
        if (newTypeface != null) {
            boldTypeface = newTypeface;
        }
        textPaint.setTypeface(boldTypeface);
        // Styles requested but missing from the typeface are simulated.
        int typefaceStyle = ~boldTypeface.getStyle() & textStyle;
        textPaint.setFakeBoldText((typefaceStyle & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((typefaceStyle & Typeface.ITALIC) != 0 ? -0.25F : 0);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
