/*
 * Paints soft shadows for rounded corners and straight edges, using gradients built from one
 * shadow color at three alphas. setShadowColor derives those colors and the fill paint's color;
 * drawCorner fills an arc sector with a radial gradient and drawEdge fills a strip with a vertical
 * linear gradient, each under a caller-supplied transform. Both draw methods modify the RectF they
 * receive and rewrite static color and stop arrays that every instance shares.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

/**
 * Draws shadows for the corners and edges of shapes.
 */
public class ShadowRenderer {

  /**
   * Static scratch arrays reused by every draw call; entries 1 and 2 of the four-stop positions
   * are rewritten for each corner.
   */
  private static final int[] tempColors3 = new int[3];
  private static final float[] threeStopPositions = {0f, .5f, 1f};
  private static final int[] tempColors4 = new int[4];
  private static final float[] fourStopPositions = {0f, 0f, .5f, 1f};

  private final Path cornerPath = new Path();

  private final Paint cornerClipPaint = new Paint();
  private final Paint fillPaint = new Paint();
  private final Paint cornerPaint;
  private final Paint edgePaint;
  /** Shadow color with alpha 0x44. **/
  private int startColor;
  /** Shadow color with alpha 0x14. **/
  private int middleColor;
  /** Fully transparent shadow color. **/
  private int endColor;

  public ShadowRenderer() {
    this(Color.BLACK); // Default shadow color is black.
  }

  public ShadowRenderer(int shadowColor) {
    setShadowColor(shadowColor);
    cornerClipPaint.setColor(Color.TRANSPARENT);

    // edgePaint is copied from this paint, so it must be configured first; both get dithering and
    // fill style.
    cornerPaint = new Paint(Paint.DITHER_FLAG);
    cornerPaint.setStyle(Paint.Style.FILL);
    edgePaint = new Paint(cornerPaint);
  }

  public void drawCorner(
      Canvas canvas,
      Matrix transform,
      RectF bounds,
      int offset,
      float startAngle,
      float sweepAngle) {
    // A negative sweep gives an inward shadow: the colors run in reverse and no clip path or
    // outward inset is applied.
    boolean inverse = sweepAngle < 0;

    Path corner = cornerPath;

    if (inverse) {
      tempColors4[0] = 0x00000000;
      tempColors4[1] = endColor;
      tempColors4[2] = middleColor;
      tempColors4[3] = startColor;
    } else {
      corner.rewind();
      corner.moveTo(bounds.centerX(), bounds.centerY());
      corner.arcTo(bounds, startAngle, sweepAngle);
      corner.close();
      // Grows the caller's bounds outward by offset on every side, so the shadow band lies just
      // beyond the corner shape.
      bounds.inset(-offset, -offset);

      tempColors4[0] = 0x00000000;
      tempColors4[1] = startColor;
      tempColors4[2] = middleColor;
      tempColors4[3] = endColor;
    }

    float radius = bounds.width() / 2f;
    if (radius <= 0) {
      return;
    }

    // The gradient starts at the original shape edge: bounds 40 wide with offset 10 become 60
    // wide, so radius is 30, startRatio 0.667 and the middle stop 0.833.
    float startRatio = 1 - (offset / radius);

    fourStopPositions[1] = startRatio;
    fourStopPositions[2] = startRatio + ((1 - startRatio) / 2f);

    RadialGradient radialGradient =
        new RadialGradient(
            bounds.centerX(),
            bounds.centerY(),
            radius,
            tempColors4,
            fourStopPositions,
            Shader.TileMode.CLAMP);

    cornerPaint.setShader(radialGradient);
    canvas.save();
    canvas.concat(transform);
    // Stretches y by height over width so the circular gradient follows an elliptical corner.
    canvas.scale(1f, bounds.height() / bounds.width());

    if (!inverse) {
      // Excludes the corner's interior so the shadow shows only outside the shape.
      canvas.clipPath(corner, Region.Op.DIFFERENCE);
      canvas.drawPath(corner, cornerClipPaint);
    }

    canvas.drawArc(bounds, startAngle, sweepAngle, true, cornerPaint);
    canvas.restore();
  }

  public void drawEdge(
      Canvas canvas,
      Matrix transform,
      RectF bounds,
      int offset) {

    // The net effect moves the top up by offset and keeps the bottom: top 0, bottom 20 and offset
    // 5 give top -5, bottom 20.
    bounds.bottom += offset;
    bounds.offset(0,-offset);

    // Colors run from transparent at the top to the strongest shadow at the bottom, at stops 0,
    // 0.5 and 1.
    tempColors3[0] = endColor;
    tempColors3[1] = middleColor;
    tempColors3[2] = startColor;

    LinearGradient linearGradient =
        new LinearGradient(
            bounds.left,
            bounds.top,
            bounds.left,
            bounds.bottom,
            tempColors3,
            threeStopPositions,
            Shader.TileMode.CLAMP);

    edgePaint.setShader(linearGradient);
    canvas.save();
    canvas.concat(transform);
    canvas.drawRect(bounds, edgePaint);
    canvas.restore();
  }

  public Paint getFillPaint() {
    return fillPaint;
  }

  public void setShadowColor(int shadowColor) {
    startColor = ColorUtils2.setAlphaComponent(shadowColor, 0x44);
    middleColor = ColorUtils2.setAlphaComponent(shadowColor, 0x14);
    endColor = ColorUtils2.setAlphaComponent(shadowColor, 0x00);
    // The fill paint uses the strongest shadow alpha.
    fillPaint.setColor(startColor);
  }
}
