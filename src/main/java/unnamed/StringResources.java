package unnamed;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static access to the application's strings, colors and raw files by resource id.
 */
public class StringResources {
    public static Resources getResources() {
        return AppContext.get().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String getString(int id, Object... args) {
        return getResources().getString(id, args);
    }

    public static String get(int id) {
        return getString(id);
    }

    public static String get(int id, Object... args) {
        return getString(id, args);
    }

    public static String text(int id) {
        return getString(id);
    }

    public static String getText(int id) {
        return getString(id);
    }

    public static String title(int id) {
        return getString(id);
    }

    public static String getTitle(int id) {
        return getString(id);
    }

    public static String subtitle(int id) {
        return getString(id);
    }

    public static String getSubtitle(int id) {
        return getString(id);
    }

    public static String getSubtext(int id) {
        return getString(id);
    }

    public static String getDescription(int id) {
        return getString(id);
    }

    public static String resolve(int id) {
        return getString(id);
    }

    public static String perform(int id) {
        return getString(id);
    }

    /** Zero means no text. */
    public static String textOrNull(int id) {
        return id == 0 ? null : getString(id);
    }

    public static String optionalText(int id) {
        return textOrNull(id);
    }

    public static String format(int id, Object... args) {
        return getString(id, args);
    }

    public static String formatString(int id, Object... args) {
        return getString(id, args);
    }

    public static String getFormattedString(int id, Object... args) {
        return getString(id, args);
    }

    public static String getQuantityString(int id, int quantity) {
        return getResources().getQuantityString(id, quantity, quantity);
    }

    public static String getPlural(int id, int quantity) {
        return getQuantityString(id, quantity);
    }

    public static int getColor(int id) {
        return getResources().getColor(id, null);
    }

    /** The whole raw resource as UTF-8 text. */
    public static String readRaw(int id) {
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The raw resource's text, or the fallback when it cannot be read or is missing. */
    public static String readRawOrDefault(int id, String fallback) {
        String text;
        try {
            text = readRaw(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            text = null;
        }
        return text != null ? text : fallback;
    }

    public static String getRawString(int id) {
        return readRaw(id);
    }

    public static String loadText(int id) {
        return readRaw(id);
    }
}
