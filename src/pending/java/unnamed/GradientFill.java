/*
 * Immutable description of a gradient fill in an animation: the gradient type, the path fill rule,
 * and keyframed colours, opacity, and start and end points. createContent turns it into a
 * GradientFillContent for a given drawable, composition and layer. It passes this object along, so
 * the content reads the animations through the getters here.
 */
package unnamed;

import android.graphics.Path;

public class GradientFill implements ContentModel
{
    private final GradientType gradientType;
    private final Path.FillType fillType;
    /**
     * Keyframed gradient colours, which the constructor receives as gradientColor.
     */
    private final GradientColorKeyframeAnimation color;
    private final IntegerKeyframeAnimation opacity;
    private final PointKeyframeAnimation startPoint;
    private final PointKeyframeAnimation endPoint;
    private final String name;
    private final FloatKeyframeAnimation highlightLength;
    private final FloatKeyframeAnimation highlightAngle;

    /**
     * Set by the constructor and read through isHidden; this class does not act on it itself.
     */
    private final boolean hidden;


    /**
     * Every argument is stored as given with no null checks, so an animation is null whenever the
     * caller passes null.
     */
    public GradientFill(String name, GradientType gradientType, Path.FillType fillType, GradientColorKeyframeAnimation gradientColor, IntegerKeyframeAnimation opacity, PointKeyframeAnimation startPoint, PointKeyframeAnimation endPoint, FloatKeyframeAnimation highlightLength, FloatKeyframeAnimation highlightAngle, boolean hidden)
    {
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.color = gradientColor;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
        this.highlightLength = highlightLength;
        this.highlightAngle = highlightAngle;
        this.hidden = hidden;
    }

    @Override
    public NamedNode createContent(com.airbnb.lottie.LottieDrawable lottieDrawable, AnimationComposition composition, BaseLayer layer)
    {
        return new GradientFillContent(lottieDrawable, composition, layer, this);
    }

    public PointKeyframeAnimation getEndPoint()
    {
        return this.endPoint;
    }

    public Path.FillType getFillType()
    {
        return this.fillType;
    }

    public GradientColorKeyframeAnimation getColor()
    {
        return this.color;
    }

    public GradientType getGradientType()
    {
        return this.gradientType;
    }

    public String getName()
    {
        return this.name;
    }

    public IntegerKeyframeAnimation getOpacity()
    {
        return this.opacity;
    }

    public PointKeyframeAnimation getStartPoint()
    {
        return this.startPoint;
    }

    public boolean isHidden()
    {
        return this.hidden;
    }
}
