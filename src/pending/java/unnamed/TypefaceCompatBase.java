/*
 * Creates typefaces from font resources and picks the closest font for a requested style.
 * createFromResourceFile copies a resource to a temporary file and loads the typeface from that
 * file. findBestFont scores candidate fonts by weight and italic through pickBest. The other
 * creation methods throw instead of building a typeface.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class TypefaceCompatBase {

    private ConcurrentHashMap<Long, FontResourceParser.FontFamilyResult> fontCache = new ConcurrentHashMap<>();

    private interface FontSelector<T> {
        int getWeight(T font);
        boolean isItalic(T font);
    }

    private static <T> T pickBest(T[] fonts, int style, FontSelector<T> selector) {
        // Bold maps to weight 700 and anything else to 400. Weight distance counts double and an
        // italic mismatch adds 1, so weight outranks slant: for bold italic, an upright 700 scores
        // 1 and beats an italic 600, which scores 200. Ties keep the earlier font, and an empty
        // array returns null.
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean targetItalic = (style & Typeface.ITALIC) != 0;

        T best = null;
        int bestScore = Integer.MAX_VALUE;

        for (T font : fonts) {
            int score = Math.abs(selector.getWeight(font) - targetWeight) * 2;
            if (selector.isItalic(font) != targetItalic) {
                score += 1;
            }
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public Typeface createFromFontInfoWithFallback(Context context, CancellationSignal cancellationSignal,
                                            List<FontResult.FontInfo[]> families, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public Typeface createFromResourceFile(Context context, Resources res, int id, String path,
                                           int style) {
        // Returns null if no temp file is available, the copy fails or loading throws a
        // RuntimeException. Once a temp file exists, the finally block deletes it on every path.
        File tmpFile = FontFileHelper.getTempFile(context);
        if (tmpFile == null) return null;
        try {
            if (!FontFileHelper.copyToFile(tmpFile, res, id)) return null;
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    protected FontResult.FontInfo findBestFont(FontResult.FontInfo[] fonts, int style) {
        return pickBest(fonts, style, new FontSelector<FontResult.FontInfo>() {
            @Override
            public int getWeight(FontResult.FontInfo font) {
                return font.getWeight();
            }

            @Override
            public boolean isItalic(FontResult.FontInfo font) {
                return font.isItalic();
            }
        });
    }

    public Typeface createFromFontFamily(Context context, FontResourceParser.FontFamilyResult entry, Resources resources, int style) {
        throw null;
    }

    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
                                FontResult.FontInfo[] fonts, int style) {
        throw null;
    }
}
