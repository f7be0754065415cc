/*
 * A MenuItem2 row drawn with the item_settings layout instead.
 */
package unnamed;

import com.velrofen.heos.phone.R;

public class SettingsItem extends MenuItem2 {
    public SettingsItem(String text, int resId) {
        super(text, resId);
        setItemCode(R.layout.item_settings);
    }
}
