/*
 * Collects a name, host, user name and password for a network share on one device and asks that
 * device's share config to create it. The outcome then arrives through NetworkShareWrapper
 * callbacks. initViews builds the fields, the save action and a DeviceDetector, onAttach registers
 * that detector and this view as a share observer, and onDetach removes both, so initViews has to
 * run before onAttach. Saving shows a progress tracker with id 16. onStatusUpdated dismisses it on
 * STATUS_CONNECTED and opens the new share's page, while onError or the tracker's timeout deletes
 * the share and shows an error.
 */
package com.velrofen.heos.control.ui.settings.networkshare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.NetworkShareCapability.NSError;
import com.velrelor.aios.aci.NetworkShareCapability.NSIndexStatus;
import com.velrelor.aios.aci.NetworkShareCapability.NSStatus;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AddSharePage;
import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.BaseFragmentPage;
import unnamed.PendingTasks;
import unnamed.ConfigEventType;
import unnamed.DeviceDetector;
import unnamed.DetectorRegistry;
import unnamed.ErrorController;
import unnamed.WebPageScreen;
import unnamed.StringResources;
import unnamed.UiThread;
import unnamed.NetworkShareWrapper;
import unnamed.Page;
import unnamed.PageFilter;
import unnamed.PlatformInfo;
import unnamed.Tracker;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceConfigProvider;
import unnamed.NetworkShareItem;
import unnamed.StringUtils;
import unnamed.DeviceUtils;
import unnamed.Toasts;

/**
 * AddShareView - A view used to add a network share to a device.
 */
public class AddShareView extends BaseDataView implements NetworkShareWrapper.Listener {
    /** The field used for modifying the name **/
    private CustomEditText nameField;

    /** The field used for modifying the host **/
    private CustomEditText hostField;

    /** The field used for modifying the user name **/
    private CustomEditText userNameField;

    /** The field used for modifying the password **/
    private CustomEditText passwordField;

    /** The button used for opening the help page **/
    private Button helpButton;

    /** This member is used to keep tabs on how a network share changes **/
    private DeviceDetector statusWatcher;

    /**
     * The action performed when the save button is clicked.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden before validation, whether or not the save goes ahead. The
            // password field's editor action also calls this listener, with a null view that is
            // never read.
            setSoftKeyboardVisible(false);
            if(isInputValid()) {
                // The share config belongs to the device named by the page's device id. If the
                // device or its config can't be found, nothing is shown or sent.
                NetworkShareWrapper share = findShare(getSharePage().getDeviceId());
                if (share != null) {
                    // Tracker id 16 is the same id that onStatusUpdated dismisses. If no
                    // STATUS_CONNECTED arrives within 15000 ms, the timeout task runs.
                    Tracker.show(new Tracker(16) {
                        @Override
                        public long getTimeoutMs() {
                            return 15000;
                        }
                    }.setTimeoutAction(new PendingTasks.Task() {
                        @Override
                        public void run() {
                            // On timeout, the share being created is deleted before the timeout
                            // error is shown, so a share that never connected is removed from the
                            // device.
                            deleteShare();
                            ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.share_connect_timeout)));
                        }
                    }).setMessage(StringResources.getString(AppResources.StringIds.share_adding)));

                    // Form debug friendly share; incase something shows up
                    String xname = nameField.getInputText().toString();
                    // An empty name falls back to the host text. For example, name "" and host
                    // "nas/music" create a share named "nas/music".
                    if (StringUtils.isEmpty(xname)) {
                        xname = hostField.getInputText().toString();
                    }
                    // The password is logged as a fixed mask and never as its text.
                    Logger4.log("NetworkShare", String.format(Locale.US, "Name: %s SharePath: %s UserName: %s  password: %s",
                            xname, hostField.getInputText().toString(), userNameField.getInputText().toString(), "****"));

                    // The returned code is checked only for success. On success, the view waits
                    // with the tracker showing until onStatusUpdated or the timeout ends it.
                    int result = share.createShare(
                            xname,
                            hostField.getInputText().toString(),
                            userNameField.getInputText().toString(),
                            passwordField.getInputText().toString());
                    Logger4.log("NetworkShare", String.format(Locale.US, "Add Share - Return - %d", result));

                    // A failure code is turned into an error dialog. The tracker is not dismissed
                    // here, so its timeout still runs.
                    if (!ErrorController.isSuccessCode(result)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(result));
                    }
                }
            }
        }
    };

    /**
     * The focus listener for use detecting when the view has gained
     * focus.
     */
    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus acts; losing focus does nothing.
            if (hasFocus) {
                setSoftKeyboardVisible(false);
                // Can not have the user focusing on username and password
                hostField.requestFocus();
                // The error is posted to the UI thread instead of being shown inside the focus
                // callback, after focus has already been sent back to the host field.
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorController.showError(new ErrorMessage("Add Share", "HS1 devices do not support Shares that require a username and password."));
                    }
                });
            }
        }
    };

    /**
     * The editor listener used to handle keypad actions.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the next action is handled. Focus moves to the next focusable view below, and
            // true is returned so default handling is skipped. Any other action, or no view below,
            // returns false.
            if (actionId == AppResources.ViewIds.action_next) {
                View nextField = focusSearch(FOCUS_DOWN);
                if (nextField != null) {
                    nextField.requestFocus();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Creates a new instance from the provided context.
     *
     * @param context A Context object for accessing application and/or device resources.
     */
    public AddShareView(Context context) {
        super(context);
    }

    /**
     * Creates a new instance from the provided context and attribute set.
     *
     * @param context A Context object for accessing application and/or device resources.
     * @param attrs An AttributeSet holding the layout attributes for this view.
     */
    public AddShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return Typed page access to the share id
     */
    public AddSharePage getSharePage() {
        // This cast holds only while the page given to onAttach is an AddSharePage.
        return (AddSharePage) super.getPlayable();
    }

    @Override
    public boolean appliesTo(int deviceId) {
        // Matches only while the view is active, and only for the device this page adds a share
        // to.
        return isActive() && (getSharePage().getDeviceId() == deviceId);
    }

    @Override
    public void onDetach() {
        setSoftKeyboardVisible(false);

        // These calls undo the two registrations made in onAttach. Without them, the detector and
        // share callbacks would keep reaching a detached view.
        DetectorRegistry.unregister(statusWatcher);
        NetworkShareWrapper.removeObserver(this);

        super.onDetach();
    }

    @Override
    protected int getSoftInputMode() {
        return 16;
    }

    @Override
    public void onHide() {
        // Hiding the page also hides the keyboard that onShow turned on.
        setSoftKeyboardVisible(false);
        super.onHide();
    }

    @Override
    public void onStatusUpdated(NSStatus nsStatus) {
        Logger4.log("NetworkShare",
                String.format(Locale.US, "Updated - Status(%d)", nsStatus.getCode()));

        // Only STATUS_CONNECTED acts; other statuses are only logged. Dismissing id 16 closes the
        // tracker opened by the save action.
        if (nsStatus == NSStatus.STATUS_CONNECTED) {
            Tracker.dismiss(16);

            // The device id and type are read before any navigation, so the new share page gets
            // this page's values.
            int index = getSharePage().getDeviceId();
            int type = getSharePage().getType();

            // The filter ignores the page passed in and tests getDepth() > 2. The share page is
            // pushed after this navigation.
            ViewHandlerProvider.showViewWithFilter(new PageFilter() {
                @Override
                public boolean matches(Page page) {
                    return getDepth() > 2;
                }
            });

            // The share page is keyed by the device id and carries the same type as this page.
            BaseFragmentPage page = new NetworkShareItem(index);
            page.setType(type);
            ViewHandlerProvider.pushView(page);
        }
    }

    @Override
    public void onIndexUpdated(NSIndexStatus nsIndexStatus) {
        // Index status is only logged here.
        Logger4.log("NetworkShare",
                String.format(Locale.US, "IndexShare - Index Status(%d)", nsIndexStatus.getCode()));
    }

    @Override
    public void onCancel() {
        // Each listener is cleared before its field is dropped. After this the fields are null,
        // and setSoftKeyboardVisible tolerates that.
        nameField.setEditorActionListener(null);
        nameField.setOnFocusChangeListener(null);
        nameField = null;

        hostField.setEditorActionListener(null);
        hostField.setOnFocusChangeListener(null);
        hostField = null;

        userNameField.setEditorActionListener(null);
        userNameField.setOnFocusChangeListener(null);
        userNameField = null;

        passwordField.setEditorActionListener(null);
        passwordField.setOnFocusChangeListener(null);
        passwordField = null;

        // Only the reference is dropped here; unregistering the detector happens in onDetach.
        statusWatcher = null;

        helpButton.setOnClickListener(null);
        helpButton = null;

        super.onCancel();
    }

    @Override
    public void onError(NSError nsError) {
        // ERROR_NONE skips the delete and the dialog, but it is still logged below.
        if (nsError != NSError.ERROR_NONE) {
            // Any real error deletes the share first, so a failed add is removed from the device.
            deleteShare();

            String message;
            // The generic share_add_error text is formatted with the device name. The branches
            // below replace it for four errors, and of those only the timeout text also takes the
            // device name. For example, ERROR_AUTH_ERR shows share_auth_failed, while an unlisted
            // error keeps the generic text.
            String deviceName = getDefaultShareName();

            message = String.format(Locale.getDefault(),
                    StringResources.getString(AppResources.StringIds.share_add_error), deviceName);

            if (nsError == NSError.ERROR_CONNECT_FAIL) {
                message = StringResources.getString(AppResources.StringIds.share_connect_failed);
            } else if (nsError == NSError.ERROR_NAME_LOOKUP) {
                message = StringResources.getString(AppResources.StringIds.share_name_lookup_failed);
            } else if (nsError == NSError.ERROR_AUTH_ERR) {
                message = StringResources.getString(AppResources.StringIds.share_auth_failed);
            } else if (nsError == NSError.ERROR_CONNECT_TIMEOUT) {
                message = String.format(Locale.getDefault(),
                        StringResources.getString(AppResources.StringIds.share_connect_timeout), deviceName);
            }

            ErrorController.showError(new ErrorMessage(
                    StringResources.getString(AppResources.StringIds.network_share_title), message));
        }

        // Every error code is logged, including ERROR_NONE.
        Logger4.log("NetworkShare",
                String.format(Locale.US, "error - Error(%d)", nsError.getCode()));
    }

    @Override
    public void onAttach(Page page) {
        // super.onAttach runs first, so getSharePage returns the page just attached.
        super.onAttach(page);

        // statusWatcher and the four fields are created in initViews, which must have run by now.
        DetectorRegistry.register(statusWatcher);
        NetworkShareWrapper.addObserver(this);

        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getSharePage().getDeviceId());
        // Only a known device of module type MT_30 gets the listener on the user name and password
        // fields that sends focus back to the host.
        if ((device != null) && (device.getModuleType() == ConfigDevice.ModuleType.MT_30)) {
            userNameField.setOnFocusChangeListener(focusChangeListener);
            passwordField.setOnFocusChangeListener(focusChangeListener);
        }

        // The host field takes the first focus, since it is the only required input.
        hostField.requestFocus(View.FOCUS_FORWARD);
    }

    @Override
    public void initViews(int viewIndex) {
        super.initViews(viewIndex);
        addMenuButton();

        nameField = findViewById(AppResources.ViewIds.share_name);
        // Name, host and user name share the listener that moves focus down on the next action.
        nameField.setEditorActionListener(editorActionListener);

        hostField = findViewById(AppResources.ViewIds.share_host);
        hostField.setEditorActionListener(editorActionListener);

        userNameField = findViewById(AppResources.ViewIds.share_user_name);
        userNameField.setEditorActionListener(editorActionListener);

        passwordField = findViewById(AppResources.ViewIds.share_password);
        passwordField.setHintText(StringResources.getString(AppResources.StringIds.password_hint));
        if (PlatformInfo.needsInputModeOverride()) {
            passwordField.setInputMode(2);
        }
        // Any editor action on the password field, whatever its id, runs the save as if the save
        // button were clicked. Returning true marks the action as handled.
        passwordField.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                saveClickListener.onClick(null);
                return true;
            }
        });

        TextView descView = findViewById(AppResources.ViewIds.description);
        descView.setText(StringResources.getString(AppResources.StringIds.add_share_description));

        helpButton = findViewById(AppResources.ViewIds.help_button);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL joins base, path, page and theme. With base X and path Y, the result is
                // XY/tips_network_share.html?theme=light when dark mode is off.
                String url =
                        String.format(Locale.US, "%s%s%s?theme=%s",
                                getResources().getString(AppResources.StringIds.help_base_url),
                                StringResources.getString(AppResources.StringIds.help_path),
                                "/tips_network_share.html",
                                DeviceUtils.isDarkMode() ? "dark" : "light");

                new WebPageScreen(
                        StringResources.getString(AppResources.StringIds.network_share_title),
                        url);
            }
        });

        // All four fields are made focusable by key and by touch, so focusSearch and requestFocus
        // can land on them.
        nameField.setFocusable(true);
        nameField.setFocusableInTouchMode(true);
        hostField.setFocusable(true);
        hostField.setFocusableInTouchMode(true);
        userNameField.setFocusable(true);
        userNameField.setFocusableInTouchMode(true);
        passwordField.setFocusable(true);
        passwordField.setFocusableInTouchMode(true);

        // Each field gets the base view's focus listener. onAttach may later set a different one
        // on the user name and password fields.
        nameField.setOnFocusChangeListener(getFocusListener());
        hostField.setOnFocusChangeListener(getFocusListener());
        userNameField.setOnFocusChangeListener(getFocusListener());
        passwordField.setOnFocusChangeListener(getFocusListener());

        // The save button on the right runs the same listener that the password field's editor
        // action calls.
        addRightButton(AppResources.DrawableIds.ic_save, saveClickListener,
                AppResources.ViewIds.save_button, 0);

        statusWatcher = new DeviceDetector() {
            @Override
            public boolean isActive() {
                // Reports active only while both the detector base and this view are active.
                return super.isActive() && AddShareView.this.isActive();
            }

            @Override
            public int getCount() {
                // Watches the CONFIG_OUT flag only.
                return (ConfigEventType.CONFIG_OUT.getFlag());
            }

            @Override
            public int getPosition() {
                // Tied to the device id of this page.
                return AddShareView.this.getSharePage().getDeviceId();
            }

            @Override
            public boolean isExpandable() {
                return false;
            }

            @Override
            public void bind(int deviceId,
                          ConfigEventType changeEvent) {
                // A matching event navigates with the same depth filter as onStatusUpdated, but
                // without pushing a share page.
                ViewHandlerProvider.showViewWithFilter(new PageFilter() {
                    @Override
                    public boolean matches(Page page) {
                        return getDepth() > 2;
                    }
                });
            }

            @Override
            public String getName() {
                return "NetworkShare-AddShareView";
            }
        };
    }

    @Override
    public void onShow() {
        super.onShow();
        // The keyboard is shown on each show; onHide, onDetach and the save action hide it.
        setSoftKeyboardVisible(true);
    }

    /**
     * Deletes the share of the current device.
     */
    private void deleteShare() {
        // The share config is looked up again by device id instead of being kept. Nothing happens
        // when the device or config is missing.
        NetworkShareWrapper ns = findShare(getSharePage().getDeviceId());

        if (ns != null) {
            Logger4.log("NetworkShare",
                    String.format(Locale.US, "Delete Share - Name - %s", ns.getName()));

            int result = ns.deleteShare();
            Logger4.log("NetworkShare",
                    String.format(Locale.US, "Delete Share - Return - %d", result));

            // Only failure codes show an error; success shows nothing here.
            if (!ErrorController.isSuccessCode(result)) {
                ErrorController.showError(ErrorController.createErrorFromCode(result));
            }
        }
    }

    /**
     * Handles an event that requires the soft keyboard to be displayed/
     *
     * @param shown If true, the keyboard should be displayed.
     */
    private void setSoftKeyboardVisible(boolean shown) {
        // The first focused field, falling back to the password field
        CustomEditText edittext = nameField;

        // Picks the first focused field in the order name, host, user name. If none of these has
        // focus, the password field is used whether or not it is focused. For example, if host is
        // focused, name fails the check and host is kept. A null field stops the chain, and null
        // is passed on.
        if ((edittext != null) && !edittext.isFocused()) {
            edittext = hostField;
        }

        if ((edittext != null) && !edittext.isFocused()) {
            edittext = userNameField;
        }

        if ((edittext != null) && !edittext.isFocused()) {
            edittext = passwordField;
        }

        // The flag and the chosen field go to hostConsumesTouch.
        ViewHandlerProvider.hostConsumesTouch(shown, edittext);
    }

    /**
     * @return The share of the given device, or null if there is none.
     */
    private NetworkShareWrapper findShare(int index) {
        // Returns null when the device is unknown. Otherwise it returns whatever share config the
        // device gives, which may itself be null.
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(index);

        return (device != null) ? device.getNetworkShareConfig() : null;
    }

    /**
     * @return The name of the current device, or a default name.
     */
    private String getDefaultShareName() {
        String deviceName;

        // Despite the method name, this returns the device's name, or the default_device_name
        // string when the device is unknown.
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getSharePage().getDeviceId());
        if (device != null) {
            deviceName = device.getDeviceName();
        } else {
            deviceName = StringResources.getString(AppResources.StringIds.default_device_name);
        }

        return deviceName;
    }

    /**
     * Checks that a host was entered.
     *
     * @return If true, the input is valid;
     * otherwise, false.
     */
    private boolean isInputValid() {
        boolean configured = true;

        // Only the host is required; name, user name and password may be empty. An empty host
        // shows a toast and moves focus back to the host field.
        if (StringUtils.isEmpty(hostField.getInputText().toString())) {
            Toasts.show(StringResources.getString(AppResources.StringIds.share_enter_host));

            hostField.requestFocus();
            configured = false;
        }

        return configured;
    }
}
