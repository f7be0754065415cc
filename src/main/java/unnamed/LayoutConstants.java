package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * SoundOptionsScreen lays its control bar out with these: the size of the
 * control bar's layout params. It spans the screen's width and is constrained between its top and
 * bottom anchors, so its height is the constraint's (MATCH_CONSTRAINT).
 */
public final class LayoutConstants {
    public static final int WIDTH = ConstraintLayout.LayoutParams.MATCH_PARENT;
    public static final int HEIGHT = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;

    private LayoutConstants() {
    }
}
