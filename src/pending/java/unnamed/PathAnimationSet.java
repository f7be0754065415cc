/*
 * Builds and holds the animations for a list of path keyframes. For each keyframe, its path
 * property and value property each create one animation. These go into two lists that run parallel
 * to the keyframe list. The keyframe list is kept as passed in, and all three lists are returned
 * directly, not copied.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathAnimationSet {
    private final List<AnimatedValue<PathShape, Path>> pathInterpolators;
    private final List<AnimatedValue<Integer, Integer>> valueInterpolators;
    private final List<PathKeyframe> keyframes;

    public PathAnimationSet(List<PathKeyframe> list) {
        this.keyframes = list;
        this.pathInterpolators = new ArrayList<>(list.size());
        this.valueInterpolators = new ArrayList<>(list.size());
        // Index i in both animation lists belongs to keyframes.get(i); an empty list yields two
        // empty lists.
        for (int i = 0; i < list.size(); i++) {
            this.pathInterpolators.add(list.get(i).getPathProperty().createAnimation());
            this.valueInterpolators.add(list.get(i).getValueProperty().createAnimation());
        }
    }

    public List<AnimatedValue<PathShape, Path>> getPathInterpolators() {
        return pathInterpolators;
    }

    public List<PathKeyframe> getKeyframes() {
        return keyframes;
    }

    public List<AnimatedValue<Integer, Integer>> getValueInterpolators() {
        return valueInterpolators;
    }
}
