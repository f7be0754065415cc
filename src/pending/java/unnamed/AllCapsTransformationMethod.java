/*
 * Displays text in upper case according to the locale of the context's configuration; focus
 * changes leave the displayed text unaffected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformationMethod implements TransformationMethod
{
    private Locale locale;

    public AllCapsTransformationMethod(Context context) {
        // The locale is read once at construction, so a later configuration change never reaches
        // an existing instance.
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source stays null rather than becoming an empty string.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }
    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
