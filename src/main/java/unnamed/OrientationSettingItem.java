/*
 * Backs an orientation settings page. It supplies a localized title and layout id, keeps the int
 * value it was built with, and inflates that layout into an OrientationView. A static helper maps
 * a device orientation to its localized display title.
 */
package unnamed;

import android.view.LayoutInflater;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.settings.OrientationView;
import com.velrofen.heos.phone.AppResources;

public class OrientationSettingItem extends BasePage2
{
    private int value;

    public OrientationSettingItem(int value)
    {
        this.value = value;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.orientation);
    }

    @Override
    public int getLayoutId()
    {
        return AppResources.LayoutIds.orientation_view;
    }

    public int getValue() {
        return value;
    }

    @Override
    public OrientationView getView()
    {
        LayoutInflater inflater = createLayoutInflater();
        // Inflates with no parent view, then passes initView the same layout id that was just
        // inflated.
        OrientationView view = (OrientationView)inflater.inflate(
                getLayoutId(), null);
        view.initView(getLayoutId());
        return view;
    }

    public static String getOrientationTitle(ConfigDevice.Orientation value)
    {
        String title = "";
        int resId;
        // Any orientation other than vertical or horizontal gets the default title, and a null
        // value makes the enum switch throw NullPointerException.
        switch (value)
        {
            case ORIENTATION_VERTICAL:
                resId = AppResources.StringIds.orientation_vertical;
                break;
            case ORIENTATION_HORIZONTAL:
                resId = AppResources.StringIds.orientation_horizontal;
                break;
            default:
                resId = AppResources.StringIds.orientation_default;
                break;
        }

        if (resId != 0)
        {
            title = StringResources.getString(resId);
        }

        return title;
    }
}
