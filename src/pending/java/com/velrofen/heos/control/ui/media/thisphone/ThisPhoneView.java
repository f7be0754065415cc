package com.velrofen.heos.control.ui.media.thisphone;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.thisphone.albums.AlbumSearchPage;
import com.velrofen.heos.control.ui.media.thisphone.artists.ArtistPage;
import com.velrofen.heos.control.ui.media.thisphone.songs.SongsFragment;
import com.velrofen.heos.phone.AppResources;

import unnamed.AnalyticsScreen;
import unnamed.GenresPage;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.PlaylistsPage;
import unnamed.StringResources;

/**
 * Root menu for browsing music on this device: artists, albums, genres, songs and playlists.
 */
public class ThisPhoneView extends BaseDataListView {
    /**
     * Entries are built once per view and re-added in bindModel; onDetach clears them so a later
     * bind does not list them twice.
     */
    private MenuItem2 artistsEntry = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.artists), AppResources.ColorIds2.ic_artists).setNavigable(true)
            .setAction(new Runnable() {
                @Override
                public void run() {
                    // Each action pushes a new page instance, and the anonymous subclass fixes its
                    // title to the entry's label.
                    ViewHandlerProvider.pushView(new ArtistPage(false, true, Media.MediaType.MEDIA_ARTIST) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(AppResources.StringIds.artists);
                        }
                    });
                }
            });
    private MenuItem2 albumsEntry = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.albums), AppResources.ColorIds2.ic_albums).setNavigable(true)
            .setAction(new Runnable() {
                @Override
                public void run() {
                    ViewHandlerProvider.pushView(new AlbumSearchPage(false, true, Media.MediaType.MEDIA_ALBUM) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(AppResources.StringIds.albums);
                        }
                    });
                }
            });
    private MenuItem2 genresEntry = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.genres), AppResources.ColorIds2.ic_genres).setNavigable(true)
            .setAction(new Runnable() {
                @Override
                public void run() {
                    ViewHandlerProvider.pushView(new GenresPage(true, Media.MediaType.MEDIA_GENRE) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(AppResources.StringIds.genres);
                        }
                    });
                }
            });
    private MenuItem2 songsEntry = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.songs), AppResources.ColorIds2.ic_songs).setNavigable(true)
            .setAction(new Runnable() {
                @Override
                public void run() {
                    ViewHandlerProvider.pushView(new SongsFragment(false, true, Media.MediaType.MEDIA_TRACK) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(AppResources.StringIds.songs);
                        }
                    });
                }
            });
    private MenuItem2 playlistsEntry = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.playlists), AppResources.ColorIds2.ic_playlists).setNavigable(true)
            .setAction(new Runnable() {
                @Override
                public void run() {
                    ViewHandlerProvider.pushView(new PlaylistsPage(true, Media.MediaType.MEDIA_PLAYLIST) {
                        @Override
                        public String getTitle() {
                            return StringResources.getString(AppResources.StringIds.playlists);
                        }
                    });
                }
            });


    public ThisPhoneView(Context context) {
        super(context);
    }

    public ThisPhoneView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    /**
     * Clears the entries before the parent detaches, so the list is empty when the view is bound
     * again.
     */
    @Override
    public void onDetach() {
        clearItems();
        super.onDetach();
    }

    @Override
    public void bindModel(Page model) {
        super.bindModel(model);
        addItem(artistsEntry);
        addItem(albumsEntry);
        addItem(genresEntry);
        addItem(songsEntry);
        addItem(playlistsEntry);
        // Refreshes only after all five entries are added, so the list is drawn once in menu
        // order.
        onRefresh();

        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenThisDevice);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
    }
}
