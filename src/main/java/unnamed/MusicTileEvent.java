package unnamed;

import android.os.Bundle;

/**
 * Analytics payload of a tap on a music source tile: the online service or the local tile tapped,
 * whether the app is in demo mode, and the screen it was tapped on.
 */
public class MusicTileEvent extends EventBase.Payload {

    /**
     * The online music services, as the tiles report them.
     */
    public enum ServiceType {
        ONLINE_AMAZON,
        ONLINE_AWA,
        ONLINE_DEEZER,
        ONLINE_I_HEART_RADIO,
        ONLINE_JUKE,
        ONLINE_MOOD_MIX,
        ONLINE_NAPSTER,
        ONLINE_PANDORA,
        ONLINE_QOBUZ,
        ONLINE_QQ,
        ONLINE_RDIO,
        ONLINE_RHAPSODY,
        ONLINE_SIRIUS_XM,
        ONLINE_SONY_HI_RES,
        ONLINE_SOUNDCLOUD,
        ONLINE_SPOTIFY,
        ONLINE_TIDAL,
        ONLINE_TUNEIN_PREMIUM,
        ONLINE_TUNE_IN,
        ONLINE_WIMP,
        ONLINE_XIMALAYA
    }

    /**
     * The tiles of the player's own sources.
     */
    public enum Tile {
        AVR_INPUTS,
        CD,
        LOCAL_MUSIC_SERVERS,
        INPUTS,
        USB,
        THIS_DEVICE,
        TUNER,
        TV,
        // The account tiles of the music page (UserUseCase's openFavourites/openPlaylists/openRecents)
        FAVOURITES,
        PLAYLISTS,
        RECENTS,
        QUICK_SELECT
    }

    private final String tile;
    private final boolean demoMode;
    private final AnalyticsScreen screen;

    public MusicTileEvent(ServiceType service, boolean demoMode, AnalyticsScreen screen) {
        this(service.name(), demoMode, screen);
    }

    public MusicTileEvent(Tile tile, boolean demoMode, AnalyticsScreen screen) {
        this(tile.name(), demoMode, screen);
    }

    private MusicTileEvent(String tile, boolean demoMode, AnalyticsScreen screen) {
        this.tile = tile;
        this.demoMode = demoMode;
        this.screen = screen;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.MUSIC_SERVICE.getKey(), this.tile);
        bundle.putBoolean(EventKey.DEMO_MODE.getKey(), this.demoMode);
        if (this.screen != null) {
            bundle.putString(EventKey.SCREEN.getKey(), this.screen.getScreenId());
        }
        return bundle;
    }
}
