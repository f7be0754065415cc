/*
 * Keyframe animation of ShapeData whose createValue wraps the keyframe list in a ShapeValue.
 */
package unnamed;

import java.util.List;

public class ShapeKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, ShapeData> {


    public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public AnimatedValue<ShapeData, ShapeData> createValue() {
        return new ShapeValue(keyframes);
    }

}
