/*
 * Replaces a text view's font with a Roboto asset picked from the requested style, loading each
 * asset once into a static cache shared by all instances.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.Logger;

import java.util.Hashtable;

public class RobotoTextView extends TextView {
	private static final Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

	Context context = null;

	public RobotoTextView(Context context, AttributeSet att, int defStyle) {
		super(context, att, defStyle);
		this.context = context;

		if (isInEditMode()) {
			return;
		}
	}

	public RobotoTextView(Context context, AttributeSet att) {
		super(context, att);
		this.context = context;

		if (isInEditMode()) {
			return;
		}
	}

	public RobotoTextView(Context context) {
		super(context);
		this.context = context;

		if (isInEditMode()) {
			return;
		}
	}

	/**
	 * Style bits pick the path: BOLD|ITALIC (3) gives the condensed bold italic file, BOLD (1)
	 * gives bold, and ITALIC (2) gives light italic. Anything else, such as NORMAL (0), gives the
	 * light face. A load failure returns null and is not cached, so the next call tries again.
	 */
	public static Typeface loadTypeface(Context context, int typeface) {
		String fontName = "fonts/Roboto-Light.ttf";

		if ((typeface & Typeface.BOLD) > 0 && (typeface & Typeface.ITALIC) > 0) {
			fontName = "fonts/RobotoCondensed-BoldItalic.ttf";
		}
		else if ((typeface & Typeface.BOLD) > 0) {
			fontName = "fonts/Roboto-Bold.ttf";
		}
		else if ((typeface & Typeface.ITALIC) > 0) {
			fontName = "fonts/Roboto-LightItalic.ttf";
		}

		synchronized (fontCache) {
			if (!fontCache.containsKey(fontName)) {
				Typeface t;

				try {
					t = android.graphics.Typeface.createFromAsset(context.getAssets(), fontName);
					fontCache.put(fontName, t);
				}
				catch (Exception e) {
					Logger.error("RobotoTextView", "Could not get typeface '" + fontName + "' because " + e.getMessage(), e);
					return null;
				}
			}

			return fontCache.get(fontName);
		}
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		if (isInEditMode()) {
			return;
		}

		// The passed Typeface is ignored, and only the style decides the font.
		super.setTypeface(loadTypeface(getContext(), style));
	}
}
