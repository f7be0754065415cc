/*
 * Shows the details of one network share, held in a NetworkShareItem data set whose share id is
 * also compared as the device id. initViews creates a DeviceDetector that returns to the default
 * view on a CONFIG_OUT event for that id. onAttach registers the detector and this view as a share
 * observer and wires the delete button, and onDetach removes both registrations. Status and index
 * updates refresh the data set and then the list, and errors are handed to the data set's
 * showError.
 */
package com.velrofen.heos.control.ui.settings.networkshare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrelor.aios.aci.NetworkShareCapability.NSError;
import com.velrelor.aios.aci.NetworkShareCapability.NSIndexStatus;
import com.velrelor.aios.aci.NetworkShareCapability.NSStatus;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.ConfigEventType;
import unnamed.DeviceDetector;
import unnamed.DetectorRegistry;
import unnamed.ActionButton;
import unnamed.ErrorController;
import unnamed.StringResources;
import unnamed.NetworkShareWrapper;
import unnamed.Page;
import unnamed.NetworkShareItem;
import unnamed.StringUtils;

/**
 * DetailsView - A list view showing the details of a network share.
 */
public class DetailsView extends BaseDataListView implements NetworkShareWrapper.Listener {
    /** The button used for deleting the share. **/
    private AutoFitTextView deleteButton;

    /** This member is used to keep tabs on how a network share changes **/
    private DeviceDetector statusWatcher;

    /**
     * Creates a new instance from the provided context.
     *
     * @param context A Context object for accessing application and/or device resources.
     */
    public DetailsView(Context context) {
        super(context);
    }

    /**
     * Creates a new instance from the provided context and attribute set.
     *
     * @param context A Context object for accessing application and/or device resources.
     * @param attrs An AttributeSet holding the layout attributes for this view.
     */
    public DetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public NetworkShareItem getDataSet() {
        // This cast holds only while the attached data set is a NetworkShareItem.
        return (NetworkShareItem) super.getDataSet();
    }

    @Override
    public boolean appliesTo(int deviceId) {
        // The incoming device id is compared with the share id, and the view matches only while
        // active.
        return isActive() && (deviceId == getDataSet().getShareId());
    }

    @Override
    public void onDetach() {
        // These calls undo the two registrations made in onAttach, so a detached view no longer
        // gets detector or share callbacks.
        DetectorRegistry.unregister(statusWatcher);
        NetworkShareWrapper.removeObserver(this);

        super.onDetach();
    }

    @Override
    public void onStatusUpdated(NSStatus nsStatus) {
        // Any status value triggers this. The data set is refreshed before onRefresh, so the list
        // redraws from updated data.
        getDataSet().refresh();
        onRefresh();
    }

    @Override
    public void onIndexUpdated(NSIndexStatus nsIndexStatus) {
        // Index updates are logged and then refresh the data set and list, the same way status
        // updates do.
        Logger4.log("NetworkShare",
                String.format(Locale.US, "DetailsView - Index Status(%d)", nsIndexStatus.getCode()));

        getDataSet().refresh();
        onRefresh();
    }

    @Override
    public void onCancel() {
        // The click listener is cleared before the button is dropped. Unregistering the detector
        // is left to onDetach, so only its reference is cleared here.
        deleteButton.setOnClickListener(null);
        deleteButton = null;

        statusWatcher = null;

        super.onCancel();
    }

    @Override
    public void onError(NSError nsError) {
        Logger4.log("NetworkShare",
                String.format(Locale.US, "DetailsView - Error(%d)", nsError.getCode()));

        // Every error, including ERROR_NONE, is passed to the data set with false as the second
        // argument. This view shows nothing itself.
        getDataSet().showError(nsError, false);
    }

    @Override
    public void onAttach(Page page) {
        // super.onAttach runs first, so getDataSet returns the item for this page.
        super.onAttach(page);

        // statusWatcher is created in initViews, which must have run before this.
        DetectorRegistry.register(statusWatcher);
        NetworkShareWrapper.addObserver(this);

        // The button is found and wired on every attach, so a repeated attach replaces its click
        // listener.
        deleteButton = findViewById(AppResources.ViewIds.delete_button);
        deleteButton.setText(StringResources.getString(AppResources.StringIds.delete_share));

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is looked up by share id when the button is clicked. If it is null, no
                // dialog appears.
                final NetworkShareWrapper ns = DetailsView.this.getDataSet().getShare(DetailsView.this.getDataSet().getShareId());

                // The dialog shows the normalized share name and asks for confirmation. Delete
                // runs the removal below, and Cancel has no action.
                if (ns != null) {
                    // Ask for confirmation before deleting the share
                    ErrorController.showError(new ErrorMessage("",
                            String.format(StringResources.getString(AppResources.StringIds.delete_share_confirm),
                                    StringUtils.normalize(ns.getName())))
                            .addButton(new ActionButton(StringResources.getString(AppResources.StringIds.delete),
                                    new ActionButton.ButtonAction() {
                                        @Override
                                        public void onClick() {
                                            Logger4.log("NetworkShare",
                                                    String.format(Locale.US, "Delete Share - Name - %s", ns.getName()));

                                            // On failure, the error is shown and the method
                                            // returns, so this view stays. On success, the app
                                            // moves to the default view.
                                            int result = ns.deleteShare();
                                            Logger4.log("NetworkShare",
                                                    String.format(Locale.US, "Delete Share - Return - %d", result));

                                            if (!ErrorController.isSuccessCode(result)) {
                                                ErrorController.showError(ErrorController.createErrorFromCode(result));
                                                return;
                                            }
                                            ViewHandlerProvider.showDefaultView();
                                        }
                                    }, ActionButton.ButtonType.POSITIVE))
                            .addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancel), null,
                                    ActionButton.ButtonType.NEGATIVE)));
                }
            }
        });
    }

    @Override
    public void initViews(int viewIndex) {
        super.initViews(viewIndex);
        addMenuButton();

        statusWatcher = new DeviceDetector() {
            @Override
            public boolean isActive() {
                // Reports active only while both the detector base and this view are active.
                return super.isActive() && DetailsView.this.isActive();
            }

            @Override
            public int getCount() {
                // Watches the CONFIG_OUT flag only.
                return (ConfigEventType.CONFIG_OUT.getFlag());
            }

            @Override
            public int getPosition() {
                // The detector is tied to the share id, which also serves as the device id in
                // appliesTo.
                return DetailsView.this.getDataSet().getShareId();
            }

            @Override
            public boolean isExpandable() {
                return false;
            }

            @Override
            public void bind(int deviceId,
                          ConfigEventType changeEvent) {
                // Any event the registry passes here leaves this view for the default view.
                ViewHandlerProvider.showDefaultView();
            }

            @Override
            public String getName() {
                return "NetworkShare-DetailsView";
            }
        };
    }
}
