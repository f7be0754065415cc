/*
 * Shows a settings list of light, dark and, on API 29 or later, system theme rows, with a
 * checkmark on the row matching the stored theme preference. initViews builds the three row
 * objects, onAttach adds them and loads the preference into currentTheme, and onDetach clears the
 * rows and logs an analytics event if the preference changed since that load. A UI_RESUME network
 * event reloads the preference, which moves the baseline for that comparison. Tapping a row runs a
 * ThemeSelectAction, which navigates to the page with that theme string as host tag.
 */
package com.velrofen.heos.control.ui.settings.apptheme;

import android.content.Context;
import android.util.AttributeSet;

import android.os.Bundle;

import java.util.Objects;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.AppThemePage;
import unnamed.EventKey;
import unnamed.MenuItem2;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.StringUtils;

public class ThemeView extends BaseDataListView implements NetworkMonitor.NetworkListener {

    /**
     * Theme string read at the last load; saveTheme compares the current preference against it on
     * detach.
     */
    String currentTheme;
    /**
     * Set by applyTheme; the three flags compare the same theme against three different literals.
     */
    boolean lightChecked;
    boolean darkChecked;
    boolean systemChecked;
    /**
     * Created in initViews and nulled in onCancel, so onAttach and applyTheme need initViews to
     * have run first.
     */
    private MenuItem2 lightItem;
    private MenuItem2 darkItem;
    private MenuItem2 systemItem;

    public ThemeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Maps a theme string to its analytics key name. An unmatched value keeps the UNKNOWN name,
     * and a null value makes the string switch throw NullPointerException.
     */
    private static String nameForTheme(String newTheme) {
        String name = EventKey.UNKNOWN.toString();
        switch (newTheme) {
            case "light":
                name = EventKey.APP_THEME_LIGHT.getKey();
                break;
            case "dark":
                name = EventKey.APP_THEME_DARK.getKey();
                break;
            case "system":
                name = EventKey.APP_THEME_SYSTEM.getKey();
                break;
        }
        return name;
    }

    private void loadTheme() {
        currentTheme = AppPreferences.getThemePref();
        applyTheme(currentTheme);
    }

    /**
     * Sends the analytics event only when the theme differs from the one read at the last load.
     * The comparison is by value, using equals.
     */
    private void saveTheme() {
        String theme = AppPreferences.getThemePref();
        if(!Objects.equals(currentTheme, theme))
        {
            String name = nameForTheme(theme);
            Bundle params = new Bundle();
            params.putString(EventKey.APP_THEME_NAME.getKey(), name);
            Analytics.logEvent(EventKey.APP_THEME_NAME.getKey(), params);
        }
    }

    /**
     * Each flag comes from comparing theme with its own literal, and each row gets the checkmark
     * resource when its flag is set, else 0. For "dark", only the dark row is marked and checked.
     * The list is refreshed afterwards.
     */
    private void applyTheme(String theme) {
        lightChecked = StringUtils.equalsExact("light", theme);
        darkChecked = StringUtils.equalsExact("dark", theme);
        systemChecked = StringUtils.equalsExact("system", theme);
        lightItem.setIconResId(lightChecked ? R.drawable.ic_checkmark : 0);
        lightItem.setChecked(lightChecked);
        darkItem.setIconResId(darkChecked ? R.drawable.ic_checkmark : 0);
        darkItem.setChecked(darkChecked);
        systemItem.setIconResId(systemChecked ? R.drawable.ic_checkmark : 0);
        systemItem.setChecked(systemChecked);
        onRefresh();
    }

    @Override
    public void onAttach(Page viewArgs) {
        super.onAttach(viewArgs);
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAppTheme);
        // Rows are added on each attach; onDetach clears them, so a later attach does not stack
        // duplicates.
        addItem(lightItem);
        addItem(darkItem);
        // The system theme is only available on API 29 (Android 10) and above.
        if (AppInfo.isAtLeast(29))
        {
            addItem(systemItem);
        }

        onRefresh();
        // Runs after the rows are in the list, so the checkmarks land on rows being shown;
        // applyTheme refreshes the list again.
        loadTheme();
    }

    @Override
    public void onDetach() {
        clearItems();
        // saveTheme reads the preference fresh, so clearing the rows first does not change what it
        // compares.
        saveTheme();
        super.onDetach();
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent category) {
        // Other event categories are ignored.
        if (category == NetworkMonitor.NetworkEvent.UI_RESUME)
            loadTheme();
    }

    public AppThemePage getPage() {
        // Casts the host page; a page of any other type throws ClassCastException.
        return (AppThemePage) super.getPlayable();
    }

    @Override
    public void onCancel() {
        // After this, loadTheme and onAttach need initViews to run again, since they use these row
        // references.
        lightItem = null;
        darkItem = null;
        systemItem = null;
        super.onCancel();
    }

    @Override
    public void initViews(int viewId) {
        super.initViews(viewId);
        addMenuButton();

        // Each row uses the text-row layout and a ThemeSelectAction bound to the same theme string
        // that nameForTheme and applyTheme test.
        lightItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.app_theme_light), 0).setItemCode(R.layout.item_text_row).setItemAction(new ThemeSelectAction("light"));
        darkItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.app_theme_dark), 0).setItemCode(R.layout.item_text_row).setItemAction(new ThemeSelectAction("dark"));
        systemItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.app_theme_system), 0).setItemCode(R.layout.item_text_row).setItemAction(new ThemeSelectAction("system"));

    }

    /**
     * Row action bound to one theme string: it sets that string as host tag, seeks the page to
     * position 0 and shows the page.
     */
    public class ThemeSelectAction implements Runnable {
        private final String themeName;

        public ThemeSelectAction(String name) {
            themeName = name;
        }

        @Override
        public void run() {
            ViewHandlerProvider.setHostTag(themeName);
            getPage().seekTo(0L);
            ViewHandlerProvider.showView(getPage());
        }
    }
}
