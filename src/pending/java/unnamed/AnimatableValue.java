/*
 * Exposes an animated value, its keyframes and whether it is static.
 */
package unnamed;

import java.util.List;

public interface AnimatableValue<K, A> {
    AnimatedValue<K, A> getValue();

    List<Keyframe<K>> getKeyframes();

    boolean isStatic();
}
