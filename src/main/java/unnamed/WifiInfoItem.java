/*
 * Bindable list row for one access point. Its primary text is the access point's name. Binding
 * fills three TextViews with localized labels plus the channel, the RSSI in dBm and the quality as
 * a percentage, then defers to the superclass.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class WifiInfoItem extends BindableItem {
    private AccessPointInfo info;

    public WifiInfoItem(AccessPointInfo info) {
        super(AppResources.LayoutIds.wifi_info_item);
        this.info = info;
    }

    public AccessPointInfo getInfo() {
        return info;
    }

    @Override
    public String getPrimaryText() {
        return info.getName();
    }

    /**
     * Each findViewById result is cast and used without a null check, so the layout must contain
     * all three views. For example, RSSI -67 renders as the label then " -67 dBm", and quality 80
     * renders as the label then ": 80%", because %% prints a literal percent sign.
     */
    @Override
    public View bindView(View view) {
        ((TextView) view.findViewById(AppResources.ViewIds.wifi_channel)).setText(String.format(Locale.getDefault(), "%s: %d", StringResources.getString(AppResources.StringIds.channel), info.getChannel()));
        ((TextView) view.findViewById(AppResources.ViewIds.wifi_rssi)).setText(String.format(Locale.getDefault(), "%s %d dBm", StringResources.getString(AppResources.StringIds.signal_strength), info.getRssi()));
        ((TextView) view.findViewById(AppResources.ViewIds.wifi_quality)).setText(String.format(Locale.getDefault(), "%s: %d%%", StringResources.getString(AppResources.StringIds.signal_quality), info.getQuality()));
        return super.bindView(view);
    }
}
