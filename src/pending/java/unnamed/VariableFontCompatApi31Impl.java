/*
 * Turns font info into a platform Font. It returns null when the system family name is missing,
 * when the name resolves only to the default typeface, when FontHelper yields no Font, or when the
 * font cannot be rebuilt with variation settings. With empty or missing variation settings, the
 * system font is returned unchanged; otherwise a copy carrying those settings is built with
 * Font.Builder.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

/**
 * Resolves fonts by system font family name and applies font variation settings.
 */
public class VariableFontCompatApi31Impl extends BaseFontCompat {
    // Returns null when the family name only resolves to the default typeface.
    private static Typeface getSystemTypeface(String fontFamilyName) {
        Typeface typeface = Typeface.create(fontFamilyName, Typeface.NORMAL);
        Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

        return typeface != null && !typeface.equals(defaultTypeface)
                ? typeface
                : null;
    }

    @Override
    protected Font createFont(FontResources.FontInfo info) {
        String fontFamilyName = info.getSystemFontFamilyName();
        if (fontFamilyName == null) {
            return null;
        }

        Typeface typeface = getSystemTypeface(fontFamilyName);
        if (typeface == null) {
            return null;
        }
        Font font = FontHelper.getFont(typeface);
        if (font == null) {
            return null;
        }
        if (TextUtils.isEmpty(info.getVariationSettings())) {
            return font;
        }

        // A failed rebuild returns null, not the font without its variation settings.
        try {
            return new Font.Builder(font).setFontVariationSettings(
                    info.getVariationSettings()).build();
        } catch (IOException ex) {
            Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider "
                    + "font.");
            return null;
        }
    }


}
