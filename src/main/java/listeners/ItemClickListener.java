package listeners;

import android.view.View;

/**
 * Told which item of a grid was tapped.
 */
public interface ItemClickListener {
    void onItemClick(View v, int index);
}
