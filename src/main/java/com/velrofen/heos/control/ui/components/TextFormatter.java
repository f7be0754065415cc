package com.velrofen.heos.control.ui.components;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Puts a link into a text that names its place with a placeholder (%1$s or %s). The result is
 * HTML source that the screens pass through String.format(Locale.US, ...) and Html.fromHtml, so
 * percent signs of the link are written as %% and other placeholders of the text are kept.
 */
public class TextFormatter implements Html.TagHandler {

    /**
     * As the tag handler of Html.fromHtml (the tips pages): a tag the framework does not know is
     * left out and its text kept.
     */
    public TextFormatter() {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }

    public static String format(String text, String link) {
        if (text == null) {
            return "";
        }
        String value = link == null ? "" : link.replace("%", "%%");
        String placeholder = text.contains("%1$s") ? "%1$s" : "%s";
        int index = text.indexOf(placeholder);
        if (index < 0) {
            return text;
        }
        return text.substring(0, index) + value + text.substring(index + placeholder.length());
    }

    public static String formatLink(String text, String link) {
        return format(text, link);
    }

    public static String buildLink(String text, String link) {
        return format(text, link);
    }

    public static String insertLink(String text, String link) {
        return format(text, link);
    }

    public static String withLink(String text, String link) {
        return format(text, link);
    }
}
