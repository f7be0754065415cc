/*
 * Shows the user's bookmarks as a table of numbered slots, with empty items in the gaps, and lets
 * the user remove or reorder them. resetList allocates the slot table and restarts the data
 * source; onItemAdded then marks each arriving bookmark's slot, moving collisions to the next free
 * slot, and onProgress adds an empty BookmarkItem for every unmarked slot. compareItems sorts by
 * getSpanSizeForLayout, which the code treats as a 1-based slot number. Leaving selection mode
 * calls saveOrder, which sends the current order to the user only while reordering is set.
 */
package unnamed;

import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrofen.heos.control.ui.media.FavouritesView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.R;

public class FavouritesPage extends MediaListPresenter {
    /**
     * Static, so one flag is shared by every instance; setEditing is static while getEditing reads
     * it through an instance.
     */
    private static boolean editing = false;
    /**
     * Entry i is true when slot i + 1 is taken; it stays null until resetList runs, so onItemAdded
     * and onProgress need resetList to have run first.
     */
    private boolean[] slotFilled;
    private boolean reordering = false;
    /**
     * Null until the first onProgress, then true or false.
     */
    private Boolean empty;

    /**
     * Does nothing unless reordering is true; the flag is cleared only in the success callback, so
     * after a failure a retry still sends the order.
     */
    private void saveOrder() {
        if (reordering) {
            User user = UserSessionManager.getUser();
            if (user != null) {
                // The same id 8 is passed to Tracker.dismiss when the reorder succeeds.
                Tracker toaster = new Tracker(8);
                toaster = toaster.setMessage(StringResources2.getString(R.string.reorder_in_progress));
                Tracker.raise(toaster);
                MediaList list = MediaList.create();
                // Builds the new order from the list as it now stands, keeping only BookmarkItem
                // entries that have media.
                for (int i = 0; i < getItems().size(); i++) {
                    BindableItem itemwd = getItem(i);
                    if (itemwd instanceof BookmarkItem) {
                        ItemFactory stationItem = (BookmarkItem) itemwd;
                        if (stationItem.getMedia() != null) {
                            list.append(stationItem.getMedia());
                        }
                    }
                }

                // The returned code reports only whether the request could be sent; the observer
                // reports the outcome later.
                int result = user.reorderBookmarks(list, new UserRequestObserver() {

                    @Override
                    public void failure(User reference, int errorCode) {
                        showReorderError();
                        Logger2.e("Favourite", "Reorder: User favorites failed");
                    }

                    @Override
                    public void success(User reference) {
                        Logger2.e("Favourite", "Reorder: User favorites succeeded");
                        Tracker.dismiss(8);
                        UserUseCase.INSTANCE.refresh();
                        reordering = false;
                    }
                });

                // A failing code is shown at once, and no callback is assumed.
                if (!EventBus.isSuccessCode(result)) {
                    EventBus.showError(EventBus.createErrorFromCode(result));
                }
            } else {
                Logger2.e("Favourite", "Reorder: User object not found");
            }
        }
    }

    /**
     * The Retry button calls saveOrder again, which resends the whole current order.
     */
    private void showReorderError() {
        String title = StringResources2.getString(R.string.reorder_failed_title);
        String msg = StringResources2.getString(R.string.reorder_failed_message);

        DialogModel dialog = new DialogModel(title, msg);
        dialog.addButton(new DialogOption(StringResources2.getString(R.string.retry),
                new DialogOption.OptionAction() {
                    @Override
                    public void execute() {
                        saveOrder();
                    }
                }, DialogOption.OptionStyle.POSITIVE));

        EventBus.showError(dialog);
    }

    public static void setEditing(boolean value) {
        editing = value;
    }

    public boolean getEditing() {
        return editing;
    }

    @Override
    public FavouritesView getView() {
        FavouritesView v = (FavouritesView) createLayoutInflater().inflate(getLayoutId(), null);
        v.initViews(getLayoutId());
        return v;
    }

    public Boolean getEmpty() {
        return empty;
    }

    /**
     * Order matters: items and the reordering flag are cleared and a fresh 200-slot table is set
     * up before the data source is cancelled, reset and restarted.
     */
    public void resetList() {
        clear();
        setReordering(false);
        slotFilled = new boolean[200];
        BrowseRequest source = getDataSource();
        if (source != null) {
            source.cancel2();
            source.reset();
            source.startRequest();
        }
    }

    public void setReordering(boolean reordering) {
        this.reordering = reordering;
    }

    @Override
    public void onItemAdded2(BindableItem itemwd) {
        if (itemwd instanceof BookmarkItem) {
            BookmarkItem item = (BookmarkItem) itemwd;
            item.setClickAction(new RemoveBookmarkTask(item));
        }
    }

    @Override
    protected boolean isHeaderNeeded() {
        return false;
    }

    /**
     * Only the switch out of selection mode does anything: it triggers saveOrder.
     */
    @Override
    public void setSelectionMode(boolean selecting) {
        if (!selecting) {
            saveOrder();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.favourites;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    @Override
    public void onProgress(int total) {
        // Fill every slot that has no bookmark with an empty placeholder item
        for (int i = 0; i < slotFilled.length; i++) {
            if (!slotFilled[i]) {
                addItem(new BookmarkItem(i));
            }
        }

        super.onProgress(total);

        // Based on the source's result count, so it can be true even though empty slot items were
        // just added.
        empty = getDataSource().getAvailableResults() == 0;

        notifyListener();
    }

    @Override
    protected boolean hasItems() {
        return true;
    }

    /**
     * Sorts ascending by slot, so an item in slot 3 comes before one in slot 7, and equal slots
     * compare as 0.
     */
    @Override
    protected int compareItems(BindableItem item1, BindableItem item2) {
        int slot1 = item1.getSpanSizeForLayout();
        int slot2 = item2.getSpanSizeForLayout();
        if (slot1 > slot2) {
            return 1;
        }
        if (slot1 < slot2) {
            return -1;
        }
        return 0;
    }

    @Override
    public void onItemAdded(BindableItem itemwd) {
        super.onItemAdded(itemwd);
        // Placeholders and items whose slot is beyond the table size are not tracked.
        if (!(itemwd instanceof BookmarkItem) || itemwd.getSpanSizeForLayout() > slotFilled.length) {
            return;
        }

        // If the item's slot is already taken, move it to the next free one
        int slot = itemwd.getSpanSizeForLayout();
        if (slotFilled[slot - 1]) {
            for (int next = slot; next < slotFilled.length; next++) {
                if (!slotFilled[next]) {
                    slot = next + 1;
                    ((BookmarkItem) itemwd).setSlot(next);
                    break;
                }
            }
        }
        slotFilled[slot - 1] = true;
    }

    public Runnable createRemoveTask(BookmarkItem item) {
        return new RemoveBookmarkTask(item);
    }

    public boolean getReordering() {
        return reordering;
    }

    /**
     * Passes null to the superclass constructor; the data source is read through getDataSource.
     */
    protected FavouritesPage() {
        super(null);
    }

    /**
     * Used as a bookmark's click action: run asks for confirmation, Remove calls removeFavourite,
     * and on success the bookmark is replaced by an empty item at the same place.
     */
    private class RemoveBookmarkTask implements Runnable {
        private BookmarkItem item;

        public RemoveBookmarkTask(BookmarkItem item) {
            this.item = item;
        }

        private void removeFavourite() {
            final User user = UserSessionManager.getUser();
            if (user != null) {
                user.removeBookmark(item.getMedia(), new UserRequestObserver() {
                            @Override
                            public void failure(User reference, int errorCode) {
                                EventBus.showError(EventBus.createErrorFromCode(errorCode));
                            }

                            @Override
                            public void success(User reference) {
                                // The list is changed inside a Runnable handed to UiThread.post,
                                // not directly in the callback.
                                UiThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: a bookmark in slot 4 gives index 3, and an
                                        // empty BookmarkItem(3) is inserted at list position 3.
                                        // This relies on list position matching slot minus one.
                                        int itemIndex = item.getSpanSizeForLayout() - 1;
                                        getItems().remove(item);
                                        // The field is reassigned, so a later run of this task
                                        // acts on the new empty item.
                                        item = new BookmarkItem(itemIndex);
                                        item.setLeadingIconVisible(true);
                                        getItems().add(itemIndex, item);
                                        notifyListener();
                                        UserUseCase.INSTANCE.refresh();
                                    }
                                });
                            }
                        }
                );
            } else {
                Logger2.e("Favourite", "Remove: User object not found");
            }
        }

        @Override
        public void run() {
            String message = StringResources2.getString(R.string.remove_favourite_confirm);
            // The item's primary text is put into the confirmation string with String.format.
            message = String.format(message, item.getPrimaryText());

            DialogModel dialog = new DialogModel(message);
            dialog.addButton(new DialogOption(StringResources2.getString(R.string.remove),
                    new DialogOption.OptionAction() {

                        @Override
                        public void execute() {
                            removeFavourite();
                        }
                    }, DialogOption.OptionStyle.POSITIVE));
            // Cancel has no action, so the dialog just closes.
            dialog.addButton(new DialogOption(StringResources2.getString(R.string.cancel),
                    null, DialogOption.OptionStyle.NEGATIVE));

            EventBus.showError(dialog);
        }
    }
}
