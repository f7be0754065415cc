/*
 * A TextView that replaces its typeface with one loaded from the app's assets, chosen by a
 * fontStyle read from styled attributes. Loaded typefaces go into a static table shared by all
 * instances, and every setTypeface(Typeface, int) call is redirected through the same loader, so
 * the font follows fontStyle rather than the passed typeface.
 */
package com.velrofen.heos.control.ui.components;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velrofen.heos.phone.AppResources;

import java.util.Hashtable;
import java.util.Locale;

import unnamed.Logger4;

public class TypefaceTextView extends AppCompatTextView {

	protected int fontStyle;

	/**
	 * Keyed by asset path; the synchronized block makes the check and put one step, so concurrent
	 * first loads do not both create the typeface.
	 */
	private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

	public TypefaceTextView(Context context) {
		super(context);
	}

	public TypefaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFontAttributes(context, attrs);
	}

	public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFontAttributes(context, attrs);
	}

	/**
	 * Returns a typeface from the given parameters.
	 * 
	 * @param context
	 *            Application context.
	 * @param fontStyle
	 *            Styling value for the typeface.
	 * @param typefaceStyle
	 *            Androids defined values for bold or italic.
	 * 
	 * @return Cached typeface or new one if the requested typeface hasn't been loaded before.
	 */
	public static Typeface loadTypeface(Context context, int fontStyle,
			int typefaceStyle) {
		String font = "";

		// Only fontStyle 0 maps to an asset path.
		if (fontStyle == 0) {
			font = "fonts/amazon_ember_display_light.ttf";
		}

		synchronized (typefaceCache) {
			if (!typefaceCache.containsKey(font)) {
				try {
					AssetManager assets = context.getAssets();
					typefaceCache.put(font, Typeface.createFromAsset(assets, font));
				} catch (Exception e) {
					Logger4.error("Font", String.format(Locale.US, "Error loading typeface %s", font), e);
					return null;
				}
			}

			return typefaceCache.get(font);
		}
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		Context context = getContext();
		tf = loadTypeface(context, fontStyle, style);
		super.setTypeface(tf);
	}

	protected void applyFontAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				AppResources.StyleableAttrs.TypefaceTextView, 0, 0);
		try {
			fontStyle = a.getInteger(
					AppResources.StyleableAttrs.TypefaceTextView_fontStyle, 0);
		} catch (Exception e) {
			Logger4.error("Font", "Error reading attr", e);
		} finally {
			// Recycled in finally so the array is released even if reading fails.
			a.recycle();
		}

		// Keeps the current typeface's style when re-resolving, then hands the result to the
		// one-argument setTypeface.
		Typeface tf = getTypeface();
		int style = tf.getStyle();
		tf = loadTypeface(context, fontStyle, style);
		setTypeface(tf);
	}
}
