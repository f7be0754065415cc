/*
 * Shows a browse screen titled with the current media server's name, or with a default string when
 * no server is selected. While items are styled, it records the first MediaScreen container whose
 * title mentions browsing or folders. onProgress then either opens that container in a
 * MediaContainerScreen and cancels itself, or pushes itself when nothing was recorded.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

/**
 * Browse screen that remembers the first "browse" or "folder" container it loads and, once shown,
 * opens that container in a screen of its own.
 */
public class MediaBrowseScreen extends MediaScreenBase {

    /**
     * Set at most once, by onItemStyled, and read by the inner screen through its enclosing
     * instance.
     */
    private MediaContainer mediaContainer;

    public MediaBrowseScreen(MediaParams params) {
        super(params);
    }

    /**
     * Starts the request on the new params before pushing the container screen, and calls cancel()
     * on this screen last.
     */
    private void openContainerScreen() {
        MediaParams params = new MediaParams(mediaContainer);
        MediaBrowseScreen.MediaContainerScreen mediaContainerScreen = new MediaBrowseScreen.MediaContainerScreen(params);
        params.startRequest();
        ViewHandlerProvider.pushView(mediaContainerScreen);
        cancel();
    }

        /**
         * Screen showing the remembered container, titled like {@link MediaBrowseScreen}.
         */
        final private class MediaContainerScreen extends MediaScreenBase {

            public MediaContainerScreen(MediaParams params) {
                super(params);
            }

            @Override
            public Media getMedia() {
                return mediaContainer;
            }

            @Override
            public String getTitle() {
                String ret;
                MediaServerWrapper server = MediaServers.getCurrentServer();
                if (server != null) {
                    ret = server.getDisplayName();
                } else {
                    ret = StringResources.getString(AppResources.StringIds.default_media_title);
                }
                return ret;
            }
        }

    @Override
    public String getTitle() {
        String ret;
        // Falls back to the default media title only when MediaServers reports no current server.
        MediaServerWrapper server = MediaServers.getCurrentServer();
        if (server != null) {
            ret = server.getDisplayName();
        } else {
            ret = StringResources.getString(AppResources.StringIds.default_media_title);
        }
        return ret;
    }

    @Override
    public void onProgress(int screenIndex) {
        super.onProgress(screenIndex);
        Tracker.dismiss(16);
        // With a recorded container, this screen is not pushed here; the container screen is
        // opened in its place.
        if (mediaContainer != null) {
            openContainerScreen();
        } else {
            ViewHandlerProvider.pushView(this);
        }
    }

    @Override
    public void onItemStyled(BindableItem bindableItem) {
        super.onItemStyled(bindableItem);
        if ((bindableItem instanceof MediaScreen)) {
            MediaContainer mediaContainer = ((MediaScreen)bindableItem).getCurrentMedia();
            // Lower-casing with Locale.US makes the match case-insensitive, e.g. "My Folders"
            // becomes "my folders" and matches "folder".
            String title = mediaContainer.getTitle().toLowerCase(Locale.US);
            // The null check keeps only the first matching container; later matches are ignored.
            if ((null == this.mediaContainer) && (StringUtils.containsText(title, "browse") || StringUtils.containsText(title, "folder")))
                this.mediaContainer = mediaContainer;
        }
    }
}
