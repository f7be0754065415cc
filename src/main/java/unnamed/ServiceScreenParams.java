/*
 * Analytics payload describing a music-service screen view: the service's display label, whether
 * demo mode is on, and the screen key. toBundle extends the superclass bundle with these values.
 */
package unnamed;

import android.os.Bundle;

public class ServiceScreenParams extends EventBase.Payload {

    private String serviceName;
    private boolean demoMode;
    private ScreenKey screen;

    public ServiceScreenParams(MusicService musicService, boolean demoMode,
            ScreenKey screenKey) {
        // Only the label string is kept, taken once here; a null service throws
        // NullPointerException at construction.
        this.serviceName = musicService.getLabel();
        this.demoMode = demoMode;
        this.screen = screenKey;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.MUSIC_SERVICE.getKey(), this.serviceName);
        // The flag is stored as the text yes or no rather than as a boolean extra.
        bundle.putString(EventKey.DEMO_MODE.getKey(), this.demoMode ? "yes" : "no");
        // Both screen_name and screen_class receive the same screen name; a null screen key fails
        // here, not in the constructor.
        bundle.putString("screen_name", this.screen.getScreenName());
        bundle.putString("screen_class", this.screen.getScreenName());
        return bundle;
    }

    /**
     * Labels are the display names sent as the music service value, one per source, including
     * local ones such as inputs and USB.
     */
    public enum MusicService {
        ONLINE_SPOTIFY("Spotify"),
        ONLINE_TUNE_IN("TuneIn"),
        ONLINE_TUNEIN_PREMIUM("TuneIn Premium"),
        ONLINE_RHAPSODY("Rhapsody"),
        ONLINE_AMAZON("Amazon Music"),
        ONLINE_DEEZER("Deezer"),
        ONLINE_NAPSTER("Napster"),
        ONLINE_I_HEART_RADIO("iHeartRadio"),
        ONLINE_PANDORA("Pandora"),
        ONLINE_RDIO("Rdio"),
        ONLINE_SIRIUS_XM("SiriusXM"),
        ONLINE_SOUNDCLOUD("SoundCloud"),
        ONLINE_TIDAL("Tidal"),
        ONLINE_WIMP("WiMP"),
        ONLINE_MOOD_MIX("Mood Mix"),
        ONLINE_JUKE("Juke"),
        ONLINE_AWA("AWA"),
        ONLINE_QQ("QQ Music"),
        ONLINE_XIMALAYA("Ximalaya"),
        ONLINE_QOBUZ("Qobuz"),
        ONLINE_SONY_HI_RES("Sony Hi-Res"),
        PLAYLISTS("HEOS Playlists"),
        THIS_DEVICE("This Phone"),
        LOCAL_MUSIC_SERVERS("Music Servers"),
        INPUTS("HEOS Inputs"),
        RECENTS("HEOS Recents"),
        USB("USB Music"),
        FAVOURITES("HEOS Favorites"),
        AVR_INPUTS("AV Inputs"),
        TV("TV"),
        QUICK_SELECT("Quick Select"),
        TUNER("Play Tuner"),
        CD("Hi-Fi CD");

        private String label;

        private MusicService(String label) {
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }
    }
}
