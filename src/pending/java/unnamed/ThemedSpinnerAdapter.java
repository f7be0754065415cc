/*
 * Extends a spinner adapter with a getter and setter for the theme of its drop-down views.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {
	Resources.Theme getDropDownViewTheme();

	void setDropDownViewTheme(Resources.Theme theme);
}
