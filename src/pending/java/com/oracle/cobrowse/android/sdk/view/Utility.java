package com.oracle.cobrowse.android.sdk.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.oracle.cobrowse.android.sdk.CobrowseNetworkHelper;
import com.oracle.cobrowse.android.sdk.helpers.ErrorMessages;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.IOException;
import java.io.InputStream;

public final class Utility {
    /**
     * Throws NullPointerException when no stream is returned. If the stream cannot be decoded,
     * decodeStream returns null, and that null is passed back to the caller.
     */
    public final static Bitmap getBitmapFromUrl(String urlString, ModuleContext moduleContext) throws NullPointerException, IOException {
        CobrowseNetworkHelper cobrowseNetworkHelper = new CobrowseNetworkHelper();
        cobrowseNetworkHelper.init(urlString, moduleContext);
        InputStream inputStream = cobrowseNetworkHelper.getInputStream();
        if (inputStream == null) {
            Logger.debug(ErrorMessages.getMessage(ErrorMessages.Keys.BITMAP_LOAD_FAILED));
            throw new NullPointerException(ErrorMessages.getMessage(ErrorMessages.Keys.BITMAP_LOAD_FAILED));
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // The helper is shut down only after decoding, because decoding still reads from its
        // stream.
        cobrowseNetworkHelper.shutdown();
        return bitmap;
    }

    /**
     * The colour string is expected without a leading "#", for example "FF0000" or "80FF0000".
     */
    public static int getColor(String colorString) {
        return Color.parseColor("#" + colorString);
    }

    /**
     * Anything other than "normal" gives italic, and a null input throws.
     */
    public static int getFontStyle(String fontStyle) {
        if (fontStyle.equals("normal")) {
            return Typeface.NORMAL;
        }
        return Typeface.ITALIC;
    }

    /**
     * Anything other than "normal" gives bold.
     */
    public static int getFontWeight(String fontWeight) {
        if (fontWeight.equals("normal")) {
            return Typeface.NORMAL;
        }
        return Typeface.BOLD;
    }


    /**
     * Accepts "left" or "right", which are centred vertically, or "top_x" and "bottom_x", where x
     * is left, middle or right. A "top" or "bottom" value with no underscore part throws
     * ArrayIndexOutOfBoundsException. Unknown values give NO_GRAVITY.
     */
    public static final int getGravity(String gravity) {
        int result = Gravity.NO_GRAVITY;
        String[] temp = gravity.split("_");
        if ("right".equals(temp[0])) {
            result = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        } else if ("left".equals(temp[0])) {
            result = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else if ("top".equals(temp[0]) || "bottom".equals(temp[0])) {
            result = "top".equals(temp[0]) ? Gravity.TOP : Gravity.BOTTOM;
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
        // setBackground only exists from API 16 onwards, so older devices use the deprecated
        // method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
