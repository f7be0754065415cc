/*
 * Menu action that sends media items to the active player using an add mode such as play now, play
 * now and replace, play next or play later, plus the static helpers it relies on. Before the
 * player is called, a queue-capacity check runs for every mode except play-now-and-replace. If the
 * items would not fit, a dialog offers to replace the queue instead, and the same dialog appears
 * when the player itself reports a full queue. For play-now modes with confirmation on, a shared
 * task is queued that opens the now-playing sheet and then shows a survey prompt or sends a
 * pending error report. run can hand off to an attached PendingAction before adding.
 */
package unnamed;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingBottomSheet;
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingPage;
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingParentScreen;
import com.velrofen.heos.phone.AppResources;

public class AddToQueue extends ActionItem {
    /**
     * Shared by every instance and queued only for play-now modes when confirmation is on; it
     * holds no per-call state.
     */
    private static final PendingTasks.Task postPlayAction = new PendingTasks.Task() {
        @Override
        public void run() {
            NowPlayingBottomSheet.showPage();

            // The menu refresh only happens when the current page is in NowMore mode; a null page
            // or any other mode skips straight to the survey and error-report step.
            Page activePage = Navigation.getInstance().getCurrentPage();
            if (activePage != null && activePage.getMode() == Navigation.NavigationScreen.NowMore) {
                Navigation.selectTab(Navigation.NavigationScreen.NowMore);
                NowPlayingPage nowPlayingPage = NowPlayingBottomSheet.getCurrentPage();
                if (nowPlayingPage != null) {
                    NowPlayingBottomSheet npbs = nowPlayingPage.getSheet();
                    if (npbs != null) {
                        PageView pageView = npbs.getPageView();
                        // Each link from page to sheet to page view may be null, and any null ends
                        // the refresh without error; the cast assumes the page view is a
                        // NowPlayingParentScreen.
                        if (pageView != null) {
                            ((NowPlayingParentScreen) pageView).refreshMenu();
                        }
                    }
                }
            }
            // An active survey takes precedence: the pending error report is only checked and sent
            // when no survey id is found, so one run never does both.
            String surveyHash = CloudControlSurvey.findActiveSurveyId();
            if (StringUtils.isEmpty(surveyHash)) {
                boolean shouldSendErrorLog;
                shouldSendErrorLog = ErrorLog.hasPendingReport();
                if (shouldSendErrorLog) {
                    ErrorLog.sendPendingReport();
                }
            } else {
                CloudControlSurvey.showSurveyPrompt(surveyHash);
            }
        }
    };
    private PendingAction pendingAction;
    private int position;
    private Object items;
    private DevicePlayer.AddAction playMode;
    private boolean shouldConfirm;

    /**
     * Initializes a new object.
     *
     * @param items    The item(s) to add to the queue.
     * @param playMode The action to take.
     * @param position The position of the insert, if inserting.
     */
    public AddToQueue(Object items, DevicePlayer.AddAction playMode, int position) {
        // The label comes from getModeLabel, so any mode without its own case there is labelled as
        // play now.
        super(getModeLabel(playMode));
        this.items = items;
        this.playMode = playMode;
        this.position = position;
        // Confirmation defaults to on, which lets a play-now add register the post-play task.
        shouldConfirm = true;
    }

    public AddToQueue(Object items, DevicePlayer.AddAction playMode, int position, boolean shouldConfirm) {
        super(getModeLabel(playMode));
        this.items = items;
        this.playMode = playMode;
        this.position = position;
        this.shouldConfirm = shouldConfirm;
    }

    /**
     * Adds the items to the queue, scheduling the post-play task when playing now.
     *
     * @param items        The item to add.
     * @param mode         The action to take.
     * @param insertAtItem The position for an insert, if inserting.
     */
    public static void addToQueue(Object items, DevicePlayer.AddAction mode, int insertAtItem) {
        // Always passes true for shouldConfirm.
        addToQueueChecked(items, mode, insertAtItem, true);
    }

    public static void addToQueueChecked(Object items, DevicePlayer.AddAction mode, int insertAtItem,
                                         boolean shouldConfirm) {
        // Does nothing when there is no active player; the player is fetched a second time and
        // checked again before use.
        if (PlayerManager.getActivePlayer() != null) {
            DevicePlayer player = PlayerManager.getActivePlayer();
            if (player != null) {
                MediaEntry mediaEntry = null;
                MediaEntry station = null;

                PlayQueue playQueue = player.getPlayQueue();

                // The capacity pre-check is skipped when the queue is unknown or the mode replaces
                // the whole queue; in those cases mediaEntry and station stay null and the banner
                // is updated without them.
                if (playQueue != null && mode != DevicePlayer.AddAction.PLAY_NOW_AND_REPLACE) {
                    int capacity = (int) playQueue.getMaxCapacity();
                    int queued = (int) playQueue.getNumEntries();
                    int numItems;

                    // The number of entries to add depends on the item type: a list reports its
                    // entry count, a container its count metadata, and anything else counts as
                    // one.
                    if (items instanceof MediaList) {
                        MediaList list = (MediaList) items;
                        numItems = (int) list.getNumEntries();
                        // Only the first entry of a list is examined; when it is a station or
                        // stream, it is passed to the banner both as the media entry and as the
                        // station.
                        Media entry = list.getEntry(0);
                        if (entry instanceof MediaEntry) {
                            mediaEntry = (MediaEntry) entry;
                            if (mediaEntry.isStation() || mediaEntry.isStream()) {
                                station = mediaEntry;
                            }
                        }
                    } else if (items instanceof MediaContainer) {
                        // Any MediaContainer reports its entry count through its metadata.
                        MediaContainer container = (MediaContainer) items;
                        numItems = container.getIntMetadata(Media.MetadataKey.MD_COUNT);
                    } else {
                        numItems = 1;
                        if (items instanceof MediaEntry) {
                            // stations and streams are also passed on separately
                            mediaEntry = (MediaEntry) items;
                            if (mediaEntry.isStation() || mediaEntry.isStream()) {
                                station = mediaEntry;
                            }
                        }
                    }

                    // Example: capacity 1000 with 995 queued and a 10-entry list gives 1005 >
                    // 1000, so the full-queue dialog opens and nothing is sent to the player;
                    // exactly filling the queue, 990 + 10, still goes ahead.
                    if (AppPreferences.isAlwaysTrue() && queued + numItems > capacity) {
                        showFullQueueDialog(items);
                        return;
                    }
                }

                // The post-play task is registered before playAction is called; adds for next or
                // later never register it.
                if (mode == DevicePlayer.AddAction.PLAY_NOW || mode == DevicePlayer.AddAction.PLAY_NOW_AND_REPLACE) {
                    if (shouldConfirm) {
                        // set up callback
                        PendingTasks.addTask(postPlayAction);
                    }
                }

                // On failure, a full-queue result gets the same replace dialog as the pre-check,
                // which also covers the cases where the pre-check was skipped; any other error is
                // shown with the insert position as its parameter.
                int resultCode = player.playAction(mode, items);
                if (!ErrorController.isSuccessCode(resultCode)) {
                    if (AppPreferences.isAlwaysTrue() && resultCode ==
                            Status.Result.FULL.getCode()) {
                        showFullQueueDialog(items);
                    } else {
                        ErrorController.showError(
                                ErrorController.createErrorWithParam(resultCode, insertAtItem));
                    }
                } else {
                    // On success, the banner gets the display name and type from QueueHelper plus
                    // the media entry and station found above; then playback is reset and
                    // EID_NOT_SET is recorded with the error logger.
                    NowPlayingHelper.getInstance().updateBannerInfo(null, QueueHelper.INSTANCE.getDisplayName(items),
                            QueueHelper.INSTANCE.getDisplayType(items), true, mediaEntry, station);
                    player.resetPlayback();
                    ErrorLog.getLogger().recordError(AiosDevice.ErrorType.EID_NOT_SET.getErrorType());
                }
            }
        }
    }

    /**
     * Any mode without its own case, including play now, falls to the default label; getIcon uses
     * the same mapping for icons.
     */
    private static String getModeLabel(DevicePlayer.AddAction mode) {
        switch (mode) {
            case PLAY_NOW_AND_REPLACE:
                return StringResources.getString(AppResources.StringIds.play_now_and_replace);
            case PLAY_NEXT:
                return StringResources.getString(AppResources.StringIds.play_next);
            case PLAY_LATER:
                return StringResources.getString(AppResources.StringIds.play_later);
            default:
                return StringResources.getString(AppResources.StringIds.play_now);
        }
    }

    private static void showFullQueueDialog(final Object items) {
        // Offers to replace the queue with the items instead
        ErrorMessage error = new ErrorMessage(StringResources.getString(AppResources.StringIds.queue_full_message));

        ErrorController.showError(error.addButton(new ActionButton(
                StringResources.getString(AppResources.StringIds.queue_full_replace),
                new ActionButton.ButtonAction() {
                    @Override
                    public void execute() {
                        // Replace re-enters addToQueue with play-now-and-replace at position 0,
                        // which skips the capacity pre-check, so this dialog reappears only if the
                        // player reports the queue full; the cancel button carries a null action.
                        addToQueue(items, DevicePlayer.AddAction.PLAY_NOW_AND_REPLACE, 0);
                    }
                }, ActionButton.ButtonType.POSITIVE)).addButton(new ActionButton(
                StringResources.getString(AppResources.StringIds.cancel), null, ActionButton.ButtonType.NEGATIVE)));
    }

    @Override
    public Integer getIcon() {
        // Same mode mapping as getModeLabel; unlisted modes get the play-now icon.
        switch (playMode) {
            case PLAY_NOW_AND_REPLACE:
                return AppResources.ColorIds2.ic_play_now_and_replace;
            case PLAY_NEXT:
                return AppResources.ColorIds2.ic_play_next;
            case PLAY_LATER:
                return AppResources.ColorIds2.ic_play_later;
            default:
                return AppResources.ColorIds2.ic_play_now;
        }
    }

    /**
     * Optional; with none set, or one that is not ready, run adds the items directly.
     */
    public void setPendingAction(PendingAction pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    public void run() {
        PendingAction action = pendingAction;
        // A ready pending action runs first and is given a continuation that performs the add when
        // proceed is called; nothing is added on this path until then, so if proceed is never
        // called the items are never added.
        if (action != null && action.isReady()) {
            pendingAction.setContinuation(
                    new Continuation() {
                        @Override
                        public void proceed() {
                            addToQueue(items, playMode, position);
                        }
                    });
            pendingAction.execute();
        } else {
            // The direct path keeps the shouldConfirm value given at construction.
            addToQueueChecked(items, playMode, position, shouldConfirm);
        }
    }

    /**
     * A step to run before the add; run calls isReady, and only if it returns true does it set the
     * continuation and then call execute.
     */
    public interface PendingAction {
        boolean isReady();
        void execute();
        void setContinuation(Continuation continuation);
    }

    /**
     * Called back by a PendingAction to carry out the add it was holding.
     */
    public interface Continuation {
        void proceed();
    }
}
