/*
 * draw resolves a TextPaint that merges the drawing state of other spans over the same range,
 * fills that paint's background color across the span width, optionally overlays a shared
 * highlight rectangle, then hands the resolved or original paint to getMetadata().a for the
 * content.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws the text background of the other spans on its range and an optional
 * indicator before drawing its content.
 */
public final class SpanBackgroundRenderer extends SpanRenderer {
    /**
     * Shared across all instances and created on first use; its color is read only at that moment.
     */
    private static Paint sharedPaint;

    /**
     * Per-instance scratch paint reused across draws so a new one isn't allocated on each call.
     */
    private TextPaint spanPaint;

    public SpanBackgroundRenderer(androidx.emoji2.text.m backgroundColor) {
        super(backgroundColor);
    }

    private TextPaint resolveSpanPaint(CharSequence text, int start, int end, Paint paint) {
        if (text instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // With no spans, or only this one, nothing alters the paint, so the caller's paint is
            // used if it is a TextPaint and null otherwise.
            if (spans.length == 0 || (spans.length == 1 && spans[0] == this)) {
                return paint instanceof TextPaint ? (TextPaint) paint : null;
            }

            // Re-use a modified copy of paint to avoid changing the fields of the original paint.
            TextPaint spanPaint = this.spanPaint;
            if (spanPaint == null) {
                spanPaint = new TextPaint();
                this.spanPaint = spanPaint;
            }
            spanPaint.set(paint);
            for (CharacterStyle characterStyle : spans) {
                // MetricAffectingSpan instances are skipped, so only the other styles update the
                // copy's draw state.
                if (!(characterStyle instanceof MetricAffectingSpan)) {
                    characterStyle.updateDrawState(spanPaint);
                }
            }
            return spanPaint;
        }

        return paint instanceof TextPaint ? (TextPaint) paint : null;
    }

    private static Paint getHighlightPaint() {
        if (sharedPaint == null) {
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(androidx.emoji2.text.e.c().e());
            textPaint.setStyle(Paint.Style.FILL);
            sharedPaint = textPaint;
        }
        return sharedPaint;
    }

    /**
     * Draws a background with the provided values
     */
    void drawBackground(Canvas canvas, TextPaint paint, float left, float right, float top,
            float bottom) {
        // Color and style are restored afterwards because the same paint is used again to draw the
        // content.
        int currentColor = paint.getColor();
        Paint.Style currentStyle = paint.getStyle();
        paint.setColor(paint.bgColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setStyle(currentStyle);
        paint.setColor(currentColor);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        TextPaint paintToUse = resolveSpanPaint(text, start, end, paint);

        if (paintToUse != null) {
            // A bgColor of 0 skips the fill; otherwise the rectangle spans x to x + getWidth(),
            // for example 10 to 34 for width 24.
            if (paintToUse.bgColor != 0) {
                float right = x + getWidth();
                drawBackground(canvas, paintToUse, x, right, top, bottom);
            }
        }

        if (androidx.emoji2.text.e.c().l()) {
            canvas.drawRect(x, top, x + getWidth(), bottom, getHighlightPaint());
        }

        // Falls back to the original paint when no TextPaint could be resolved.
        getMetadata().a(canvas, x, y, paintToUse == null ? paint : paintToUse);
    }
}
