/*
 * Drives a wizard that brings a new device onto the phone's Wi-Fi network through a bridge. It
 * reads the phone's network name, asks every known device to invite, and waits for a bridge to
 * report and then for a bridged device to be detected. Detection leads through an optional network
 * lookup and password page, an optional orientation page and a name page. The device then gets a
 * wireless profile, its name and a commit, and a second detector waits for it to come back
 * unbridged before handing off to ExitWizard. A one-second timer, restarted with a 180- or
 * 120-second budget at each waiting stage, reports progress and a timeout dialog to one static
 * listener, and failures show dialogs built by buildDialog.
 */
package com.velrofen.heos.control.ui.settings.wizard.bridged;

import android.os.SystemClock;

import com.velrelor.aios.aci.AccessPoint;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.OrientationWizardSettings;
import com.velrofen.heos.control.ui.settings.OrientationWizardSettings.OrientationWizardListener;
import com.velrofen.heos.control.ui.settings.wizard.analog.AnalogWizard;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActionButton;
import unnamed.ActiveListener;
import unnamed.AccessPointInfo;
import unnamed.Callback3;
import unnamed.CompletionAction;
import unnamed.ConfigEventType;
import unnamed.ConfigObserver2;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.EventRegistry;
import unnamed.Logger;
import unnamed.PendingTasks;
import unnamed.ServiceLocator;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.UiThread;
import unnamed.WizardStep;

/**
 * Understands the steps in the bridged device setup wizard.
 */
public class WizardPresenter extends StepController
    {
    /**
     * Instance of a listener to the connect progress.
     */
    private static ProgressListener progressListener;

    /**
     * Timer of the current tracking run, or null when none runs; startProgressTracking replaces it
     * and cancelProgressTracking cancels and clears it.
     */
    private Timer progressTimer;
    /**
     * Set by bridgeListener when a bridge reports, and read only by getPendingBridge, so
     * sendStopInvite can target that one bridge; until a bridge reports it keeps the int default
     * of 0.
     */
    private int pendingBridgeId;
    // Wi-Fi network information of bridge
    private AccessPointInfo accessPoint;
    /**
     * Id of the bridged device taken by bridgedDeviceDetector; getCurrentBridge,
     * newDeviceDetector's position and match, and the orientation settings page all key on it.
     */
    private int deviceId;
    /**
     * One instance shared by every dialog from buildDialog; its action is a plain ButtonAction
     * with nothing overridden here.
     */
    private ActionButton cancelButton = new ActionButton( StringResources.get( StringIds.cancel ), new ActionButton.ButtonAction(), ActionButton.ButtonType.NEUTRAL );
    /**
     * Added to dialogs only when buildDialog gets showBrowse true; pressing it leaves this wizard
     * and opens the model selection screen of AnalogWizard.
     */
    private ActionButton doneButton = new ActionButton( StringResources.get( StringIds.done ), new ActionButton.ButtonAction()
    {
        @Override
        public void onPressed()
        {
        // The wizard is aborted first, and only then is AnalogWizard fetched from ServiceLocator
        // and asked for its screen.
        exitWizard();

        AnalogWizard aw = (AnalogWizard) ServiceLocator.get( AnalogWizard.class );
        aw.showSelectModelScreen();
        }
    }, ActionButton.ButtonType.POSITIVE );
    /**
     * Starts true and is set once a bridged device is handled; it is passed as showBrowse to every
     * buildFailureDialog call, so failure dialogs carry the done button except for extenders.
     */
    private boolean credentialsNeeded = true;
    /**
     * Passed to EventRegistry.update in start, startBridgeDiscoveryNow and onDestroy; each
     * onDeviceFound records the reporting bridge and moves the wizard on to the press-connect
     * page.
     */
    private EventRegistry.DiscoveryListener bridgeListener = new EventRegistry.DiscoveryListener()
    {
        /**
         * Record a bridge.
         *
         * @param device Bridge info.
         */
        private void recordBridge( DeviceConfigWrapper device )
        {
        // Each report overwrites the pending id and calls startBridgeDiscoveryNow again, so a
        // second report restarts the 180-second window and pushes the press-connect step once
        // more.
        pendingBridgeId = device.getDeviceId();
        startBridgeDiscoveryNow();
        }

        @Override
        public void onDeviceFound( DeviceConfigWrapper device )
        {
        Logger.debug( "Bridged", String.format( "Bridge found %s", device.toString() ) );
        recordBridge( device );
        }

    };
    /**
     * Phone's current network name, set by start with surrounding quotes stripped, or empty when
     * no connection info is available; used to pick the matching access point and in the
     * auth-failed message.
     */
    private String ssid = "";             // Wi-Fi network name
    /*
     * Wizard steps
     */
    private final WizardStep inviteStep = new WizardStep()
    {
        @Override
        public void show()
        {
        // Shown by start while every device is inviting; its view is expected to set the progress
        // listener, since startProgressTracking has just cleared it.
        ViewHandlerProvider.pushView( new InviteView.Factory() );
        }

        @Override
        public String getName()
        {
        return "Bridged:invite";
        }

    };
    /**
     * Registered by startBridgeDiscoveryNow and unregistered inside handleDetected, so at most one
     * bridged device is taken per registration.
     */
    private DeviceDetector bridgedDeviceDetector = new DeviceDetector()
    {
        /**
         * Handle a new bridged device detected on the network.
         *
         * @param device Device to handle.
         */
        private void handleDetected( DeviceConfigWrapper device )
        {
        // Stored before anything else so that getCurrentBridge, used by every following step,
        // resolves this device.
        deviceId = device.getDeviceId();
        // Dropping the detector here keeps later events from restarting the flow while the current
        // device is being set up.
        DetectorRegistry.unregister( bridgedDeviceDetector );
        // This is assigned before the branches below, which may build failure dialogs from it; it
        // decides whether failure dialogs show the done button.
        credentialsNeeded = !device.isExtender();
        // A device that needs a wireless profile first has the phone's network looked up among the
        // networks it sees. Otherwise the password is null, which later makes
        // StartConfiguringObserver call setWirelessProfile with no arguments.
        if( device.needWirelessProfile() )
            {
            Logger.debug( "Bridged", String.format( "Found bridged device, credentials needed" ) );
            // Need credentials
            lookupAccessPointBySsid();
            }
        else
            {
            // No credentials required
            Logger.debug( "Bridged", String.format( "Found bridged device, no credentials needed" ) );
            // Stops the 180-second window here because no lookup follows; on the lookup path the
            // window is stopped only after the configuration token is released.
            cancelProgressTracking();
            onPasswordEntered( null );
            }
        }

        @Override
        public int getCount()
        {
        return ConfigEventType.CONFIG_IN.getCode();
        }

        @Override
        public int getPosition()
        {
        return 0;
        }

        @Override
        public boolean isExpandable()
        {
        return false;
        }

        @Override
        public void bind( final int eventId, final ConfigEventType type )
        {
        // Event id 0, ids the provider does not know and devices that are not bridged are ignored,
        // so the detector stays registered until a bridged device arrives.
        if( eventId != 0 )
            {
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice( eventId );
            if( device != null && device.isBridged() )
                {
                handleDetected( device );
                }

            }

        }

        @Override
        public String getName()
        {
        return "Wizard:Bridged:bridgedDeviceDetector";
        }

    };
    private final WizardStep pressConnectStep = new WizardStep()
    {
        @Override
        public void show()
        {
        // Pushed by startBridgeDiscoveryNow each time a bridge reports, right after the 180-second
        // window restarts.
        ViewHandlerProvider.pushView( new PressConnectView.Factory() );
        }

        @Override
        public String getName()
        {
        return "Bridged:pressConnect";
        }

    };
    /**
     * Null means no profile values are sent; onPasswordEntered stores it, with "" coming from
     * selectAuthOrSkip for open networks and other values from the auth page.
     */
    private String password = null;       // Wi-Fi network password
    private final WizardStep authStep = new WizardStep()
    {
        @Override
        public void show()
        {
        ViewHandlerProvider.pushView( new AuthView.Factory() );
        }

        @Override
        public String getName()
        {
        return "Bridged:auth";
        }

    };
    private final WizardStep nameStep = new WizardStep()
    {
        @Override
        public void show()
        {
        // The name page is prefilled with the device's current name, or left empty when the device
        // is gone; AVR and HiFi family devices get their own title.
        final DeviceConfigWrapper device = getCurrentBridge();

        String name = (device != null) ? device.getDeviceName() : "";
        int titleId = (device != null && device.isAvrOrHifiFamily()) ? StringIds.nameTitleAvr : StringIds.nameTitleDefault;
        ViewHandlerProvider.pushView( new NameView.Factory( name, titleId ) );
        }

        @Override
        public String getName()
        {
        return "Bridged:name";
        }

    };
    /**
     * Empty until submitDeviceName stores a name; once set, promptDeviceName skips the name page
     * on later passes and submits this value again.
     */
    private String deviceName = "";
    /**
     * Registered only by FinishConfiguringObserver after a commit succeeds; it watches for the
     * configured device to report again and decides between completion, an auth retry or a failure
     * dialog.
     */
    private DeviceDetector newDeviceDetector = new DeviceDetector()
    {
        @Override
        public boolean isActive()
        {
        // Reports itself active unconditionally, unlike bridgedDeviceDetector, which leaves
        // isActive to its base type.
        return true;
        }

        @Override
        public int getCount()
        {
        return ConfigEventType.CONFIG_IN.getCode();
        }

        @Override
        public int getPosition()
        {
        // Reports the configured device's id as its position, matching the id check in bind.
        return deviceId;
        }

        @Override
        public boolean isExpandable()
        {
        return false;
        }


        @Override
        public void bind( final int eventId, ConfigEventType type )
        {
        // Events for any other device are ignored, so the detector stays registered and waiting.
        if( eventId == deviceId )
            {
            DeviceConfigWrapper device = getCurrentBridge();
            if( device != null )
                {
                // A device that reports back as not bridged has joined the network on its own,
                // which is the success case.
                if( !device.isBridged() )
                    {
                    Logger.debug( "Bridged", String.format( "Complete bridged device setup" ) );
                    // The device came back no longer bridged, so the wizard can complete.
                    final int bridgeId = device.getDeviceId();
                    setCompletion( new CompletionAction()
                    {
                        @Override
                        public int execute()
                        {
                        ExitWizard exitWizard = (ExitWizard) ServiceLocator.get( ExitWizard.class );
                        exitWizard.start3( bridgeId );

                        return 2;
                        }

                    } );
                    finish();

                    }
                else
                    {
                    ConfigDevice.WirelessState state = device.getWirelessState();
                    // The wireless state may be null, which is logged as "none" and then falls
                    // through to the generic failure dialog.
                    Logger.debug( "Bridged", String.format( "Returned as bridged, state: %s", (state == null) ? "none" : state.name() ) );

                    if( state == ConfigDevice.WirelessState.AUTH_FAILED )
                        {

                        // Stops the 120-second window from startConfiguring and drops the progress
                        // listener, so no timeout report follows this dialog.
                        cancelProgressTracking();

                        // Entered bad credentials. Back up and try again
                        DetectorRegistry.unregister( newDeviceDetector );
                        ActionButton.ButtonAction action = new ActionButton.ButtonAction()
                        {
                            @Override
                            public void onPressed()
                            {
                            // Retries with the same access point: an open network is resubmitted
                            // straight away with "", and any other goes back to the auth page for
                            // a new password.
                            selectAuthOrSkip();
                            }

                        };
                        final ActionButton button = new ActionButton( StringResources.get( StringIds.cancel ), action, ActionButton.ButtonType.NEUTRAL );
                        String title = StringResources.get( StringIds.authFailedTitle );
                        // The phone's network name is formatted into the message so the user sees
                        // which network rejected the password.
                        String message = String.format( StringResources.get( StringIds.authFailedMessage ), ssid );

                        ErrorController.showError( new ErrorMessage( title, message ).addButton( button ) );
                        }
                    else
                        {
                        // Any other bridged state gives the generic failure dialog, while the
                        // detector stays registered and the progress timer keeps running.
                        ErrorController.showError( buildFailureDialog( credentialsNeeded ) );
                        }

                    }
                }

            }

        }

        @Override
        public String getName()
        {
        return "Wizard:Bridged:newDeviceDetector";
        }

    };
    private final WizardStep joinStep = new WizardStep()
    {
        @Override
        public void show()
        {
        // Pushed by submitDeviceName only after startConfiguring returns true.
        ViewHandlerProvider.pushView( new JoinView.Factory() );
        }

        @Override
        public String getName()
        {
        return "Bridged:join";
        }

    };

    /**
     * Set instance of a listener to the connect progress.
     *
     * @param listener Listener to utilize.
     */
    public static void setProgressListener( ProgressListener listener )
        {
        // Static, so one listener is shared by every presenter instance. cancelProgressTracking
        // clears it, and startProgressTracking calls that first, so a listener must be set after
        // each tracking start to receive progress.
        progressListener = listener;
        }

    /**
     * Clear instance of the progress listener.
     */
    private static void clearProgressListener()
        {
        progressListener = null;
        }

    /**
     * Peek instance of a listener to the connect progress.
     *
     * @return Progress listener instance, or {@code null}.
     */
    private static ProgressListener peekProgressListener()
        {
        return progressListener;
        }

    private void selectAuthOrSkip()
        {
        // Auth is skipped only when an access point is known and open; with no access point the
        // auth page is shown.
        if( accessPoint != null && accessPoint.getEncryption() == ConfigDevice.Encryption.ENC_NONE )
            {
            // No auth required
            // Immediately send as if actual user submission
            onPasswordEntered( "" );
            }
        else
            {
            // Go to auth screen
            pushStep( authStep );
            }

        }

    /**
     * Get bridge that just starts connecting.
     *
     * @return Bridged device.
     */
    private DeviceConfigWrapper getPendingBridge()
        {
        // Before any bridge reports, this looks up the default id 0.
        return DeviceConfigProvider.getDevice( pendingBridgeId );
        }

    /**
     * Get bridge that is in middle of configuration.
     *
     * @return Bridged device.
     */
    private DeviceConfigWrapper getCurrentBridge()
        {
        return DeviceConfigProvider.getDevice( deviceId );
        }

    /**
     * Check whether access point info is accessible.
     *
     * @return {@code true} when access point info accessible, {@code false} otherwise.
     */
    private boolean hasAccessPointInfo()
        {
        return accessPoint != null;
        }

    /**
     * Send "Stop Invite" command to pending bridge if it's accessible or to all devices
     * in network otherwise.
     */
    private void sendStopInvite()
        {
        // Targets only the bridge that reported; when it cannot be resolved, every device the
        // provider knows is told to stop inviting.
        DeviceConfigWrapper device = getPendingBridge();
        if( device != null )
            {
            Logger.debug( "Bridged", String.format( "%s.StopInvite", device.getDeviceName() ) );

            device.stopDeviceInvitation();
            }
        else
            {
            Logger.debug( "Bridged", "StopInvite: no bridge found. Calling for all" );

            DeviceConfigProvider.forEachDevice( new Callback3<DeviceConfigWrapper>()
            {
                @Override
                public void accept( DeviceConfigWrapper dev )
                    {
                    dev.stopDeviceInvitation();
                    }

                }
            );

            }

        }

    /**
     * Immediately start bridge discovery.
     */
    private void startBridgeDiscoveryNow()
        {
        // The listener is passed on first, then the detector is registered, the 180-second window
        // restarts with a done-button dialog, and the press-connect page is pushed.
        EventRegistry.update( bridgeListener );
        DetectorRegistry.register( bridgedDeviceDetector );

        startProgressTracking( 180 * 1000, buildErrorDialog( true ) );
        pushStep( pressConnectStep );
        }

    /**
     * Advance to configure name.
     */
    private void promptDeviceName()
        {
        // Example: after a first submitDeviceName("Kitchen") fails and the flow runs again,
        // deviceName is "Kitchen", so the page is skipped and the same name is submitted straight
        // away.
        if( StringUtils.isEmpty( deviceName ) )
            {
            pushStep( nameStep );
            }
        else
            {
            // There's a device name suggestion
            // Move straight through
            // Launches configuring
            submitDeviceName( deviceName );
            }

        }

    /**
     * Update instance of the access point info.
     *
     * @param selected Selected access point info.
     */
    private void updateAccessPoint( final AccessPointInfo selected )
        {
        // The argument must be non-null, since its SSID is read before it is stored;
        // lookupAccessPointBySsid passes the first matching network here.
        Logger.debug( "Bridged", String.format( "Access point found %s", selected.getSsid() ) );
        accessPoint = selected;
        }

    /**
     * Advance to setup orientation.
     */
    private void showOrientation()
        {
        // A new step and settings page are built each time, both bound to the current deviceId.
        final WizardStep step = new WizardStep()
        {
            @Override
            public void show()
            {
            ViewHandlerProvider.pushView( new OrientationWizardSettings( deviceId )
            {
                @Override
                public int getFlags()
                {
                // The settings page reports the presenter's own flags rather than its own.
                return WizardPresenter.this.getFlags();
                }

                @Override
                public void onWizardComplete()
                {
                // Both finishing the orientation page and confirming it lead to the name step or
                // straight to configuring.
                promptDeviceName();
                }

                @Override
                public String getTitle()
                {
                return StringResources.get( StringIds.orientationTitle );
                }

                @Override
                public OrientationWizardListener createConfirmListener()
                {
                return new OrientationWizardListener()
                {
                    @Override
                    public void onAction()
                    {
                    WizardPresenter.this.promptDeviceName();
                    }

                };
                }

                @Override
                public OrientationWizardListener createCancelListener()
                {
                return new OrientationWizardListener()
                {
                    @Override
                    public void onAction()
                    {
                    // Cancelling orientation aborts the whole wizard, not just this page.
                    WizardPresenter.this.exitWizard();
                    }

                };
                }

            } );
            }

            @Override
            public String getName()
            {
            return "Analog:orientation";
            }

        };
        Logger.debug( "Bridged", "-> orientation" );
        pushStep( step );
        }

    /**
     * Start configuring the bridged device.
     *
     * @return {@code true} if successful, {@code false} otherwise.
     */
    private boolean startConfiguring()
        {
        // Returns false when the device is gone or refuses to start configuring, after showing a
        // dialog; submitDeviceName pushes the join page only on true.
        boolean ok = true;
        DeviceConfigWrapper device = getCurrentBridge();
        if( device != null )
            {
            // The returned code only tells whether the request was accepted; the actual outcome
            // arrives later through StartConfiguringObserver.
            int result = device.startConfiguring( new StartConfiguringObserver(), false, true );
            Logger.debug( "Bridged", String.format( "Start configuring bridged device: %d", result ) );
            if( !ErrorController.isSuccessCode( result ) )
                {

                ok = false;
                ErrorController.showError( buildFailureDialog( credentialsNeeded ) );

                }
            else
                {
                // A new 120-second window replaces whatever window was running, with a done-button
                // dialog for the timeout.
                startProgressTracking( 120 * 1000, buildErrorDialog( true ) );
                }

            }
        else
            {
            ok = false;
            Logger.debug( "Bridged", String.format( "Bridged device not found" ) );
            // When the device is gone, only the error dialog is shown; no stop invite is sent on
            // this path.
            ErrorController.showError( buildErrorDialog( true ) );
            }

        return ok;
        }

    /**
     * Start progress tracking.
     */
    private void startProgressTracking( long timeout, ErrorMessage dialog )
        {
        // Cancelling first keeps one timer running at a time, and it also clears the progress
        // listener.
        cancelProgressTracking();

        Logger.debug( "Bridged", String.format( "Start progress tracking for %d", timeout ) );
        progressTimer = new Timer();
        // Zero delay and a one-second period: the first tick runs immediately on the timer's own
        // thread, then about once per second.
        progressTimer.scheduleAtFixedRate( new ProgressTimerTask( timeout, dialog ), 0, 1000 );
        }

    /**
     * Cancel progress tracking.
     */
    private void cancelProgressTracking()
        {
        // The listener goes first, so any report still posted from the old timer finds no
        // listener.
        clearProgressListener();

        if( progressTimer != null )
            {
            progressTimer.cancel();
            }

        // Nulled so a later cancel with no timer running does nothing.
        progressTimer = null;
        }

    /**
     * Store the network password and advance to orientation or naming.
     *
     * @param password Password for target network. Can be null when no password is required.
     */
    public void onPasswordEntered( String password )
        {
        // Kept for StartConfiguringObserver, which decides from null or non-null which wireless
        // profile call to make.
        this.password = password;

        DeviceConfigWrapper device = getCurrentBridge();
        boolean orientation = false;

        if( device != null )
            {
            // Orientation is offered only when the device still resolves and reports the
            // orientation capability; otherwise the flow goes straight to naming.
            orientation = device.hasCapability( ConfigDevice.Capabilities.CAP_DEVICE_ORIENTATION );
            }

        if( orientation )
            {
            showOrientation();
            }
        else
            {
            promptDeviceName();
            }

        }

    /**
     * Start the bridged setup. The new device
     * is to join the phone's Wi-Fi network; every device is asked to invite it, and the invite
     * page shows until one of them is ready to bridge it (bridgeListener).
     */
    public void start()
        {
        // The Wi-Fi service comes from the application context; a null manager or null connection
        // info leaves the SSID empty.
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) unnamed.AppContext.get().getApplicationContext().getSystemService( android.content.Context.WIFI_SERVICE );
        android.net.wifi.WifiInfo info = (wifiManager != null) ? wifiManager.getConnectionInfo() : null;
        // Android returns the SSID wrapped in double quotes when it decodes as UTF-8, so the
        // quotes are stripped before the name is compared or shown.
        ssid = (info != null) ? StringUtils.stripQuotes( info.getSSID() ) : "";
        EventRegistry.update( bridgeListener );
        // Every device the provider knows is asked to invite; the one that answers is later
        // reported through bridgeListener.
        DeviceConfigProvider.forEachDevice( new Callback3<DeviceConfigWrapper>()
        {
            @Override
            public void accept( DeviceConfigWrapper dev )
                {
                dev.startDeviceInvitation( true );
                }

            }
        );
        // Opens the first 180-second window; the timeout dialog includes the done button.
        startProgressTracking( 180 * 1000, buildErrorDialog( true ) );
        pushStep( inviteStep );
        }

    /**
     * Cancel setup (exit wizard).
     */
    public void exitWizard()
        {
        // Delegates to StepController's abort; every cancel and dismiss path in this wizard ends
        // here.
        abort();
        }

    /**
     * Retrieve network name.
     *
     * @return Network name.
     */
    public String getSsidValue()
        {
        return ssid;
        }

    /**
     * Retrieve encryption scheme.
     *
     * @return Encryption scheme.
     */
    public ConfigDevice.Encryption getEncryption()
        {
        // Reports ENC_NONE whenever no access point has been found yet.
        return (accessPoint != null) ? accessPoint.getEncryption() : ConfigDevice.Encryption.ENC_NONE;
        }

    /**
     * Build error dialog with specified error title and message.
     *
     * @param titleId    String resource ID for dialog title.
     * @param messageId  String resource ID for dialog message body.
     * @param showBrowse Flag to show/hide the done button in the error dialog.
     * @return Error message.
     */
    public ErrorMessage buildDialog( int titleId, int messageId, boolean showBrowse )
        {
        // Every dialog gets the shared cancel button, and dismissing it aborts the wizard.
        ErrorMessage error = new ErrorMessage( StringResources.get( titleId ), StringResources.get( messageId ) ).addButton( cancelButton ).setDismissAction( new PendingTasks.Task()
        {
            @Override
            public void run()
            {
            WizardPresenter.this.exitWizard();
            }

        } );
        if( showBrowse )
            {
            // The done button is added after cancel, so it comes second in the button order.
            error.addButton( doneButton );
            }
        return error;
        }

    /**
     * Build error dialog.
     *
     * @param showBrowse Flag to show/hide the done button in the error dialog.
     * @return Error message.
     */
    public ErrorMessage buildErrorDialog( boolean showBrowse )
        {
        return buildDialog( StringIds.errorTitle, StringIds.errorMessage, showBrowse );
        }

    /**
     * Build retry dialog.
     *
     * @return Error message.
     */
    public ErrorMessage buildRetryDialog()
        {
        // Retry dialogs always include the done button, whatever credentialsNeeded holds.
        return buildDialog( StringIds.retryTitle, StringIds.retryMessage, true );
        }

    /**
     * Build failure dialog.
     *
     * @param showBrowse Flag to show/hide the done button in the error dialog.
     * @return Error message.
     */
    public ErrorMessage buildFailureDialog( boolean showBrowse )
        {
        // Failure dialogs pair the failure title with the general error message.
        return buildDialog( StringIds.failureTitle, StringIds.errorMessage, showBrowse );
        }

    /**
     * Complete name step and start configuring bridged device using provided device name.
     *
     * @param name New device name.
     */
    public void submitDeviceName( String name )
        {
        // Stored before configuring, so StartConfiguringObserver's setName uses it and
        // promptDeviceName skips the name page on later passes.
        deviceName = name;
        if( startConfiguring() )
            {
            pushStep( joinStep );
            }

        }

    @Override
    public void onDestroy()
        {
        // Teardown stops the timer and listener, tells the bridge or every device to stop
        // inviting, passes bridgeListener to EventRegistry again, and unregisters both detectors
        // before the base class cleans up.
        cancelProgressTracking();
        sendStopInvite();

        EventRegistry.update( bridgeListener );
        DetectorRegistry.unregister( bridgedDeviceDetector );
        DetectorRegistry.unregister( newDeviceDetector );
        super.onDestroy();
        }

    @Override
    public int getFlags()
        {
        return -1;
        }

    /**
     * Send refresh network list command to lookup target SSID.
     */
    private void lookupAccessPointBySsid()
        {
        // The device is asked to refresh its network list so the phone's network can be found and
        // its encryption learned; the configuration token taken here is released before the flow
        // moves on.
        DeviceConfigWrapper device = getCurrentBridge();
        if( device != null )
            {
            // Started with the opposite pair of flags to the one used in startConfiguring.
            int result = device.startConfiguring( new ConfigObserver2()
            {
                @Override
                public String getName()
                {
                return "Wizard:Bridged:RefreshNetworks.ConfigObserver";
                }

                @Override
                public void onSuccess()
                {
                // Read before the loop, whose local ssid shadows the field of the same name.
                String searchSsid = getSsidValue();
                DeviceConfigWrapper device = getCurrentBridge();
                if( device != null )
                    {
                    int count = device.getAccessPointCount();
                    // A device that reports no networks skips the search, so the lookup ends in
                    // the retry dialog.
                    if( count > 0 )
                        {
                        // Find submitted SSID in list of discovered SSIDs.
                        for( int i = 0; i < count; i++ )
                            {
                            AccessPoint ap = device.getAccessPoint( i );
                            String ssid = ap.getSsid();
                            // Networks with empty names are skipped before comparing.
                            if( !StringUtils.isEmpty( ssid ) )
                                {
                                // The first network that matches the phone's name is kept and the
                                // search stops.
                                if( StringUtils.isSameSsid( searchSsid, ssid ) )
                                    {
                                    updateAccessPoint( new AccessPointInfo( ap ) );
                                    break;
                                    }

                                }

                            }

                        }

                    // Proceeds only when an access point is known, otherwise the retry dialog is
                    // shown.
                    if( hasAccessPointInfo() )
                        {
                        // Release the configuration token before advancing
                        int result = device.cancelConfiguration( new ConfigObserver2()
                        {
                            @Override
                            public String getName()
                            {
                            return "Wizard:Bridged:ReleaseToken.ConfigObserver";
                            }

                            @Override
                            public void onSuccess()
                            {
                            // Advance to auth or skip if auth not required; the library calls
                            // observers on its worker thread, and the next page shows on the UI thread.
                            UiThread.post( new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                // Stops the 180-second window before leaving for the auth page or
                                // configuring.
                                cancelProgressTracking();
                                selectAuthOrSkip();
                                }

                            } );
                            }


                            @Override
                            public void onError( int error )
                            {
                            // Release failure stops the invite and offers a retry.
                            sendStopInvite();
                            ErrorController.showError( buildRetryDialog() );
                            }

                        } );
                        Logger.debug( "Bridged", String.format( "Lookup SSID release token: %d", result ) );
                        // A refused release request shows the retry dialog but does not send stop
                        // invite.
                        if( !ErrorController.isSuccessCode( result ) )
                            {
                            ErrorController.showError( buildRetryDialog() );
                            }

                        }
                    else
                        {
                        // The phone's network was not among those the device sees.
                        ErrorController.showError( buildRetryDialog() );
                        }

                    }
                else
                    {
                    // The device vanished between starting the refresh and its result.
                    ErrorController.showError( buildErrorDialog( true ) );
                    }

                }


                @Override
                public void onError( int error )
                {
                // Refresh failure stops the invite and offers a retry.
                sendStopInvite();
                ErrorController.showError( buildRetryDialog() );
                }

            }, true, false );

            Logger.debug( "Bridged", String.format( "Lookup SSID start %d", result ) );
            if( !ErrorController.isSuccessCode( result ) )
                {
                // A refused refresh request is handled like a failed one.
                sendStopInvite();
                ErrorController.showError( buildRetryDialog() );
                }

            }
        else
            {
            // With no current device the lookup cannot start, so the invite is stopped and the
            // general error dialog shown.
            sendStopInvite();
            ErrorController.showError( buildErrorDialog( true ) );
            }

        }

    /**
     * Represents listener interface for the connect progress.
     */
    public interface ProgressListener extends ActiveListener
        {
        /**
         * Notifies that progress needs updating.
         *
         * @param passed   Amount of time elapsed.
         * @param overall  Total amount of time.
         */
        void onProgress( int passed, int overall );

        /**
         * Notifies when timeout expired.
         *
         * @param dialog Error message description.
         */
        void onTimeout( ErrorMessage dialog );

        }

    /**
     * Tracks elapsed time and reports progress until the timeout expires.
     */
    private class ProgressTimerTask extends TimerTask
        {
        /**
         * Milliseconds counted so far, summed from the measured gaps between ticks.
         */
        private int progress;
        private long currentTime;
        /**
         * Clock reading at the previous tick, seeded at construction so the first delta covers
         * only the delay before the immediate first run.
         */
        private long lastTime;
        private long timeoutMillis;
        /**
         * Dialog fixed when tracking started, handed to the listener on timeout.
         */
        private ErrorMessage progressDialog;

        /**
         * Initialize new instance of a timer task.
         *
         * @param timeoutMillis
         *            Timeout in milliseconds.
         * @param dialog
         *            Dialog for timeout.
         */
        public ProgressTimerTask( long timeoutMillis, ErrorMessage dialog )
            {
            super();

            this.timeoutMillis = timeoutMillis;
            progressDialog = dialog;
            // elapsedRealtime is monotonic and counts time asleep, so wall-clock changes do not
            // skew progress.
            lastTime = SystemClock.elapsedRealtime();
            }

        /**
         * Add progress value.
         *
         * @param elapsedMillis
         *            Elapsed time in milliseconds.
         */
        private void addProgress( int elapsedMillis )
            {
            // Runs on the timer thread; the posted runnable reads progress when it runs, so it
            // reports the latest total.
            progress += elapsedMillis;

            Logger.debug( "Bridged", String.format( "Progress %d", progress ) );
            UiThread.post( new Runnable()
            {
                @Override
                public void run()
                {
                // The listener is looked up on the UI thread at run time, so a cancel in between
                // finds no listener and nothing is reported.
                ProgressListener listener = peekProgressListener();
                if( listener != null && listener.isActive() )
                    {
                    // The timeout is cast to int for the listener; 180000 and 120000 fit easily.
                    listener.onProgress( progress, (int) timeoutMillis );
                    }

                }

            } );
            }

        @Override
        public void run()
            {
            // The check comes before adding, so the timeout is reported one tick after progress
            // passes the limit: with 180000 and one-second ticks, progress reaches about 181000
            // after some 181 seconds and the next tick reports.
            if( progress > timeoutMillis )
                {
                // This runs on the timer thread, so only this task is cancelled here rather than
                // through cancelProgressTracking, which would also drop the progress listener before
                // the timeout is reported.
                cancel();

                Logger.debug( "Bridged", String.format( "Progress Timeout" ) );

                UiThread.post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                    // On the UI thread the invite is stopped first, then an active listener gets
                    // the timeout dialog.
                    sendStopInvite();

                    final ProgressListener listener = peekProgressListener();
                    if( listener != null && listener.isActive() )
                        {
                        listener.onTimeout( progressDialog );
                        }

                    }

                } );

                }
            else
                {
                currentTime = SystemClock.elapsedRealtime();
                // Each tick adds the real gap since the previous one, about 1000 ms, so late ticks
                // still count their full delay.
                addProgress( (int) (currentTime - lastTime) );
                lastTime = currentTime;
                }

            }

        }

    /**
     * Start configuring bridged device.
     */
    private class StartConfiguringObserver extends ConfigObserver2
        {
        @Override
        public String getName()
            {
            return "Wizard:Bridged:StartConfiguringObserver";
            }

        @Override
        public void onError( int error )
            {
            Logger.debug( "Bridged", String.format( "Start configuring bridged device: Error: %d", error ) );
            sendStopInvite();
            ErrorController.showError( buildFailureDialog( credentialsNeeded ) );
            }

        @Override
        public void onSuccess()
            {
            Logger.debug( "Bridged", String.format( "Start configuring bridged device: SUCCESS" ) );
            DeviceConfigWrapper device = getCurrentBridge();
            if( device != null )
                {
                // Starts as a failure code, so an encryption not handled in the switch ends on the
                // failure path.
                int result = Status.Result.ACTION_FAILED.getCode();
                String ssid;

                // The SSID read here is used only in log lines, with "NONE" when no access point
                // is known.
                if( accessPoint != null )
                    {
                    ssid = accessPoint.getSsid();
                    }
                else
                    {
                    ssid = "NONE";
                    }

                // Both a password and an access point are needed for the per-encryption calls; a
                // null password, as on the no-credentials path, leads to setWirelessProfile.
                if( password != null && accessPoint != null )
                    {
                    switch( accessPoint.getEncryption() )
                        {
                        case ENC_NONE:
                            Logger.debug( "Bridged", String.format( "Call setOpenWirelessProfile for %s", ssid ) );
                            // An open network, reached with the empty password from
                            // selectAuthOrSkip, gets a profile with only its SSID.
                            result = device.setOpenWirelessProfile( accessPoint.getSsid() );
                            break;

                        case ENC_WEP:
                        case ENC_WEP64:
                        case ENC_WEP128:
                            Logger.debug( "Bridged", String.format( "Call setWepWirelessProfile for %s", ssid ) );
                            // WEP networks pass the SSID, the exact WEP variant and the password,
                            // with 0 as the last argument.
                            result = device.setWepProfile( accessPoint.getSsid(), accessPoint.getEncryption(), password, 0 );
                            break;

                        case ENC_TKIP:
                        case ENC_AES:
                        case ENC_TKIP_AES:
                        case ENC_AES_TKIP:
                            Logger.debug( "Bridged", String.format( "Call setWpaWirelessProfile for %s", ssid ) );
                            // WPA-family networks also pass the access point's auth mode along
                            // with its encryption.
                            result = device.setWpaProfile( accessPoint.getSsid(), accessPoint.getAuthMode(), accessPoint.getEncryption(), password );
                            break;

                        default:
                            // Any other encryption leaves the failure code set above.
                            break;

                        }

                    }
                else
                    {
                    Logger.debug( "Bridged", String.format( "Call setWirelessProfile for %s", ssid ) );
                    result = device.setWirelessProfile();
                    }

                Logger.debug( "Bridged", String.format( "Configuring network on bridged device: %d", result ) );

                // The steps run in order, profile, then name, then commit; the first one that
                // fails stops the invite and shows the failure dialog, and later steps are
                // skipped.
                boolean ok = ErrorController.isSuccessCode( result );

                if( !ok )
                    {
                    sendStopInvite();
                    ErrorController.showError( buildFailureDialog( credentialsNeeded ) );
                    }
                else
                    {
                    // Uses the name stored by submitDeviceName, or an empty string if the name
                    // page was skipped without one.
                    result = device.setName( deviceName );
                    Logger.debug( "Bridged", String.format( "Configuring name on bridged device: %d", result ) );
                    ok = ErrorController.isSuccessCode( result );
                    if( !ok )
                        {
                        sendStopInvite();
                        ErrorController.showError( buildFailureDialog( credentialsNeeded ) );
                        }
                    else
                        {
                        // Only acceptance is checked here; the commit's outcome arrives through
                        // FinishConfiguringObserver.
                        result = device.commitConfiguration( new FinishConfiguringObserver() );
                        Logger.debug( "Bridged", String.format( "Call commit configuration: %d", result ) );

                        if( !ErrorController.isSuccessCode( result ) )
                            {
                            sendStopInvite();
                            ErrorController.showError( buildFailureDialog( credentialsNeeded ) );
                            }

                        }

                    }

                }
            else
                {
                sendStopInvite();
                // The device vanished before its profile could be set.
                ErrorController.showError( buildErrorDialog( true ) );
                }

            }

        }

    /**
     * Finish configuring bridged device.
     */
    private class FinishConfiguringObserver extends ConfigObserver2
        {
        @Override
        public String getName()
            {
            return "Wizard:Bridged:FinishConfiguringObserver";
            }

        @Override
        public void onError( int error )
            {
            // Formatted with Locale.US so the error number is logged in the same form whatever the
            // device locale.
            Logger.debug( "Bridged", String.format( Locale.US, "Configuring bridged device failed: %d", error ) );
            sendStopInvite();
            // A failed commit ends like any other configuring failure, with the invite stopped and
            // the failure dialog shown.
            ErrorController.showError( buildFailureDialog( credentialsNeeded ) );
            }

        @Override
        public void onSuccess()
            {
            Logger.debug( "Bridged", "Configuring bridged device Success" );
            // Listen for the new / non-bridged device to come online
            DetectorRegistry.register( newDeviceDetector );
            }

        }

    }
