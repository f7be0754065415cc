/*
 * Starts a group of animators together in an AnimatorSet, padded with a do-nothing animator whose
 * duration equals the latest end time among them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public class AnimatorUtils {

    public static void playTogetherWithDuration(AnimatorSet animatorSet, List<Animator> animators) {
        int size = animators.size();
        long totalDuration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = animators.get(i);
            // Each child's end time is its start delay plus its duration. For example, one child
            // with delay 100 and duration 250 and another with delay 0 and duration 300 give 350.
            totalDuration = Math.max(totalDuration, animator.getStartDelay() + animator.getDuration());
        }
        // Empty animator that stretches the set to the longest child's end time
        ValueAnimator spacer = ValueAnimator.ofInt(0, 0);
        spacer.setDuration(totalDuration);
        // This inserts into the caller's list, so the list must be mutable and ends up one element
        // longer. An empty list yields a spacer of 0.
        animators.add(0, spacer);
        animatorSet.playTogether(animators);
    }
}
