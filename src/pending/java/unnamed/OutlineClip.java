/*
 * Clips a view through an outline provider that copies the strategy's path into the outline
 * whenever that path is non-empty.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class OutlineClip extends ClipStrategy {
    OutlineClip(View view) {
        setupOutlineProvider(view);
    }

    private void setupOutlineProvider(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public void getOutline(View view, Outline outline) {
                // An empty path leaves the outline as the system supplied it.
                if (!OutlineClip.this.path.isEmpty()) {
                    outline.setPath(OutlineClip.this.path);
                }
            }
        });
    }

    @Override
    void applyClip(View view) {
        // clipToOutline is set to the negation of isClipEnabled. The branch then either
        // invalidates the view when the flag is true or refreshes its outline when it is false.
        view.setClipToOutline(!isClipEnabled());
        if (isClipEnabled()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    boolean isClipEnabled() {
        return this.enabled;
    }
}
