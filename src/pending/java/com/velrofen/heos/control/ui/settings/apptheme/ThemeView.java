package com.velrofen.heos.control.ui.settings.apptheme;

import android.content.Context;
import android.util.AttributeSet;

import analytics.AnalyticsScreen;
import analytics.AnalyticsValue;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.UiDispatcher;
import com.velrofen.heos.phone.R;

import common.AppContext;
import common.AppLifecycle;
import common.ResourceText;
import common.SdkVersion;
import common.StringUtils;

import listitems.TextListItem;

import navigation.ViewArgs;

import theme.ThemePage;
import theme.ThemePreferences;

import tracking.EventTracker;

/**
 * Settings list for the app theme. The three rows are built once in setup and re-added on every
 * show, because onHide clears the list.
 */
public class ThemeView extends BaseDataListView implements AppLifecycle.Listener {

    String currentTheme;
    boolean lightChecked;
    boolean darkChecked;
    boolean systemChecked;
    private TextListItem lightItem;
    private TextListItem darkItem;
    private TextListItem systemItem;

    public ThemeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Maps a stored theme key to its analytics name. Any key other than "light", "dark" or
     * "system" reports UNKNOWN. A null key throws, because switch on a String dereferences it.
     */
    private static String nameForTheme(String newTheme) {
        String name = AnalyticsValue.UNKNOWN.toString();
        switch (newTheme) {
            case "light":
                name = AnalyticsValue.APP_THEME_LIGHT.getName();
                break;
            case "dark":
                name = AnalyticsValue.APP_THEME_DARK.getName();
                break;
            case "system":
                name = AnalyticsValue.APP_THEME_SYSTEM.getName();
                break;
        }
        return name;
    }

    /**
     * Takes the theme from preferences and marks the matching row, so the checkmarks follow the
     * stored value rather than the last tap.
     */
    private void loadTheme() {
        currentTheme = ThemePreferences.getTheme();
        applyTheme(currentTheme);
    }

    /**
     * Sends the analytics event only when the theme differs from the one read at the last load.
     * The comparison is by reference, not by equals.
     */
    private void saveTheme() {
        String theme = ThemePreferences.getTheme();
        if(currentTheme != theme)
        {
            String name = nameForTheme(theme);
            EventTracker.track(AppContext.get(), AnalyticsValue.APP_THEME_NAME.getName(), "", name);
        }
    }

    /**
     * Exactly one flag is true for a known key. An unknown or null key leaves all three rows
     * unchecked. Icon 0 clears the checkmark.
     */
    private void applyTheme(String theme) {
        lightChecked = StringUtils.areEqual("light", theme);
        darkChecked = StringUtils.areEqual("dark", theme);
        systemChecked = StringUtils.areEqual("system", theme);
        lightItem.setIcon(lightChecked ? R.drawable.ic_checkmark : 0);
        lightItem.setChecked(lightChecked);
        darkItem.setIcon(darkChecked ? R.drawable.ic_checkmark : 0);
        darkItem.setChecked(darkChecked);
        systemItem.setIcon(systemChecked ? R.drawable.ic_checkmark : 0);
        systemItem.setChecked(systemChecked);
        refreshList();
    }

    @Override
    public void onShow(ViewArgs viewArgs) {
        super.onShow(viewArgs);
        UiDispatcher.showScreen(AnalyticsScreen.screenSettingsAppTheme.getScreenName());
        // The rows must be added before loadTheme runs so that refreshList shows them with their
        // check state.
        addListItem(lightItem);
        addListItem(darkItem);
        // The system theme is only available on API 29 (Android 10) and above.
        if (SdkVersion.isAtLeast(29))
        {
            addListItem(systemItem);
        }

        // Runs before loadTheme, and loadTheme calls refreshList again once the checkmarks are
        // set.
        refreshList();
        loadTheme();
    }

    @Override
    public void onHide() {
        // Clears the list before saving so the next onShow does not add the same rows twice.
        clearListItems();
        saveTheme();
        super.onHide();
    }

    @Override
    public void onLifecycleEvent(AppLifecycle.Event category) {
        // Reloads the theme when the UI resumes, in case the preference changed while the app was
        // in the background.
        if (category == AppLifecycle.Event.UI_RESUME)
            loadTheme();
    }

    @Override
    public ThemePage getPage() {
        return (ThemePage) super.getPage();
    }

    @Override
    public void dispose() {
        lightItem = null;
        darkItem = null;
        systemItem = null;
        super.dispose();
    }

    @Override
    public void setup(int viewId) {
        super.setup(viewId);
        setupList();

        lightItem = (TextListItem) new TextListItem(ResourceText.getString(R.string.app_theme_light), 0).setLayout(R.layout.item_text_row).setAction(new ThemeSelectAction("light"));
        darkItem = (TextListItem) new TextListItem(ResourceText.getString(R.string.app_theme_dark), 0).setLayout(R.layout.item_text_row).setAction(new ThemeSelectAction("dark"));
        systemItem = (TextListItem) new TextListItem(ResourceText.getString(R.string.app_theme_system), 0).setLayout(R.layout.item_text_row).setAction(new ThemeSelectAction("system"));

    }

    /**
     * Row action for one theme key. It applies the theme and then refreshes the page with no
     * delay.
     */
    public class ThemeSelectAction implements Runnable {
        private final String themeName;

        public ThemeSelectAction(String name) {
            themeName = name;
        }

        @Override
        public void run() {
            UiDispatcher.setTheme(themeName);
            getPage().setDelay(0L);
            UiDispatcher.refresh(getPage());
        }
    }
}
