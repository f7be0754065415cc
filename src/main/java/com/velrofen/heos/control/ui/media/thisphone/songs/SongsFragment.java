/*
 * A page for the phone's songs that works in one of two modes. With allSongs set, it runs a text
 * search fed by onSearchTextChanged. Otherwise it shows the whole library or, when numbered or
 * keepOrder is set, the list it was given. getSongAdapter builds the adapter lazily and
 * synchronously on first use. reloadSongs then starts or restarts a loader through the host
 * toolbar, and onLoadFinished pushes the result into that adapter. A SearchSongHost, set by
 * SongsView during attach, is told when a load starts and when a search result arrives.
 */
package com.velrofen.heos.control.ui.media.thisphone.songs;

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

import unnamed.AppContext;
import unnamed.BaseFragmentPage;
import unnamed.BackgroundDataLoader;
import unnamed.TextInfo;
import unnamed.Logger4;
import unnamed.SearchTextListener;
import unnamed.SongBase;
import unnamed.SongRepository;
import unnamed.StringUtils;

/**
 * A page that manages a list of songs: all songs filtered by a search, or a given list.
 */
public class SongsFragment extends BaseFragmentPage implements SearchTextListener,
            LoaderManager.LoaderCallbacks<List<SongBase>> {

	/**
	 * Same loader id for search and list loads; reloadSongs restarts it for every search and after
	 * the first call.
	 */
	private static final int ALL_SONGS_LOADER_ID = 3;

	private SongAdapter songAdapter;
	/**
	 * Starts empty; SearchLoader returns an empty list for empty text.
	 */
	protected String searchText = "";
	private boolean allSongs;
	private boolean showEmpty;
	private Media.MediaType mediaType;
	private List<SongBase> songList;
	private boolean numbered;
	private boolean keepOrder;
	private SearchSongHost searchHost;
	private int loadCount;

	public SongsFragment(boolean allSongs, boolean showEmpty, Media.MediaType mediaType) {
		this(allSongs, showEmpty, mediaType, null, false, false);
	}

	public SongsFragment(boolean allSongs, boolean showEmpty, Media.MediaType mediaType, List<SongBase> names,
						 boolean numbered, boolean keepOrder) {
		this.allSongs = allSongs;
		this.showEmpty = showEmpty;
		this.mediaType = mediaType;
		this.songList = names;
		this.numbered = numbered;
		this.keepOrder = keepOrder;
	}

	

    @Override
    public String getTitle() {
        // Null by default; PlaylistView overrides it with the playlist name.
        return null;
    }

	private void notifySearchHost(List<SongBase> results, boolean searchInProgress) {
		// Without a host the notification is only logged.
		SearchSongHost host = searchHost;
		if (host != null) {
			host.showSearchResults(results, searchInProgress);
		}
		else {
			Logger4.e("SongsPage", "ISearchSongHost was null");
		}
	}

    @Override
    public boolean isPersistent() {
        return false;
    }

	@Override
	public void cancelLoad() {
		cancel();
	}

    @Override
    public BaseDataView getView() {
        // The inflated view is set up with initViews here, before any attach, because onAttach
        // needs its list.
        SongsView retVal = (SongsView)createLayoutInflater().inflate(getLayoutId(), null);
        retVal.initViews(getLayoutId());
        return retVal;
    }

    public int getLayoutId() {
		return AppResources.LayoutIds.songsView;
	}

    public String getArtUrl() {
        return null;
    }


	public boolean getAllSongs() {
		return allSongs;
	}

    @Override
    public Loader<List<SongBase>> onCreateLoader(int id, Bundle args) {
        // allSongs selects the search loader, which reads the search text when it is created;
        // otherwise the loader reloads the whole library.
        if (getAllSongs()) {
            return new SearchLoader(AppContext.getContext(), getSearchText());
        }
        else {
            return new AllSongsLoader(AppContext.getContext());
        }
    }

    @Override
    public void onLoadFinished(Loader<List<SongBase>> loader, List<SongBase> songs) {
        getSongAdapter().setSongs(songs);
        // Only search loads reach the host; list loads just refill the adapter.
        if (getAllSongs() && loader instanceof SearchLoader) {
            notifySearchHost(songs, false);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<SongBase>> loader) {
        getSongAdapter().setSongs(null);
    }

    //Implements SearchTextListener
    @Override
    public void onSearchTextChanged(String text) {
        searchText = text;
        reloadSongs();
    }

    public void reloadSongs() {
        // Shows the in-progress state first; the results come later through onLoadFinished.
        notifySearchHost(null, true);
        // The first list load starts the loader, later loads and every search restart it so new
        // search text is used (the host keeps a loader of an earlier page under the same id).
        if (loadCount++ > 0 || getAllSongs()) {
            // Example: in list mode the first call sees loadCount 0 and calls initLoader, and the
            // second sees 1 and restarts. In allSongs mode every call restarts.
            ViewHandlerProvider.getHostToolbar().restartLoader(ALL_SONGS_LOADER_ID, null, this);
        }
        else {
            ViewHandlerProvider.getHostToolbar().initLoader(ALL_SONGS_LOADER_ID, null, this);
        }
    }

    public void setSearchHost(SearchSongHost host) {
        searchHost = host;
    }

    public SongAdapter getSongAdapter() {
		if (songAdapter == null) {
            if (getAllSongs()) {
                // Built synchronously on first use with the current search text; later results
                // replace the list through setSongs.
                List<SongBase> songs = SongRepository.search(AppContext.getContext(), getSearchText());
                songAdapter = new SongAdapter(AppContext.getContext(), songs, getLayoutId());
            }
            else {
                // When neither flag is set, the given list is not used: the whole library is
                // loaded and SongAdapter sorts it.
                if (!numbered && !keepOrder) {
                    List<SongBase> songs = SongRepository.loadAll(AppContext.getContext());
                    songAdapter = new SongAdapter(AppContext.getContext(), songs, getLayoutId());
                }
                else {
                    List<SongBase> newSongs = songList;
                    // The flags are passed on so the adapter shows the given list as it is instead
                    // of sorting it.
                    songAdapter = new SongAdapter(AppContext.getContext(), newSongs, getLayoutId(), numbered, keepOrder);
                }
            }
        }
		return songAdapter;
	}

	public String getSearchText() {
		return searchText;
	}

	public TextInfo getItemAction() {
		return null;
	}

    public interface SearchSongHost {
        void showSearchResults(List<SongBase> entries, boolean searchInProgress);
    }


    private static class AllSongsLoader extends BackgroundDataLoader<List<SongBase>> {

        public AllSongsLoader(Context context) {
            super(context);
        }

        @Override
        public List<SongBase> loadInBackground() {
            return SongRepository.loadAll(getContext());
        }
    }

    private static class SearchLoader extends BackgroundDataLoader<List<SongBase>> {

        private final String query;

        public SearchLoader(Context context, String query) {
            super(context);
            this.query = query;
        }

        @Override
        public List<SongBase> loadInBackground() {
            List<SongBase> retVal = new ArrayList<>();
            // Empty text yields an empty list without a query; otherwise the text is trimmed
            // before searching.
            if (!StringUtils.isEmpty(query)) {
                List<SongBase> songs = SongRepository.search(getContext(), query.trim());
                if (!songs.isEmpty()) {
                    retVal.addAll(songs);
                }
            }
            // A new list is returned even when nothing matches.
            return retVal;
        }
    }
}
