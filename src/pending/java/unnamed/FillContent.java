/*
 * Fills the union of sibling shape paths with an animated color and opacity, as one element of an
 * animated layer. The constructor turns the fill data and any layer blur effect into animations
 * that are registered with the layer and listened to, so each value change invalidates the
 * drawable. connect must run before draw or getBounds, because it collects the path providers that
 * both methods merge into one shared Path. onItemDropped lets callers override color, opacity,
 * color filter or blur radius by key with a value callback.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements Content, AnimatedValue.AnimationListener, ContentNode {
    private final Path path = new Path();
    private final Paint fillPaint = new AntiAliasPaint(1 /* Paint.ANTI_ALIAS_FLAG */);
    private final BaseLayer layer;
    private final String name;
    private final boolean hidden;
    private final List<PathProvider> paths = new ArrayList<>();
    private final AnimatedValue<Integer, Integer> colorAnimation;
    private final AnimatedValue<Integer, Integer> opacityAnimation;
    private AnimatedValue<ColorFilter, ColorFilter> colorFilterAnimation;
    private AnimatedValue<Float, Float> blurAnimation;
    private final LottieDrawable drawable;

    /**
     * Blur radius used in the last draw; a new mask filter is requested only when the radius
     * differs from it.
     */
    float lastBlurRadius;

    public FillContent(LottieDrawable drawable, BaseLayer layer, ShapeFillData fill) {
        this.layer = layer;
        name = fill.getName();
        hidden = fill.isHidden();
        this.drawable = drawable;

        // Blur is set up before the color check below, so a layer blur is still animated even when
        // the fill has no color or opacity.
        if (layer.getBlurEffect() != null) {
            blurAnimation  = layer.getBlurEffect().getBlurriness().createAnimation();
            blurAnimation.addUpdateListener(this);
            layer.addAnimation(blurAnimation);
        }

        if (fill.getColor() == null || fill.getOpacity() == null) {
            colorAnimation = null;
            opacityAnimation = null;
            return;
        }

        // The fill type is applied only when both color and opacity exist; otherwise the path
        // keeps its default.
        path.setFillType(fill.getFillType());

        colorAnimation = fill.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public void connect(List<NamedNode> lastSiblings, List<NamedNode> siblings) {
        // Only siblings that supply paths are kept. Each call appends to the existing list rather
        // than replacing it.
        for (int i = 0; i < siblings.size(); i++) {
            NamedNode node = siblings.get(i);
            if (node instanceof PathProvider) {
                paths.add((PathProvider) node);
            }
        }
    }

    @Override
    public <T> void onItemDropped(T drag, ValueCallback<T> callback) {
        // Keys are compared by identity. A color filter callback replaces any previous filter
        // animation, and a null callback removes it. A blur callback updates the existing
        // animation, or creates a constant one when the layer had no blur.
        if (drag == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (drag == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (drag == LottieProperty.COLOR_FILTER) {
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ConstantKeyframeAnimation<>(callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        } else if (drag == LottieProperty.BLUR_RADIUS) {
            if (blurAnimation != null) {
                blurAnimation.setValueCallback((ValueCallback<Float>) callback);
            } else {
                blurAnimation = new ConstantKeyframeAnimation<>(callback);
                blurAnimation.addUpdateListener(this);
                layer.addAnimation(blurAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }
    @Override
    public void onItemMoved(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                            KeyPath currentPartialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, Shadow shadow) {
        if (hidden) {
            return;
        }
        if (Trace2.isEnabled()) Trace2.beginSection("FillContent#draw");

        // Example: color 0xFF112233 with opacity 50 and parentAlpha 255 gives opacity 0.5 and
        // alpha (int)127.5 = 127, so the paint color is 0x7F112233. The color's own alpha byte is
        // discarded.
        int color = ((IntegerKeyframeAnimation) colorAnimation).getCurrentIntValue();
        float opacity = opacityAnimation.getValue() / 100f;
        int alpha = MathUtils.clamp((int) (parentAlpha * opacity), 0, 255);
        fillPaint.setColor((color & 0x00FFFFFF) | (alpha << 24));
        if (colorFilterAnimation != null) {
            fillPaint.setColorFilter(colorFilterAnimation.getValue());
        }
        if (blurAnimation != null) {
            float blurRadius = blurAnimation.getValue();
            // A zero radius drops the mask filter, and a nonzero radius equal to the last one
            // keeps the filter already on the paint.
            if (blurRadius == 0f) {
                fillPaint.setMaskFilter(null);
            } else if (blurRadius != lastBlurRadius) {
                BlurMaskFilter blurFilter = layer.getBlurMaskFilter(blurRadius);
                fillPaint.setMaskFilter(blurFilter);
            }
            lastBlurRadius = blurRadius;
        }

        if (shadow != null) {
            // The shadow gets only the fill's own opacity scaled by 255, without the parent alpha.
            shadow.applyAlphaToPaint((int) (opacity * 255), fillPaint);
        } else {
            fillPaint.clearShadowLayer();
        }
        // The shared path is cleared and rebuilt from every provider in parentMatrix space on each
        // draw, so it never keeps paths from an earlier frame.
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
        canvas.drawPath(path, fillPaint);

        if (Trace2.isEnabled()) Trace2.endSection("FillContent#draw");
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Rebuilds the same shared path that draw uses, overwriting what draw left in it, before
        // measuring.
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);

        // Pad the bounds by one pixel on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1,
                outBounds.right + 1, outBounds.bottom + 1);
    }

}
