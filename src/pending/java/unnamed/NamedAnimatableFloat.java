/*
 * Immutable shape model pairing a name with an animatable float value; toContent ignores the
 * composition and builds a NamedAnimatableFloatContent from the drawable, layer and this model.
 */
package unnamed;

public class NamedAnimatableFloat implements ShapeModel {

    private final String name;
    private final AnimatableValue<Float, Float> value;

    public NamedAnimatableFloat(String name, AnimatableValue<Float, Float> value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public NamedNode toContent(com.airbnb.lottie.g lottieDrawable, AnimationComposition composition,
            BaseLayer layer) {
        return new NamedAnimatableFloatContent(lottieDrawable, layer, this);
    }

    public AnimatableValue<Float, Float> getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
