/*
 * Displays an album page's adapter in a list and acts as that page's search host, switching among
 * progress bar, album list and empty message as search results arrive. Outside search mode, when
 * the adapter asks for it, a play-all header is added that queues every song from every album.
 * Tapping an album pushes a songs page built from that album's songs, title, artist and art URI.
 * The first visible row is recorded on every scroll and restored on the next attach when it is
 * above 0.
 */
package com.velrofen.heos.control.ui.media.thisphone.albums;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.thisphone.songs.SongsFragment;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AlbumAdapter;
import unnamed.AlbumInfo;
import unnamed.AppContext;
import unnamed.TextInfo;
import unnamed.MediaManager;
import unnamed.Logger4;
import unnamed.MediaStoreHelper;
import unnamed.Page;
import unnamed.SongBase;
import unnamed.StringResources;
import unnamed.StringUtils;

/**
 * The view serves as its own item click listener and as the page's search host.
 */
public class AlbumView extends BaseDataView implements AlbumSearchPage.AlbumSearchHost, AdapterView.OnItemClickListener {

    private ListView albumList;
    private AlbumAdapter albumAdapter;
    private TextView emptyText;
    private ProgressBar progressBar;

    /**
     * Holds the first visible list row, and any header counts as row 0.
     */
    private int selectedPosition;

    public AlbumView(Context context) {
        super(context);
    }

    public AlbumView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    /**
     * Position 0 is stored as well, so scrolling back to the top is remembered as the top;
     * bindModel skips restoring 0, the list's default.
     */
    private void saveScrollPosition(int position) {
        if (position >= 0) {
            setSelectedPosition(position);
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public AlbumSearchPage getAlbumPage() {
        // The attached model must be an AlbumSearchPage, or this cast fails.
        return (AlbumSearchPage) getPlayable();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onSearchResultsChanged(List<AlbumInfo> albums, boolean inProgress) {
        Logger4.e("AlbumView", "searchInProgress ? --> " + inProgress);

        // Does nothing when the list or message view is missing, which is the case after onCancel
        // has cleared the list.
        if (emptyText != null && albumList != null) {
            // While loading only the spinner shows, even if some albums were already listed.
            if (inProgress && (progressBar != null)) {
                progressBar.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                albumList.setVisibility(View.GONE);
                return;
            }

            // Any non-empty result shows the list and hides both the message and the spinner.
            if (albums != null && albums.size() != 0) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                emptyText.setVisibility(View.GONE);
                albumList.setVisibility(View.VISIBLE);
                return;
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            emptyText.setVisibility(View.VISIBLE);

            // Example: no match for the query "xyz" shows the no-albums message formatted with
            // "xyz"; with an empty query nothing is shown at all.
            if (getAlbumPage() != null && !StringUtils.isEmpty(getAlbumPage().getSearchQuery())) {
                emptyText.setText(String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.no_albums_found_format), getAlbumPage().getSearchQuery()));
            } else {
                emptyText.setVisibility(View.GONE);
            }


            albumList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
        if (albumList != null) {
            albumList.setOnItemClickListener(null);
            // Clearing the list makes later result callbacks skip all updates.
            albumList = null;
        }
        super.onCancel();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // ListView reports an id of -1 for header rows, and position 0 is the play-all header, the
        // only header this view adds.
        if (id == -1L) {
            if (position == 0) {
                Logger4.e("AlbumView", "**** onPlayAllAlbumsEntryClick! ****");

                // gather the songs of all albums
                final java.util.ArrayList<SongBase> allItems = new ArrayList<>();
                for (AlbumInfo album : getAlbumPage().getAlbumAdapter().getAlbums()) {
                    allItems.addAll(album.songs);
                }

                Logger4.e("AlbumView", "Here are all songs to be queued up --> ");
                for (SongBase song : allItems) {
                    Logger4.e("AlbumView", String.format("Artist: %s -- Album: %s -- Track: %s", song.artist, song.album, song.name));
                }

                MediaManager.addTracks(allItems);
            }
        } else {
            // The position comes from the list's header-aware adapter, so it already allows for
            // the play-all row.
            final AlbumInfo info = (AlbumInfo) adapterView.getItemAtPosition(position);
            if (info != null) {
               Logger4.e("AlbumView", "**** onAlbumClick! **** -----> " + info.getTitle());
               Logger4.e("AlbumView", "****** Album Artist **** -----> " + info.getArtist());
               Logger4.e("AlbumView", "******    Album ID:  " + info.getAlbumId());
               Logger4.e("AlbumView", "******    Info:  " + MediaStoreHelper.describeAlbum(AppContext.get(), info));
                // Copied into final locals so the songs page subclass below can return them.
                final String title = info.getTitle();
                final String subtitle = info.getArtist();
                final String artUri = String.valueOf(MediaStoreHelper.getAlbumArtUri(info.getAlbumId()));

                Logger4.e("AlbumView", "******    artUri:  " + artUri);

                final List<SongBase> songs = info.songs;

                // The album's own song list is handed to the new page instead of running a fresh
                // query.
                ViewHandlerProvider.pushView(new SongsFragment(false, false, null, songs, true, false) {

                    public boolean hasAlbumContext() {
                        return true;
                    }

                    @Override
                    public String getTitle() {
                        return StringUtils.isEmpty(title) ? "" : title;
                    }

                    @Override
                    public TextInfo getItemAction() {
                        return TextInfo.forAlbum(title, subtitle);
                    }

                    @Override
                    public String getArtUrl() {
                        return artUri;
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Page model) {
        super.onAttach(model);
        // Runs after initViews, which creates the album list used below.
        albumAdapter = getAlbumPage().getAlbumAdapter();

        // The header is added before the adapter is set, so the list includes it when it first
        // wraps the adapter.
        if (!getAlbumPage().isSearchMode() && albumAdapter.showPlayAll) {
            View menuEntry = ViewHandlerProvider.getInflater().inflate(AppResources.LayoutIds.play_all_header, null);
            TextView playAll = menuEntry.findViewById(AppResources.ViewIds.play_all_text);
            playAll.setText(AppContext.get().getString(AppResources.StringIds.play_all));
            albumList.addHeaderView(menuEntry);
        }

        // Registered before the adapter is set, so search results arriving from now on update this
        // view.
        getAlbumPage().setSearchHost(this);

        albumList.setAdapter(albumAdapter);

        final int savedPos = this.getSelectedPosition();
        // Position 0 is skipped because a freshly set list already starts at the top.
        if (savedPos > 0) {
            albumList.setSelection(savedPos);
        }

    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        // The menu button is added right after the superclass has set up its views.
        addMenuButton();

        // The spinner is optional; the result handler checks it for null before each use.
        progressBar = findViewById(AppResources.ViewIds.progress);
        emptyText = findViewById(AppResources.ViewIds.empty_message);

        albumList = findViewById(AppResources.ViewIds.album_list);
        albumList.setOnItemClickListener(this);
        albumList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll event overwrites the saved position, and the attach after a return
                // restores it.
                saveScrollPosition(firstVisibleItem);
            }
        });
    }
}
