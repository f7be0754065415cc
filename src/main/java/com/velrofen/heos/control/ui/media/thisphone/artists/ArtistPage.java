/*
 * Lists artists from the phone's library as all artists, a preset list, or the results of a text
 * search, and reports to a SearchHost view. reload tells the host a load is running, then starts
 * or restarts loader id 2 on the object returned by ViewHandlerProvider.getHostToolbar().
 * onCreateLoader picks a search or all-artists background loader by searchMode. onLoadFinished
 * puts the data into the lazily built adapter and, for searches only, passes the results to the
 * host. onSearch stores the query and reloads; cancel detaches the host and resets the load
 * counter.
 */
package com.velrofen.heos.control.ui.media.thisphone.artists;

import android.content.Context;
import android.os.Bundle;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.Artist2;
import unnamed.ArtistAdapter;
import unnamed.ArtistRepository;
import unnamed.BackgroundDataLoader;
import unnamed.BaseFragmentPage;
import unnamed.Logger4;
import unnamed.Searchable;
import unnamed.StringUtils;

public class ArtistPage extends BaseFragmentPage implements LoaderManager.LoaderCallbacks<List<Artist2>>, Searchable {
    private Media.MediaType mediaType;
    private boolean searchMode;
    private boolean playAllEnabled;
    /**
     * Counts reload calls since construction or the last cancel; while it is zero a non-search
     * reload uses initLoader.
     */
    private int loadCount;

    private SearchHost searchHost;
    private ArtistAdapter adapter;

    /**
     * When non-null outside search mode, the adapter is built from this list, with a third
     * argument of true, instead of from a repository query.
     */
    private List<Artist2> presetArtists;
    /**
     * Starts empty, so a search load before any query returns an empty list.
     */
    protected String searchText = "";

    public ArtistPage(boolean searchMode, boolean playAllEnabled, Media.MediaType mediaType) {
        this(searchMode, playAllEnabled, mediaType, null);
    }

    public ArtistPage(boolean searchMode, boolean playAllEnabled, Media.MediaType mediaType, List<Artist2> presetArtists) {
        this.searchMode = searchMode;
        this.playAllEnabled = playAllEnabled;
        this.mediaType = mediaType;
        this.presetArtists = presetArtists;
    }

    /**
     * Logs instead of failing when no host is set, for example after cancel has cleared it.
     */
    private void notifyHost(List<Artist2> artists, boolean loading) {
        if (searchHost != null) {
            searchHost.showResults(artists, loading);
        } else {
            Logger4.e(ArtistPage.class.getSimpleName(), "ISearchHost was null");
        }
    }

    public void setSearchHost(SearchHost host) {
        this.searchHost = host;
    }

    @Override
    public String getTitle() {
        // The anonymous subclasses built in GenreView override this to return the genre name.
        return null;
    }

    @Override
    public void cancel() {
        // Resetting loadCount makes the next non-search reload call initLoader again, not restartLoader.
        searchHost = null;
        loadCount = 0;
    }

    @Override
    public void onDismiss() {
        cancel();
    }

    public int getLayoutId() {
        return R.layout.artist_view;
    }

    @Override
    public BaseDataView getView() {
        // The inflated root is cast to ArtistView, so the layout's root element must be that class
        // or a ClassCastException is thrown.
        ArtistView view = (ArtistView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public void onLoadFinished(Loader<List<Artist2>> loader, final List<Artist2> data) {
        // Both loader kinds replace the adapter's items, but only search results are forwarded to
        // the host.
        getAdapter().setItems(data);
        if (isSearchMode() && loader instanceof SearchArtistsLoader) {
            notifyHost(data, false);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Artist2>> loader) {
        // On reset the adapter is given null in place of the old list.
        getAdapter().setItems(null);
    }

    @Override
    public Loader<List<Artist2>> onCreateLoader(int id, Bundle args) {
        // The loader id is always 2, so the kind of loader depends only on searchMode at creation
        // time.
        if (isSearchMode()) {
            return new SearchArtistsLoader(AppContext.get(), getSearchText());
        }

        return new AllArtistsLoader(AppContext.get());
    }

    public void reload() {
        notifyHost(null, true);
        // the first load starts the loader, later ones and every search restart it
        if (loadCount++ > 0 || isSearchMode()) {
            // The post-increment compares the old value, so loadCount is 1 after the first call.
            // restartLoader discards the running load of id 2, so a new searchText reaches a fresh
            // SearchArtistsLoader.
            ViewHandlerProvider.getHostToolbar().restartLoader(2, null, this);
        } else {
            ViewHandlerProvider.getHostToolbar().initLoader(2, null, this);
        }
    }

    public ArtistAdapter getAdapter() {
        // Built once. The mode, searchText and preset list at the first call decide the initial
        // items, which are queried on the calling thread. Later loader results replace them
        // through setItems.
        if (adapter == null) {
            if (isSearchMode()) {
                adapter = new ArtistAdapter(ArtistRepository.searchArtists(AppContext.get(), getSearchText()), getLayoutId());
            } else {
                if (presetArtists != null) {
                    adapter = new ArtistAdapter(presetArtists, getLayoutId(), true);
                } else {
                    adapter = new ArtistAdapter(ArtistRepository.getAllArtists(AppContext.get()), getLayoutId());
                }
            }
        }
        return adapter;
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    public String getSearchText() {
        return searchText;
    }

    @Override
    public void onSearch(String query) {
        // Stored before reload so that onCreateLoader reads the new text.
        searchText = query;
        reload();
    }

    public interface SearchHost {
        /**
         * searchInProgress true asks the host to show progress; list may then be null.
         */
        void showResults(List<Artist2> list, boolean searchInProgress);
    }

    private static class AllArtistsLoader extends BackgroundDataLoader<List<Artist2>> {
        public AllArtistsLoader(Context context) {
            super(context);
        }

        @Override
        public List<Artist2> loadInBackground() {
            return ArtistRepository.getAllArtists(getContext());
        }
    }

    private static class SearchArtistsLoader extends BackgroundDataLoader<List<Artist2>> {
        private final String query;

        public SearchArtistsLoader(final Context context, final String query) {
            super(context);
            this.query = query;
        }

        @Override
        public List<Artist2> loadInBackground() {
            List<Artist2> artistList = new ArrayList<>();
            // A query that StringUtils.isEmpty accepts gives an empty list without a repository
            // call. Otherwise the query is trimmed, so "  abc " searches for "abc".
            if (!StringUtils.isEmpty(query)) {
                List<Artist2> found = ArtistRepository.searchArtists(getContext(), query.trim());
                // This relies on searchArtists returning a non-null list.
                if (!found.isEmpty()) {
                    artistList.addAll(found);
                }
            }

            return artistList;
        }
    }
}
