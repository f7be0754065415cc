/*
 * Builds and runs the screen for creating or editing a mood mix: a name row, a favourite row, a
 * header and five slots that each hold a genre. Tapping a slot opens a MixSlotScreen whose
 * listener calls back into setSlotItem and containsMediaId, which store and read the choice as a
 * SlotItem extra on that slot's row. In edit mode the constructor disables the slots and loads the
 * station's genres through MixLoadCallback; setMixItems later fills and re-enables them.
 * validateAndSave joins the filled ids and creates a station, updates it, or leaves unchanged.
 */
package com.velrofen.heos.control.ui.media.moodmix;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractGenreSession;
import unnamed.ActionButton;
import unnamed.DialogModel;
import unnamed.EventBus;
import unnamed.GenreTask;
import unnamed.BindableItem;
import unnamed.MenuItem2;
import unnamed.MixRequestObserver;
import unnamed.MoodMixService;
import unnamed.Page;
import unnamed.PageFilter;
import unnamed.IndexedItemList;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.SubtitledItem;
import unnamed.Tracker;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

public class MoodMixScreen extends IndexedItemList implements EditMixNamePage.NameListener, MixSlotScreen.SlotListener {
    /**
     * True when editing an existing station; the constructor then reads the station's title,
     * category and genres, so station must not be null.
     */
    boolean editMode;
    /**
     * Picks featured instead of full genre lists for the slot picker, and the playlist captions
     * and messages.
     */
    boolean fromPlaylist;
    private SubtitledItem nameRow;
    private MenuItem2 slot1;
    private MenuItem2 slot2;
    private MenuItem2 slot3;
    private MenuItem2 slot4;
    private MenuItem2 slot5;
    private MenuItem2 favoriteItem;
    private MenuItem2 actionButton;
    /**
     * Slot rows in order, so list position equals slot index 0 to 4; cancel empties it, after
     * which lookups by index throw IndexOutOfBoundsException.
     */
    private List<MenuItem2> slots;
    private DoneListener doneListener;
    /**
     * Local favourite flag; in create mode it only reaches the service as "1" or "0" when the new
     * mix is saved.
     */
    boolean favorited;
    Station station = null;
    /**
     * Set by setSlotItem in edit mode only; while false, validateAndSave sends no update.
     */
    boolean hasChanges;

    public MoodMixScreen(boolean fromPlaylist, boolean editMode, Station station) {
        this.slots = new ArrayList<>();
        // The row's subtitle holds the mix name; edit mode seeds the name editor with it, create
        // mode opens the editor empty.
        this.nameRow = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.mixName), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                EditMixNamePage editNamePage;
                if (MoodMixScreen.this.editMode) {
                    editNamePage = new EditMixNamePage(MoodMixScreen.this.nameRow.getSubtitle());
                } else {
                    editNamePage = new EditMixNamePage(null);
                }
                editNamePage.setNameListener(MoodMixScreen.this);
                ViewHandlerProvider.pushView(editNamePage);
            }
        });
        // Each click handler captures its zero-based index, which has to match the row's position
        // in slots.
        this.slot1 = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.emptySlot), 0).setEndIconVisible(true).setItemAction(new SlotClickListener(0));
        this.slot2 = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.emptySlot), 0).setEndIconVisible(true).setItemAction(new SlotClickListener(1));
        this.slot3 = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.emptySlot), 0).setEndIconVisible(true).setItemAction(new SlotClickListener(2));
        this.slot4 = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.emptySlot), 0).setEndIconVisible(true).setItemAction(new SlotClickListener(3));
        this.slot5 = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.emptySlot), 0).setEndIconVisible(true).setItemAction(new SlotClickListener(4));
        this.fromPlaylist = fromPlaylist;
        this.editMode = editMode;
        this.station = station;
        addItem(this.nameRow);
        if (editMode) {
            // Dereferences station, which is why edit mode needs one.
            this.nameRow.setSubtitle(station.getTitle());
        }
        this.favoriteItem = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.favoriteMix), 0).setEndIconVisible(true).setItemCode(AppResources.LayoutIds.favoriteRow).setItemAction(new Runnable() {
            @Override
            public void run() {
                // Edit mode can only add a favourite through the service, and tapping an already
                // favourited mix does nothing; create mode flips the flag and icon locally and
                // asks the done listener to refresh.
                if (MoodMixScreen.this.editMode) {
                    if (!MoodMixScreen.this.favorited) {
                        MoodMixScreen.this.addToFavorites(MoodMixScreen.this.station.getMetadata(Media.MetadataKey.MD_ID));
                        return;
                    }
                    return;
                }
                MoodMixScreen moodMixScreen = MoodMixScreen.this;
                boolean nowFavorited = !MoodMixScreen.this.favorited;
                moodMixScreen.favorited = nowFavorited;
                moodMixScreen.favoriteItem.setIconResId(nowFavorited ? AppResources.ColorIds2.selectedIndicator : 0);
                if (MoodMixScreen.this.doneListener != null) {
                    MoodMixScreen.this.doneListener.onRefresh();
                }
            }
        });
        addItem(this.favoriteItem);
        if (editMode) {
            // An existing station counts as favourited only when its category metadata is exactly
            // "default".
            this.favorited = StringUtils.equalsExact("default", station.getMetadata(Media.MetadataKey.MD_CATEGORY));
            this.favoriteItem.setIconResId(this.favorited ? AppResources.ColorIds2.selectedIndicator : 0);
        }
        if (fromPlaylist) {
            this.actionButton = ((MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.playlistItemsHeader), 0).setItemCode(AppResources.LayoutIds.headerRow));
        } else {
            this.actionButton = ((MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.itemsHeader), 0).setItemCode(AppResources.LayoutIds.headerRow));
        }
        addItem(this.actionButton);
        addItem(this.slot1);
        addItem(this.slot2);
        addItem(this.slot3);
        addItem(this.slot4);
        addItem(this.slot5);
        // This order fixes the index that SlotClickListener, setSlotItem and setMixItems use.
        this.slots.add(this.slot1);
        this.slots.add(this.slot2);
        this.slots.add(this.slot3);
        this.slots.add(this.slot4);
        this.slots.add(this.slot5);
        // Slots stay disabled until the fetched genres arrive through setMixItems, so no slot can
        // be picked before it is filled.
        if (editMode) {
            setSlotsEnabled(false);
            fetchMixes();
        }
    }

    private void fetchMixes() {
        // Asks for the genres of this station; with no service it returns the INVALID_NULL_ARG
        // code instead of starting a request.
        AbstractGenreSession task = new AbstractGenreSession() {
            @Override
            protected int requestItems(int from, int max) {
                MoodMixService moodMix = ServiceProvider2.getMoodMix();
                if (moodMix != null) {
                    return moodMix.getGenresForStation(MoodMixScreen.this.station, this);
                }
                return Status.Result.INVALID_NULL_ARG.getCode();
            }
        };
        // The loader posts its results to the UI thread, where UiItemsUpdate hands them to
        // setMixItems.
        MixLoadCallback callback = new MixLoadCallback(this, task);
        callback.start();
    }

    private class SlotClickListener implements Runnable {
        private int index;

        public SlotClickListener(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // Pages through featured genres when started from a playlist, otherwise through all
            // genres; partial results are not allowed.
            AbstractGenreSession browse = new AbstractGenreSession() {
                @Override
                protected int requestItems(int from, int max) {
                    MoodMixService moodMix = ServiceProvider2.getMoodMix();
                    if (moodMix != null) {
                        if (MoodMixScreen.this.fromPlaylist) {
                            return moodMix.getFeaturedGenres(from, max, this);
                        }
                        return moodMix.getGenres(from, max, this);
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode();
                }

                @Override
                protected boolean isPartialAllowed() {
                    return false;
                }
            };
            // Reads the slot's current choice so the picker can mark it; an empty slot passes an
            // empty id.
            SlotItem item = (SlotItem) MoodMixScreen.this.slots.get(this.index).getExtraValue(AppResources.ViewIds.slotItemTag);
            // fromPlaylist is passed as the picker's editable flag, which chooses its title
            // caption.
            MixSlotScreen slotScreen = new MixSlotScreen(browse, MoodMixScreen.this.fromPlaylist, this.index, item != null ? item.getMediaId() : "");
            slotScreen.setListener(MoodMixScreen.this);
            browse.startRequest();
            ViewHandlerProvider.pushView(slotScreen);
        }
    }

    public interface DoneListener {
        void onRefresh();
    }

    /**
     * Choice stored on a slot row under slotItemTag; containsMediaId, validateAndSave and the slot
     * picker read back only its id.
     */
    public class SlotItem {
        String mediaId;
        String title;

        SlotItem(String mediaId, String title) {
            this.mediaId = mediaId;
            this.title = title;
        }

        public String getMediaId() {
            return this.mediaId;
        }
    }

    /**
     * Unlike the other save paths, this does not null-check its inputs before calling createMix.
     */
    public void saveNewMix(String mixName, String songIds, String isFav) {
        // On success it dismisses the progress indicator shown with id 8, registers a tab filter
        // and closes the mix dialogs; getErrorText supplies the failure text.
        MixRequestObserver callback = new MixRequestObserver(mixName, false) {
            @Override
            public String getErrorText() {
                return StringResources.getString(AppResources.StringIds.createMixFailed);
            }

            @Override
            public void onSuccess() {
                Tracker.dismiss(8);
                MoodMixService.registerTabFilter(3);
                MoodMixScreen.this.closeMixDialogs();
            }
        };
        MoodMixService moodMix = ServiceProvider2.getMoodMix();
        // A missing service becomes INVALID_NULL_ARG and takes the error branch; the progress
        // indicator appears only when the request was accepted.
        int requestStatus = moodMix != null ? moodMix.addStation(mixName, songIds, isFav, callback) : Status.Result.INVALID_NULL_ARG.getCode();
        if (EventBus.isSuccessCode(requestStatus)) {
            Tracker.show(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.creatingMix)));
        } else {
            EventBus.showError(EventBus.createErrorWithParam(requestStatus, -150000));
        }
    }

    /**
     * Disabling a slot also hides its end icon, so disabled rows look unselectable.
     */
    public void setSlotsEnabled(boolean enabled) {
        this.slot1.setEnabled(enabled);
        this.slot1.setEndIconVisible(enabled);
        this.slot2.setEnabled(enabled);
        this.slot2.setEndIconVisible(enabled);
        this.slot3.setEnabled(enabled);
        this.slot3.setEndIconVisible(enabled);
        this.slot4.setEnabled(enabled);
        this.slot4.setEndIconVisible(enabled);
        this.slot5.setEnabled(enabled);
        this.slot5.setEndIconVisible(enabled);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.newMix;
    }

    @Override
    public boolean containsMediaId(String sid) {
        // Checks all five slots, the one being edited included, so picking a slot's own current
        // genre also counts as contained.
        for (int i = 0; i < 5; i++) {
            SlotItem item = (SlotItem) this.slots.get(i).getExtraValue(AppResources.ViewIds.slotItemTag);
            if (item != null && StringUtils.equalsExact(sid, item.getMediaId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public NewMixView getView() {
        NewMixView view = (NewMixView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public void cancel() {
        this.doneListener = null;
        this.slots.clear();
        super.cancel();
    }

    @Override
    public void setSlotItem(int index, String mediaId, String title) {
        // The SlotItem is stored even when the title is empty; only the caption falls back, so an
        // empty title with id "x" keeps id "x" under the empty-slot text.
        this.slots.get(index).putExtraValue(AppResources.ViewIds.slotItemTag, new SlotItem(mediaId, title));
        if (StringUtils.isEmpty(title)) {
            this.slots.get(index).setTitle(StringResources.getString(AppResources.StringIds.emptySlot));
        } else {
            this.slots.get(index).setTitle(title);
        }
        // Only edit mode tracks changes; create mode always saves through saveNewMix.
        if (this.editMode) {
            this.hasChanges = true;
        }
    }

    @Override
    public String getTitle() {
        if (this.editMode) {
            return StringResources.getString(AppResources.StringIds.editMixTitle);
        }
        return StringResources.getString(AppResources.StringIds.newMixTitle);
    }

    public void closeMixDialogs() {
        // Returns to a page chosen by this filter, which accepts when getDepth() exceeds 2.
        ViewHandlerProvider.showViewWithFilter(new PageFilter() {
            @Override
            public boolean matches(Page page) {
                return getDepth() > 2;
            }
        });
    }

    public void renameMix(String name, String mediaId) {
        MoodMixService moodMix = ServiceProvider2.getMoodMix();
        // A missing service or a null or empty name is ignored with no message.
        if (moodMix != null && name != null && !name.isEmpty()) {
            int requestStatus = moodMix.renameStation(name, mediaId, new MixRequestObserver(name, true) {
                @Override
                public String getErrorText() {
                    return StringResources.getString(AppResources.StringIds.renameMixFailed);
                }

                @Override
                public void onSuccess() {
                    Tracker.dismiss(8);
                    // The name row changes only after the rename succeeds, so a failed rename
                    // keeps the old subtitle.
                    MoodMixScreen.this.nameRow.setSubtitle(name);
                    MoodMixService.registerTabFilter(3);
                    ViewHandlerProvider.showDefaultView();
                }
            });
            if (EventBus.isSuccessCode(requestStatus)) {
                Tracker.show(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.renamingMix)));
            } else {
                EventBus.showError(EventBus.createErrorWithParam(requestStatus, -150000));
            }
        }
    }

    public void setDoneListener(DoneListener listener) {
        this.doneListener = listener;
    }

    public void addToFavorites(String mediaId) {
        MoodMixService moodMix = ServiceProvider2.getMoodMix();
        // A missing service or a null or empty id is ignored with no message.
        if (moodMix != null && mediaId != null && !mediaId.isEmpty()) {
            int requestStatus = moodMix.updateStation(mediaId, new MixRequestObserver(null, false) {
                @Override
                public String getErrorText() {
                    return StringResources.getString(AppResources.StringIds.favoriteMixFailed);
                }

                @Override
                public void onSuccess() {
                    Tracker.dismiss(8);
                    MoodMixService.registerTabFilter(2);
                    // The flag and icon change only after the service confirms; if the request
                    // fails, the row stays unfavourited.
                    MoodMixScreen.this.favorited = true;
                    MoodMixScreen.this.favoriteItem.setIconResId(AppResources.ColorIds2.selectedIndicator);
                    if (MoodMixScreen.this.doneListener != null) {
                        MoodMixScreen.this.doneListener.onRefresh();
                    }
                }
            });
            if (EventBus.isSuccessCode(requestStatus)) {
                Tracker.show(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.savingFavoriteMix)));
            } else {
                EventBus.showError(EventBus.createErrorWithParam(requestStatus, -150000));
            }
        }
    }

    public void saveStationMix(String songIds) {
        MoodMixService moodMix = ServiceProvider2.getMoodMix();
        // Skipped without a message when songIds is empty; validateAndSave only calls this once at
        // least three ids have been joined.
        if (moodMix != null && songIds != null && !songIds.isEmpty()) {
            int requestStatus = moodMix.updateStationContext(this.station, songIds, new MixRequestObserver(null, true) {
                @Override
                public String getErrorText() {
                    return StringResources.getString(AppResources.StringIds.updateMixFailed);
                }

                @Override
                public void onSuccess() {
                    Tracker.dismiss(8);
                    MoodMixService.registerTabFilter(2);
                    ViewHandlerProvider.showDefaultView();
                }
            });
            if (EventBus.isSuccessCode(requestStatus)) {
                Tracker.show(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.updatingMix)));
            } else {
                EventBus.showError(EventBus.createErrorWithParam(requestStatus, -150000));
            }
        }
    }

    public void setMixItems(List<BindableItem> items) {
        // Writes the rows directly rather than through setSlotItem, so loading a station's current
        // genres does not set hasChanges. At most five items are used, in order, and each has to
        // be a GenreTask. Null or empty input leaves the rows alone, but the slots are still
        // re-enabled and the done listener refreshed.
        if (items != null && this.slots.size() > 0 && items.size() > 0) {
            for (int i = 0; i < items.size() && i < 5; i++) {
                Media metaData = ((GenreTask) items.get(i)).getCurrentMedia();
                this.slots.get(i).putExtraValue(AppResources.ViewIds.slotItemTag, new SlotItem(metaData.getMetadata(Media.MetadataKey.MD_ID), metaData.getTitle()));
                this.slots.get(i).setTitle(metaData.getTitle());
            }
        }
        setSlotsEnabled(true);
        if (this.doneListener != null) {
            this.doneListener.onRefresh();
        }
    }

    public void validateAndSave() {
        int minSongs = 3;
        int addedSongs = 0;
        // Comma-separated ids of all filled slots
        String songIds = "";
        // Example: slots holding a, empty, b, c, empty give songIds "a,b,c" and addedSongs 3.
        for (int i = 0; i < 5; i++) {
            SlotItem item = (SlotItem) this.slots.get(i).getExtraValue(AppResources.ViewIds.slotItemTag);
            if (!(item == null || StringUtils.isEmpty(item.getMediaId()))) {
                if (addedSongs != 0) {
                    songIds = songIds + ",";
                }
                addedSongs++;
                songIds = songIds + item.getMediaId();
            }
        }
        // At least three filled slots are needed either way; fromPlaylist only decides which
        // message the failure dialog uses.
        boolean enoughItems = true;
        if (this.fromPlaylist) {
            if (addedSongs < 3) {
                enoughItems = false;
            }
        } else if (addedSongs < 3) {
            enoughItems = false;
        }
        // An empty name also falls through to the not-enough-items dialog below.
        if (enoughItems && !StringUtils.isEmpty(this.nameRow.getSubtitle())) {
            String isFav = this.favorited ? "1" : "0";
            if (!this.editMode) {
                saveNewMix(this.nameRow.getSubtitle(), songIds, isFav);
            } else if (this.editMode && this.hasChanges) {
                saveStationMix(songIds);
            } else {
                ViewHandlerProvider.showDefaultView();
            }
        } else if (this.fromPlaylist) {
            // minSongs is formatted into the message, so it shows the number 3.
            EventBus.showError(new DialogModel(StringResources.getString(AppResources.StringIds.notEnoughItemsTitle), String.format(StringResources.getString(AppResources.StringIds.notEnoughPlaylistItemsMessage), new Object[]{Integer.valueOf(minSongs)})).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.dismiss), null, ActionButton.ButtonType.NEUTRAL)));
        } else {
            EventBus.showError(new DialogModel(StringResources.getString(AppResources.StringIds.notEnoughItemsTitle), String.format(StringResources.getString(AppResources.StringIds.notEnoughItemsMessage), new Object[]{Integer.valueOf(minSongs)})).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.dismiss), null, ActionButton.ButtonType.NEUTRAL)));
        }
    }

    @Override
    public void setName(String displayName) {
        // Create mode only keeps the name locally until save; edit mode renames the station at
        // once.
        if (!this.editMode) {
            this.nameRow.setSubtitle(displayName);
        } else {
            renameMix(displayName, this.station.getMetadata(Media.MetadataKey.MD_ID));
        }
    }
}
