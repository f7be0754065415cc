/*
 * Runs a multi-step discovery troubleshooting wizard. start or startWith copies the caller's
 * DiscoveryInfo into fields, logs an invoked event, stores the troubleshoot time in preferences,
 * pushes the first step and registers a FalsePositiveMonitor with DetectorRegistry. From the list
 * step, advance sends the picked failed device to a not-found or not-connected step according to
 * its code, and from either of those to a restart step. While it is registered, the monitor
 * reports a player that can control a queue as a false positive once per pid, tagged with the
 * current step's label. onDestroy unregisters the monitor.
 */
package com.velrofen.heos.control.ui.settings.wizard.ts;

import java.util.HashMap;
import java.util.UUID;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.ConfigEventType;
import unnamed.ContentCategory;
import unnamed.DeviceAddressResolver;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceControl;
import unnamed.DeviceDetector;
import unnamed.DeviceDiscoverer;
import unnamed.DeviceEntry;
import unnamed.DetectorRegistry;
import unnamed.DevicePlayer;
import unnamed.EventKey;
import unnamed.FalsePositiveCounter;
import unnamed.PlayerManager;
import unnamed.ReportKey;
import unnamed.EventBase;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.WizardStep;

public class DiscoveryTroubleshooter extends StepController
{
    /**
     * Detector that lives for one troubleshooting run, from start or startWith until onDestroy,
     * and forwards player and discovery events to the outer instance's false-positive helpers.
     */
    private class FalsePositiveMonitor extends DeviceDetector
    {
        @Override
        public String getName()
        {
            return "Discovery Troubleshooting FalsePositiveMonitor";
        }

        @Override
        public int getPosition()
        {
            return 0;
        }

        @Override
        public int getCount()
        {
            // Joins the values of four event types into one mask with bitwise OR.
            return ConfigEventType.PLAYER_ADD_COMPLETE.getValue()
                    | ConfigEventType.AIOS_DISCOVERY_CHANGE.getValue()
                    | ConfigEventType.PLAYER_DISCOVERY_CHANGE.getValue()
                    | ConfigEventType.CONFIG_DISCOVERY_CHANGE.getValue();
        }

        @Override
        public boolean isExpandable()
        {
            return false;
        }

        // A device that shows up while troubleshooting is reported once as a false positive
        @Override
        public void bind(int pid, ConfigEventType type)
        {
            // The discoverer keeps the pids already reported, and reportFalsePositive adds to it,
            // so only the first qualifying event for a pid gets past this check.
            if (!checkFalsePositive(DiscoveryTroubleshooter.this, pid))
            {
                DevicePlayer player = PlayerManager.getPlayerById(pid);
                // A pid with no player, or a player that cannot control a queue, is not recorded,
                // so a later event for the same pid is checked again.
                if (player != null && player.canControlQueue())
                {
                    onFalsePositive(DiscoveryTroubleshooter.this, pid, getCurrentStateName(DiscoveryTroubleshooter.this));
                }
            }
        }

    }

    /**
     * Step that shows the failed-device list; advance acts on it only after setDevice has supplied
     * a device.
     */
    private class ListState extends WizardStep
    {

        @Override
        public void show()
        {
            // A new view is built and filled each time the step is shown, so the list reflects the
            // failures known at that moment.
            TroubleshootDeviceListView view = new TroubleshootDeviceListView().loadDevices();
            ViewHandlerProvider.pushView(view);
        }

        @Override
        public String getName()
        {
            return "TS:List";
        }
    }

    private class NotConnectedState extends WizardStep
    {

        @Override
        public void show()
        {
            ViewHandlerProvider.pushView(new DeviceNotConnectedView.NotConnectedPage());
        }

        @Override
        public String getName()
        {
            return "TS:NotConnected";
        }
    }

    private class NotFoundState extends WizardStep
    {

        @Override
        public void show()
        {
            ViewHandlerProvider.pushView(new DeviceNotFoundView.NotFoundPage());
        }

        @Override
        public String getName()
        {
            return "TS:NotFound";
        }
    }

    private class RestartState extends WizardStep
    {

        @Override
        public void show()
        {
            ViewHandlerProvider.pushView(new RestartView.RestartPage());
        }

        @Override
        public String getName()
        {
            return "TS:Restart";
        }
    }

    /**
     * Input for start and startWith; setup reads each getter once and keeps the results in fields.
     */
    public interface DiscoveryInfo
    {
        String getAddress();

        String getInvoked();

        String getFailureReason();

        String getDeviceName();

        int getNumber();

        int getToken();
    }

    /**
     * Base whose address and failure reason are empty strings and whose device name is the
     * localized default; subclasses still supply the invoked source, the number and the token.
     */
    public static abstract class EmptyDiscoveryInfo implements DiscoveryInfo
    {
        @Override
        public String getAddress()
        {
            return "";
        }

        @Override
        public String getFailureReason()
        {
            return "";
        }

        @Override
        public String getDeviceName()
        {
            return StringResources.getString(AppResources.StringIds.default_device_name);
        }

    }

    /**
     * advance uses this to pick the next step: code 3 logs device_not_found and shows
     * NotFoundState, while code 1 logs discovery_upnp and shows NotConnectedState.
     */
    public static boolean isFalsePositiveCode(int code)
    {
        return (code == 0 || code == 3);
    }

    private String invoked = "";
    private int token;
    private int missingDevices;
    private String failureReason;
    private String address;
    private String deviceName;
    /**
     * Empty until setup assigns a random UUID; isReportEnabled and the false-positive counter both
     * depend on it.
     */
    private String flowId = "";
    private boolean falsePositive;
    /**
     * Created in setup; the monitor's callbacks use it, so the monitor is registered only after
     * setup has run.
     */
    private DeviceDiscoverer discoverer = null;
    /**
     * Set through setDevice; while it is null, advance does nothing on the list step.
     */
    private DeviceEntry pendingDevice = null;
    private FalsePositiveMonitor monitor;

    /**
     * Records the pid first, so the monitor's next check for it returns true. It then logs the
     * event with the invoked source and the screen label, and increments the per-flow counter that
     * onFalsePositiveConfirmed reads.
     */
    private void reportFalsePositive(int pid, String name)
    {
        discoverer.recordFalsePositive(pid);
        HashMap<ReportKey, Object> bundle = new HashMap<ReportKey, Object>();
        bundle.put(EventKey.INVOKED, invoked);
        bundle.put(EventKey.SCREEN, name);
        Analytics.logEventWithParams(ContentCategory.D_T_FALSE_POSITIVE, new EventBase.Payload(bundle));
        FalsePositiveCounter.increment(flowId);
    }

    private boolean isFalsePositive(int pid)
    {
        return discoverer.isFalsePositiveRecorded(pid);
    }

    /**
     * Turns the current step into the screen label sent with false-positive events; a step of any
     * other type, or none at all, gives an empty string.
     */
    private String getStateName()
    {
        WizardStep state = getCurrentStep();
        if (state instanceof ListState)
        {
            return "device_list";
        }
        if (state instanceof NotFoundState)
        {
            return "not_found";
        }
        if (state instanceof NotConnectedState)
        {
            return "not_connected";
        }
        if (state instanceof RestartState)
        {
            return "retry";
        }
        return "";
    }

    private void setup(DiscoveryInfo dispatch)
    {
        // Each run gets its own id, so false-positive counts are kept apart from those of other
        // runs.
        this.flowId = UUID.randomUUID().toString();
        this.discoverer = new DeviceDiscoverer();
        this.invoked = dispatch.getInvoked();
        this.token = dispatch.getToken();
        this.missingDevices = dispatch.getNumber();
        this.failureReason = dispatch.getFailureReason();
        this.address = dispatch.getAddress();
        this.deviceName = dispatch.getDeviceName();
    }

    private void showList()
    {
        pushStep(new ListState());
    }

    private void showNotConnected()
    {
        pushStep(new NotConnectedState());
    }

    private void showNotFound()
    {
        pushStep(new NotFoundState());
    }

    private void showRestart()
    {
        pushStep(new RestartState());
    }

    @Override
    public int getFlags()
    {
        return 1048576;
    }

    /**
     * Logs the false-positive count collected under this run's id, then leaves the current step.
     */
    public void onFalsePositiveConfirmed()
    {
        Analytics.logEventWithData(ContentCategory.D_T_FALSE_POSITIVES, EventKey.FALSE_POSITIVE_COUNT, FalsePositiveCounter.countFor(flowId));
        goBack();
    }

    public String getAddress()
    {
        return address;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public String getFlowId()
    {
        return flowId;
    }

    /**
     * While a troubleshooting run is on, a problem report made from its pages is sent as coming
     * from it (the report's support mode, with the error origin).
     */
    public boolean isReportEnabled()
    {
        return !StringUtils.isEmpty(flowId);
    }

    public boolean wasFalsePositive()
    {
        return falsePositive;
    }

    /**
     * On the list step with a device picked, this copies the device's name and resolved address,
     * logs the failure reason and pushes not-found or not-connected. On either of those steps it
     * pushes restart. Any other case leaves the step unchanged.
     */
    public void advance()
    {
        WizardStep step = getCurrentStep();
        if (step instanceof ListState)
        {
            if (pendingDevice != null)
            {
                this.deviceName = pendingDevice.deviceName;
                DeviceAddressResolver helper = new DeviceAddressResolver(pendingDevice.info);
                this.address = helper.resolve();
                boolean failureKnown = isFalsePositiveCode(pendingDevice.code);
                Analytics.logEventWithData(ContentCategory.D_T_DEVICE,
                        EventKey.FAILURE_REASON,
                        (failureKnown ? "device_not_found" : "discovery_upnp"));
                if (failureKnown)
                {
                    showNotFound();
                } else
                {
                    showNotConnected();
                }
            }
        } else if (step instanceof NotConnectedState || step instanceof NotFoundState)
        {
            showRestart();
        }
    }

    /**
     * Adds the failure reason only when it is non-empty. The device counts and network id come
     * from DeviceControl using the token stored by setup, so setup must run first.
     */
    public void reportInvoked()
    {
        HashMap<ReportKey, Object> bundle = new HashMap<ReportKey, Object>();
        bundle.put(EventKey.INVOKED, invoked);
        if (!StringUtils.isEmpty(failureReason))
        {
            bundle.put(EventKey.FAILURE_REASON, failureReason);
        }
        bundle.put(EventKey.TS_DISCOVERED_DEVICES, DeviceConfigProvider.getTotalCount());
        bundle.put(EventKey.TS_EXPECTED_DEVICES, DeviceControl.getNumExpectedDevices(token));
        bundle.put(EventKey.TS_MISSING_DEVICES, missingDevices);
        bundle.put(EventKey.TS_NETWORK_ID, DeviceControl.getNetworkId(token));
        Analytics.logEventWithParams(ContentCategory.D_T_INVOKED, new EventBase.Payload(bundle));
    }

    public void setDevice(DeviceEntry selectedDevice)
    {
        this.pendingDevice = selectedDevice;
    }

    public void setFalsePositive(boolean falsePositive)
    {
        this.falsePositive = falsePositive;
    }

    /**
     * setup has to run first, because it fills the token, the flow id and the discoverer that the
     * steps after it rely on. The list step is pushed before the monitor is registered, so
     * getStateName already has a step to name.
     */
    public void start(DiscoveryInfo dispatch)
    {
        setup(dispatch);
        reportInvoked();
        AppPreferences.setInAppReviewLastDayTroubleshoot(System.currentTimeMillis());
        showList();
        this.monitor = new FalsePositiveMonitor();
        DetectorRegistry.register(monitor);
    }

    /**
     * Follows the same order as start but skips the list, opening on the not-found step when
     * useNotFound is true and on the not-connected step otherwise.
     */
    public void startWith(DiscoveryInfo dispatch, boolean useNotFound)
    {
        setup(dispatch);
        reportInvoked();
        AppPreferences.setInAppReviewLastDayTroubleshoot(System.currentTimeMillis());
        if (useNotFound)
        {
            showNotFound();
        } else
        {
            showNotConnected();
        }
        this.monitor = new FalsePositiveMonitor();
        DetectorRegistry.register(monitor);
    }

    @Override
    public void onDestroy()
    {
        // Unregisters before dropping the reference, so DetectorRegistry gets the same monitor
        // object that was registered.
        DetectorRegistry.unregister(monitor);
        monitor = null;
        super.onDestroy();
    }

    /**
     * Static bridges that let the inner monitor reach the outer instance's private helpers.
     */
    static void onFalsePositive(DiscoveryTroubleshooter troubleshooter, int pid, String name)
    {
        troubleshooter.reportFalsePositive(pid, name);
    }

    static String getCurrentStateName(DiscoveryTroubleshooter troubleshooter)
    {
        return troubleshooter.getStateName();
    }

    static boolean checkFalsePositive(DiscoveryTroubleshooter troubleshooter, int pid)
    {
        return troubleshooter.isFalsePositive(pid);
    }
}
