/*
 * Exposes a drawable's alpha as an animatable Integer property by reading and writing Drawable
 * alpha directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    /**
     * The private constructor makes this single shared instance the only one.
     */
    public static final Property<Drawable, Integer> INSTANCE = new DrawableAlphaProperty();

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public Integer get(Drawable object) {
        return object.getAlpha();
    }

    @Override
    public void set(Drawable object, Integer value) {
        object.setAlpha(value);
    }
}
