/*
 * Settings page for the inputs of an external device. Each instance holds a type id and an input
 * list for the view, while static helpers map each DeviceInput constant to an icon id and to a
 * display string. getView inflates the page layout without a parent and gives the view the same
 * layout id; the title comes from one fixed string resource. The icon and name lookups are two
 * separate switches, so a constant added to one needs adding to the other to keep them in step.
 */
package unnamed;

import com.velrelor.aios.aci.ExternalDeviceCapability;
import com.velrofen.heos.control.ui.settings.ExtDeviceInputView;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Both fields keep the constructor arguments as given and are never reassigned afterwards.
 */
public class ExtDeviceInputPage extends BasePage2 {
    /**
     * This is null only if the constructor received null; nothing here checks for it.
     */
    private List<ExternalDeviceCapability.DeviceInput> inputs;
    private int typeId;

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getInputs.
     */
    public ExtDeviceInputPage(int typeId, List<ExternalDeviceCapability.DeviceInput> inputs) {
        this.inputs = inputs;
        this.typeId = typeId;
    }

    /**
     * Builds a fresh list on each call, holding every DeviceInput constant in declaration order
     * except those whose lowercased name contains the fragment tested below.
     */
    public static List<ExternalDeviceCapability.DeviceInput> getSelectableInputs() {
        List<ExternalDeviceCapability.DeviceInput> result = new ArrayList<>();
        for (ExternalDeviceCapability.DeviceInput deviceInput : ExternalDeviceCapability.DeviceInput.values()) {
            // Locale.US makes the lowercasing the same on every device locale. For example, a name
            // like ED_INPUT_UNKNOWN becomes ed_input_unknown, which contains the fragment and is
            // dropped.
            if (!deviceInput.name().toLowerCase(Locale.US).contains("unkno")) {
                result.add(deviceInput);
            }
        }
        return result;
    }

    /**
     * Returns the icon id for an input, or 0 for any constant not listed, such as those that
     * getSelectableInputs filters out. A null argument throws NullPointerException at the switch.
     */
    public static int getInputIconRes(ExternalDeviceCapability.DeviceInput deviceInput) {
        switch (deviceInput) {
            case ED_INPUT_BALANCED:
                return AppResources.ViewIds.input_balanced;
            case ED_INPUT_EXT_PRE:
                return AppResources.ViewIds.input_ext_pre;
            case ED_INPUT_ANALOG_1:
                return AppResources.ViewIds.input_analog_1;
            case ED_INPUT_ANALOG_2:
                return AppResources.ViewIds.input_analog_2;
            case ED_INPUT_AUX_1:
                return AppResources.ViewIds.input_aux_1;
            case ED_INPUT_AUX_2:
                return AppResources.ViewIds.input_aux_2;
            case ED_INPUT_AUX_3:
                return AppResources.ViewIds.input_aux_3;
            case ED_INPUT_CBL_SAT:
                return AppResources.ViewIds.input_blu_ray_cbl_sat;
            case ED_INPUT_COAXIAL_1:
                return AppResources.ViewIds.input_coaxial_1;
            case ED_INPUT_COAXIAL_2:
                return AppResources.ViewIds.input_coaxial_2;
            case ED_INPUT_CD:
                return AppResources.ViewIds.input_cd;
            case ED_INPUT_BLU_RAY:
                // Blu-ray shares the cable/satellite icon, although getInputName gives the two
                // inputs separate strings.
                return AppResources.ViewIds.input_blu_ray_cbl_sat;
            case ED_INPUT_DOCK:
                return AppResources.ViewIds.input_dock;
            case ED_INPUT_DVD:
                return AppResources.ViewIds.input_dvd;
            case ED_INPUT_DVR:
                return AppResources.ViewIds.input_dvr;
            case ED_INPUT_USB_DAC:
                return AppResources.ViewIds.input_usb_dac;
            case ED_INPUT_GAME_1:
                return AppResources.ViewIds.input_game_1;
            case ED_INPUT_GAME_2:
                return AppResources.ViewIds.input_game_2;
            case ED_INPUT_MEDIA_PLAYER:
                return AppResources.ViewIds.input_media_player;
            case ED_INPUT_NETWORK:
                return AppResources.ViewIds.input_network;
            case ED_INPUT_OPTICAL:
                return AppResources.ViewIds.input_optical;
            case ED_INPUT_OPTICAL_1:
                return AppResources.ViewIds.input_optical_1;
            case ED_INPUT_OPTICAL_2:
                return AppResources.ViewIds.input_optical_2;
            case ED_INPUT_OPTICAL_3:
                return AppResources.ViewIds.input_optical_3;
            case ED_INPUT_LINE_1:
                return AppResources.ViewIds.input_line_1;
            case ED_INPUT_LINE_2:
                return AppResources.ViewIds.input_line_2;
            case ED_INPUT_PHONO:
                return AppResources.ViewIds.input_phono;
            case ED_INPUT_RECORDER:
                return AppResources.ViewIds.input_recorder;
            case ED_INPUT_RECORDER_1:
                return AppResources.ViewIds.input_recorder_1;
            case ED_INPUT_RECORDER_2:
                return AppResources.ViewIds.input_recorder_2;
            case ED_INPUT_TUNER:
                return AppResources.ViewIds.input_tuner;
            case ED_INPUT_TV:
                return AppResources.ViewIds.input_tv;
            // 0 means there is no icon, so a caller that displays the id has to check for 0 first.
            default:
                return 0;
        }
    }

    /**
     * Resolves the display name through StringResources. Unlike the icon lookup, constants not
     * listed fall back to a generic other-input string rather than 0, so every non-null input gets
     * a name.
     */
    public static String getInputName(ExternalDeviceCapability.DeviceInput deviceInput) {
        int nameRes;
        // nameRes is assigned on every path, including default, before the single lookup at the
        // end.
        switch (deviceInput) {
            case ED_INPUT_BALANCED:
                nameRes = AppResources.StringIds.input_balanced;
                break;
            case ED_INPUT_EXT_PRE:
                nameRes = AppResources.StringIds.input_ext_pre;
                break;
            case ED_INPUT_ANALOG_1:
                nameRes = AppResources.StringIds.input_analog_1;
                break;
            case ED_INPUT_ANALOG_2:
                nameRes = AppResources.StringIds.input_analog_2;
                break;
            case ED_INPUT_AUX_1:
                nameRes = AppResources.StringIds.input_aux_1;
                break;
            case ED_INPUT_AUX_2:
                nameRes = AppResources.StringIds.input_aux_2;
                break;
            case ED_INPUT_AUX_3:
                nameRes = AppResources.StringIds.input_aux_3;
                break;
            case ED_INPUT_BLU_RAY:
                nameRes = AppResources.StringIds.input_blu_ray;
                break;
            case ED_INPUT_CBL_SAT:
                nameRes = AppResources.StringIds.input_cbl_sat;
                break;
            case ED_INPUT_COAXIAL_1:
                nameRes = AppResources.StringIds.input_coaxial_1;
                break;
            case ED_INPUT_COAXIAL_2:
                nameRes = AppResources.StringIds.input_coaxial_2;
                break;
            case ED_INPUT_CD:
                nameRes = AppResources.StringIds.input_cd;
                break;
            case ED_INPUT_DOCK:
                nameRes = AppResources.StringIds.input_dock;
                break;
            case ED_INPUT_DVD:
                nameRes = AppResources.StringIds.input_dvd;
                break;
            case ED_INPUT_USB_DAC:
                nameRes = AppResources.StringIds.input_usb_dac;
                break;
            case ED_INPUT_DVR:
                nameRes = AppResources.StringIds.input_dvr;
                break;
            case ED_INPUT_GAME_1:
                nameRes = AppResources.StringIds.input_game_1;
                break;
            case ED_INPUT_GAME_2:
                nameRes = AppResources.StringIds.input_game_2;
                break;
            case ED_INPUT_LINE_1:
                nameRes = AppResources.StringIds.input_line_1;
                break;
            case ED_INPUT_LINE_2:
                nameRes = AppResources.StringIds.input_line_2;
                break;
            case ED_INPUT_MEDIA_PLAYER:
                nameRes = AppResources.StringIds.input_media_player;
                break;
            case ED_INPUT_NETWORK:
                nameRes = AppResources.StringIds.input_network;
                break;
            case ED_INPUT_OPTICAL:
                nameRes = AppResources.StringIds.input_optical;
                break;
            case ED_INPUT_OPTICAL_1:
                nameRes = AppResources.StringIds.input_optical_1;
                break;
            case ED_INPUT_OPTICAL_2:
                nameRes = AppResources.StringIds.input_optical_2;
                break;
            case ED_INPUT_OPTICAL_3:
                nameRes = AppResources.StringIds.input_optical_3;
                break;
            case ED_INPUT_PHONO:
                nameRes = AppResources.StringIds.input_phono;
                break;
            case ED_INPUT_RECORDER:
                nameRes = AppResources.StringIds.input_recorder;
                break;
            case ED_INPUT_RECORDER_1:
                nameRes = AppResources.StringIds.input_recorder_1;
                break;
            case ED_INPUT_RECORDER_2:
                nameRes = AppResources.StringIds.input_recorder_2;
                break;
            case ED_INPUT_TUNER:
                nameRes = AppResources.StringIds.input_tuner;
                break;
            case ED_INPUT_TV:
                nameRes = AppResources.StringIds.input_tv;
                break;
            default:
                nameRes = AppResources.StringIds.input_other;
                break;
        }
        return StringResources.getString(nameRes);
    }

    @Override // unnamed.BasePage2
    public int getLayoutId() {
        return AppResources.LayoutIds.ext_device_input;
    }

    /**
     * Returns the type id exactly as passed to the constructor; it is not checked or mapped here.
     */
    public int getTypeId() {
        return this.typeId;
    }

    public List<ExternalDeviceCapability.DeviceInput> getInputs() {
        return this.inputs;
    }

    @Override // unnamed.BasePage2
    public ExtDeviceInputView getView() {
        // With a null root, the layout params are not resolved against a parent. The cast throws
        // ClassCastException if the layout's root is not an ExtDeviceInputView.
        ExtDeviceInputView extDeviceInputView = (ExtDeviceInputView) createLayoutInflater().inflate(getLayoutId(), null);
        // The view receives the same layout id it was inflated from before it is returned.
        extDeviceInputView.initViews(getLayoutId());
        return extDeviceInputView;
    }

    @Override // unnamed.BasePage2
    public String getTitle() {
        // The title is fixed and is the same for every typeId and every input list.
        return StringResources.getString(AppResources.StringIds.ext_device_input_title);
    }
}
