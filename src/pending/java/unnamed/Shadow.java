/*
 * Holds a shadow's blur radius, offset and ARGB color, and applies it either to a Paint shadow
 * layer or, by reference or by copy, to OffscreenLayer.Options. A zero alpha clears the Paint
 * layer, and applyTo leaves options.shadow null.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Shadow {

    private float radius = 0.0F;
    private float dx  = 0.0F;
    private float dy = 0.0F;
    private int color = 0;
    /**
     * Scratch buffer for transform, allocated on first use; the constructors never share it.
     */
    private float[] tmpPoints;

    public Shadow(Shadow shadow) {
        this.radius = shadow.radius;
        this.dx = shadow.dx;
        this.dy = shadow.dy;
        this.color = shadow.color;
        this.tmpPoints = null;
    }

    public Shadow(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
        this.tmpPoints = null;
    }

    public void applyTo(OffscreenLayer.Options options) {
        if (Color.alpha(this.color) > 0) {
            // Stores this object itself, so a later setAlpha or transform also changes what
            // options holds.
            options.shadow = this;
        } else {
            options.shadow = null;
        }
    }

    public void applyToPaint(Paint paint) {
        if (Color.alpha(this.color) > 0) {
            // A radius of 0 would make setShadowLayer remove the layer, so it is raised to
            // Float.MIN_VALUE to keep a sharp shadow.
            paint.setShadowLayer(Math.max(this.radius, Float.MIN_VALUE), this.dx, this.dy, this.color);
        } else {
            paint.clearShadowLayer();
        }
    }

    public void withAlpha(int alpha, OffscreenLayer.Options options) {
        // Works on a copy, so this shadow's color is unchanged; the copy is stored even when the
        // scaled alpha reaches 0.
        Shadow shadow = new Shadow(this);
        shadow.setAlpha(alpha);
        options.shadow = shadow;
    }

    public void applyAlphaToPaint(int alpha, Paint paint) {
        int alpha2 = Color.alpha(this.color);
        int alpha3 = Clock2.mixOpacities(alpha2, MathUtils.clamp(alpha, 0, 255));
        if (alpha3 > 0) {
            int shadowColor = Color.argb(alpha3, Color.red(this.color), Color.green(this.color), Color.blue(this.color));
            paint.setShadowLayer(Math.max(this.radius, Float.MIN_VALUE), this.dx, this.dy, shadowColor);
            return;
        }
        paint.clearShadowLayer();
    }

    public int getColor() {
        return this.color;
    }

    public float getDx() {
        return this.dx;
    }

    public float getDy() {
        return this.dy;
    }

    public float getRadius() {
        return this.radius;
    }

    public void setAlpha(int alpha) {
        // Scales the existing alpha by alpha/255 after clamping to 0..255 and rounds, keeping RGB:
        // an alpha of 200 with alpha 128 gives round(25600 / 255.0) = 100.
        this.color = Color.argb(Math.round(Color.alpha(this.color) * MathUtils.clamp(alpha, 0, 255) / 255.0f), Color.red(this.color), Color.green(this.color), Color.blue(this.color));
    }

    public boolean isSameAs(Shadow shadow) {
        // Exact float comparison, so values that differ only by rounding are not the same.
        return this.radius == shadow.radius && this.dx == shadow.dx && this.dy == shadow.dy && this.color == shadow.color;
    }

    public void transform(Matrix matrix) {
        if (this.tmpPoints == null) {
            this.tmpPoints = new float[2];
        }
        float[] fArr = this.tmpPoints;
        fArr[0] = this.dx;
        fArr[1] = this.dy;
        // mapVectors ignores the matrix translation, so only scale, rotation and skew move the
        // offset; mapRadius scales the radius.
        matrix.mapVectors(fArr);
        float[] fArr2 = this.tmpPoints;
        this.dx = fArr2[0];
        this.dy = fArr2[1];
        this.radius = matrix.mapRadius(this.radius);
    }
}
