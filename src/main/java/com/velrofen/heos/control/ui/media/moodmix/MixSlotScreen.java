/*
 * Shows a browsable list of genres for choosing what one numbered slot of a mood mix holds. The
 * choice flows back through SlotListener: updateSlot reports an id and title for this slot's
 * index, and containsMediaId asks whether any slot already uses an id. As items are styled, the
 * entry whose MD_ID equals the slot's current mediaId is checked and kept as the genre. Each
 * progress update replaces a snapshot of the loaded items, and cancel empties it.
 */
package com.velrofen.heos.control.ui.media.moodmix;

import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;
import unnamed.AbstractGenreSession;
import unnamed.GenreTask;
import unnamed.BindableItem;
import unnamed.StringResources;
import unnamed.StringUtils;

public class MixSlotScreen extends MediaListPresenter {
    /**
     * Zero-based slot position; it goes unchanged to the listener and shows one-based in the
     * title.
     */
    private int index;
    private boolean editable;
    private Genre genre = null;
    private SlotListener listener;
    /**
     * Id the slot held when the screen opened, compared exactly with each genre's MD_ID;
     * MoodMixScreen passes an empty string for an empty slot.
     */
    private String mediaId;
    private List<BindableItem> loadedItems = new ArrayList<>();

    public interface SlotListener {
        boolean containsMediaId(String mediaId);

        void setSlotItem(int index, String mediaId, String title);
    }

    public MixSlotScreen(AbstractGenreSession task, boolean editable, int index, String mediaId) {
        super(task);
        this.editable = editable;
        this.index = index;
        this.mediaId = mediaId;
    }

    public void setListener(SlotListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until setListener has been called, so a choice made without a listener is
     * dropped.
     */
    public void updateSlot(String mediaId, String title) {
        if (this.listener != null) {
            this.listener.setSlotItem(this.index, mediaId, title);
        }
    }

    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.mixSlot;
    }

    /**
     * Without a listener no id counts as used.
     */
    public boolean containsMediaId(String mediaId) {
        if (this.listener != null) {
            return this.listener.containsMediaId(mediaId);
        }
        return false;
    }

    @Override
    public void cancel() {
        // The snapshot is cleared before the parent cancels, so getItemList returns an empty list
        // afterwards.
        this.loadedItems.clear();
        super.cancel();
    }

    @Override
    public String getTitle() {
        // Editable screens use the playlist slot caption; for example index 2 gives a title ending
        // in "3".
        if (this.editable) {
            return String.format(Locale.getDefault(), "%s %s", new Object[]{StringResources.getString(AppResources.StringIds.playlistSlotTitle), Integer.valueOf(this.index + 1)});
        }
        return String.format(Locale.getDefault(), "%s %s", new Object[]{StringResources.getString(AppResources.StringIds.slotTitle), Integer.valueOf(this.index + 1)});
    }

    @Override
    public void onProgress(int changes) {
        super.onProgress(changes);
        // Replaces the copy on every change, so repeated notifications keep each item once.
        this.loadedItems.clear();
        this.loadedItems.addAll(getItems());
    }

    // Marks the entry that is already chosen for this slot
    @Override
    protected void onItemStyled(BindableItem item) {
        if (item instanceof GenreTask) {
            GenreTask genreItem = (GenreTask) item;
            if (StringUtils.equalsExact(this.mediaId, genreItem.getCurrentMedia().getMetadata(Media.MetadataKey.MD_ID))) {
                genreItem.setIconResId(AppResources.ColorIds2.selectedIndicator);
                genreItem.setChecked(true);
                // Only a matching entry replaces genre, so when nothing matches it keeps the value
                // from setGenre or the last match.
                this.genre = genreItem.getCurrentMedia();
            }
        }
        super.onItemStyled(item);
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public List<BindableItem> getItemList() {
        return this.loadedItems;
    }

    public Genre getGenre() {
        return this.genre;
    }

    @Override
    public ProgramsOrElementsView getView() {
        // Inflates the slot layout without a parent and initialises it with the same layout id
        // before returning it.
        ProgramsOrElementsView view = (ProgramsOrElementsView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public boolean isEditable() {
        return this.editable;
    }
}
