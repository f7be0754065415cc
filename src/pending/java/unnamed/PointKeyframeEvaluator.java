/*
 * Computes an animated point between a keyframe's start and end values. When a value callback is
 * set, the callback is offered the chance to supply the point first.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeEvaluator extends KeyframeAnimation<PointF>
{
    /**
     * One PointF is reused for every result, so a caller must copy it before the next evaluation
     * overwrites it.
     */
    private final PointF result = new PointF();


    public PointKeyframeEvaluator(List<Keyframe<PointF>> list)
    {
        super(list);
    }


    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float f)
    {
        // The same fraction drives the x and y axes.
        return interpolateValue(keyframe, f, f, f);
    }


    @Override
    protected PointF interpolateValue(Keyframe<PointF> keyframe, float f, float f2, float f3)
    {
        if ((keyframe.startValue == null) || (keyframe.endValue == null))
        {
            Preconditions4.fail("Missing values for keyframe.");
            return null;
        }
        else
        {
            PointF pointF = keyframe.startValue;
            PointF pointF2 = keyframe.endValue;
            if (this.valueCallback != null)
            {
                PointF value = (PointF)this.valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame, pointF, pointF2, f, getLinearProgress(), getInterpolatedProgress());

                if (value != null)
                {
                    return value;
                }
            }

            // Each axis blends by its own fraction: start (0,10), end (100,20), x fraction 0.25
            // and y fraction 0.5 give (25, 15).
            this.result.set(pointF.x + (f2 * (pointF2.x - pointF.x)), pointF.y + (f3 * (pointF2.y - pointF.y)));
            return this.result;
        }
    }
}
