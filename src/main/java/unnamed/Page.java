package unnamed;

import android.content.res.Configuration;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.AppResources;

public interface Page
{
    int getIndex();

    void dispose();

    Media getMedia();

    void setPageMode(final Navigation.NavigationScreen screen);

    void cancel();

    boolean isActive();

    long getElapsedTime();

    /**
     * Defaults: not pinned, not loading, removable, back enabled, AUTO animation and the default
     * theme. Implementers override only what differs.
     */
    default boolean isPinned() {
        return false;
    }

    boolean isReady();

    String getTitle();

    PageView getView();

    boolean isVisible();

    int getPosition();

    default boolean isLoading() {
        return false;
    }

    Navigation.NavigationScreen getMode();

    Page getChild(final int index);

    void onResume();

    void seekTo(final long position);

    default boolean isRemovable() {
        return true;
    }

    default int getThemeId() {
        return AppResources.ColorIds.DEFAULT_THEME;
    }

    default void onConfigurationChanged(final Configuration configuration) {
    }

    default ThemeMode getAnimationType() {
        return ThemeMode.AUTO;
    }

    default boolean isBackEnabled() {
        return true;
    }

    boolean isHidden();

    /** Whether a v3 page shows its top bar (and title); ComposeScreen and v3 Screen read it when the page is attached. */
    default boolean hasTopBar() {
        return true;
    }

    /** Whether a v3 page shows the back button in its top bar. */
    default boolean hasTopBarBackIcon() {
        return true;
    }

    /** Whether a v3 page shows the close (home) button in its top bar. */
    default boolean hasTopBarCloseIcon() {
        return false;
    }

    /**
     * Called before the page is shown outside the view stack (in a dialog, as AddToPlaylistFragment
     * shows one), where no navigation resumes it. Pages with nothing to set up first keep this.
     */
    default void prepare() {
    }
}
