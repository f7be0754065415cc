/*
 * Walks the user through signing one or more devices into AVS with an LWA authorization code, one
 * device at a time. start checks the user's location, and DeviceListStep fills deviceIds, whose
 * head is the device in progress. The head is signed out while its product metadata is fetched,
 * then LwaStartStep opens authorization. The listener sends timezone, locale and the returned
 * credentials to the device and waits for the signed-in state. The head id leaves the queue only
 * after sign-in succeeds or the user cancels; SuccessStep then moves to the next id or to TryStep
 * and InformMusicStep. productMetadata and one static authorization client are shared across
 * attempts.
 */
package com.velrofen.heos.control.ui.settings.wizard.avs;

import Aios.Avs.Proto.Avs;
import Aios.Avs.Proto.Avs$ProductMetadata;
import Aios.Avs.Proto.Avs$SignInState;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AfterUpdatePage;
import unnamed.AppContext;
import unnamed.AppInfo;
import com.amazon.identity.auth.device.api.workflow.AuthResult;
import com.amazon.identity.auth.device.api.authorization.AuthScope;
import com.amazon.identity.auth.device.api.authorization.AuthScopes;
import unnamed.AvsWizardPage;
import unnamed.CompletionAction;
import unnamed.AppPreferences;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceControl;
import unnamed.DeviceDetector;
import unnamed.DialogModel;
import unnamed.EventBus;
import unnamed.ActionButton;
import unnamed.InformMusicPage;
import unnamed.Logger4;
import unnamed.LocationStore;
import unnamed.LocationVerifyPage;
import unnamed.Navigation;
import unnamed.NetworkMonitor;
import unnamed.PendingTasks;
import unnamed.ReleaseChannel;
import unnamed.ServiceLocator;
import unnamed.SnackbarProvider;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.SuccessPage;
import unnamed.Tracker;
import unnamed.TryPage;
import unnamed.UiThread;
import unnamed.UserSessionManager;
import unnamed.WizardStep;

public class AvsSetupWizard extends StepController {
    /**
     * Country verification results, shared between the lookup in checkLocation and the
     * LocationVerifyPage built by VerifyLocationStep.
     */
    private final LocationStore locationStore = new LocationStore();
    /**
     * Metadata of the device being set up. The LwaStartStep constructor writes it, and starting or
     * retrying authorization reads it; it is null until the first LwaStartStep is created.
     */
    private Avs$ProductMetadata productMetadata;
    /**
     * Queue of devices still to set up; index 0 is the device in progress. DeviceListScreen or
     * setDeviceIdsAndStart fill it, and remove(0) shrinks it, so the list handed in must support
     * removal.
     */
    private List<Integer> deviceIds;
    /**
     * Tags accepted by readPreferredLocale; the order matters because index 5 (en-US) is the
     * fallback.
     */
    private static final String[] supportedLocales = {"de-DE", "en-AU", "en-CA", "en-GB", "en-IN", "en-US",
            "es-ES", "es-MX", "es-US", "fr-CA", "fr-FR", "hi-IN", "it-IT", "ja-JP", "pt-BR"};
    /**
     * Static, so every wizard instance and every LwaAuthorizeListener work with the same client
     * once getAuthorizationClient has created it.
     */
    private static AuthResult authorizationClient;

    /**
     * Returns a copy so callers cannot change the static table, including the fallback entry at
     * index 5.
     */
    public static String[] getSupportedLocales() {
        return supportedLocales.clone();
    }

    /**
     * The static helpers from here to trySignOutNextDevice take the wizard as an argument and
     * forward to its private members. This lets DeviceListScreen, SignOutCallback and the
     * anonymous pages reach them.
     */
    static Avs$ProductMetadata getProductMetadata(AvsSetupWizard wizard) {
        return wizard.productMetadata;
    }

    static void setProductMetadata(AvsSetupWizard wizard, Avs$ProductMetadata productMetadata) {
        wizard.productMetadata = productMetadata;
    }

    static void setDeviceIds(AvsSetupWizard wizard, List<Integer> deviceIds) {
        wizard.deviceIds = deviceIds;
    }

    static void verifyLocation(AvsSetupWizard wizard, Runnable toStartDevices, Runnable toExitStep) {
        wizard.checkLocation(toStartDevices, toExitStep);
    }

    static void showNoticeDialog(AvsSetupWizard wizard, Runnable onDismiss) {
        wizard.showNoticeDialog(onDismiss);
    }

    static void buildAuthDialog(AvsSetupWizard wizard, boolean isAuthError, Runnable onConfirm, Runnable onCancel) {
        wizard.buildAuthDialog(isAuthError, onConfirm, onCancel);
    }

    static void exitWizard(AvsSetupWizard wizard, int deviceId) {
        wizard.showExitStep(deviceId);
    }

    static String getDeviceTimezone2(AvsSetupWizard wizard) {
        return wizard.readDeviceTimezone();
    }

    static String getPreferredLocale2(AvsSetupWizard wizard) {
        return wizard.readPreferredLocale();
    }

    static void startLwaAuthorization(AvsSetupWizard wizard, Integer deviceId, Avs$ProductMetadata productMetadata) {
        wizard.authorizeLwa(deviceId, productMetadata);
    }

    static void openAlexaAppPage(AvsSetupWizard wizard, String alexaPageURI) {
        wizard.openAlexaApp(alexaPageURI);
    }

    /**
     * Called by DeviceListScreen right after it stores new ids, to begin work on the head id.
     */
    static boolean trySignOutNextDevice(AvsSetupWizard wizard) {
        return wizard.trySignOutNextDevice();
    }

    @Override
    public int getFlags() {
        return 4194304;
    }

    /**
     * A verified location leads to the device list; otherwise finishing the wizard is the exit
     * action.
     */
    public void start() {
        checkLocation(this::startDeviceList, this::finish);
    }

    /**
     * For a logged-in user, the account country is looked up in locationStore. A verified entry
     * runs toStartDevices at once. A missing or unverified entry shows the unsupported-location
     * notice and runs toExitStep when that notice is dismissed. A user who is not logged in gets
     * VerifyLocationStep, which receives both runnables.
     */
    private void checkLocation(Runnable toStartDevices, Runnable toExitStep) {
        if (UserSessionManager.isLoggedIn()) {
            String countryCode = UserSessionManager.getCountry();
            LocationStore.LocationEntry locationEntry = locationStore.find(countryCode);
            if (locationEntry != null && locationEntry.verified) {
                toStartDevices.run();
            } else {
                showNoticeDialog(toExitStep);
            }
        } else {
            pushStep(new VerifyLocationStep(toStartDevices, toExitStep));
        }
    }

    /**
     * The single OK button has no action of its own, so onDismiss runs only through the dialog's
     * dismiss task.
     */
    private void showNoticeDialog(Runnable onDismiss) {
        EventBus.showError(new DialogModel(StringResources.get(StringIds.avsLocationNotSupported))
                .setOnDismiss(new PendingTasks.Task() {
                    @Override
                    public void run() {
                        onDismiss.run();
                    }
                })
                .addButton(new ActionButton(StringResources.get(StringIds.ok), null, ActionButton.ButtonType.NEUTRAL)));
    }

    /**
     * With isAuthError true, the dialog shows the error title and message, a Retry that dismisses
     * and then runs onConfirm if it is non-null, and a Cancel with no action. With false, it shows
     * the failed title and message with one OK button, and onConfirm is ignored. In both cases a
     * non-null onCancel runs through the dialog's cancel task.
     */
    private void buildAuthDialog(boolean isAuthError, Runnable onConfirm, Runnable onCancel) {
        DialogModel dialog = new DialogModel(StringResources.get(isAuthError ? StringIds.avsErrorTitle : StringIds.avsFailedTitle),
                StringResources.get(isAuthError ? StringIds.avsErrorMessage : StringIds.avsFailedMessage));

        if (isAuthError) {
            dialog.addButton(new ActionButton(StringResources.get(StringIds.retry), new ActionButton.ButtonAction() {
                // Retry closes the dialog. onConfirm may re-run the same delayed runnable, which
                // does not need the dialog to still be there.
                @Override
                public boolean shouldDismiss() {
                    return true;
                }

                @Override
                public void onConfirmed() {
                    super.onConfirmed();
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                }
            }, ActionButton.ButtonType.POSITIVE));
            dialog.addButton(new ActionButton(StringResources.get(StringIds.cancel), null, ActionButton.ButtonType.NEGATIVE));
        } else {
            dialog.addButton(new ActionButton(StringResources.get(StringIds.ok), null, ActionButton.ButtonType.NEUTRAL));
        }

        dialog.setOnCancel(new PendingTasks.Task() {
            @Override
            public void run() {
                if (onCancel != null) {
                    onCancel.run();
                }
            }
        });

        EventBus.showError(dialog);
    }

    /**
     * With onConfirm the user gets Retry, which runs it, plus Cancel. With null, as
     * SignOutListener and SignOutTimeoutRunnable pass, only OK is shown.
     */
    public static void showSignOutDialog(Runnable onConfirm) {
        DialogModel dialog = new DialogModel(StringResources.get(StringIds.avsSignOutErrorTitle),
                StringResources.get(StringIds.avsSignOutErrorMessage));

        if (onConfirm != null) {
            dialog.addButton(new ActionButton(StringResources.get(StringIds.retry), new ActionButton.ButtonAction() {
                @Override
                public void onConfirmed() {
                    super.onConfirmed();
                    onConfirm.run();
                }
            }, ActionButton.ButtonType.POSITIVE));
            dialog.addButton(new ActionButton(StringResources.get(StringIds.cancel), null, ActionButton.ButtonType.NEGATIVE));
        } else {
            dialog.addButton(new ActionButton(StringResources.get(StringIds.ok), null, ActionButton.ButtonType.NEUTRAL));
        }

        EventBus.showError(dialog);
    }

    /**
     * Returns the phone's default zone ID, for example "Europe/Berlin", which the sign-in flow
     * sends to the device; the display name is only logged.
     */
    private String readDeviceTimezone() {
        TimeZone timezone = TimeZone.getDefault();
        String tzID = timezone.getID();

        Logger4.info("AVS", String.format(Locale.US, "getDeviceTimezone(deviceTimezone=%s) = %s", timezone.getDisplayName(Locale.US), tzID));

        return tzID;
    }

    /**
     * Compares the phone's language tag case-insensitively against supportedLocales, falling back
     * to en-US. On a match the phone's own spelling is returned rather than the table entry.
     * Example: "fr-CA" comes back as is, while "fr-BE" or a bare "en" gives "en-US".
     */
    private String readPreferredLocale() {
        String appLocale = supportedLocales[5]; // en-US
        String deviceLocale = Locale.getDefault().toLanguageTag();

        for (String locale : supportedLocales) {
            if (StringUtils.equalsIgnoreCase(deviceLocale, locale)) {
                Logger4.info("AVS", String.format(Locale.US, "deviceLocale = %s is supported", deviceLocale));

                appLocale = deviceLocale;
                break;
            }
        }

        Logger4.info("AVS", String.format(Locale.US, "getPreferredLocale(deviceLocale=%s) = %s", deviceLocale, appLocale));

        return appLocale;
    }

    /**
     * Queues an action that starts the ExitWizard service for deviceId and advances it, then
     * finishes this wizard. Callers use it when more than the head id is queued.
     */
    private void showExitStep(int deviceId) {
        queueAction(new CompletionAction() {

            @Override
            public int perform() {
                ExitWizard wizardService = ServiceLocator.get(ExitWizard.class);
                wizardService.start3(deviceId);
                wizardService.advance();

                return 2;
            }

        });

        finish();
    }

    private void startDeviceList() {
        pushStep(new DeviceListStep());
    }

    /**
     * Builds a new listener for this deviceId and attaches it to the shared client before sending
     * the request, so the outcome is routed back to this device.
     */
    private void authorizeLwa(Integer deviceId, Avs$ProductMetadata productMetadata) {
        AuthResult authorizationClient = getAuthorizationClient();

        LwaAuthorizeListener authorizeListener = new LwaAuthorizeListener(deviceId);
        authorizationClient.addListener(authorizeListener);

        com.amazon.identity.auth.device.api.authorization.c.a authReqBuilder =
                new com.amazon.identity.auth.device.api.authorization.c.a(authorizationClient);

        // The builder receives the alexa:all product scope from createLwaScope, the pre_auth
        // scope, the AUTHORIZATION_CODE grant, and the code challenge hash from productMetadata
        // tagged S256.
        com.amazon.identity.auth.device.api.authorization.c request = authReqBuilder
                .a(createLwaScope(productMetadata), AuthScopes.of("alexa:voice_service:pre_auth"))
                .c(com.amazon.identity.auth.device.api.authorization.c.b.AUTHORIZATION_CODE)
                .d(productMetadata.getCodeChallenge().getHash(), "S256")
                .b();

        // If sending throws, the listener is detached so it does not stay registered on the shared
        // client and network monitor. The failed dialog with OK then appears, and cancelling it
        // pops the current step.
        try {
            com.amazon.identity.auth.device.api.authorization.a.a(request);
        } catch (Exception e) {
            Logger4.error("AVS", "Error:", e);

            authorizeListener.resetListener();

            buildAuthDialog(false, null, new Runnable() {
                @Override
                public void run() {
                    popStep();
                }
            });
        }
    }

    /**
     * Produces data shaped like
     * {"productInstanceAttributes":{"deviceSerialNumber":...},"productID":...}. On a JSONException
     * it shows the error dialog, whose Retry only dismisses because onConfirm is null, and returns
     * null.
     */
    private AuthScope createLwaScope(Avs$ProductMetadata productMetadata) {

        JSONObject data = new JSONObject();
        JSONObject productInstanceAttributes = new JSONObject();
        try {
            productInstanceAttributes
                    .put("deviceSerialNumber", productMetadata.getDeviceSerialNumber());
            data.put("productInstanceAttributes",
                    productInstanceAttributes);
            data.put("productID", productMetadata.getProductId());

            return AuthScopes.build("alexa:all", data);

        } catch (JSONException e) {
            Logger4.error("LWA", "ScopeFactory error:", e);

            buildAuthDialog(true, null, new Runnable() {
                @Override
                public void run() {
                    popStep();
                }
            });
        }

        return null;
    }

    private void openAlexaApp(String alexaPageURI) {
        PackageManager pm = AppContext.get().getPackageManager();
        Intent intent = pm
                .getLaunchIntentForPackage("com.amazon.dee.app");
        boolean isInstalled = intent != null;

        if (!isInstalled) {
            if (AppInfo.isAmazonDevice()) {
                launchIntent(new Intent("android.intent.action.VIEW", Uri.parse(String.format(Locale.US, "%s%s", "amzn://apps/android?p=", "com.amazon.dee.app"))));
            } else {
                launchIntent(new Intent("android.intent.action.VIEW", Uri.parse("market://details").buildUpon().appendQueryParameter("id", "com.amazon.dee.app").build()));
            }
        } else {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setData(Uri.parse(alexaPageURI));
            launchIntent(launchIntent);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the view open in its own task; a null intent is ignored.
     */
    private void launchIntent(Intent intent) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ViewHandlerProvider.dispatchIntent(intent);
        }
    }

    /**
     * Proposes setup for the head id. A null or empty list is still stored, but no step is pushed.
     */
    public void setDeviceIdsAndStart(List<Integer> deviceIds) {
        this.deviceIds = deviceIds;

        if (deviceIds != null && !deviceIds.isEmpty()) {
            pushStep(new ProposeLwaStep(deviceIds.get(0)));
        }
    }

    /** True while devices other than the head one (the device being set up) wait in the queue. */
    private boolean hasMoreDevices() {
        return deviceIds != null && deviceIds.size() > 1;
    }

    /**
     * No-op on a null or empty queue. It is called once per device, either after sign-in is
     * confirmed or when the user cancels a failed sign-in, so the next device becomes index 0.
     */
    private void removeFirstDeviceId() {
        if (deviceIds != null && !deviceIds.isEmpty()) {
            deviceIds.remove(0);
        }
    }

    /**
     * Starts setup of the head id by signing it out, leaving the id in the queue. It returns false
     * when nothing is queued, which SuccessStep treats as the end of the queue.
     */
    private boolean trySignOutNextDevice() {
        if (deviceIds != null && !deviceIds.isEmpty()) {
            int deviceId = deviceIds.get(0);
            signOutDevice(deviceId);

            return true;
        }

        return false;
    }

    /**
     * Raises Tracker(16), then issues a sign-out command and a product metadata request back to
     * back. The sign-out result is only logged. SignOutCallback dismisses the tracker, then either
     * pushes LwaStartStep when metadata arrives or offers a Retry that calls this method again.
     */
    public void signOutDevice(int deviceId) {
        Tracker.raise(new Tracker(16));

        new SignOutSetter(deviceId, new SignOutSetter.Callback() {
            @Override
            public void onResult(boolean success) {
                Logger4.info("AVS", String.format(Locale.US, "SetterSignOut result: %s", success));
            }
        });

        new ProductMetadataGetter(deviceId, new SignOutCallback(this, deviceId));

    }

    /**
     * Creates the client from the application context on the first call; later calls return the
     * same object.
     */
    public static AuthResult getAuthorizationClient() {
        if (authorizationClient == null) {
            authorizationClient = AuthResult.create(AppContext.get());
        }

        return authorizationClient;
    }

    /**
     * Shows the device list and keeps its host detector, which DeviceListScreen registers and
     * unregisters with DetectorRegistry.
     */
    class DeviceListStep extends WizardStep {

        private DeviceDetector screen;

        private DeviceListStep() {
        }

        DeviceDetector getScreen() {
            return screen;
        }

        @Override
        public void show() {
            DeviceListPage deviceListPage = new DeviceListScreen(AvsSetupWizard.this, this);
            // screen is assigned only after DeviceListScreen has been built, so getScreen returns
            // null until show reaches this line.
            screen = deviceListPage.getHost();

            ViewHandlerProvider.pushView(deviceListPage);
        }

        @Override
        public String getName() {
            return "AVS.StepDeviceList";
        }
    }

    /**
     * Receives the outcome of one LWA authorization for deviceId and, on success, drives timezone,
     * locale and sign-in on the device. It registers with NetworkMonitor on construction, and
     * resetListener detaches it from both the monitor and the client.
     */
    private class LwaAuthorizeListener extends com.amazon.identity.auth.device.api.authorization.b implements NetworkMonitor.NetworkListener {
        private final Integer deviceId;
        private final String deviceName;
        private boolean isListening = true;

        public LwaAuthorizeListener(Integer deviceId) {
            this.deviceId = deviceId;
            NetworkMonitor.addListener(this);

            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
            // The name is looked up once here and shown later as the success page title.
            deviceName = device != null ? device.getDeviceName() : StringResources.get(StringIds.unknownDevice);
        }

        /**
         * UI_PAUSE is only logged. On UI_RESUME the shared client is refreshed, and this listener
         * then detaches itself.
         */
        @Override
        public void onNetworkEvent(NetworkMonitor.NetworkEvent networkEvent) {
            if (networkEvent == NetworkMonitor.NetworkEvent.UI_PAUSE) {
                Logger4.info("AVS", "InterruptCondition.UI_PAUSE");
            } else if (networkEvent == NetworkMonitor.NetworkEvent.UI_RESUME) {
                Logger4.info("AVS", "InterruptCondition.UI_RESUME");
                getAuthorizationClient().refresh();
                resetListener();
            }
        }

        /**
         * Reports false once resetListener has run.
         */
        @Override
        public boolean c() {
            return isListening;
        }

        /**
         * Handles an AuthCancellation: the listener detaches, then the error dialog appears. Both
         * choices wait until 5000 ms have passed since the event, measured with elapsedRealtime.
         * Retry then pops the step and signs the device out again, which refetches metadata and
         * leads back to LwaStartStep. Cancel only pops.
         */
        @Override
        public void i(AuthCancellation authCancellation) {
            final long eventTime = SystemClock.elapsedRealtime();

            Logger4.info("AVS", String.format(Locale.US, "AuthorizeListener.onCancel(%s)", authCancellation.toString()));

            resetListener();

            buildAuthDialog(true, new Runnable() {
                @Override
                public void run() {
                    // The tracker is raised while waiting and dismissed only when the runnable
                    // goes ahead.
                    if (SystemClock.elapsedRealtime() - eventTime < 5000) {
                        Tracker.raise(new Tracker(16));

                        // Reposts this same runnable, so an early tap waits a further full 5000 ms
                        // rather than the remainder. Example: a tap 2000 ms after the event
                        // reposts, and the rerun at about 7000 ms passes the check.
                        UiThread.postDelayed(this, 5000);
                        return;
                    }

                    Tracker.dismiss(16);
                    popStep();

                    signOutDevice(deviceId);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (SystemClock.elapsedRealtime() - eventTime < 5000) {
                        Tracker.raise(new Tracker(16));

                        UiThread.postDelayed(this, 5000);
                        return;
                    }

                    Tracker.dismiss(16);
                    popStep();
                }
            });
        }

        /**
         * Handles an AuthorizeResult: the listener detaches first, logs the three values, and
         * continues only when auth, redirectURI and clientId are all non-empty.
         */
        @Override
        public void a(AuthorizeResult authorizeResult) {
            Logger4.info("AVS", "AuthorizeListener.onSuccess()");
            resetListener();

            String auth = authorizeResult.a();
            String redirectURI = authorizeResult.c();
            String clientId = authorizeResult.b();

            // The authorization code is a credential and is never written to the log
            Logger4.info("AVS", String.format(Locale.US, "    auth=%s", StringUtils.isEmpty(auth) ? auth : "<redacted>"));
            Logger4.info("AVS", String.format(Locale.US, "    redirectURI=%s", redirectURI));
            Logger4.info("AVS", String.format(Locale.US, "    clientId=%s", clientId));

            // Any empty value brings up the failed dialog with OK. Cancelling it pops the step,
            // and the head id stays queued.
            if (StringUtils.isEmpty(auth) || StringUtils.isEmpty(redirectURI) || StringUtils.isEmpty(clientId)) {
                Logger4.info("AVS", "LWA Authorize returned invalid parameters");

                buildAuthDialog(false, null, new Runnable() {
                    @Override
                    public void run() {
                        popStep();
                    }
                });
            } else {
                // The pause timestamp is recorded, and Tracker(16) is raised with a 60000 ms
                // timeout; the success path below dismisses it.
                DeviceControl.setAvsPauseTimestamp();

                Tracker.raise(new Tracker(16) {
                    @Override
                    public long getTimeoutMs() {
                        return 60000;
                    }
                });

                String deviceTimezone = getDeviceTimezone2(AvsSetupWizard.this);

                // The timezone result gates nothing, since sign-in is chained only to the locale
                // callback. A failure shows a snackbar only on the DEV release channel.
                new TimeZoneSetter(deviceId, deviceTimezone, new TimeZoneSetter.Callback() {
                    @Override
                    public void onResult(boolean success) {
                        Logger4.info("AVS", String.format(Locale.US, "SetterTimezone = %s", success ? "Success" : "FAIL"));

                        ReleaseChannel region = AppPreferences.getRegion();
                        if (!success && region == ReleaseChannel.DEV) {
                            SnackbarProvider.showInfo(String.format(Locale.US, "Failed to set Timezone of '%s', but you can do it in Amazon Alexa app.", deviceTimezone));
                        }
                    }
                });

                String deviceLocale = getPreferredLocale2(AvsSetupWizard.this);

                // Sign-in is started inside this callback whether or not the locale was set; a
                // failure only logs, plus a snackbar on DEV.
                new LocaleSetter(deviceId, deviceLocale, new LocaleSetter.Callback() {
                    @Override
                    public void onResult(boolean success) {
                        Logger4.info("AVS", String.format(Locale.US, "SetterLocale = %s", success ? "Success" : "FAIL"));

                        ReleaseChannel region = AppPreferences.getRegion();
                        if (!success) {
                            if (region == ReleaseChannel.DEV) {
                                SnackbarProvider.showInfo(String.format(Locale.US, "Failed to set Locale of '%s', but you can do it in Amazon Alexa app.", deviceLocale));
                            }
                        }

                        // The three LWA values go to the device as sign-in credentials.
                        SignInSetter.Credentials credentials = new SignInSetter.Credentials();

                        credentials.authCode = auth;
                        credentials.clientId = clientId;
                        credentials.redirectUri = redirectURI;

                        new SignInSetter(deviceId, credentials, new SignInSetter.Callback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    // On success the device is polled until it reports
                                    // SIGN_IN_SIGNED_IN. Only then is the head id dropped, the
                                    // success step shown, and the tracker dismissed.
                                    SignInSetter.pollSignInStateUntil(deviceId, Avs$SignInState.SIGN_IN_SIGNED_IN, new Runnable() {
                                        @Override
                                        public void run() {
                                            // Removing the id before the push means SuccessStep's
                                            // confirm finds the next device at index 0.
                                            removeFirstDeviceId();

                                            pushStep(new SuccessStep(deviceId, deviceName));

                                            Tracker.dismiss(16);
                                        }
                                    }, new Runnable() {
                                        // Polling timed out. In the error dialog, Retry sends a
                                        // sign-out whose result is only logged, then reauthorizes
                                        // the same device and keeps its id queued. Cancel drops
                                        // the head id and pops the step.
                                        @Override
                                        public void run() {
                                            Logger4.info("AVS", "Action timeout: Aios.Avs.Proto.Setup.Actions.SignIn");

                                            buildAuthDialog(true, new Runnable() {
                                                @Override
                                                public void run() {
                                                    new SignOutSetter(deviceId, new SignOutSetter.Callback() {
                                                        @Override
                                                        public void onResult(boolean success) {
                                                            Logger4.info("AVS", String.format(Locale.US, "SetterSignOut result: %s", success));
                                                        }
                                                    });

                                                    // productMetadata is the wizard's field, set by the
                                                    // most recent LwaStartStep.
                                                    startLwaAuthorization(AvsSetupWizard.this, deviceId, productMetadata);
                                                }
                                            }, new Runnable() {
                                                @Override
                                                public void run() {
                                                    removeFirstDeviceId();
                                                    popStep();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // A rejected sign-in gets the same choices, but without the
                                    // sign-out: Retry reauthorizes the same device, and Cancel
                                    // drops it from the queue and pops.
                                    Logger4.info("AVS", "Action error: Aios.Avs.Proto.Setup.Actions.SignIn");

                                    buildAuthDialog(true, new Runnable() {
                                        @Override
                                        public void run() {
                                            startLwaAuthorization(AvsSetupWizard.this, deviceId, productMetadata);
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            removeFirstDeviceId();
                                            popStep();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        }

        /**
         * Each result handler calls this before showing a dialog or contacting the device. A
         * retried authorization, which adds a new listener, is therefore not also delivered to
         * this one.
         */
        public void resetListener() {
            Logger4.info("AVS", "AuthorizeListener.resetListener()");
            isListening = false;
            NetworkMonitor.removeListener(this);
            getAuthorizationClient().removeListener(this);
        }

        /**
         * Handles an AuthError the same way as a cancellation: the listener detaches, then the
         * error dialog's Retry and Cancel wait out 5000 ms from the event before acting.
         */
        @Override
        public void b(AuthError authError) {
            final long eventTime = SystemClock.elapsedRealtime();
            Logger4.info("AVS", String.format(Locale.US, "AuthorizeListener.onError(%s)", authError.toString()));

            resetListener();

            buildAuthDialog(true, new Runnable() {
                @Override
                public void run() {
                    if (SystemClock.elapsedRealtime() - eventTime < 5000) {
                        Tracker.raise(new Tracker(16));

                        UiThread.postDelayed(this, 5000);
                        return;
                    }

                    Tracker.dismiss(16);
                    popStep();

                    signOutDevice(deviceId);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (SystemClock.elapsedRealtime() - eventTime < 5000) {
                        Tracker.raise(new Tracker(16));

                        UiThread.postDelayed(this, 5000);
                        return;
                    }

                    Tracker.dismiss(16);
                    popStep();
                }
            });
        }
    }

    /**
     * Offers setup for the head device. onEnter is the path logged as "Maybe Later", and onLeave
     * starts setup.
     */
    private class ProposeLwaStep extends WizardStep {
        private final int deviceId;

        public ProposeLwaStep(int deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new AfterUpdatePage() {
                @Override
                public void onEnter() {
                    Logger4.info("AVS", "User selected \"Maybe Later\"");

                    // Every queued device gets CS_REGISTRATION set, not only the head. The loop
                    // variable shadows the step's deviceId only inside the loop, so exitWizard
                    // below receives the step's field.
                    for (Integer deviceId : deviceIds) {
                        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
                        if (device != null) {
                            boolean success = device.setConfigurationStatusFlag(ConfigDevice.ConfigurationStatus.CS_REGISTRATION, true);
                            Logger4.info("AVS", String.format(Locale.US, "%s.setConfigStatus(CS_REGISTRATION, true)=%s", device, success));
                        }
                    }

                    // Takes the ExitWizard route when more than one id is queued; otherwise the
                    // wizard just finishes.
                    if (hasMoreDevices()) {
                        exitWizard(getWizard(), deviceId);
                    } else {
                        getWizard().finish();
                    }
                }

                @Override
                public Navigation.NavigationScreen getMode() {
                    return Navigation.NavigationScreen.Settings;
                }

                @Override
                public void onLeave() {
                    // The location is checked again. If verified, the head device is signed out to
                    // begin LWA; if unsupported, dismissing the notice falls back to the onEnter
                    // handling above.
                    verifyLocation(AvsSetupWizard.this, new Runnable() {
                        @Override
                        public void run() {
                            trySignOutNextDevice();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            onEnter();
                        }
                    });
                }
            });
        }

        @Override
        public String getName() {
            return "AVS.StepProposeLWA";
        }

        final AvsSetupWizard getWizard() {
            return AvsSetupWizard.this;
        }
    }

    /**
     * Asks a user who is not logged in to verify their location; the runnables come from
     * checkLocation.
     */
    private class VerifyLocationStep extends WizardStep {
        private final Runnable onSuccess;
        private final Runnable onFailure;

        public VerifyLocationStep(Runnable onSuccess, Runnable onFailure) {
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public void show() {
            // The page uses the wizard's flags and cannot be cancelled. Back is consumed by
            // finishing the wizard, while the page's own onCancel pops only this step.
            ViewHandlerProvider.pushView(new LocationVerifyPage("", locationStore) {
                @Override
                public int getFlags() {
                    return AvsSetupWizard.this.getFlags();
                }

                @Override
                public void onCancel() {
                    popStep();
                }

                @Override
                public boolean onBackPressed() {
                    finish();

                    return true;
                }

                // remainingAttempts is a LocationEntry whose verified flag picks the branch. On
                // success the wizard is finished before onSuccess runs, so from start() the device
                // list step is pushed after finish() has been called.
                @Override
                public void onVerified(LocationStore.LocationEntry remainingAttempts) {
                    if (remainingAttempts.verified) {
                        getWizard().finish();
                        onSuccess.run();
                    } else {
                        showNoticeDialog(getWizard(), onFailure);
                    }
                }

                @Override
                public String getTitle() {
                    return StringResources.get(StringIds.avsVerifyLocationTitle);
                }

                @Override
                public boolean isCancelable() {
                    return false;
                }
            });
        }

        @Override
        public String getName() {
            return "AVS.StepVerifyLocation";
        }

        final AvsSetupWizard getWizard() {
            return AvsSetupWizard.this;
        }
    }

    private class SuccessStep extends WizardStep {
        private final String deviceName;
        private final int deviceId;

        public SuccessStep(int deviceId, String deviceName) {
            this.deviceName = deviceName;
            this.deviceId = deviceId;
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new SuccessPage() {
                @Override
                public void onConfirm() {
                    // Pops two steps, then signs out the new head id. Example: with queue [7, 9],
                    // the confirm after device 7 starts device 9. With [7] the queue is already
                    // empty, the call returns false, and TryStep(7) follows.
                    AvsSetupWizard.this.popStep();
                    AvsSetupWizard.this.popStep();

                    if (!trySignOutNextDevice()) {
                        SuccessStep wizard = SuccessStep.this;
                        AvsSetupWizard controller = wizard.getWizard();
                        controller.pushStep(controller.new TryStep(SuccessStep.this.deviceId));
                    }
                }

                @Override
                public String getTitle() {
                    return deviceName;
                }
            });
        }

        @Override
        public String getName() {
            return "AVS.StepSuccess";
        }

        final AvsSetupWizard getWizard() {
            return AvsSetupWizard.this;
        }
    }

    private class TryStep extends WizardStep {
        private final int deviceId;

        public TryStep(int deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new TryPage() {
                @Override
                public void onContinue() {
                    // Continuing moves on to InformMusicStep for the same device.
                    AvsSetupWizard wizard = TryStep.this.getWizard();
                    AvsSetupWizard controller = wizard;
                    controller.pushStep(controller.new InformMusicStep(deviceId));
                }
            });
        }

        @Override
        public String getName() {
            return "AVS.StepTry";
        }

        final AvsSetupWizard getWizard() {
            return AvsSetupWizard.this;
        }
    }

    private class InformMusicStep extends WizardStep {
        private final int deviceId;

        public InformMusicStep(int deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new InformMusicPage() {
                @Override
                public void onShow() {
                    // Opens the Alexa music page when the page is shown, or the app page for the
                    // package if the app is missing.
                    openAlexaAppPage(AvsSetupWizard.this, StringResources.get(StringIds.alexaMusicUri));
                }

                @Override
                public void onHide() {
                    // Leaving the page ends setup: ExitWizard when more than one id is queued,
                    // otherwise a plain finish.
                    if (hasMoreDevices()) {
                        exitWizard(getWizard(), deviceId);
                    } else {
                        getWizard().finish();
                    }
                }
            });
        }

        @Override
        public String getName() {
            return "AVS.StepInformMusic";
        }

        final AvsSetupWizard getWizard() {
            return AvsSetupWizard.this;
        }
    }

    class LwaStartStep extends WizardStep {
        private final int deviceId;
        private final String deviceName;

        /**
         * Building the step stores productMetadata in the wizard, where authorization and its
         * retries read it, and sets CS_REGISTRATION on the device. An unknown device gets the
         * fallback name and no flag change.
         */
        public LwaStartStep(int deviceId, Avs$ProductMetadata productMetadata) {
            this.deviceId = deviceId;

            setProductMetadata(AvsSetupWizard.this, productMetadata);

            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
            if (device != null) {
                this.deviceName = device.getDeviceName();

                boolean success = device.setConfigurationStatusFlag(ConfigDevice.ConfigurationStatus.CS_REGISTRATION, true);
                Logger4.info("AVS", String.format(Locale.US, "%s.setConfigStatus(CS_REGISTRATION, true)=%s", device, success));
            } else {
                this.deviceName = StringResources.get(StringIds.unknownDevice);
            }
        }

        @Override
        public void show() {
            // onCancel starts LWA authorization for this device with the metadata stored by the
            // constructor. onConfirm only pops this step, and getHelpUrl returns the device name.
            ViewHandlerProvider.pushView(new AvsWizardPage() {
                @Override
                public void onConfirm() {
                    AvsSetupWizard.this.popStep();
                }

                @Override
                public void onCancel() {
                    startLwaAuthorization(getWizard(), deviceId, getProductMetadata(AvsSetupWizard.this));
                }

                @Override
                public String getHelpUrl() {
                    return deviceName;
                }
            });
        }

        @Override
        public String getName() {
            return "AVS.StepLWAStart";
        }

        final AvsSetupWizard getWizard() {
            return AvsSetupWizard.this;
        }
    }
}
