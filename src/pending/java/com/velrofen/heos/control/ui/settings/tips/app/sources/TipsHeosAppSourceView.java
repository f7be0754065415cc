package com.velrofen.heos.control.ui.settings.tips.app.sources;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.BasePage2;
import unnamed.ContentCategory;
import unnamed.FeatureFlags;
import unnamed.MenuItem3;
import unnamed.Page;
import unnamed.ScreenStateBundle;
import unnamed.StringResources;
import unnamed.WebPageScreen;

/**
 * Tips list for HEOS app music sources. Each row opens a web tips page, and a row is shown only
 * when its feature flag is on.
 */
public class TipsHeosAppSourceView extends BaseDataListView {

    public static final String addMusicUrl;
    public static final String airplayUrl;
    public static final String amazonUrl;
    public static final String spotifyUrl;
    public static final String tidalUrl;
    public static final String roonUrl;
    public static final String customStationUrl;
    public static final String musicSourcesUrl;

    // URL templates; each still takes a path segment and a theme
    static {
        addMusicUrl         = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_heos_add_music.html");
        airplayUrl   = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_heos_playing_music_via_airplay2.html");
        amazonUrl    = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_heos_playing_music_from_amazon_music_app.html");
        spotifyUrl   = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_heos_playing_music_from_spotify.html");
        tidalUrl     = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "whats_new_tidal_hi_res.html");
        roonUrl      = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_heos_playing_music_from_roon_ready.html");
        customStationUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_heos_app_create_custom_station.html");
        musicSourcesUrl = String.format(Locale.US, "https://%s/%%s/%s?theme=%%s", "tips.example/app/whats_new_and_tips", "tips_heos_about_heos_music_sources.html");
    }

    public TipsHeosAppSourceView(Context context) {
        super(context);
    }

    public TipsHeosAppSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Narrows the inherited data set to SourceMenu. This cast fails if the view is bound to any
     * other page type.
     */
    @Override
    public SourceMenu getDataSet() {
        return (SourceMenu) super.getDataSet();
    }

    @Override
    public void onAttached(Page page) {
        super.onAttached(page);
        Analytics.trackScreenView(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenHeosApp));
    }

    @Override
    public void initViews(int layoutResId) {
        super.initViews(layoutResId);
        addMenuButton();
    }

    /**
     * Page model behind the source tips list. It owns the menu items and releases their actions on
     * cancel.
     */
    public static class SourceMenu extends BasePage2 {

        /**
         * Items are built at field initialisation, before the constructor body runs. This lets the
         * constructor add them by flag without null checks. The actions build a WebPageScreen only
         * when tapped, so the URL is read at tap time.
         */
        private MenuItem3 addNewMusicItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsAddMusic), 0).setEndIconVisible(true)
                .setItemAction(() -> new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsAddMusic), addMusicUrl));

        /**
         * The screen title here is the generic "playing music" string, not the row label. Spotify
         * and Amazon below do the same.
         */
        private MenuItem3 airplayItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsAirplay), 0).setEndIconVisible(true)
                .setItemAction(() -> new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsPlayingMusic), airplayUrl));

        private MenuItem3 spotifyItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsSpotify), 0).setEndIconVisible(true)
                .setItemAction(() -> new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsPlayingMusic), spotifyUrl));

        private MenuItem3 amazonItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsAmazon), 0).setEndIconVisible(true)
                .setItemAction(() -> new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsPlayingMusic), amazonUrl));

        /**
         * This row and the three after it title their web page with the section title
         * (tipsHeosApp).
         */
        private MenuItem3 tidalItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsTidal), 0).setEndIconVisible(true)
                .setItemAction(() -> new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsHeosApp), tidalUrl));

        private MenuItem3 roonItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsRoon), 0).setEndIconVisible(true)
                .setItemAction(() -> new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsHeosApp), roonUrl));

        private MenuItem3 customStationItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsCustomStation), 0).setEndIconVisible(true)
                .setItemAction(() -> new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsHeosApp), customStationUrl));

        private MenuItem3 musicSourceOptionsItem = (MenuItem3) new MenuItem3(StringResources.getString(AppResources.StringIds.tipsMusicSources), 0).setEndIconVisible(true)
                .setItemAction(() -> new WebPageScreen(StringResources.getString(AppResources.StringIds.tipsHeosApp), musicSourcesUrl));

        /**
         * Rows appear in the order they are added here, not in field order. A row whose flag is
         * off is never added, and its item still exists until cancel.
         */
        public SourceMenu() {
            if (isSourceEnabled("appAddNewMusicServices"))    addItem(addNewMusicItem);
            if (isSourceEnabled("appPlayMusicViaAirplay"))  addItem(airplayItem);
            if (isSourceEnabled("appPlayMusicViaSpotify"))  addItem(spotifyItem);
            if (isSourceEnabled("appPlayMusicViaAmazon"))   addItem(amazonItem);
            if (isSourceEnabled("appPlayMusicViaTIDAL"))    addItem(tidalItem);
            if (isSourceEnabled("appPlayMusicViaRoon"))     addItem(roonItem);
            if (isSourceEnabled("createCustomStation"))   addItem(customStationItem);
            if (isSourceEnabled("appMusicSourceOptions")) addItem(musicSourceOptionsItem);
        }


        @Override
        public int getLayoutId() {
            return AppResources.LayoutIds.tipsHeosAppSourceView;
        }

        /**
         * Calls super first, then clears each item. The null checks let cancel run more than once
         * without failing.
         */
        @Override
        public void cancel() {
            super.cancel();

            // Drop the item actions so they no longer hold on to this page
            if (addNewMusicItem != null) {
                addNewMusicItem.setItemAction(null);
                addNewMusicItem = null;
            }
            if (airplayItem != null) {
                airplayItem.setItemAction(null);
                airplayItem = null;
            }
            if (spotifyItem != null) {
                spotifyItem.setItemAction(null);
                spotifyItem = null;
            }
            if (amazonItem != null) {
                amazonItem.setItemAction(null);
                amazonItem = null;
            }
            if (tidalItem != null) {
                tidalItem.setItemAction(null);
                tidalItem = null;
            }
            if (roonItem != null) {
                roonItem.setItemAction(null);
                roonItem = null;
            }
            if (musicSourceOptionsItem != null) {
                musicSourceOptionsItem.setItemAction(null);
                musicSourceOptionsItem = null;
            }
            if (customStationItem != null) {
                customStationItem.setItemAction(null);
                customStationItem = null;
            }
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.tipsHeosApp);
        }

        @Override
        public TipsHeosAppSourceView getView() {
            // Inflates with no parent, so the view has no layout params from a container until it
            // is attached. initViews must run before the view is returned so the menu button
            // exists.
            TipsHeosAppSourceView view = (TipsHeosAppSourceView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        /**
         * Reads the flag each time it is called. The flags are read only in the constructor, so a
         * flag change shows up only on a newly created page.
         */
        private boolean isSourceEnabled(String tag) {
            return FeatureFlags.isEnabled(tag);
        }
    }
}
