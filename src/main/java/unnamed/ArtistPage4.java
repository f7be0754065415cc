/*
 * Builds an artist page as an indexed list: a rating row followed by three menu rows. Each menu
 * row, when run, builds a paging row that asks the SoundCloud service for one kind of artist
 * content, wraps that row in a MediaSourceResult page, starts the request and pushes the page. The
 * artist field is the shared state: the constructor sets it, getMedia and every action read it,
 * and cancel clears it. The page's own view is inflated from the artist_soundcloud_view layout.
 */
package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.soundcloud.ArtistSoundCloudView;
import com.velrofen.heos.phone.R;

public class ArtistPage4 extends IndexedItemList {
    private Artist artist;
    /**
     * Initialized before the constructor body runs, so the constructor can style it, fill its
     * subtitle and add it to the list.
     */
    private ResourceImageRow ratingItem = new ResourceImageRow(R.color.rating_icon, StringResources.getString(R.string.rating_label), "");

    public ArtistPage4(Artist artist) {
        this.artist = artist;

        ratingItem.setBackgroundRes(R.color.rating_background);

        // Field initializers, including those of the three menu items declared further down, run
        // before this constructor body, so none of the rows added here is null. The add order
        // fixes the list order: rating, library, playlist, shuffle.
        getItems().add(ratingItem);
        getItems().add(addToLibraryItem);
        getItems().add(addToPlaylistItem);
        getItems().add(shuffleItem);


        // The rating metadata value is passed through formatPlayCount and then shown as the rating
        // row's subtitle.
        String rating = StringUtils.formatPlayCount(artist.getMetadata(Media.MetadataKey.MD_RATING));
        ratingItem.setLayoutId(R.layout.rating_row);
        ratingItem.setSubtitle(rating);
    }


    @Override
    public Media getMedia() {
        return artist;
    }

    public int getLayoutId() {
        return R.layout.artist_soundcloud_view;
    }

    @Override
    public ArtistSoundCloudView getView() {
        // Inflate the View
        ArtistSoundCloudView view = (ArtistSoundCloudView) createLayoutInflater().inflate(getLayoutId(), null);
        // The view is inflated with no parent and cast to ArtistSoundCloudView, so the layout's
        // root must be that type or a ClassCastException is thrown; initViews then receives the
        // same layout id.
        view.initViews(getLayoutId());

        return view;
    }

    @Override
    public void cancel() {
        // The artist reference is dropped before the parent's cancel runs, and getMedia returns
        // null afterwards.
        artist = null;

        super.cancel();
    }

    /**
     * Reports children regardless of what the artist holds.
     */
    public boolean hasSubItems() {
        return true;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.artist_page_title);
    }

    /**
     * Pages the artist's tracks through getArtistTracks and shows them on a page titled with the
     * add_to_library string; each track node uses the track_row layout.
     */
    private MenuItem2 addToLibraryItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.add_to_library), 0)
            .setEndIconVisible(true)
            .setItemAction(new Runnable() {
                @Override
                public void run() {
                    // The id is read when the item runs, not when the page is built, and the
                    // anonymous row captures it for every later range request.
                    String mdId = artist.getMetadata(Media.MetadataKey.MD_ID);

                    AbstractMediaRow row = new AbstractMediaRow() {
                        protected String getTitleText() {
                            return StringResources.getString(R.string.artist_tracks_header);
                        }

                        @Override
                        protected int sendRequest(int start, int stop) {
                            SoundCloudService soundCloud = ServiceProvider2.getSoundCloud();
                            // With no SoundCloud service, nothing is sent and the INVALID_NULL_ARG
                            // status code is returned; otherwise the service call's own result is
                            // passed back.
                            if (soundCloud != null) {
                                return soundCloud.getArtistTracks(start, stop, this, mdId);

                            }
                            return Status.Result.INVALID_NULL_ARG.getCode();
                        }

                        @Override
                        public ItemNode createTrackItem(Track track) {
                            // Keeps the node the parent builds and changes only its layout.
                            ItemNode accessibleItemNode = super.createTrackItem(track);
                            accessibleItemNode.setLayoutId(R.layout.track_row);
                            return accessibleItemNode;
                        }
                    };

                    BaseFragmentPage fragmentPage = new MediaSourceResult(row) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(R.string.add_to_library);
                        }

                    };
                    fragmentPage.getChild(getPosition());

                    row.startRequest();
                    ViewHandlerProvider.pushView(fragmentPage);

                }
            });

    /**
     * Follows the library item's flow, but asks getArtistPlaylists, tags the row with the artist
     * id, uses default_sort on the result page, and shows the end icon on every item added to that
     * page.
     */
    private MenuItem2 addToPlaylistItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.add_to_playlist), 0)
            .setEndIconVisible(true)
            .setItemAction(new Runnable() {
                @Override
                public void run() {
                    String mdId = artist.getMetadata(Media.MetadataKey.MD_ID);

                    AbstractMediaRow row = new AbstractMediaRow() {

                        protected String getTitleText() {
                            return StringResources.getString(R.string.artist_playlists_header);
                        }

                        @Override
                        protected int sendRequest(int start, int stop) {
                            SoundCloudService soundCloud = ServiceProvider2.getSoundCloud();
                            if (soundCloud != null) {
                                return soundCloud.getArtistPlaylists(start, stop, this, mdId);

                            }
                            return Status.Result.INVALID_NULL_ARG.getCode();

                        }
                    };
                    // Only this row carries the artist id as a tag; the other two rows keep it
                    // solely in their captured mdId.
                    row.putTag(R.id.artist_id, mdId);

                    MediaSourceResult fragmentPage = new MediaSourceResult(row) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(R.string.add_to_playlist);
                        }

                        @Override
                        public void onItemAdded2(BindableItem itemNode) {
                            // The end icon is switched on before the parent handles the item, so
                            // the item already has it when super.onItemAdded2 runs.
                            itemNode.setEndIconVisible(true);
                            super.onItemAdded2(itemNode);
                        }
                    };

                    fragmentPage.setDefaultSort(R.id.default_sort);
                    fragmentPage.getChild(getPosition());

                    row.startRequest();
                    ViewHandlerProvider.pushView(fragmentPage);

                }
            });

    /**
     * Pages the artist's favourite tracks through getFavoriteTracksForArtist; this row overrides
     * neither getTitleText nor createTrackItem, so it keeps the parent's title text and track
     * nodes.
     */
    private MenuItem2 shuffleItem = (MenuItem2) new MenuItem2(StringResources.getString(R.string.shuffle), 0)
            .setEndIconVisible(true)
            .setItemAction(new Runnable() {
                @Override
                public void run() {
                    String mdId = artist.getMetadata(Media.MetadataKey.MD_ID);

                    AbstractMediaRow row = new AbstractMediaRow() {

                        @Override
                        protected int sendRequest(int start, int stop) {
                            SoundCloudService soundCloud = ServiceProvider2.getSoundCloud();
                            if (soundCloud != null) {
                                return soundCloud.getFavoriteTracksForArtist(start, stop, this, mdId);

                            }
                            return Status.Result.INVALID_NULL_ARG.getCode();
                        }
                    };

                    BaseFragmentPage fragmentPage = new MediaSourceResult(row) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(R.string.shuffle);
                        }

                    };
                    fragmentPage.getChild(getPosition());

                    row.startRequest();
                    ViewHandlerProvider.pushView(fragmentPage);

                }
            });
}
