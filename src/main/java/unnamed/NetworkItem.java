/*
 * Builds one list row for a wireless access point. bindView fills the row with a signal icon whose
 * image level comes from the network's signal value, and a lock icon that stays visible unless the
 * network has no encryption. It styles the label by checked state and sets the background before
 * handing the view to the ItemNode binding. getPrimaryText supplies the row label from the network
 * name.
 */
package unnamed;

import androidx.core.widget.TextViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.phone.R;

public class NetworkItem extends ItemNode {
    private final AccessPointInfo network;

    public NetworkItem(AccessPointInfo accessPointInfo) {
        super(R.layout.network_item);
        this.network = accessPointInfo;
    }

    // Maps the network's signal value to one of four image levels.
    private int getSignalStrengthLevel() {
        int signal = this.network.getSignal();
        // Thresholds are inclusive: 10 or less gives 0, 11 to 40 gives 1, 41 to 70 gives 2 and
        // anything above gives 3; e.g. a signal of 55 selects level 2.
        if (signal <= 10) {
            return 0;
        }
        if (signal <= 40) {
            return 1;
        }
        return signal <= 70 ? 2 : 3;
    }

    public AccessPointInfo getNetwork() {
        return this.network;
    }

    @Override
    public String getPrimaryText() {
        AccessPointInfo accessPointInfo = this.network;
        // A null network yields a placeholder label instead of a name.
        return accessPointInfo != null ? accessPointInfo.getName() : "[null network]";
    }

    @Override
    public View bindView(View view) {
        ImageView signalIcon = view.findViewById(R.id.signal_icon);
        signalIcon.setImageResource(R.drawable.wifi_signal);
        signalIcon.setImageLevel(getSignalStrengthLevel());
        ImageView lockIcon = view.findViewById(R.id.lock_icon);
        lockIcon.setImageResource(R.drawable.lock);
        // INVISIBLE, not GONE, so open networks keep the icon's space.
        lockIcon.setVisibility(this.network.getEncryption() == ConfigDevice.Encryption.ENC_NONE ? View.INVISIBLE : View.VISIBLE);
        TextView textView = view.findViewById(R.id.item_text);
        // The text view is optional in the row layout, so styling is skipped when it is absent.
        if (textView != null) {
            TextViewCompat.setTextAppearance(textView, isChecked() ? R.style.text_checked : R.style.text_unchecked);
        }
        setBackgroundRes(R.drawable.item_background);
        // The parent binding runs last, after the icons, text style and background are set.
        return super.bindView(view);
    }
}
