package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.velrofen.heos.phone.R;

/**
 * A settings row with a check mark showing an on/off state the device reports (the remote
 * control page's CEC row); it is set from the device, not by tapping.
 */
public class CheckboxItem extends BindableItem {
    private final String title;

    public CheckboxItem(String title, boolean state) {
        super(R.layout.check_item);
        this.title = title;
        setState(state);
    }

    public void setState(boolean state) {
        setChecked(state);
    }

    @Override
    public View bindView(View view) {
        CheckBox box = view.findViewById(R.id.item_checkbox);
        if (box != null) {
            box.setChecked(isChecked());
        }
        return super.bindView(view);
    }

    @Override
    public String getPrimaryText() {
        return title;
    }
}
