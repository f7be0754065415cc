/*
 * Wraps a MediaServer and guards calls against release: once the server is nulled, int calls
 * return the INVALID_NULL_ARG code and boolean checks return false. Server kind is derived from
 * the server's type string, by substring for input, USB and network and by exact match for UPnP,
 * CD drive and tuner. For a CD-drive server the constructor checks attached players at once, or
 * registers a DeviceHostHandler to check on later events. loadCurrentStream feeds the stream field
 * through getInputs2 and a StreamSupplier that delivers on the UI thread.
 */
package unnamed;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.InputModifyObserver;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.SearchFilter;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Stream;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class MediaServerWrapper {
    private String serverName;
    private MediaServer server;
    private int serverId;
    private Stream stream;

    /**
     * Id and name are copied here so getId and toString keep working after release clears server.
     * When forEachPlayer returns false, a DeviceHostHandler is registered so the same
     * attached-player check can run on later device events.
     */
    public MediaServerWrapper(MediaServer pMediaServer) {
        server = pMediaServer;
        serverId = pMediaServer.getId();
        serverName = pMediaServer.getName();
        if (isCdDrive()) {
            boolean isAdded = PlayerManager.forEachPlayer(new Callback<DevicePlayer>() {
                @Override
                public void accept(DevicePlayer devp) {
                    if (isAttachedTo(devp)) {
                        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(devp.getId());
                        if (device!= null) {
                            if (device.isDenonHifi() ||
                                    device.isMarantzHifiOrLink() ||
                                    device.isMarantzMini() ||
                                    device.isDenonMini() ||
                                    device.isMarantzCy26Mini()) {
                                loadCurrentStream();
                            }
                            stop();
                        }
                    }
                }
            });
            if (!isAdded) {
                DetectorRegistry.register(new DeviceHostHandler(this));
            }
        }
    }

    /**
     * Loads asynchronously: the field is set once per stream that the supplier delivers, so the
     * last stream delivered is the one kept.
     */
    void loadCurrentStream() {
        getInputs2(new StreamSupplier() {
            @Override
            public void onStream(Stream stream) {
                MediaServerWrapper.this.stream = stream;
            }
        });
    }

    /**
     * After release this returns the INVALID_NULL_ARG code instead of touching the server; the
     * other int-returning server calls below use the same guard.
     */
    public int setInputLevel(Stream stream, int level, InputModifyObserver observer) {
        if (server == null) return Status.Result.INVALID_NULL_ARG.getCode();
        return server.setInputLevel(stream, level, observer);
    }

    public int browse(MediaContainer mediaContainer, long requestId, long rangeStart, ContentObserver mediaContainerObserver) {
        if (server == null) return Status.Result.INVALID_NULL_ARG.getCode();
        int status;
        // Without a container the int overload runs, and requestId and rangeStart are cast to int
        // there, so values beyond int range lose their high bits.
        if (mediaContainer != null) {
            status = server.browse(mediaContainer, requestId, rangeStart, mediaContainerObserver);
        } else {
            status = server.browse((int) requestId, (int) rangeStart, mediaContainerObserver);
        }
        return status;
    }

    public void cancel(int pCommand) {
        if (server != null) {
            server.cancel(pCommand);
        }
    }

    public int getId() {
        return serverId;
    }

    public int getInputLevel(Stream stream) {
        if (server == null) return Status.Result.INVALID_NULL_ARG.getCode();
        return server.getInputLevel(stream);
    }

    public int getInputs2(StreamSupplier pSupplier) {
        // Like the other calls, this returns an error code after release.
        if (server == null) return Status.Result.INVALID_NULL_ARG.getCode();
        Logger4.log("Inputs", String.format("MediaServerWrapper{%s}.getInputs()", server.getName()));
        // Streams arrive later through pSupplier's callbacks; the int returned here is the
        // server's immediate result for the browse call.
        return server.browse(0, 50, pSupplier);
    }

    public int getMaxInputNameLength() {
        // After release this reports 0 rather than an error code.
        if (server == null) return 0;
        return server.getMaxInputNameLength();
    }

    public String getDisplayName() {
        // A local server shows a localized label from StringResources; otherwise the server's own
        // name is used, with a fixed text after release.
        return isLocal()? StringResources.getString(AppResources.StringIds.local_source) : (server != null ? server.getName() : "Null media server");
    }

    public boolean isBuiltInInput() {
        String type = server != null ? server.getType() : "";
        // A built-in input's type must mention both input and local, mention neither usb nor
        // network, and not be the exact CD type.
        return StringUtils.containsText(type, "input") &&
                StringUtils.containsText(type, "local") &&
                !StringUtils.containsText(type, "usb") &&
                !StringUtils.containsText(type, "network") &&
                !isCdDrive();
    }

    public boolean isLocal() {
        return server != null && server.isLocal();
    }

    public int hideInput(Stream input, boolean hide, InputModifyObserver pInputModify) {
        if (server == null) return Status.Result.INVALID_NULL_ARG.getCode();
        return server.hideInput(input, hide, pInputModify);
    }

    public boolean isConnected() {
        return server != null && server.isConnected();
    }

    public boolean isAttachedTo(DevicePlayer pDevp) {
        // True only for a live wrapper whose server reports direct attachment to the player object
        // held by pDevp.
        return pDevp != null && server != null && server.isDirectlyAttached(pDevp.getPlayer());
    }

    public boolean isNetwork() {
        return StringUtils.containsText(server != null ? server.getType() : "", "network");
    }

    public boolean isSearchable() {
        return server != null && server.isSearchable();
    }

    public boolean isStreamingSource() {
        // Anything that is neither a built-in input nor USB counts as streaming, so network, UPnP,
        // "local.tuner" and the CD type all return true here.
        return !isBuiltInInput() && !isUsb();
    }

    public boolean isUpnp() {
        return StringUtils.areEqual(server != null ? server.getType() : "", "UPnP");
    }

    public boolean isUsb() {
        String type = server != null ? server.getType() : "";
        return !StringUtils.containsText(type, "input") &&
                !StringUtils.containsText(type, "network") &&
                !isCdDrive() && StringUtils.containsText(type, "local") && StringUtils.containsText(type, "usb");
    }

    public boolean isCdDrive() {
        // An exact match, so a type that merely contains this text is not treated as a CD drive.
        return StringUtils.areEqual(server != null ? server.getType() : "", "local.removableMedia.cd");
    }

    @Override
    public String toString() {
        // Uses the fields captured at construction and Locale.US, so the text stays the same after
        // release and under any default locale.
        return String.format(Locale.US, "MediaServer[%s;id:%d]", serverName, serverId);
    }

    public boolean isTuner() {
        return StringUtils.areEqual(server != null ? server.getType() : "", "local.tuner");
    }

    public void release() {
        // Only the server reference is dropped; the id, name and any loaded stream remain, and
        // each guarded call then takes its null branch.
        server = null;
    }

    /**
     * Callback for getInputs2 that hands each stream to onStream; completion is ignored and errors
     * are only logged.
     */
    public static abstract class StreamSupplier extends ContentCallbackAdapter {

        public abstract void onStream(Stream stream);

        @Override
        public void onError(int code) {
            Logger4.log("Inputs", String.format(Locale.US, "StreamSupplier.error(%d)", code));
        }

        @Override
        public void complete() {
        }

        @Override
        public void addStream(Stream stream) {
            Runnable addAction = new Runnable() {
                @Override
                public void run() {
                    onStream(stream);
                }
            };
            // onStream is posted to UiThread rather than called on the thread that delivered
            // addStream.
            UiThread.post(addAction);
        }
    }

    public int renameInput(Stream input, String newName, InputModifyObserver observer) {
        if (server == null) return Status.Result.INVALID_NULL_ARG.getCode();
        return server.renameInput(input, newName, observer);
    }

    /**
     * Searches the media server, inside the given container when one is given.
     */
    public int search(MediaContainer resultsFilter, SearchFilter.MediaEntryClass mediaEntryClass, SearchFilter searchString, long requestId, long upperRangeBound, ContentObserver callback) {
        if (server == null) return Status.Result.INVALID_NULL_ARG.getCode();
        int code;
        // A null resultsFilter makes this call the same server overload, with the same arguments,
        // that searchGlobal uses.
        if (resultsFilter != null) {
            code = server.search(resultsFilter, mediaEntryClass, searchString, requestId, upperRangeBound, callback);
        } else {
            code = server.search(mediaEntryClass, searchString, requestId, upperRangeBound, callback);
        }
        return code;
    }

    public int searchGlobal(SearchFilter.MediaEntryClass mediaEntryClass, SearchFilter searchString,
                            long requestId, long remaining, ContentObserver response) {
        if (server != null) {
            return server.search(mediaEntryClass, searchString, requestId, remaining, response);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Detector base whose bind forwards each event's id to onDeviceEvent, whatever the event type.
     * Being an inner class, each instance is tied to one wrapper.
     */
    abstract class DeviceHost extends DeviceDetector {

        public DeviceHost() {}

        public abstract void onDeviceEvent(int id);

        @Override
        public int getCount() {
            // Combines the CONFIG_IN and PLAYER_ADD masks with bitwise OR.
            return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.PLAYER_ADD.getMask();
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public void bind(int id, ConfigEventType event) {
            onDeviceEvent(id);
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public String getName() {
            return "MediaServerWrapper.deviceHost";
        }
    }
}
