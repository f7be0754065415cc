/*
 * Menu item that uses the menu_text_item layout and, when bound, styles its text as checked or
 * unchecked.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.phone.R;

public class StyledMenuItem extends MenuItem2 {
    public StyledMenuItem(String str, int i) {
        super(str, i);
        setLayoutRes(R.layout.menu_text_item);
    }

    @Override
    public View bindView(View view) {
        View bindView = super.bindView(view);
        // The parent binding runs first; the text view then comes from the MenuItem2.Holder in the
        // view's view_holder_tag tag, and styling is skipped if the holder has no text view.
        TextView textView = ((MenuItem2.Holder) view.getTag(R.id.view_holder_tag)).textView;
        if (textView != null) {
            ViewUtil.setTextAppearance(textView, isChecked() ? R.style.text_checked : R.style.text_unchecked);
        }
        return bindView;
    }
}
