/*
 * Edits and applies how an external device attached to a player is controlled. A page instance
 * carries a control id, and initState builds one shared static ControlState from it. The static
 * getters and setters read and write that state's control option, input, type and network device.
 * queryControlStatus and queryPowerStatus hand the current state to the device's
 * ExternalDeviceConfig, found by id through DeviceConfigProvider, and return its status code. Call
 * initState first: before it runs, and after cancel clears the state, setters do nothing, getters
 * give the unknown defaults or null, and both queries return INVALID_NULL_ARG.
 */
package unnamed;

import com.velrelor.aios.aci.ExtNetworkDevice;
import com.velrelor.aios.aci.ExternalDeviceCapability;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.ControlMethodView;
import com.velrofen.heos.phone.AppResources;

public class ExternalDeviceControl extends BasePage2 {
    /**
     * Only one ControlState exists at a time, and every instance of the page shares it; initState
     * replaces it and cancel sets it to null.
     */
    private static ControlState instance;
    private int controlId;

    public ExternalDeviceControl(int controlId) {
        this.controlId = controlId;
    }

    /**
     * Holds the selection made on the page; every enum field starts at its unknown value and
     * networkDevice starts at null until a setter changes it.
     */
    static class ControlState {
        public ExternalDeviceCapability.ControlOption controlOption = ExternalDeviceCapability.ControlOption.ED_CONTROL_UNKNOWN;
        public int deviceId;
        public ExternalDeviceCapability.DeviceInput deviceInput = ExternalDeviceCapability.DeviceInput.ED_INPUT_UNKNOWN;
        public ExtNetworkDevice networkDevice;
        public ExternalDeviceCapability.DeviceType deviceType = ExternalDeviceCapability.DeviceType.ED_TYPE_UNKNOWN;

        public ControlState(int deviceId) {
            this.deviceId = deviceId;
        }

        public int execute() {
            // The device lookup is dereferenced without a check, so getDevice must return a device
            // for this id; only a missing configuration is reported, as NOT_FOUND.
            ExternalDeviceConfig configuration = DeviceConfigProvider.getDevice(this.deviceId).getExternalDeviceConfig();
            if (configuration != null) {
                return configuration.executeControl(this.controlOption, this.deviceType, this.deviceInput, this.networkDevice, true);
            }
            return Status.Result.NOT_FOUND.getCode();
        }

        /**
         * Works like execute, but passes the requested power state in place of deviceInput and
         * drops the trailing true argument.
         */
        public int sendPowerState(ExternalDeviceCapability.DevicePowerState devicePowerState) {
            ExternalDeviceConfig configuration = DeviceConfigProvider.getDevice(this.deviceId).getExternalDeviceConfig();
            if (configuration != null) {
                return configuration.executePowerState(this.controlOption, this.deviceType, devicePowerState, this.networkDevice);
            }
            return Status.Result.NOT_FOUND.getCode();
        }
    }

    /**
     * Hands the view provider a filter that matches only pages of this class.
     */
    public static void registerFilter() {
        ViewHandlerProvider.showViewWithFilter(new PageFilter() {
            @Override
            public boolean matches(Page page) {
                return page instanceof ExternalDeviceControl;
            }
        });
    }

    /**
     * Maps each option to its display string id, starting from the unknown string, so
     * ED_CONTROL_UNKNOWN and any option not listed fall through to it; a null option throws
     * NullPointerException at the switch.
     */
    public static String describeControlOption(ExternalDeviceCapability.ControlOption controlOption) {
        int string = AppResources.StringIds.control_option_unknown;
        switch (controlOption) {
            case ED_CONTROL_CD_EXTERNAL:
                string = AppResources.StringIds.control_option_cd_external;
                break;
            case ED_CONTROL_HIFI_EXTERNAL:
                string = AppResources.StringIds.control_option_hifi_external;
                break;
            case ED_CONTROL_IR:
                string = AppResources.StringIds.control_option_ir;
                break;
            case ED_CONTROL_NETWORK:
                string = AppResources.StringIds.control_option_network;
                break;
            case ED_CONTROL_NONE:
                string = AppResources.StringIds.control_option_none;
                break;
            case ED_CONTROL_TRIGGER:
                string = AppResources.StringIds.control_option_trigger;
                break;
            default:
                break;
        }
        return StringResources.getString(string);
    }

    public static ExternalDeviceCapability.ControlOption getControlOption() {
        return instance != null ? instance.controlOption : ExternalDeviceCapability.ControlOption.ED_CONTROL_UNKNOWN;
    }

    public static ExternalDeviceCapability.DeviceInput getDeviceInput() {
        return instance != null ? instance.deviceInput : ExternalDeviceCapability.DeviceInput.ED_INPUT_UNKNOWN;
    }

    public static ExternalDeviceCapability.DeviceType getDeviceType() {
        return instance != null ? instance.deviceType : ExternalDeviceCapability.DeviceType.ED_TYPE_UNKNOWN;
    }

    public static ExtNetworkDevice getNetworkDevice() {
        if (instance != null) {
            return instance.networkDevice;
        }
        return null;
    }

    /**
     * Returns the code from ControlState.execute, or INVALID_NULL_ARG when initState has not run
     * or cancel has cleared the state.
     */
    public static int queryControlStatus() {
        return instance != null ? instance.execute() : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Setters only change an existing state; with no state, the value is dropped silently.
     */
    public static void setControlOption(ExternalDeviceCapability.ControlOption controlOption) {
        if (instance != null) {
            instance.controlOption = controlOption;
        }
    }

    public static void setDeviceInput(ExternalDeviceCapability.DeviceInput deviceInput) {
        if (instance != null) {
            instance.deviceInput = deviceInput;
        }
    }

    public static void setDeviceType(ExternalDeviceCapability.DeviceType deviceType) {
        if (instance != null) {
            instance.deviceType = deviceType;
        }
    }

    public static void setNetworkDevice(ExtNetworkDevice extNetworkDevice) {
        if (instance != null) {
            instance.networkDevice = extNetworkDevice;
        }
    }

    public static int queryPowerStatus(ExternalDeviceCapability.DevicePowerState devicePowerState) {
        return instance != null ? instance.sendPowerState(devicePowerState) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.control_method_view;
    }

    @Override
    public void cancel() {
        // Clears the shared state before the base cancel runs, so any later static call sees no
        // state.
        instance = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.control_method_title);
    }

    public int getControlId() {
        return this.controlId;
    }

    @Override
    public ControlMethodView getView() {
        // Inflates the layout without a parent view, then lets the view set itself up from the
        // same layout id.
        ControlMethodView view = (ControlMethodView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    /**
     * Starts a fresh state for this page's control id, dropping any values set for an earlier
     * page.
     */
    public void initState() {
        instance = new ControlState(this.controlId);
    }
}
