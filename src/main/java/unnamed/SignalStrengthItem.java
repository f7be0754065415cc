/*
 * Signal-strength row for a network report: setters store RSSI, signal percent, channel, network
 * name and description, and bindView turns them into two labelled text lines plus an icon. A
 * static report count shared by every instance picks what the lines show, cycling 0, 1, 2 and back
 * to 0 through incrementReportCount, so every row bound after a step uses the same mode. Mode 0
 * shows rating words, mode 1 raw dBm and percent, mode 2 channel and network name. Values past the
 * warning thresholds are tinted with the warning colour.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class SignalStrengthItem extends BindableItem
{
    private String title;
    private int itemCode;
    /**
     * rssi, signalPercent and channel start at -1 as unset markers; bindView treats signalPercent
     * <= 0 as having no quality reading.
     */
    private int rssi = -1;
    private int signalPercent = -1;
    private int channel = -1;
    private long lastSeen;
    private String networkName;
    private String description = "";
    private static int reportCount;

    public static void incrementReportCount()
    {
        // Going past 2 resets to 0, e.g. 2 becomes 3 and is reset to 0, keeping the count in the
        // 0..2 range the label switches handle.
        reportCount++;
        if(reportCount > 2)
        {
            resetReportCount();
        }
    }

    public static void resetReportCount()
    {
        reportCount = 0;
    }

    private int getReportCount() {
        return  reportCount;
    }

    public SignalStrengthItem(int itemCode, String title)
    {
        super(AppResources.LayoutIds.signal_strength_item);
        this.title = title;
        this.itemCode = itemCode;
    }

    private String rssiLabel(int reportCount) {
        String msg = "";
        // A count outside 0..2 leaves msg empty.
        switch (reportCount) {
            case 0: {
                msg = String.format(Locale.getDefault(), "%s: %s", StringResources.getString(AppResources.StringIds.signal_strength), rssiText(rssi));
                break;
            }
            case 1: {
                // Raw form, e.g. rssi -68 gives "<label> : -68dBm".
                msg = String.format(Locale.getDefault(), "%s : %ddBm", StringResources.getString(AppResources.StringIds.signal_strength), rssi);
                break;
            }
            case 2: {
                // Mode 2 puts the channel on this line instead of signal strength.
                msg = String.format(Locale.getDefault(), "%s: %s", StringResources.getString(AppResources.StringIds.channel), channel);
                break;
            }
        }
        return msg;
    }

    private String qualityLabel(int reportCount) {
        String msg = "";
        switch (reportCount) {
            case 0: {
                msg = String.format(Locale.getDefault(), "%s: %s", StringResources.getString(AppResources.StringIds.signal_quality), qualityText(signalPercent));
                break;
            }
            case 1: {
                msg = String.format(Locale.getDefault(), "%s: %s", StringResources.getString(AppResources.StringIds.signal_quality), String.valueOf(signalPercent));
                break;
            }
            case 2: {
                msg = String.format(Locale.getDefault(), "%s: %s", StringResources.getString(AppResources.StringIds.network_name), String.valueOf(networkName));
                break;
            }
        }
        return msg;
    }

    public String qualityText(int signalPercent) {
        String message;
        // Bands: up to 50 is poor, 51 to 70 fair, above 70 good; e.g. 65 gives fair.
        if (signalPercent <= 50) {
            message = StringResources.getString(AppResources.StringIds.quality_poor);
        } else if (signalPercent <= 70) {
            message = StringResources.getString(AppResources.StringIds.quality_fair);
        } else {
            message = StringResources.getString(AppResources.StringIds.quality_good);
        }
        return message;
    }

    public String rssiText(int rssi) {
        String message;
        // Bands in dBm: -50 or higher is good, -75 to -51 fair, below -75 poor; e.g. -60 gives
        // fair.
        if (rssi >= -50) {
            message = StringResources.getString(AppResources.StringIds.quality_good);
        } else if (rssi >= -75) {
            message = StringResources.getString(AppResources.StringIds.quality_fair);
        } else {
            message = StringResources.getString(AppResources.StringIds.quality_poor);
        }
        return message;
    }

    @Override
    public String getPrimaryText()
    {
        return title;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setLastSeen(long lastSeen)
    {
        this.lastSeen = lastSeen;
    }

    public void setSignalPercent(int signalPercent)
    {
        this.signalPercent = signalPercent;
    }

    @Override
    public boolean isActivatable()
    {
        return false;
    }

    public void setRssi(int rssi)
    {
        this.rssi = rssi;
    }

    public void setNetworkName(String networkName)
    {
        this.networkName = networkName;
    }

    @Override
    public View bindView(View rootView)
    {
        TextView qualityView = rootView.findViewById(AppResources.ViewIds.quality_text);
        if (qualityView != null) {
            // A percent of 0 or the unset -1 hides the quality line entirely.
            if (signalPercent <= 0) {
                qualityView.setVisibility(View.GONE);
            } else {
                qualityView.setVisibility(View.VISIBLE);
                String label = qualityLabel(getReportCount());
                // Below 50 the text after the first colon is tinted; with no colon indexOf gives
                // -1 and the tint starts at 0, covering the whole label. Exactly 50 is rated poor
                // by qualityText but is not tinted.
                if (signalPercent < 50) {
                    Spannable qualityTxt = SpannableString.valueOf(label);
                    int spanColon = label.indexOf(':');
                    qualityTxt.setSpan(new ForegroundColorSpan(StringResources.getColor(AppResources.ColorIds.warning)), spanColon + 1, label.length(), 0);
                    qualityView.setText(qualityTxt);
                } else {
                    qualityView.setText(label);
                }
            }
        }
        TextView signalView = rootView.findViewById(AppResources.ViewIds.signal_text);
        if (signalView != null) {
            // Without a quality reading this line shows the description instead, right-aligned and
            // vertically centred; the unset -1 percent tints all of it as a warning, while 0
            // leaves it plain.
            if (signalPercent <= 0) {
                CharSequence channelTxt = description;
                if (signalPercent < 0) {
                    Spannable warningText = SpannableString.valueOf(channelTxt);
                    warningText.setSpan(new ForegroundColorSpan(StringResources.getColor(AppResources.ColorIds.warning)), 0, description.length(), 0);
                    signalView.setText(warningText);
                } else {
                    signalView.setText(channelTxt);
                }
                signalView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                String signalLabel = rssiLabel(getReportCount());
                // RSSI below -75, the poor band of rssiText, tints the text after the colon.
                if (rssi < -75) {
                    Spannable rssiTxt = SpannableString.valueOf(signalLabel);
                    int spanColon = signalLabel.indexOf(':');
                    rssiTxt.setSpan(new ForegroundColorSpan(StringResources.getColor(AppResources.ColorIds.warning)), spanColon + 1, signalLabel.length(), 0);
                    signalView.setText(rssiTxt);
                } else {
                    signalView.setText(signalLabel);
                }
                signalView.setGravity(Gravity.RIGHT | Gravity.TOP);
            }
        }
        ImageView imageView = rootView.findViewById(AppResources.ViewIds.signal_icon);
        int image = AppResources.ColorIds2.signal_ok_icon;
        // Weak icon when RSSI is poor or a real percent is below 50; a percent of 0 or -1 on its
        // own keeps the normal icon.
        if ((rssi < -75) || ((signalPercent < 50) && (signalPercent > 0))) {
            image = AppResources.ColorIds2.signal_weak_icon;
        }
        imageView.setImageResource(image);
        return super.bindView(rootView);
    }

}
