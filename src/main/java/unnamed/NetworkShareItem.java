/*
 * Presents one device's network share as a list of rows: device name, path, connection status, and
 * re-index and remount actions. The same integer id is used to look up the device and, through it,
 * the share. Every lookup goes through getShare, so each row shows what the device reported when
 * the row was built or refreshed. getConnectionStatusText also records the share's name in
 * shareName, which getTitle reads, so the title stays unset until the status text has been
 * computed for an existing share. refresh writes the current status and path into the two rows
 * kept as fields, and showError turns share error codes into messages.
 */
package unnamed;

import com.velrelor.aios.aci.NetworkShareCapability.NSError;
import com.velrelor.aios.aci.NetworkShareCapability.NSIndexStatus;
import com.velrelor.aios.aci.NetworkShareCapability.NSStatus;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.networkshare.DetailsView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

/**
 * Item list showing the details and actions of a network share {@link IndexedItemList}
 */
public class NetworkShareItem extends IndexedItemList {
    /**
     * Kept as fields so that refresh can replace their subtitles later.
     */
    SubtitledItem pathRow;
    SubtitledItem statusRow;
    private int shareId;
    /**
     * Null until getConnectionStatusText or refresh finds a share.
     */
    private String shareName;

    /**
     * Constructor
     * @param id Id of the device that hosts the network share
     */
    public NetworkShareItem(int id) {
        shareId = id;
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(id);
        // When the device is missing, both the model name and the device name fall back to the
        // unknown-device label.
        String modelName = (device != null) ? device.getModelName() : StringResources.getString(AppResources.StringIds.unknownDevice);
        String deviceName = (device != null) ? device.getDeviceName() : modelName;

        addItem(new SubtitledItem(StringResources.getString(AppResources.StringIds.deviceLabel), deviceName));
        addItem(pathRow = new SubtitledItem(StringResources.getString(AppResources.StringIds.pathLabel), StringUtils.toWindowsPath(getPath())));
        // Building this row also sets shareName, as a side effect of getConnectionStatusText.
        addItem(statusRow = new SubtitledItem(StringResources.getString(AppResources.StringIds.statusLabel), getConnectionStatusText()));

        // Add re-index option
        SubtitledItem refreshItem = new SubtitledItem(StringResources.getString(AppResources.StringIds.reindexLabel), "");
        refreshItem.setItemAction(new Runnable() {
            @Override
            public void run() {
                NetworkShareWrapper share = getShare(shareId);
                int error;

                // Re-indexing is requested only while the share is connected; in any other state
                // the tap does nothing.
                if (share != null && share.getStatus() == NSStatus.STATUS_CONNECTED) {
                    error = share.reIndex();
                    Logger.info("NetworkShare", String.format(Locale.US,"ReIndex Share - Return - %d",error));
                    if (!ErrorController.isSuccessCode(error)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(error));
                    }
                }
            }
        });
        addItem(refreshItem);

        // Add remount option
        SubtitledItem remountItem = new SubtitledItem(StringResources.getString(AppResources.StringIds.remountLabel), "");
        remountItem.setItemAction(new Runnable() {
            @Override
            public void run() {
                NetworkShareWrapper share = getShare(shareId);
                int result;
                // Remount is attempted only when the share is not connected. A
                // connected-but-offline share shows an offline message instead, and any other
                // state does nothing.
                if (share != null && share.getStatus() == NSStatus.STATUS_NOT_CONNECTED) {
                    Logger.info("NetworkShare", String.format(Locale.US,"Remount Share - Name - %s",share.getName()));
                    result = share.remount();
                    Logger.info("NetworkShare", String.format(Locale.US,"Remount Share - Return - %d",result));
                    if (!ErrorController.isSuccessCode(result)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(result));
                    }
                } else if (share != null && share.getStatus() == NSStatus.STATUS_CONNECTED_OFFLINE) {
                    ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.shareOfflineTitle), StringResources.getString(AppResources.StringIds.shareOfflineMessage)));
                }
            }
        });
        addItem(remountItem);
    }

    /**
     * Takes the device's name rather than shareName; showError uses it in its messages.
     */
    private String getShareName() {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(shareId);
        return (device != null) ? device.getDeviceName() : StringResources.getString(AppResources.StringIds.unknownDevice);
    }

    /**
     * Refreshes the share name and the status and path rows
     */
    public void refresh() {
        NetworkShareWrapper share = getShare(shareId);
        // If the share is missing, nothing changes and both rows keep their previous text.
        if (share != null) {
            shareName = share.getName();
            statusRow.setSubtitle(getConnectionStatusText());
            pathRow.setSubtitle(StringUtils.toWindowsPath(getPath()));
        }
    }

    /**
     * Gets the network share configured on a device
     * @param id Id of the device to retrieve the share for
     * @return The network share if the device exists, null otherwise
     */
    public NetworkShareWrapper getShare(int id) {
        // Returns null when the device is unknown, so every caller checks the share for null.
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(id);
        return (device != null) ? device.getNetworkShareConfig() : null;
    }

    public int getShareId() {
        return shareId;
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.networkShareDetailsView;
    }

    /**
     * Gets the index status of the network share as a formatted string
     * @return The index status as a formatted string
     */
    public String getIndexStatusText() {
        // Starts from the unknown label, which is kept when there is no share or the index status
        // matches no branch.
        String statusText = StringResources.getString(AppResources.StringIds.indexStatusUnknown);
        NetworkShareWrapper share = getShare(shareId);

        if (share != null) {
            NSIndexStatus indexStatus = share.getIndexStatus();
            if (indexStatus == NSIndexStatus.IS_UNKNOWN) {
                statusText = StringResources.getString(AppResources.StringIds.indexStatusUnknown);
            } else if (indexStatus == NSIndexStatus.IS_INDEXING) {
                statusText = StringResources.getString(AppResources.StringIds.indexStatusIndexing);
            } else if (indexStatus == NSIndexStatus.IS_INDEXED) {
                statusText = StringResources.getString(AppResources.StringIds.indexStatusIndexed);
            }
        }

        return statusText;
    }

    /**
     * Gets the share path of the network share
     * @return The share path of the network share (if available), otherwise an empty string
     */
    public String getPath() {
        NetworkShareWrapper share = getShare(shareId);
        // Falls back to an empty string when there is no share.
        return (share != null) ? share.getSharePath() : "";
    }

    /**
     * Gets the formatted connection status text
     * @return The formatted connection status text
     */
    public String getConnectionStatusText() {
        String statusText = "";
        NetworkShareWrapper share = getShare(shareId);

        if (share != null) {
            NSStatus status = share.getStatus();

            // An unknown status is shown with the same text as not connected. Statuses outside
            // these branches, and a missing share, leave the result empty.
            if (status == NSStatus.STATUS_NOT_CONNECTED || status == NSStatus.STATUS_UNKNOWN) {
                statusText = StringResources.getString(AppResources.StringIds.statusNotConnected);
            } else if (status == NSStatus.STATUS_CONNECTING) {
                statusText = StringResources.getString(AppResources.StringIds.statusConnecting);
            } else if (status == NSStatus.STATUS_CONNECTED_OFFLINE) {
                // Connected states are formatted with a leading space. With labels "C" and "O",
                // the result is " C ( O )".
                statusText = String.format(Locale.getDefault(), " %s ( %s )", StringResources.getString(AppResources.StringIds.statusConnected), StringResources.getString(AppResources.StringIds.statusOffline));
            } else if (status == NSStatus.STATUS_CONNECTED) {
                statusText = String.format(Locale.getDefault(), " %s ( %s )", StringResources.getString(AppResources.StringIds.statusConnected), getIndexStatusText());
            }
            // Refreshes the title's source each time the status text is built.
            shareName = share.getName();
        }
        return statusText;
    }

    @Override
    public String getTitle() {
        return StringUtils.toWindowsPath(shareName);
    }

    @Override
    public BaseDataView getView() {
        DetailsView view = (DetailsView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    /**
     * ERROR_NONE shows nothing. Otherwise the message starts as the generic format filled with the
     * device name. Four specific errors replace it, and only the timeout message includes the name
     * again.
     */
    public void showError(NSError error, boolean shouldShowDialog) {
        if (error != NSError.ERROR_NONE) {
            String name = getShareName();
            String errString = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.shareErrorFormat), name);
            if (error == NSError.ERROR_CONNECT_FAIL) {
                errString = StringResources.getString(AppResources.StringIds.shareConnectFailed);
            } else if (error == NSError.ERROR_NAME_LOOKUP) {
                errString = StringResources.getString(AppResources.StringIds.shareNameLookupFailed);
            } else if (error == NSError.ERROR_AUTH_ERR) {
                errString = StringResources.getString(AppResources.StringIds.shareAuthFailed);
            } else if (error == NSError.ERROR_CONNECT_TIMEOUT) {
                errString = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.shareConnectTimeoutFormat), name);
            }
            ErrorController.showError(new ErrorMessage(errString));
        }
    }

}
