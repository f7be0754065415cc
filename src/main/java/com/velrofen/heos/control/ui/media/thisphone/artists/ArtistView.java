/*
 * Shows artists as a list, a progress bar or an empty-result message, depending on what the
 * ArtistPage presenter reports through showResults. initViews must run first to find the child
 * views and install the click and scroll listeners. onAttach then takes the presenter's adapter,
 * may add a "play all" header, registers this view as the search host and restores the remembered
 * scroll position. Tapping an artist pushes an album page for that artist's albums. Tapping the
 * header queues every track of every listed artist.
 */
package com.velrofen.heos.control.ui.media.thisphone.artists;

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
import com.velrofen.heos.control.ui.media.thisphone.albums.AlbumSearchPage;
import com.velrofen.heos.phone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppContext;
import unnamed.Artist2;
import unnamed.ArtistAdapter;
import unnamed.InfoFormatter;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.MediaManager;
import unnamed.SongBase;
import unnamed.StringResources;
import unnamed.StringUtils;

public class ArtistView extends BaseDataView implements ArtistPage.SearchHost, AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView emptyText;
    private ProgressBar progressBar;
    private ArtistAdapter adapter;
    /**
     * Index of the first visible row, updated on each scroll callback and reapplied in onAttach. A
     * header row counts as a position.
     */
    private int scrollPosition;

    public ArtistView(final Context context) {
        super(context);
    }

    public ArtistView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A negative position is ignored, which keeps the last stored value.
     */
    private void updateScrollPosition(int position) {
        // Position 0 is stored as well, so scrolling back to the top is remembered as the top.
        if (position >= 0) {
            setScrollPosition(position);
        }
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int position) {
        scrollPosition = position;
    }

    public ArtistPage getPresenter() {
        // The playable is cast to ArtistPage, so this view must be paired with that presenter.
        return (ArtistPage) super.getPlayable();
    }

    @Override
    public void showResults(List<Artist2> artists, boolean loading) {
        Logger4.e(ArtistView.class.getSimpleName(), "searchInProgress ? --> " + loading);
        // Before initViews, or after onCancel has cleared listView, the call changes nothing.
        if (emptyText == null || listView == null) {
            return;
        }

        // Only a view with a progress bar switches to the loading state. Without one, a loading
        // call falls through and is handled as an empty result.
        if (loading && progressBar != null) {
            progressBar.setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
            listView.setVisibility(GONE);
            return;
        }

        if (artists == null || artists.size() == 0) {
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }

            emptyText.setVisibility(VISIBLE);
            // With search text "abc" and no results, the no_results_for format receives "abc" as
            // its argument. With no search text the message is hidden as well, leaving the area
            // blank.
            if (getPresenter() != null && !StringUtils.isEmpty(getPresenter().getSearchText())) {
                String content = StringResources.getString(R.string.no_results_for);
                emptyText.setText(String.format(Locale.getDefault(), content, getPresenter().getSearchText()));
            } else {
                emptyText.setVisibility(GONE);
            }

            listView.setVisibility(GONE);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }

            emptyText.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onCancel() {
        if (listView != null) {
            listView.setOnItemClickListener(null);
            listView = null;
        }

        super.onCancel();
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // ListView reports id -1 for header rows, so any other id is an adapter item.
        // getItemAtPosition already accounts for the header offset.
        if (id != -1) {
            Artist2 artist = (Artist2) adapterView.getItemAtPosition(position);
            if (artist != null) {
                Logger4.e(ArtistView.class.getSimpleName(), "**** onArtistClick! **** -----> " + artist.getArtistName());
                Logger4.e(ArtistView.class.getSimpleName(), "****** ArtistAlbums **** -----> " + artist.albums.toString());
                Logger4.e(ArtistView.class.getSimpleName(), "******    Info:  " + InfoFormatter.describeArtist(AppContext.get(), artist));
                final String name = artist.getArtistName();
                // The artist's album list becomes the page's preset content. name is captured in a
                // final local so the anonymous subclass can return it as the title.
                ViewHandlerProvider.pushView(new AlbumSearchPage(false, false, null, artist.albums) {
                    @Override
                    public String getTitle() {
                        return name;
                    }
                });
            }
        } else {
            // the "play all" header row has no item id
            if (position == 0) {
                Logger4.e(ArtistView.class.getSimpleName(), "**** onPlayAllAlbumsInGenreEntryClick! XXX ****");
                List<SongBase> allSongs = new ArrayList<>();
                // Tracks are gathered in adapter order with duplicates kept. Two artists with 3
                // and 2 tracks give 5 songs, the first artist's tracks first.
                for (Artist2 artist : getPresenter().getAdapter().getItems()) {
                    allSongs.addAll(artist.getTracks());
                }

                Logger4.e(ArtistView.class.getSimpleName(), "Here are all songs to be queued up --> ");
                for (SongBase song : allSongs) {
                    Logger4.e(ArtistView.class.getSimpleName(),
                            String.format("Artist: %s -- Album: %s -- Track: %s", song.artist, song.album, song.name));
                }

                // The whole list is handed to MediaManager in a single call.
                MediaManager.addTracks(allSongs);
            }
        }
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        this.adapter = getPresenter().getAdapter();
        // The header appears only outside search mode and when the adapter's clickable flag is
        // set. It shifts adapter rows down by one, which is why onItemClick treats position 0 with
        // id -1 as the header.
        if (!getPresenter().isSearchMode() && adapter.clickable) {
            View headerView = ViewHandlerProvider.getInflater().inflate(R.layout.play_all_header, null);
            ((TextView) headerView.findViewById(R.id.header_title)).setText(AppContext.get().getString(R.string.play_all));
            listView.addHeaderView(headerView);
        }

        // From here on, the presenter's showResults calls reach this view.
        getPresenter().setSearchHost(this);
        listView.setAdapter(adapter);
        int pos = getScrollPosition();
        // Position 0 is skipped because a freshly bound list already starts at the top.
        if (pos > 0) {
            listView.setSelection(pos);
        }
    }

    @Override
    public void initViews(final int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.empty_text);
        listView = findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView absListView, final int position, final int visibleItemCount, final int totalItemCount) {
                // For ListView scroll callbacks the second argument is the first visible item's
                // index.
                forwardScroll(ArtistView.this, position);
            }
        });
    }

    static void forwardScroll(ArtistView view, int position) {
        view.updateScrollPosition(position);
    }
}
