/*
 * Rhapsody version of ContentServiceWrapper: it returns the Rhapsody resource ids, name and source
 * constants, and builds the screens for now playing, browsing and content. On sign-out it visits
 * each player. Where the current entry is Rhapsody media under the signed-out account, it clears
 * that stream first. Each player then gets a queue-clearing task for that account and player id.
 */
package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

public class RhapsodyHelper extends ContentServiceWrapper {
    public RhapsodyHelper(ContentService contentService) {
        super(contentService);
    }

    public static boolean isNonNullMedia(Media media) {
        return media != null;
    }

    /**
     * Accepts every argument, null included, unlike isNonNullMedia.
     */
    public static boolean isAnyMedia(Media media) {
        return true;
    }

    /**
     * Compares the source SourceType.getSource derives from the media with RHAPSODY.
     */
    public static boolean isRhapsodyMedia(Media media) {
        return SourceType.getSource(media) == SourceType.RHAPSODY;
    }

    @Override
    public Page createNowPlayingScreen() {
        return new InfoPanel(this);
    }

    @Override
    public int getDefaultStringRes() {
        return AppResources.ColorIds2.rhapsody_default;
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.RHAPSODY;
    }

    @Override
    public int getErrorParam() {
        return -20000;
    }

    @Override
    public String getDisplayName() {
        return "RHAPSODY";
    }

    @Override
    public int getDefaultTitleRes() {
        return AppResources.ColorIds2.rhapsody_title;
    }

    @Override
    public ServiceSource getSource() {
        return ServiceSource.RHAPSODY;
    }

    @Override
    public int getTotalCount() {
        return AppResources.ColorIds2.rhapsody_total_count;
    }

    @Override
    public void onSignOut(String accountName) {
        // The base sign-out handling runs before any player is touched.
        super.onSignOut(accountName);
        PlayerManager.forEachPlayer(new Callback3<DevicePlayer>() {
            @Override
            public void accept(DevicePlayer devicePlayer) {
                // A fresh task is built for each player, holding that player's id; its matchesUser
                // picks Rhapsody media.
                ClearQueueTask task = new ClearQueueTask(accountName, devicePlayer.getId()) {
                    @Override
                    public String getTag() {
                        return "Rhapsody";
                    }

                    @Override
                    public boolean matchesUser(Media media) {
                        return RhapsodyHelper.isRhapsodyMedia(media);
                    }
                };
                // The username is read only from stream or station entries; for any other entry it
                // stays empty for the comparison below.
                String username = "";
                Media currentEntry = devicePlayer.getCurrentEntry();
                if (currentEntry != null && (currentEntry.isStream() || currentEntry.isStation())) {
                    username = currentEntry.getUsername();
                }
                // The code starts as the EMPTY result, so when no clear is attempted the success
                // check below decides from this value.
                int code = Status.Result.EMPTY.getCode();
                if (currentEntry != null && RhapsodyHelper.isRhapsodyMedia(currentEntry) && StringUtils.equalsIgnoreCase(username, accountName)) {
                    // Both callbacks post the same task to the UI thread, so the queue is cleared
                    // whether the stream clear succeeds or fails.
                    code = devicePlayer.clearStream(new PlaylistModifierObserver() {
                        @Override
                        public void failure() {
                            Logger4.info("Rhapsody", "Failed to clear stream on SignOut");
                            UiThread.post(task);
                        }

                        @Override
                        public void success() {
                            UiThread.post(task);
                        }
                    });
                }
                // If the code from clearStream, or the EMPTY default, is not a success code, the
                // task runs here on the current thread rather than through the observer.
                if (!ErrorController.isSuccessCode(code)) {
                    Logger4.info("Rhapsody", String.format("Failed to clear stream on SignOut %d", new Object[]{Integer.valueOf(code)}));
                    task.run();
                }
            }
        });
    }

    @Override
    public BaseFragmentPage createBrowseScreen() {
        // The navigation target and the service reference in ContentRequests are set before the
        // menu screen is built.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenRhapsody);
        ContentRequests.setServiceRef(this);
        return new RhapsodyMenuScreen();
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean flag) {
        return new WelcomePage(flag);
    }

    @Override
    public void resolveFragmentPage(MediaEntry mediaEntry, MediaEntry relatedEntry, ContentCallback callback) {
        // The entry and callback are handed to ContentRequests to queue.
        ContentRequests.queueMediaEntry(mediaEntry, callback);
    }
}
