/*
 * Builds the list of actions shown on a sheet for a media item or station, together with a title,
 * a subtitle and optional service styling. Callers add actions through the builder methods.
 * queueMedia adds one queue action for each add mode that computeActionStates allows for the
 * active player, while addToFavorites, removeFromFavorites, addToPlaylist and addCancel add fixed
 * actions. addSeparator and hasSeparatorBefore mark dividers by action position without adding
 * rows. A renderer reads the actions, picks one with setSelectedIndex and runs it through
 * runSelected.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.v3.playlists.PlaylistAddTrackPage;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StationDetailPage {
    /**
     * Kept in insertion order, which is the order the sheet shows; separator positions and
     * selectedIndex both index into this list.
     */
    private List<ActionItem> actions;
    private String subtitle;
    private String title;
    /**
     * -1 means nothing is selected, so runSelected does nothing until a valid index is set.
     */
    private int selectedIndex;
    /**
     * Each entry is the action count at the moment addSeparator ran, which is the index of the
     * next action added.
     */
    private final List<Integer> separatorPositions = new ArrayList<>();

    public StationDetailPage(String title) {
        this.actions = new ArrayList<>();
        this.subtitle = "";
        this.selectedIndex = -1;

        this.title = title;
    }

    /**
     * The first subtitle assignment is overwritten at once, so a null subtitle argument stays null
     * here, unlike setServiceStyle, which turns null into an empty string.
     */
    public StationDetailPage(String title, String subtitle) {
        this.actions = new ArrayList<>();
        this.subtitle = "";
        this.selectedIndex = -1;

        this.title = title;
        this.subtitle = subtitle;
    }

    public static boolean canPlay() {
        return PlayerManager.isCurrentOnline();
    }

    /**
     * Decides which add modes to offer. activePlayer must be non-null, because its current entry
     * and state are read without a check; a null play queue counts as empty.
     */
    public static HashMap<DevicePlayer.AddAction, Boolean> computeActionStates(Object items, DevicePlayer activePlayer, PlayQueue playQueue) {
        boolean canPlay = canPlay();
        boolean canPlayLater = false;
        long numEntries = playQueue != null ? playQueue.getNumEntries() : 0;
        Media currentEntry = activePlayer.getCurrentEntry();
        boolean currentIsStation = currentEntry != null && (currentEntry.isStream() || currentEntry.isStation());
        MediaEntry mediaEntry = MediaEntry.class.isInstance(items) ? (MediaEntry) items : null;
        boolean itemIsStation = mediaEntry != null && (mediaEntry.isStation() || mediaEntry.isStream());
        // Replacing needs playback to be possible, a non-empty queue, and an item that is neither
        // a station nor a stream; for example, online with 3 queued tracks and a track item gives
        // true, while an empty queue gives false.
        Boolean canReplace = Boolean.valueOf(canPlay && numEntries > 0 && !itemIsStation);
        MediaPlayer.PlayerState playerState = activePlayer.getPlayerState();
        // Play next also needs the player to be neither stopped nor in an unknown state, and the
        // current entry not to be a station or stream; with the same 3 tracks and a track item, a
        // playing track gives true and a playing station gives false.
        Boolean canPlayNext = Boolean.valueOf(canPlay && numEntries > 0 && !itemIsStation && playerState != MediaPlayer.PlayerState.STOPPED && playerState != MediaPlayer.PlayerState.UNKNOWN && !currentIsStation);
        HashMap<DevicePlayer.AddAction, Boolean> stateMap = new HashMap<>();
        stateMap.put(DevicePlayer.AddAction.PLAY_NOW, Boolean.valueOf(canPlay));
        stateMap.put(DevicePlayer.AddAction.PLAY_NOW_AND_REPLACE, canReplace);
        stateMap.put(DevicePlayer.AddAction.PLAY_NEXT, canPlayNext);
        // Play later needs only playback to be possible and the item not to be a station or
        // stream, so an empty queue still offers it; a station item while online therefore gets
        // only PLAY_NOW.
        if (canPlay() && !itemIsStation) {
            canPlayLater = true;
        }
        stateMap.put(DevicePlayer.AddAction.PLAY_LATER, Boolean.valueOf(canPlayLater));
        return stateMap;
    }

    public StationDetailPage addAction(ActionItem actionItem) {
        this.actions.add(actionItem);
        return this;
    }

    /**
     * Marks a divider before the next action added (e.g. the favourite add/remove action of a
     * station, placed after the queue actions). No row is added; renderers ask
     * hasSeparatorBefore(position).
     */
    public void addSeparator() {
        // Calling this twice at the same position stores the position twice, but it still reads as
        // one divider.
        separatorPositions.add(actions.size());
    }

    public boolean hasSeparatorBefore(int position) {
        // Position 0 never reports a divider, so a separator added before any action has no
        // visible effect.
        return position > 0 && separatorPositions.contains(position);
    }

    public void addCancel() {
        addAction(new CancelAction());
    }

    /**
     * Always asks for confirmation, whereas direct callers of queueMedia choose the flag.
     */
    public void playNow(Object items, int position) {
        queueMedia(items, position, true);
    }

    public void queueMedia(final Object items, final int position, boolean shouldConfirm) {
        // With no active player, nothing is added; otherwise the allowed actions are added in the
        // fixed order play now, replace, next, later, each carrying the same items, position and
        // confirm flag.
        if (PlayerManager.getActivePlayer() != null) {
            HashMap<DevicePlayer.AddAction, Boolean> actionStates = computeActionStates(items, PlayerManager.getActivePlayer(), PlayerManager.getActivePlayer().getPlayQueue());
            if (Boolean.TRUE.equals(actionStates.get(DevicePlayer.AddAction.PLAY_NOW))) {
                addAction(new AddToQueue(items, DevicePlayer.AddAction.PLAY_NOW, position, shouldConfirm));
            }
            if (Boolean.TRUE.equals(actionStates.get(DevicePlayer.AddAction.PLAY_NOW_AND_REPLACE))) {
                addAction(new AddToQueue(items, DevicePlayer.AddAction.PLAY_NOW_AND_REPLACE, position, shouldConfirm));
            }
            if (Boolean.TRUE.equals(actionStates.get(DevicePlayer.AddAction.PLAY_NEXT))) {
                addAction(new AddToQueue(items, DevicePlayer.AddAction.PLAY_NEXT, position, shouldConfirm));
            }
            if (Boolean.TRUE.equals(actionStates.get(DevicePlayer.AddAction.PLAY_LATER))) {
                addAction(new AddToQueue(items, DevicePlayer.AddAction.PLAY_LATER, position, shouldConfirm));
            }
        }
    }

    public void addToFavorites(final Media media) {
        // The action keeps the media reference and bookmarks it and logs the analytics event only
        // when run, not when added.
        addAction(new ActionItem(StringResources.getString(AppResources.StringIds.add_to_favorites), Integer.valueOf(AppResources.ColorIds2.favorite_add)) {
            @Override
            public void run() {
                UserSessionManager.addBookmark(media);
                Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder().setScreen(AnalyticsScreen.screenUIHome).setCategory("Media Action Sheet").setLabel("Add to HEOS Favorites"));
            }
        });
    }

    public void addToPlaylist(final Media media) {
        addAction(new ActionItem(StringResources.getString(AppResources.StringIds.add_to_playlist), Integer.valueOf(AppResources.ColorIds2.playlist_add)) {
            @Override
            public void run() {
                // Opens the playlist picker with a one-element list holding the media.
                ViewHandlerProvider.pushView(new PlaylistAddTrackPage(null, Collections.singletonList(media)));
            }
        });
    }

    /**
     * Returns the live list, so a caller that changes it changes the sheet's actions and its
     * count.
     */
    public List<ActionItem> getActions() {
        return this.actions;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * All three stay null until setServiceStyle is called.
     */
    private Integer serviceIcon;
    private Integer primaryColor;
    private Integer secondaryColor;

    /**
     * Heads the sheet with the music service it acts on: its name becomes the subtitle, and its
     * icon and colours are kept for the sheet's header (null where the service gives none).
     */
    public StationDetailPage setServiceStyle(String serviceName, Integer icon, Integer primaryColor, Integer secondaryColor) {
        this.subtitle = serviceName != null ? serviceName : "";
        this.serviceIcon = icon;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        return this;
    }

    public Integer getServiceIcon() {
        return this.serviceIcon;
    }

    public Integer getPrimaryColor() {
        return this.primaryColor;
    }

    public Integer getSecondaryColor() {
        return this.secondaryColor;
    }

    public String getTitle() {
        return this.title;
    }

    public int getActionCount() {
        return this.actions.size();
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isCancelable() {
        return true;
    }

    public void removeFromFavorites(final Media media) {
        addAction(new ActionItem(StringResources.getString(AppResources.StringIds.remove_from_favorites), Integer.valueOf(AppResources.ColorIds2.favorite_remove)) {
            @Override
            public void run() {
                UserUseCase userUseCase = UserUseCase.INSTANCE;
                UserUseCase.removeFavourite(media);
                Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder().setScreen(AnalyticsScreen.screenUIHome).setCategory("Media Action Sheet").setLabel("Remove from HEOS Favorites"));
            }
        });
    }

    /**
     * Runs the selected action on the caller's thread; an unset or out-of-range index does
     * nothing, and exceptions from the action pass to the caller.
     */
    public void runSelected() throws RuntimeException {
        if (this.selectedIndex >= 0 && this.selectedIndex < getActionCount()) {
            this.actions.get(this.selectedIndex).run();
        }
    }

    /**
     * An index outside 0 to count minus 1 is ignored and the previous selection is kept, so select
     * only after the actions are added.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < getActionCount()) {
            this.selectedIndex = index;
        }
    }

    /**
     * Ends the sheet with the favourite toggle for the media it acts on, after a separator: remove
     * when it is a favourite, add otherwise (as the other station sheets do, BaseDataMarshal and
     * AwaBrowseSource's station sheet).
     */
    public void setTarget(Media media) {
        addSeparator();
        if (UserUseCase.isFavourite(media)) {
            removeFromFavorites(media);
        } else {
            addToFavorites(media);
        }
    }
}
