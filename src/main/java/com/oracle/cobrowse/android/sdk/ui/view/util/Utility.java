/*
 * Static helpers turn server-supplied strings into Android UI values and load images. The bitmap
 * helpers fetch through the SDK network layer. downloadBitmap builds on getBitmapFromUrl, adds
 * density scaling and turns a null result into an IOException. The string parsers map colour, font
 * style, font weight and gravity keywords to framework constants, and setBackground picks the
 * background call that suits the platform level.
 */
package com.oracle.cobrowse.android.sdk.ui.view.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.oracle.cobrowse.android.sdk.logic.helpers.ErrorMessages;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.logic.networking.NetworkFactory;

import java.io.IOException;

public final class Utility {
    /**
     * Downloads the bitmap through the SDK's NetworkHelper, with the session token header when a
     * context is given. Returns null when nothing could be loaded or decoded.
     */
    public final static Bitmap getBitmapFromUrl(String urlString, ModuleContext moduleContext) {
        Bitmap bitmap = NetworkFactory.getNetworkHelper().getBitmap(
                NetworkFactory.RequestBuilder.url(urlString).withContext(moduleContext).build());
        // A null bitmap is only logged at debug level and is still returned, so callers must check
        // for null themselves.
        if (bitmap == null) {
            Logger.debug(ErrorMessages.getMessage(ErrorMessages.Keys.BITMAP_LOAD_FAILED));
        }
        return bitmap;
    }

    /**
     * Passes a null context, so the request is built without one.
     */
    public final static Bitmap getBitmapFromUrl(String urlString) {
        return getBitmapFromUrl(urlString, null);
    }

    /**
     * Downloads the bitmap and scales it to device pixels by the display's scaled density, with a
     * floor of 1 pixel per side. Throws IOException when nothing could be loaded.
     */
    public final static Bitmap downloadBitmap(String urlString, DisplayMetrics metrics) throws IOException {
        Bitmap bitmap = getBitmapFromUrl(urlString);
        if (bitmap == null) {
            throw new IOException(ErrorMessages.getMessage(ErrorMessages.Keys.BITMAP_LOAD_FAILED));
        }
        // Example: a 40x20 image at scaledDensity 2.0 becomes 80x40. The floor keeps a tiny image
        // at low density from reaching 0, which createScaledBitmap rejects with
        // IllegalArgumentException.
        int width = Math.max(1, (int) (bitmap.getWidth() * metrics.scaledDensity));
        int height = Math.max(1, (int) (bitmap.getHeight() * metrics.scaledDensity));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static int getColor(String colorString) {
        // Expects hex digits without the leading '#', so "FF0000" becomes opaque red. A string
        // that Color.parseColor cannot read throws IllegalArgumentException.
        return Color.parseColor("#" + colorString);
    }

    public static int getFontStyle(String fontStyle) {
        // Only the exact, case-sensitive "normal" gives NORMAL; any other string, including
        // "Normal", gives ITALIC.
        if (fontStyle.equals("normal")) {
            return Typeface.NORMAL;
        }
        return Typeface.ITALIC;
    }

    public static int getFontWeight(String fontWeight) {
        if (fontWeight.equals("normal")) {
            return Typeface.NORMAL;
        }
        return Typeface.BOLD;
    }


    public static final int getGravity(String gravity) {
        int result = Gravity.NO_GRAVITY;
        // The first part of the underscore-split value picks the edge. For example, "right" gives
        // CENTER_VERTICAL|RIGHT, "bottom_middle" gives BOTTOM|CENTER_HORIZONTAL, "top_x" gives TOP
        // alone, and an unrecognised first part leaves NO_GRAVITY.
        String[] temp = gravity.split("_");
        if ("right".equals(temp[0])) {
            result = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        } else if ("left".equals(temp[0])) {
            result = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else if ("top".equals(temp[0]) || "bottom".equals(temp[0])) {
            result = "top".equals(temp[0]) ? Gravity.TOP : Gravity.BOTTOM;
            // For top and bottom, the second part sets the horizontal position, so those values
            // are read as edge_position.
            if ("right".equals(temp[1])) {
                result |= Gravity.RIGHT;
            } else if ("middle".equals(temp[1])) {
                result |= Gravity.CENTER_HORIZONTAL;
            } else if ("left".equals(temp[1])) {
                result |= Gravity.LEFT;
            }
        }
        return result;
    }

    @SuppressLint("NewApi")
    public final static void setBackground(View view, Drawable drawable) {
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the equivalent
        // setBackgroundDrawable. This runtime check is why the NewApi lint warning is suppressed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
