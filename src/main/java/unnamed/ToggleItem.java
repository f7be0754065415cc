/*
 * Bindable list item using the toggle layout, whose primary text depends on an enabled flag that
 * starts out true.
 */
package unnamed;

import com.velrofen.heos.phone.AppResources;

public class ToggleItem extends BindableItem {
    private boolean enabled;
    private String text;

    public ToggleItem(String text) {
        super(AppResources.LayoutIds.toggle_item);
        this.enabled = true;
        this.text = text;
    }

    public boolean isToggleEnabled() {
        return enabled;
    }

    public void setToggleEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * For example, new ToggleItem("Off") shows the enabled label until setToggleEnabled(false) is
     * called, and then it shows "Off".
     */
    @Override
    public String getPrimaryText() {
        return isToggleEnabled() ? StringResources.getString(AppResources.StringIds.enabled_label) : this.text;
    }
}
