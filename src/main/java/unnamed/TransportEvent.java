package unnamed;

import android.os.Bundle;

/**
 * Analytics payload of a transport control tap (play, pause, skip ...): which control, where it
 * was tapped, the origin of the playing media and whether the player is reached over UPnP or the
 * cloud. The user country, controller info and profile are added only when known.
 */
public class TransportEvent extends EventBase.Payload {

    private String action;
    private String location;
    private String origin;
    private String network;
    private String country;
    private String controllerInfo;
    private String profile;

    public TransportEvent(String action, String location, String origin, String network) {
        this.action = action;
        this.location = location;
        this.origin = origin;
        this.network = network;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setControllerInfo(String controllerInfo) {
        this.controllerInfo = controllerInfo;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.ACTION.getKey(), this.action);
        bundle.putString(EventKey.LOCATION.getKey(), this.location);
        bundle.putString(EventKey.ORIGIN.getKey(), this.origin);
        bundle.putString(EventKey.NETWORK_CONNECTION.getKey(), this.network);
        if (this.country != null) {
            bundle.putString(EventKey.COUNTRY.getKey(), this.country);
        }
        if (this.controllerInfo != null) {
            bundle.putString("controller_info", this.controllerInfo);
        }
        if (this.profile != null) {
            bundle.putString("profile", this.profile);
        }
        return bundle;
    }

    /**
     * The transport controls; the value is the reported action name.
     */
    public enum TransportAction {
        ControlPlay("Play"),
        ControlPause("Pause"),
        ControlStop("Stop"),
        ControlSkip("Skip"),
        ControlForward("Forward"),
        ControlRewind("Rewind"),
        ControlScan("Scan"),
        ControlSeek("Seek");

        private final String value;

        TransportAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return value;
        }
    }

    /**
     * Where the control was tapped.
     */
    public enum Location {
        LocationNowPlaying("Now Playing"),
        LocationWidget("Widget");

        private final String value;

        Location(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return value;
        }
    }
}
