package com.velrofen.heos.control.ui.media.rhapsody;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrofen.heos.control.ui.media.MediaListPresenter;

import unnamed.BindableItem;
import unnamed.ContentRequests;
import unnamed.PlaybackControllerBase;

/**
 * Rhapsody/Napster detail page of a track or an album (ContentRequests.queueMediaEntry,
 * NapsterBrowseSource's album lookup): the tracks of the media, loaded through ContentRequests
 * for the service set there, under the media's header. load() starts the request; the playing
 * entry given before it marks the track that plays. Rows take actions unless isActionEnabled says
 * otherwise.
 */
public class MediaDetailPage extends MediaListPresenter {

    /**
     * The detail view's listener (rhapsody MoreView): it redraws its list on each change; the
     * load result asks nothing of it.
     */
    public interface MediaDetailListener extends MediaListListener {
        @Override
        default void onLoadComplete(boolean hasItems) {
        }
    }


    private final Media media;
    private MediaEntry playingEntry;
    private boolean streamSelected;

    public MediaDetailPage(final Media media) {
        super(new PlaybackControllerBase() {
            @Override
            protected int requestItems(int startItem, int itemCount) {
                Media.MediaType contextType = media instanceof Album ? Media.MediaType.MEDIA_ALBUM : Media.MediaType.MEDIA_TRACK;
                return ContentRequests.getContextTracks(startItem, itemCount, this, media, contextType, false);
            }
        });
        this.media = media;
    }

    @Override
    public Media getParentMedia() {
        return media;
    }

    @Override
    public Media getMedia() {
        return media;
    }

    /**
     * The entry the player streams now; its row is shown as playing.
     */
    public void setPlayingEntry(MediaEntry playingEntry) {
        this.playingEntry = playingEntry;
    }

    public MediaEntry getPlayingEntry() {
        return playingEntry;
    }

    /**
     * Starts loading the media's tracks.
     */
    public void load() {
        getDataSource().startRequest();
    }

    private boolean actionEnabled = true;

    /**
     * Whether the rows act when tapped; true unless a caller turns them off.
     */
    public boolean isActionEnabled() {
        return actionEnabled;
    }

    /**
     * Turns the rows' actions on or off (off for media outside the user's library).
     */
    public void setEnabled(boolean enabled) {
        actionEnabled = enabled;
    }

    @Override
    protected boolean isActionable() {
        return isActionEnabled();
    }

    public void setStreamSelected(boolean streamSelected) {
        this.streamSelected = streamSelected;
    }

    public boolean isStreamSelected() {
        return streamSelected;
    }

    @Override
    protected void onItemStyled(BindableItem item) {
        // The row of the track that plays now is marked; the others are not.
        if (playingEntry != null && item instanceof unnamed.EntryItem) {
            Media m = ((unnamed.EntryItem) item).getMedia();
            item.setChecked(m != null && unnamed.StringUtils.areEqual(m.getMetadata(Media.MetadataKey.MD_ID), playingEntry.getMetadata(Media.MetadataKey.MD_ID)));
        }
        item.setSelectable(isActionEnabled());
        super.onItemStyled(item);
    }
}
