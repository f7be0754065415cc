/*
 * Routes taps in a media browse list to the next screen by the tapped item's type. Artists open an
 * ArtistMenu, albums and playlists open paged track lists, and genres open either a GenreSource or
 * a paged station list. Single entries and a checked toggle send a playback StationDetailPage to
 * the host, and any other item goes to the base class. Artist, album and playlist screens carry
 * over the current personalised flag and source id. The header click listener and MediaActionItem
 * both open a MediaDetailPage for one media item, and MediaActionItem also logs an analytics
 * event.
 */
package com.velrofen.heos.control.ui.media.rhapsody;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.ActionItem;
import unnamed.AlbumItem;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;
import unnamed.ArtistItem;
import unnamed.ArtistMenu;
import unnamed.BaseItem;
import unnamed.BrowseRequest;
import unnamed.ContentCategory;
import unnamed.ContentRequests;
import unnamed.EntryItem;
import unnamed.EventBuilder;
import unnamed.GenreItem;
import unnamed.GenreSource;
import unnamed.BindableItem;
import unnamed.PlaybackControllerBase;
import unnamed.PlaylistItem;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.ToggleItem;

public class BrowseRhapsodyView extends BrowseContentView {


    public BrowseRhapsodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowseRhapsodyView(Context context) {
        super(context);
    }

    @Override
    public MediaListPresenter getDataSet() {
        return (MediaListPresenter) super.getDataSet();
    }

    /**
     * Reads the media and the personalised flag once, when the listener is created, so later
     * changes to the data set do not reach this listener.
     */
    @Override
    protected OnClickListener getItemClickListener() {
        final Media media = getDataSet().getMedia();
        final boolean personalized = getDataSet().isPersonalized();
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                MediaDetailPage detail = new MediaDetailPage(media);
                detail.setSourceId(getSourceId());
                detail.setEnabled(personalized);
                ViewHandlerProvider.pushView(detail);
            }
        };

    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int index, long id) {

        // Takes the item from the adapter at the tapped position; the first matching instanceof
        // branch below wins.
        BindableItem item = (BindableItem) av.getAdapter().getItem(index);
        MediaContainer container;
        final boolean personalized = getDataSet().isPersonalized();
        final int sourceId = getSourceId();
        if (item instanceof ArtistItem) {

            final Artist artist = ((ArtistItem) item).getArtist();
            ArtistMenu menu = new ArtistMenu(artist);
            menu.setSourceId(sourceId);
            // Passes the personalised flag to the menu as its loaded state.
            menu.setLoaded(personalized);
            ViewHandlerProvider.pushView(menu);

        } else if (item instanceof AlbumItem) {

            final Media media = ((AlbumItem) item).getMedia();

            // requestItems pages the album's tracks through ContentRequests and passes this
            // request as the handler, so results return to it.
            final BrowseRequest request = new PlaybackControllerBase() {

                @Override
                protected int requestItems(int index, int count) {
                    return ContentRequests.getContextTracks(index, count, this, media, Media.MediaType.MEDIA_ALBUM,
                            personalized);
                }

            };
            MediaListPresenter page = new MediaListPresenter(request) {

                @Override
                public Media getMedia() {
                    return media;
                }

                @Override
                public void onItemStyled(BindableItem itemNode) {
                    // Makes album track rows selectable and shows their end icon before the base
                    // styling runs.
                    itemNode.setSelectable(true);
                    itemNode.setEndIconVisible(true);
                    super.onItemStyled(itemNode);
                }
            };
            page.setPersonalized(personalized);
            page.setSourceId(sourceId);
            // Starts loading from the album container, then pushes the page.
            request.startContainerRequest(media);
            ViewHandlerProvider.pushView(page);

        } else if (item instanceof GenreItem) {

            Genre genre = ((GenreItem) item).getGenre();
            // Unless the view with id F0 is selected in the data set, the genre opens a
            // GenreSource and the method returns; otherwise the genre's station list is opened.
            if (!getDataSet().isSelected(ViewIds.F0)) {
                ViewHandlerProvider.pushView(new GenreSource(genre));
                return;
            }
            // Holds a final copy for the anonymous request and page below to capture.
            final Genre node = genre;
            BrowseRequest request = new PlaybackControllerBase() {

                @Override
                protected int requestItems(int index, int count) {
                    return ContentRequests.getGenreStations(index, count, this, node);
                }
            };
            // Sets neither the personalised flag nor the source id on this page, unlike the album
            // and playlist pages.
            MediaListPresenter page = new MediaListPresenter(request) {


                @Override
                public Media getMedia() {
                    return node;
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.NB);
                }

                @Override
                public void onItemStyled(BindableItem itemNode) {
                    itemNode.setEndIconVisible(true);
                    super.onItemStyled(itemNode);
                }
            };
            request.startRequest();
            ViewHandlerProvider.pushView(page);

        } else if (item instanceof BaseItem || item instanceof PlaylistItem) {

            // A BaseItem supplies its current media and a PlaylistItem its container; requestItems
            // then sends only the id read from it.
            container = (item instanceof BaseItem) ? ((BaseItem) item).getCurrentMedia()
                    : ((PlaylistItem) item).getContainer();

            final String containerId = container.getMetadata(Media.MetadataKey.MD_ID);
            final BrowseRequest request = new PlaybackControllerBase() {

                @Override
                protected String getLabel() {

                    return StringResources.getString(StringIds.Ak);
                }

                @Override
                protected int requestItems(int index, int count) {
                    return ContentRequests.getPlaylistTracks(index, count, this, containerId, personalized);
                }
            };
            final MediaContainer containerMedia = container;
            MediaListPresenter page = new MediaListPresenter(request) {

                @Override
                public Media getMedia() {
                    return containerMedia;
                }
            };
            page.setPersonalized(personalized);
            page.setSourceId(sourceId);
            // Playlists start from their container object, while BaseItem lists start with a plain
            // request that relies on the captured id.
            if (item instanceof PlaylistItem) {
                request.startContainerRequest(container);
            } else {
                request.startRequest();
            }
            ViewHandlerProvider.pushView(page);

        } else if (item instanceof EntryItem) {

            final Media track = ((EntryItem) item).getMedia();
            StationDetailPage page = new StationDetailPage(track.getTitle());
            page.playNow(track, ContentRequests.getServiceVersion());
            // Non-station entries get a MediaActionItem, and every entry gets a remove action if
            // it is already library media, otherwise an add action.
            if (!track.isStation()) {
                page.addAction(new MediaActionItem(track));
            }
            if (track.isLibraryMedia()) {
                page.addAction(ContentRequests.createRemoveAction(track));
            } else {
                page.addAction(ContentRequests.createAddAction(track));
            }
            // Only station media become the page's target.
            if (Station.class.isInstance(track)) {
                page.setTarget(track);
            }

            ViewHandlerProvider.sendHostAction(page);

        } else if (item instanceof ToggleItem) {

            // Only a checked toggle acts; an unchecked one does nothing and is not passed to the
            // base class.
            if (((ToggleItem) item).isChecked()) {
                Media browseMedia = getDataSet().getMedia();
                // Uses a string resource as the title when there is no current media or it is an
                // artist, and otherwise the media's own title.
                String title = (browseMedia == null || browseMedia.isArtist()) ? StringResources
                        .getString(StringIds.p5) : browseMedia.getTitle();
                StationDetailPage page = new StationDetailPage(title);
                MediaList multiMedia = MediaList.create();
                // Copies EntryItem media in order into a new MediaList, stopping at the list's
                // capacity or the item count; other rows are skipped but still use up an index.
                // Example: with capacity 3 and rows [header, e1, e2, e3], only e1 and e2 are
                // added.
                for (int i = 0; i < multiMedia.getMaxCapacity() && i < getItems2().size(); i++) {
                    BindableItem bindableItem = getDataSet().getItem(i);
                    if (bindableItem instanceof EntryItem) {
                        multiMedia.append(((EntryItem) bindableItem).getMedia());
                    }
                }

                page.playNow(multiMedia, ContentRequests.getServiceVersion());
                Media currentMedia = getDataSet().getMedia();
                if (currentMedia != null) {
                    // Tracks and albums get a MediaActionItem, tracks, albums and playlists get an
                    // add action, and other media types get neither.
                    if (Track.class.isInstance(currentMedia) || Album.class.isInstance(currentMedia)) {
                        page.addAction(new MediaActionItem(currentMedia));
                    }
                    if (Track.class.isInstance(currentMedia) || Album.class.isInstance(currentMedia)
                            || Playlist.class.isInstance(currentMedia)) {
                        page.addAction(ContentRequests.createAddAction(currentMedia));
                    }
                }
                ViewHandlerProvider.sendHostAction(page);
            }
        } else {
            super.onItemClick(av, view, index, id);
        }
    }

    /**
     * Action-sheet entry that opens a MediaDetailPage for one media item; the index and the
     * personalised flag are captured from the data set at construction, not when run.
     */
    private class MediaActionItem extends ActionItem {

        private Media media;
        private int position;
        private boolean enabled;

        public MediaActionItem(Media media) {
            super(StringResources.getString(StringIds.rv));
            this.media = media;
            // Stores the data set's index, which run later passes to setSourceId.
            position = getDataSet().getIndex();
            enabled = getDataSet().isPersonalized();
        }

        @Override
        public void run() {

            MediaDetailPage detail = new MediaDetailPage(media);
            detail.setSourceId(position);
            detail.setEnabled(enabled);
            ViewHandlerProvider.pushView(detail);

            // Logs the tap as a UI action after the detail page has been pushed.
            Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder()
                    .setScreen(AnalyticsScreen.screenUIHome)
                    .setCategory("Media Action Sheet")
                    .setAction("More"));

        }

    }

}
