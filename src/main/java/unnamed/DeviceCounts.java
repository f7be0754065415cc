/*
 * Tallies device configs into per-category counters. Each accept call takes one
 * DeviceConfigWrapper, picks a category from its extender flag and device model, and increments
 * one public counter. The object therefore accumulates state across calls and is read after all
 * configs have been fed in. Compound devices are skipped without counting, except for the one
 * model singled out in accept. The static helpers work on BindableItem rows and read the device
 * config stored under the device_config view id: to get a category name, to test whether any row
 * has one, and to build a table of category keys with localized labels.
 */
package unnamed;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.phone.AppResources;

public class DeviceCounts extends Callback3<DeviceConfigWrapper> {
    public int avpCount;
    public int avrCount;
    public int ampCount;
    /**
     * Counts extenders of any model. accept checks the extender flag before the model, so these
     * configs never reach the model branches.
     */
    public int flaggedCount;
    public int hifiCount;
    public int homeCinemaCount;
    public int linkCount;
    public int miniCount;
    /**
     * Among counted configs, this catches every model that no branch in accept lists and that is
     * not DEVICE_UNKNOWN. A null model also lands here, since each == test then fails.
     */
    public int otherCount;
    public int subCount;
    public int unknownCount;

    /**
     * Returns the category name of the row's device config, or an empty string when the row has
     * none. A value of another type stored under that id throws ClassCastException at the cast.
     */
    @Deprecated
    public static String getPlayerName(BindableItem itemNode) {
        DeviceConfigWrapper deviceConfigWrapper = (DeviceConfigWrapper)itemNode.getExtraValue(AppResources.ViewIds.device_config);
        if (deviceConfigWrapper != null) {
            return deviceConfigWrapper.getCategoryName();
        }
        return "";
    }

    /**
     * True when some row carries a device config, so the rows can be sorted into category
     * sections.
     */
    public static boolean hasSortableItems(java.util.List<BindableItem> items) {
        // A null list gives false, and null entries are skipped. The scan stops at the first row
        // that carries a config.
        if (items != null) {
            for (BindableItem item : items) {
                if (item != null && item.getExtraValue(AppResources.ViewIds.device_config) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds twelve {key, localized label} pairs in a fixed order. Labels are looked up again on
     * every call, so they follow the current string resources.
     */
    @Deprecated
    public static String[][] getCategoryLabels() {
        return new String[][]{{"speakers", StringResources2.getString(AppResources.StringIds.category_speakers)}, {"links", StringResources2.getString(AppResources.StringIds.category_links)}, {"amps", StringResources2.getString(AppResources.StringIds.category_amps)}, {"drives", StringResources2.getString(AppResources.StringIds.category_drives)}, {"homeCinema", StringResources2.getString(AppResources.StringIds.category_home_cinema)}, {"avrs", StringResources2.getString(AppResources.StringIds.category_avrs)}, {"avps", StringResources2.getString(AppResources.StringIds.category_avps)}, {"systems", StringResources2.getString(AppResources.StringIds.category_systems)}, {"subs", StringResources2.getString(AppResources.StringIds.category_subs)}, {"hifi", StringResources2.getString(AppResources.StringIds.category_hifi)}, {"extenders", StringResources2.getString(AppResources.StringIds.category_extenders)}, {"others", StringResources2.getString(AppResources.StringIds.category_others)}};
    }

    /**
     * The config must be non-null, because its model is read before any check. Compound configs
     * outside the one exception are counted nowhere.
     */
    @Override
    public void accept(DeviceConfigWrapper deviceConfigWrapper) {
        ConfigDevice.DeviceModel deviceModel = deviceConfigWrapper.getDeviceModel();
        // Example: a compound config of the excepted model that is not an extender passes this
        // test and ends in ampCount through the amp branch, which lists that model too.
        if (!deviceConfigWrapper.isCompoundDevice() || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4) {
            if (deviceConfigWrapper.isExtender()) {
                this.flaggedCount++;
                return;
            } else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_AMP || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1 || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4) {
                this.ampCount++;
                return;
            } else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_LINK) {
                this.linkCount++;
                return;
            } else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA || deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR || deviceModel == ConfigDevice.DeviceModel.DEVICE_DT_3DMINI || deviceModel == ConfigDevice.DeviceModel.DEVICE_DT_3DWIDE || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550 || deviceModel == ConfigDevice.DeviceModel.DEVICE_BW_PANO) {
                this.homeCinemaCount++;
                return;
            } else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_AVR || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR || deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR) {
                this.avrCount++;
                return;
            } else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVP || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY21_AVP || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP) {
                this.avpCount++;
                return;
            } else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB || deviceModel == ConfigDevice.DeviceModel.DEVICE_BW_BASS) {
                this.subCount++;
                return;
            } else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HIFI || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HIFI_AMP || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI_AMP || deviceModel == ConfigDevice.DeviceModel.DEVICE_CLASSE_HIFI) {
                this.hifiCount++;
                return;
            } else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_MINI || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_MINI) {
                this.miniCount++;
                return;
            } else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_UNKNOWN) {
                this.unknownCount++;
                return;
            } else {
                this.otherCount++;
                return;
            }
        }
    }
}
