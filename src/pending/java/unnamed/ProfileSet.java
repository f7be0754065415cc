/*
 * Immutable bundle of one color keyframe animation and four float keyframe animations, fixed at
 * construction and exposed through getters.
 */
package unnamed;

public class ProfileSet {
    private final ColorKeyframeAnimation first;
    private final FloatKeyframeAnimation second;
    private final FloatKeyframeAnimation third;
    private final FloatKeyframeAnimation fourth;
    private final FloatKeyframeAnimation fifth;

    /**
     * Package-private constructor; each argument lands in the field of the same ordinal name, and
     * nothing here checks them for null.
     */
    ProfileSet(ColorKeyframeAnimation first, FloatKeyframeAnimation second, FloatKeyframeAnimation third, FloatKeyframeAnimation fourth, FloatKeyframeAnimation fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Getters return the stored animations themselves, so callers share them.
     */
    public ColorKeyframeAnimation getFirst() {
        return first;
    }

    public FloatKeyframeAnimation getThird() {
        return third;
    }

    public FloatKeyframeAnimation getFourth() {
        return fourth;
    }

    public FloatKeyframeAnimation getSecond() {
        return second;
    }

    public FloatKeyframeAnimation getFifth() {
        return fifth;
    }
}
