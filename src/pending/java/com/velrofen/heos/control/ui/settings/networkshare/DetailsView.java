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

import unnamed.Alert;
import unnamed.AppLog;
import unnamed.ConfigDeviceEvent;
import unnamed.ConfigDeviceObserver;
import unnamed.ConfigDeviceObservers;
import unnamed.DialogButton;
import unnamed.DialogManager;
import unnamed.LocalizedStrings;
import unnamed.NetworkShare;
import unnamed.Page;
import unnamed.ShareDetailsPage;
import unnamed.StringUtils;

/**
 * DetailsView - A list view showing the details of a network share.
 */
public class DetailsView extends BaseDataListView implements NetworkShare.Listener {
    /** The button used for deleting the share. **/
    private AutoFitTextView deleteButton;

    /** This member is used to keep tabs on how a network share changes **/
    private ConfigDeviceObserver statusWatcher;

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
    public ShareDetailsPage getDataSet() {
        return (ShareDetailsPage) super.getDataSet();
    }

    @Override
    public boolean appliesTo(int deviceId) {
        return isActive() && (deviceId == getDataSet().getDeviceId());
    }

    @Override
    public void detach() {
        ConfigDeviceObservers.unregister(statusWatcher);
        NetworkShare.removeListener(this);

        super.detach();
    }

    /**
     * Any status change reloads the page data and redraws the list.
     */
    @Override
    public void onStatusUpdated(NSStatus nsStatus) {
        getDataSet().reload();
        notifyDataChanged();
    }

    @Override
    public void onIndexUpdated(NSIndexStatus nsIndexStatus) {
        AppLog.log("NetworkShare",
                String.format(Locale.US, "DetailsView - Index Status(%d)", nsIndexStatus.getCode()));

        getDataSet().reload();
        notifyDataChanged();
    }

    @Override
    public void onCancel() {
        deleteButton.setOnClickListener(null);
        deleteButton = null;

        statusWatcher = null;

        super.onCancel();
    }

    @Override
    public void onError(NSError nsError) {
        AppLog.log("NetworkShare",
                String.format(Locale.US, "DetailsView - Error(%d)", nsError.getCode()));

        // The false flag is passed to the data set's error handling.
        getDataSet().handleError(nsError, false);
    }

    @Override
    public void attach(Page page) {
        super.attach(page);

        ConfigDeviceObservers.register(statusWatcher);
        NetworkShare.addListener(this);

        // The button is looked up on every attach, since onCancel sets it to null.
        deleteButton = (AutoFitTextView) findViewById(AppResources.ViewIds.delete_button);
        deleteButton.setText(LocalizedStrings.get(AppResources.StringIds.delete_share));

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is looked up again at click time, so a device that has gone away does
                // nothing.
                final NetworkShare ns = DetailsView.this.getDataSet().findShare(DetailsView.this.getDataSet().getDeviceId());

                if (ns != null) {
                    // Ask for confirmation before deleting the share
                    DialogManager.show(new Alert("",
                            String.format(LocalizedStrings.get(AppResources.StringIds.delete_share_confirm),
                                    StringUtils.sanitize(ns.getName())))
                            .addButton(new DialogButton(LocalizedStrings.get(AppResources.StringIds.delete),
                                    new DialogButton.Action() {
                                        @Override
                                        public void onClick() {
                                            AppLog.log("NetworkShare",
                                                    String.format(Locale.US, "Delete Share - Name - %s", ns.getName()));

                                            int r = ns.deleteShare();
                                            AppLog.log("NetworkShare",
                                                    String.format(Locale.US, "Delete Share - Return - %d", r));

                                            if (!DialogManager.isSuccess(r)) {
                                                DialogManager.show(DialogManager.createErrorAlert(r));
                                                // On failure the user stays on this page; only
                                                // success leaves for the default view.
                                                return;
                                            }
                                            ViewHandlerProvider.showDefaultView();
                                        }
                                    }, DialogButton.Type.POSITIVE))
                            .addButton(new DialogButton(LocalizedStrings.get(AppResources.StringIds.cancel), null,
                                    DialogButton.Type.NEGATIVE)));
                }
            }
        });
    }

    @Override
    public void initViews(int viewIndex) {
        super.initViews(viewIndex);
        addMenuButton();

        // CONFIG_OUT for this device sends the user to the default view, since the details no
        // longer apply.
        statusWatcher = new ConfigDeviceObserver() {
            @Override
            public boolean isEnabled() {
                return super.isEnabled() && DetailsView.this.isActive();
            }

            @Override
            public int getEventMask() {
                return (ConfigDeviceEvent.CONFIG_OUT.getFlag());
            }

            @Override
            public int getDeviceId() {
                return DetailsView.this.getDataSet().getDeviceId();
            }

            @Override
            public boolean isOneShot() {
                return false;
            }

            @Override
            public void onDeviceChanged(int deviceId,
                          ConfigDeviceEvent changeEvent) {
                ViewHandlerProvider.showDefaultView();
            }

            @Override
            public String getName() {
                return "NetworkShare-DetailsView";
            }
        };
    }
}
