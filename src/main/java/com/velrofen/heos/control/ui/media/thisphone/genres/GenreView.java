/*
 * Shows genres and, when one is tapped, finds the distinct artists of that genre's tracks on a
 * background thread. It then pushes an ArtistPage with that preset list, titled with the genre
 * name. The static currentLoader holds the active GenreArtistsTask for every instance, so a tap
 * while a task is loading is dropped. If finding the artists takes longer than 500 ms, tracker
 * notification 16 is raised. When the task finishes it clears its loading flag and queues cleanup
 * that dismisses the notification. initViews must run before onAttach, which binds the presenter's
 * adapter and restores the scroll position.
 */
package com.velrofen.heos.control.ui.media.thisphone.genres;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.thisphone.artists.ArtistPage;
import com.velrofen.heos.phone.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.Artist2;
import unnamed.ArtistRepository;
import unnamed.Genre2;
import unnamed.GenreAdapter;
import unnamed.GenresPage;
import unnamed.GenreRepository;
import unnamed.InfoFormatter;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.SongBase;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;

public class GenreView extends BaseDataView implements AdapterView.OnItemClickListener {
    private GenreAdapter adapter;
    private int scrollPosition;

    private ListView listView;

    /**
     * Static and volatile so the UI-thread click handler and the worker threads see the same
     * value. There is one for the whole process, not one per view.
     */
    private static volatile GenreArtistsTask currentLoader;

    static void setCurrentLoader(final GenreArtistsTask loader) {
        currentLoader = loader;
    }

    static void dismissNotification() {
        cancelNotification();
    }

    private static void cancelNotification() {
        // Uses the same id 16 as showNotification, so this removes that notification.
        Tracker.dismiss(16);
    }

    protected static void showNotification() {
        String message = StringResources.getString(R.string.genre_loading_message);

        Tracker.raise(new Tracker(16).setMessage(message));
    }

    public GenreView(final Context context) {
        super(context);
    }

    public GenreView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateScrollPosition(int position) {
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

    public GenresPage getPresenter() {
        return (GenresPage) super.getPlayable();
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Genre2 genre = (Genre2) adapterView.getItemAtPosition(position);
        if (genre != null) {
            Logger4.e(GenreView.class.getSimpleName(), "**** onGenreClick! **** -----> " + genre.name);
            Logger4.e(GenreView.class.getSimpleName(), "****** Info **** -----> " + InfoFormatter.describeGenre(AppContext.get(), genre));
            String genreName = genre.name;
            // The genre's tracks are read on the calling thread, before the busy check below.
            List<SongBase> genreTracks = GenreRepository.getGenreTracks(AppContext.get(), genre.id);
            // ignore clicks while a previous genre is still being resolved
            if (currentLoader != null) {
                // A finished task whose cleanup has not run yet is discarded, so the new tap can
                // proceed.
                if (!currentLoader.isLoading()) {
                    currentLoader = null;
                } else {
                    return;
                }
            }

            // Assigned here as well as in run, and loading starts true. A second tap that arrives
            // before the thread starts therefore already sees a busy task.
            currentLoader = new GenreArtistsTask(genreName, genreTracks);
            new Thread(currentLoader).start();
        }
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        this.adapter = getPresenter().getAdapter();
        listView.setAdapter(adapter);
        int pos = getScrollPosition();
        if (pos > 0) {
            listView.setSelection(pos);
        }
    }

    @Override
    public void initViews(final int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
        listView = findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView absListView, final int position, final int visibleItemCount, final int totalItemCount) {
                forwardScroll(GenreView.this, position);
            }
        });
    }

    static void forwardScroll(GenreView view, int position) {
        view.updateScrollPosition(position);
    }

    private class GenreArtistsTask implements Runnable {
        volatile boolean loading = true;
        List<SongBase> tracks;
        String genreName;

        public GenreArtistsTask(String genreName, List<SongBase> tracks) {
            this.tracks = tracks;
            this.genreName = genreName;
        }

        public boolean isLoading() {
            return loading;
        }

        @Override
        public void run() {
            // Set again in case the static changed between the click and the thread starting.
            setCurrentLoader(this);
            loading = true;

            // only show the notification if loading takes a while
            UiThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isLoading()) {
                        showNotification();
                    }
                }
            }, 500);

            List<Artist2> genreArtists = new ArrayList<>();
            // Collects distinct artists in the order their tracks appear, using Artist2's equals
            // through contains. Tracks by A, B, A give [A, B], at the cost of one getArtistById
            // lookup per track.
            for (SongBase track : tracks) {
                Artist2 artist = ArtistRepository.getArtistById(AppContext.get(), track.artistId);
                if (!genreArtists.contains(artist)) {
                    genreArtists.add(artist);
                }
            }

            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    // The page uses non-search mode with play-all off, so ArtistPage builds its
                    // adapter from genreArtists.
                    ViewHandlerProvider.pushView(new ArtistPage(false, false, null, genreArtists) {
                        @Override
                        public String getTitle() {
                            return genreName;
                        }
                    });
                }
            });

            // These steps run straight after posting the page push; the cleanup is queued behind it.
            loading = false;
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    dismissNotification();
                    // The identity check stops this cleanup from clearing a newer task started
                    // after this one finished.
                    if (currentLoader == GenreArtistsTask.this) {
                        setCurrentLoader(null);
                    }
                }
            });
        }
    }
}
