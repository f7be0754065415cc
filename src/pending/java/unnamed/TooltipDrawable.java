/*
 * Draws a tooltip bubble with its text centred in the bounds and, when the showArrow attribute is
 * on, a triangular arrow on the bottom edge. attachToView records the anchor's screen x and
 * visible window frame and refreshes them after each layout of the anchor. draw uses these values
 * to shift the bubble back inside that frame, while createShape shifts the arrow the opposite way,
 * clamped to the bubble width. setAnimationProgress drives scale and text alpha. Instances are
 * built through createFromAttributes, which reads the styled attributes after construction.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class TooltipDrawable extends BaseDrawable implements TextDrawableHelper.TextSizeListener {
    private static final int DEF_STYLE_RES = StyleIds.widget_tooltip;
    private static final int DEF_STYLE_ATTR = AttrIds.tooltipStyle;
    /**
     * Text alpha from 0 to 1; it is applied to the paint only when a text appearance is set.
     */
    private float mAlpha = 1.0f;
    /**
     * Arrow size in pixels. It is forced to 0 when the arrow is off, so the vertical shift in draw
     * becomes 0 too.
     */
    private int mArrowSize;
    private final Context mContext;
    private int mEdgeMargin;
    /**
     * Reused by getTextCenterOffset so that measuring text does not allocate on every draw.
     */
    private final Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();
    private int mHorizontalPadding;
    private final View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            TooltipDrawable.this.updateAnchorPosition(v);
        }
    };
    private int mMinHeight;
    private int mMinWidth;
    /**
     * Pivot as a fraction of the bounds; 0.5 scales about the centre.
     */
    private float mPivotX = 0.5f;
    private float mPivotY = 0.5f;
    private float mScaleX = 1.0f;
    private float mScaleY = 1.0f;
    /**
     * Set from showArrow. When true, the bottom edge is rebuilt on every bounds change, since the
     * arrow's clamp depends on the width.
     */
    private boolean mShouldReposition;
    private CharSequence mText;
    private final TextDrawableHelper mTextDrawableHelper = new TextDrawableHelper(this);
    private final Rect mWindowVisibleFrame = new Rect();
    private int mWindowLeft;

    private TooltipDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        this.mTextDrawableHelper.getTextPaint().density = context.getResources().getDisplayMetrics().density;
        this.mTextDrawableHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A right overflow is tested first and wins. Example: frame right 1080, bounds right 1070,
     * window left 0 and margin 16 give 1080 - 1070 - 0 - 16 = -6, a shift of 6 px left. With
     * bounds left 10 and frame left 0, the second test gives 0 - 10 - 0 + 16 = 6, a shift of 6 px
     * right.
     */
    private float getHorizontalOffset() {
        if (this.mWindowVisibleFrame.right - getBounds().right - this.mWindowLeft - this.mEdgeMargin < 0) {
            return (float) (((this.mWindowVisibleFrame.right - getBounds().right) - this.mWindowLeft) - this.mEdgeMargin);
        } else if (((this.mWindowVisibleFrame.left - getBounds().left) - this.mWindowLeft) + this.mEdgeMargin > 0) {
            return (float) (((this.mWindowVisibleFrame.left - getBounds().left) - this.mWindowLeft) + this.mEdgeMargin);
        } else {
            return 0.0f;
        }
    }

    /**
     * Ascent is negative and descent positive, so half their sum is the baseline's distance from
     * the middle of the glyphs. For ascent -20 and descent 6 it is -7, so a bounds centre of 50
     * gives a baseline at 57.
     */
    private float getTextCenterOffset() {
        TextPaint textPaint = this.mTextDrawableHelper.getTextPaint();
        Paint.FontMetrics fontMetrics = this.mFontMetrics;
        textPaint.getFontMetrics(fontMetrics);
        return ((fontMetrics.descent + fontMetrics.ascent) / 2.0f);
    }

    private float getTextCenterY(Rect bounds) {
        return ((float) bounds.centerY()) - getTextCenterOffset();
    }

    public static TooltipDrawable createFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TooltipDrawable tooltipDrawable = new TooltipDrawable(context, attrs, defStyleAttr, defStyleRes);
        tooltipDrawable.initAttributes(attrs, defStyleAttr, defStyleRes);
        return tooltipDrawable;
    }

    private ShapeConfigurator createShape() {
        // Negated because draw moves the whole bubble by the offset; moving the arrow back keeps
        // it at its unshifted spot.
        float horizontalOffset = -getHorizontalOffset();
        // The arrow's base spans arrowSize times root 2. For width 100 and arrow 10 the limit is
        // (100 - 14.14) / 2, about 42.9 px either way, which keeps the arrow on the bottom edge.
        float maxOffset = (float) ((((double) getBounds().width()) - (((double) this.mArrowSize) * Math.sqrt(2.0d))) / 2.0d);
        return new ShiftedPath(new TriangleEdgeTreatment(this.mArrowSize), Math.min(Math.max(horizontalOffset, -maxOffset), maxOffset));
    }

    private void drawText(Canvas canvas) {
        if (this.mText != null) {
            Rect bounds = getBounds();
            int centerY = (int) getTextCenterY(bounds);
            // The paint's state and alpha are refreshed only when a text appearance exists;
            // without one, the text is drawn with the paint as it already is.
            if (this.mTextDrawableHelper.getTextAppearance() != null) {
                this.mTextDrawableHelper.getTextPaint().drawableState = getState();
                this.mTextDrawableHelper.updateTextPaintDrawState(this.mContext);
                this.mTextDrawableHelper.getTextPaint().setAlpha((int) (this.mAlpha * 255.0f));
            }
            CharSequence charSequence = this.mText;
            canvas.drawText(charSequence, 0, charSequence.length(), (float) bounds.centerX(), (float) centerY, this.mTextDrawableHelper.getTextPaint());
        }
    }

    private float getTextWidth() {
        CharSequence charSequence = this.mText;
        // Null text measures as 0, so the intrinsic width falls back to padding and minimum width.
        return charSequence == null ? 0.0f : this.mTextDrawableHelper.getTextWidth(charSequence.toString());
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The TypedArray stays open through the last attribute read and is recycled at the end.
        TypedArray a = StyleUtils.obtainStyledAttributes(this.mContext, attrs, ResourceIds5.Tooltip, defStyleAttr, defStyleRes);
        this.mArrowSize = this.mContext.getResources().getDimensionPixelSize(DimenIds.tooltip_arrow_size);
        this.mShouldReposition = a.getBoolean(ResourceIds5.Tooltip_showArrow, true);
        if (this.mShouldReposition) {
            // Built here with the current bounds, then rebuilt in onBoundsChange whenever the
            // bounds change.
            setShapeAppearanceModel(getShapeAppearanceModel().toBuilder().setBottomEdge(createShape()).build());
        } else {
            this.mArrowSize = 0;
        }
        setText(a.getText(ResourceIds5.Tooltip_text));
        TextAppearance appearance = AttributeUtils.getTextAppearance(this.mContext, a, ResourceIds5.Tooltip_textAppearance);
        // A textColor attribute overrides the appearance's colour only when an appearance was
        // resolved.
        if (appearance != null && a.hasValue(ResourceIds5.Tooltip_textColor)) {
            appearance.setTextColor(AttributeUtils.getColorStateList(this.mContext, a, ResourceIds5.Tooltip_textColor));
        }
        setTextAppearance(appearance);
        int overlayColor = ThemeUtils.resolveColor(this.mContext, AttrIds.colorOnBackground, TooltipDrawable.class.getCanonicalName());
        // Without a backgroundTint attribute, the fill is a blend of the theme's background and
        // colorOnBackground, each with reduced alpha.
        setFillColor(ColorStateList.valueOf(a.getColor(ResourceIds5.Tooltip_backgroundTint, ThemeUtils.blendColors(ColorUtils2.withAlpha(ThemeUtils.resolveColor(this.mContext, android.R.attr.colorBackground, TooltipDrawable.class.getCanonicalName()), 229), ColorUtils2.withAlpha(overlayColor, 153)))));
        setStrokeColor(ColorStateList.valueOf(ThemeUtils.resolveColor(this.mContext, AttrIds.colorStroke, TooltipDrawable.class.getCanonicalName())));
        // The padding applies on both sides, since getIntrinsicWidth doubles it.
        this.mHorizontalPadding = a.getDimensionPixelSize(ResourceIds5.Tooltip_padding, 0);
        this.mMinWidth = a.getDimensionPixelSize(ResourceIds5.Tooltip_minWidth, 0);
        this.mMinHeight = a.getDimensionPixelSize(ResourceIds5.Tooltip_minHeight, 0);
        this.mEdgeMargin = a.getDimensionPixelSize(ResourceIds5.Tooltip_margin, 0);
        a.recycle();
    }

    private void updateAnchorPosition(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        this.mWindowLeft = location[0];
        view.getWindowVisibleDisplayFrame(this.mWindowVisibleFrame);
    }

    /**
     * Pair with attachToView on the same view; until the listener is removed, each layout of that
     * view keeps updating this drawable's anchor data.
     */
    public void detachFromView(View view) {
        if (view != null) {
            view.removeOnLayoutChangeListener(this.mLayoutChangeListener);
        }
    }

    public void setPivot(float x, float y) {
        this.mPivotX = x;
        this.mPivotY = y;
        invalidateSelf();
    }

    public void attachToView(View view) {
        if (view != null) {
            // Reads the position now so the first draw has anchor data before any layout change
            // arrives.
            updateAnchorPosition(view);
            view.addOnLayoutChangeListener(this.mLayoutChangeListener);
        }
    }

    /**
     * Scale follows progress linearly, so 0 collapses the bubble to its pivot, while alpha follows
     * an eased curve of the same progress.
     */
    public void setAnimationProgress(float progress) {
        this.mScaleX = progress;
        this.mScaleY = progress;
        this.mAlpha = Easing.cubicBezier(0.0f, 1.0f, 0.19f, 1.0f, progress);
        invalidateSelf();
    }

    public void setText(CharSequence text) {
        // Equal text is ignored. New text marks the cached width dirty so the next measurement
        // recomputes it.
        if (!TextUtils.equals(this.mText, text)) {
            this.mText = text;
            this.mTextDrawableHelper.setTextWidthDirty(true);
            invalidateSelf();
        }
    }

    public void setTextAppearance(TextAppearance textAppearance) {
        this.mTextDrawableHelper.setTextAppearance(textAppearance, this.mContext);
    }

    @Override
    public void onTextSizeChange() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        float horizontalOffset = getHorizontalOffset();
        // Moves the bubble up by the arrow's extra height. For arrow 10 that is -(14.14 - 10),
        // about -4.14 px, and 0 when the arrow is off.
        float offset = (float) (-((((double) this.mArrowSize) * Math.sqrt(2.0d)) - ((double) this.mArrowSize)));
        // Scales about the pivot point inside the bounds; for example, left 0, width 200 and pivot
        // 0.5 give x 100. The translate then applies in the scaled space, and restore undoes both.
        canvas.scale(this.mScaleX, this.mScaleY, ((float) getBounds().left) + (((float) getBounds().width()) * this.mPivotX), ((float) getBounds().top) + (((float) getBounds().height()) * this.mPivotY));
        canvas.translate(horizontalOffset, offset);
        super.draw(canvas);
        drawText(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        // Uses the text size rather than a measured line height, with the minimum height as a
        // floor, truncated to int.
        return (int) Math.max(this.mTextDrawableHelper.getTextPaint().getTextSize(), (float) this.mMinHeight);
    }

    @Override
    public int getIntrinsicWidth() {
        // Example: padding 12, text width 80 and minimum width 40 give max(104, 40) = 104.
        return (int) Math.max((float) (this.mHorizontalPadding * 2) + getTextWidth(), (float) this.mMinWidth);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (this.mShouldReposition) {
            setShapeAppearanceModel(getShapeAppearanceModel().toBuilder().setBottomEdge(createShape()).build());
        }
    }

    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }
}
