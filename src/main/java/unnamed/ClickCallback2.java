/*
 * Click listener that forwards each click to a ClickHandler, together with the position fixed when
 * this listener was built.
 */
package unnamed;

import android.view.View;

public final class ClickCallback2 implements View.OnClickListener {

    final ClickHandler callback;
    final int position;

    public ClickCallback2(ClickHandler callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.callback.onItemClick(this.position, view);
    }

    public interface ClickHandler {
        void onItemClick(int position, View view);
    }
}
