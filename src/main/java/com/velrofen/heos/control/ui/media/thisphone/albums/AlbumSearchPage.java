/*
 * Supplies albums from the phone's media store to an album list, either every album or the matches
 * for a search text. The adapter is built on first access by querying directly, and later results
 * from the loader with id 1 replace its albums. In search mode each load first reports progress to
 * the attached host, and finished search results are reported again so the host can switch between
 * spinner, list and empty message. Cancel or dismiss detaches the host and resets the load count.
 */
package com.velrofen.heos.control.ui.media.thisphone.albums;

import android.content.Context;
import android.os.Bundle;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumAdapter;
import unnamed.AlbumInfo;
import unnamed.AlbumQueries;
import unnamed.AppContext;
import unnamed.BackgroundDataLoader;
import unnamed.BaseFragmentPage;
import unnamed.Logger4;
import unnamed.Searchable;
import unnamed.StringUtils;

public class AlbumSearchPage extends BaseFragmentPage implements Searchable, LoaderManager.LoaderCallbacks<List<AlbumInfo>> {

    /**
     * Starts empty rather than null, so the first adapter build in search mode queries with "".
     */
    protected String searchText = "";
    private AlbumAdapter albumAdapter;
    /**
     * Fixed at construction; it selects both the loader kind and how the adapter is first filled.
     */
    private boolean searchMode;
    /**
     * Counts startSearch calls since construction or the last cancel.
     */
    private int loadCount;
    private boolean autoExpand;
    private Media.MediaType mediaType;

    /**
     * Used only outside search mode, where it replaces the query for all albums.
     */
    private List<AlbumInfo> presetAlbums;

    /**
     * Receives progress and result updates; it is null until a view registers and again after
     * cancel.
     */
    private AlbumSearchPage.AlbumSearchHost searchHost;

    public AlbumSearchPage(boolean searchMode, boolean autoExpand, Media.MediaType mediaType) {
        this(searchMode, autoExpand, mediaType, null);
    }

    public AlbumSearchPage(boolean searchMode, boolean autoExpand, Media.MediaType mediaType, List<AlbumInfo> presetAlbums) {
        this.searchMode = searchMode;
        this.autoExpand = autoExpand;
        this.mediaType = mediaType;
        this.presetAlbums = presetAlbums;
    }

    private void notifySearchResults(List<AlbumInfo> albums, boolean inProgress) {
        if (searchHost != null) {
            searchHost.onSearchResultsChanged(albums, inProgress);
        } else {
            // Reached when a search runs after cancel or before any view has registered.
            Logger4.e("AlbumPage", "ISearchAlbumHost was null");
        }
    }

    /**
     * Shows the spinner first. The first load calls c and later loads and every search call e
     * with id 1; cancel resets the count so the next non-search load is treated as the first again.
     */
    public void startSearch() {
        notifySearchResults(null, true);
        // The post-increment reads the old count: with loadCount 0 outside search mode the first
        // call takes initLoader and leaves the count at 1, so the second call takes restartLoader.
        if (loadCount++ > 0 || isSearchMode()) {
            ViewHandlerProvider.getHostToolbar().restartLoader(1, null, AlbumSearchPage.this);
        } else {
            ViewHandlerProvider.getHostToolbar().initLoader(1, null, AlbumSearchPage.this);
        }
    }

    public void setSearchHost(AlbumSearchPage.AlbumSearchHost searchHost) {
        this.searchHost = searchHost;
    }

    @Override
    public void onLoaderReset(Loader<List<AlbumInfo>> loader) {
        // Empties the adapter when the loader's data is released.
        getAlbumAdapter().setAlbums(null);
    }

    @Override
    public Loader<List<AlbumInfo>> onCreateLoader(int id, Bundle args) {
        if (isSearchMode()) {
            // The query is read when the loader is created, so a changed searchText needs a new
            // loader to take effect.
            return new AlbumSearchPage.SearchAlbumsLoader(AppContext.get(), getSearchQuery());
        } else {
            return new AlbumSearchPage.AllAlbumsLoader(AppContext.get());
        }
    }

    @Override
    public void cancel() {
        // A later startSearch outside search mode is again treated as the first load.
        searchHost = null;
        loadCount = 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onDismiss() {
        cancel();
    }

    public AlbumAdapter getAlbumAdapter() {
        // Built only once; it reads searchText and presetAlbums at that moment, and the query runs
        // directly on the calling thread.
        if (albumAdapter == null) {
            if (isSearchMode()) {
                final List<AlbumInfo> albums = AlbumQueries.search(AppContext.get(), getSearchQuery());
                albumAdapter = new AlbumAdapter(albums, getLayoutId());
            } else {
                if (presetAlbums != null) {
                    albumAdapter = new AlbumAdapter(presetAlbums, getLayoutId(), true);
                } else {
                    final List<AlbumInfo> albums = AlbumQueries.getAll(AppContext.get());
                    albumAdapter = new AlbumAdapter(albums, getLayoutId(), false);
                }
            }
        }
        return albumAdapter;
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.album_view;
    }

    public String getSearchQuery() {
        return searchText;
    }

    @Override
    public void onSearch(String s) {
        this.searchText = s;
        startSearch();
    }

    @Override
    public BaseDataView getView() {
        // The layout root must be an AlbumView, since the cast fails for any other type.
        AlbumView albumView = (AlbumView) createLayoutInflater().inflate(getLayoutId(), null);
        albumView.initViews(getLayoutId());
        return albumView;
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    @Override
    public void onLoadFinished(Loader<List<AlbumInfo>> loader, List<AlbumInfo> data) {
        // Each finished load of either kind replaces the adapter's albums.
        getAlbumAdapter().setAlbums(data);

        if (isSearchMode()) {
            // The host is told only about search results, and only in search mode.
            if (loader instanceof AlbumSearchPage.SearchAlbumsLoader) {
                notifySearchResults(data, false);
            }
        }
    }

    public interface AlbumSearchHost {
        void onSearchResultsChanged(List<AlbumInfo> albums, boolean inProgress);
    }

    /**
     * Holds the search text it was created with.
     */
    private static class SearchAlbumsLoader extends BackgroundDataLoader<List<AlbumInfo>> {
        private final String searchText;

        public SearchAlbumsLoader(Context context, String searchText) {
            super(context);
            this.searchText = searchText;
        }

        @Override
        public List<AlbumInfo> loadInBackground() {
            List<AlbumInfo> items = new ArrayList<>();

            // The text is trimmed only after the empty check, and the result is always a new list,
            // empty when there is no text or no match.
            if (!StringUtils.isEmpty(searchText)) {
                final List<AlbumInfo> albums = AlbumQueries.search(getContext(), searchText.trim());
                if (!albums.isEmpty()) {
                    items.addAll(albums);
                }
            }
            return items;
        }

    }

    private static class AllAlbumsLoader extends BackgroundDataLoader<List<AlbumInfo>> {
        public AllAlbumsLoader(Context context) {
            super(context);
        }

        @Override
        public List<AlbumInfo> loadInBackground() {
            // Returns whatever AlbumQueries.getAll returns for the loader's context.
            return AlbumQueries.getAll(getContext());
        }
    }
}
