/*
 * Shows the final wizard page for a configured device and finishes the wizard. start stores the
 * device name and id, picks a device image once, and then pushes the single completion step. That
 * step's show pushes a CompleteView definition, and the view later reads getDeviceName and
 * getImageRes from this controller. So start must run before the view is attached. finish posts a
 * DeviceTask for the stored device only when the first_configure data is Boolean TRUE, and then
 * ends the step through the superclass.
 */
package com.velrofen.heos.control.ui.settings.wizard.complete;

import com.velrelor.aios.aci.ConfigDevice.DeviceModel;
import com.velrelor.aios.aci.ConfigDevice.Placement;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceTask;
import unnamed.Logger4;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.UiThread;
import unnamed.WizardStep;

public class CompleteStep extends StepController
{
    // Picks the device picture shown on the completion page
    private static int pickImageRes(int dpId) {
        // The default image is kept when no config wrapper exists for dpId, or when the model
        // matches none of the branches below.
        int result = AppResources.ColorIds2.device_image_default;
        DeviceConfigWrapper cd = DeviceConfigProvider.getDevice(dpId);
        if (cd != null) {
            DeviceModel model = cd.getDeviceModel();
            // Only this bar model varies by placement. Every other recognized model maps to one
            // fixed image regardless of placement.
            if (model == DeviceModel.DEVICE_HEOS_BAR) {
                Placement placement = cd.getPlacement();
                switch (placement) {
                    case PLACEMENT_ABOVE_TV:
                        result = AppResources.ColorIds2.device_image_bar_above_tv;
                        break;
                    case PLACEMENT_BELOW_TV:
                        result = AppResources.ColorIds2.device_image_bar_below_tv;
                        break;
                    case PLACEMENT_TABLE:
                        result = AppResources.ColorIds2.device_image_bar_table;
                        break;
                    // An unknown placement gets the same image as a table placement.
                    case PLACEMENT_UNKNOWN:
                        result = AppResources.ColorIds2.device_image_bar_table;
                        break;
                    // Any other placement value leaves the default image in result.
                    default:
                        break;
                }
            } else if (model == DeviceModel.DEVICE_HEOS_LS_AVR) {
                result = AppResources.ColorIds2.device_image_ls_avr;
            } else if (model == DeviceModel.DEVICE_DT_3DMINI) {
                result = AppResources.ColorIds2.device_image_3dmini;
            } else if (model == DeviceModel.DEVICE_DENON_BAR_550) {
                result = AppResources.ColorIds2.device_image_bar_550;
            } else if (model == DeviceModel.DEVICE_MARANTZ_M1) {
                result = AppResources.ColorIds2.device_image_m1;
            } else if (model == DeviceModel.DEVICE_DENON_HOME_AMP) {
                result = AppResources.ColorIds2.device_image_home_amp;
            }
        }
        return result;
    }
    
    /**
     * The single step pushed by start. Its show builds the view definition on demand, so the title
     * is decided when the step is shown, not when the controller is created.
     */
    private WizardStep completeStep = new WizardStep() {
        @Override
        public void show()
        {
            ViewHandlerProvider.pushView(new CompleteView.CompleteViewDef() {
                @Override
                public String getTitle() {
                    // Boolean.TRUE.equals treats missing, null or non-Boolean data as false. So
                    // complete_title_setup is used only when first_configure was stored as TRUE,
                    // and complete_title otherwise.
                    return StringResources.getString(Boolean.TRUE.equals(CompleteStep.this.getData(AppResources.ViewIds.first_configure)) ? AppResources.StringIds.complete_title_setup : AppResources.StringIds.complete_title);
                }
            });
        }

        @Override
        public String getName() {
            // A fixed label for the step. The same arrow text appears in the log line written by
            // start.
            return "Complete: stepComplete";
        }
    };
    
    /**
     * deviceName, deviceId and imageRes are set only by start and read by the view and finish.
     * Before start they hold null and 0.
     */
    private String deviceName;
    private int deviceId;
    private int imageRes;
    
    public void finish()
    {
        // This is the same TRUE check used for the title, so the device task is posted only after
        // a first configuration. super.finish runs in either case.
        if (Boolean.TRUE.equals(getData(AppResources.ViewIds.first_configure))) {
            UiThread.post(new DeviceTask(deviceId, true, "Complete"));
        }
        super.finish();
    }
    
    public int getImageRes()
    {
        return imageRes;
    }
    
    public String getDeviceName()
    {
        return deviceName;
    }
    
    /**
     * The fields are assigned before pushStep so that the view, created when the step is shown,
     * reads this device's values. For example, a dpId with no config wrapper yields the default
     * image and the given name.
     */
    public void start(String dn, int dpId)
    {
        deviceName = dn;
        deviceId = dpId;
        imageRes = pickImageRes(dpId);
        Logger4.log("Complete", "-> stepComplete");
        pushStep(completeStep);
    }

    @Override
    public int getFlags()
    {
        // Returns the same flag value as CompleteViewDef.getFlags.
        return 131072;
    }
}
