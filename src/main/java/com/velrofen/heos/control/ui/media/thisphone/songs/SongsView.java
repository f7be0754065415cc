/*
 * Shows a page's songs in a list, with a progress bar and a no-results message, and adds tapped
 * songs to playback. initViews binds the child views and listeners and must run before onAttach.
 * onAttach takes the page's adapter, adds a header row in list mode, registers this view as the
 * page's search host and restores the saved scroll row. showSearchResults switches which of the
 * progress bar, list and empty text is visible. Scroll callbacks keep the first visible row in
 * position. onCancel detaches the list, so the view must be set up again before reuse.
 */
package com.velrofen.heos.control.ui.media.thisphone.songs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.List;
import java.util.Locale;

import unnamed.AppContext;
import unnamed.ImageLoader;
import unnamed.TextInfo;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.MediaManager;
import unnamed.SongBase;
import unnamed.StringResources;
import unnamed.StringUtils;

/**
 * The SongsView is a native Android implementation that handles the
 * displaying of a SongsFragment.
 */
public class SongsView extends BaseDataView implements SongsFragment.SearchSongHost, AdapterView.OnItemClickListener {

    private SongAdapter songAdapter;
    private TextView emptyText;
    private ProgressBar progressBar;
    private ListView listView;
    /**
     * First visible row, header included, updated on scroll and restored by onAttach when it is
     * above 0.
     */
    private int position;

    public SongsView(Context context) {
        super(context);
    }

    public SongsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    //Image URL
    public String getArtUrl2() {
        return getSongsPage().getArtUrl();
    }

    public int getPosition() {
        return position;
    }


    public SongsFragment getSongsPage() {
        return (SongsFragment) super.getPlayable();
    }


    public void setPosition(int position) {
        this.position = position;
    }


    @Override
    public void showSearchResults(List<SongBase> searchResults, boolean searchInProgress) {
        Logger4.e("SongsView", "searchInProgress ? --> " + searchInProgress);
        // Until initViews has run the child views are not bound, so earlier calls change nothing.
        if (emptyText == null || listView == null){
            return;  //Not ready
        }

        // Without a progress bar, an in-progress call falls through to the branches below; with
        // null results it shows the empty state.
        if (searchInProgress && progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        else if (searchResults != null && searchResults.size() != 0){
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        else {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            // The message includes the search text; with no search text the empty text is hidden
            // too, which leaves the page blank.
            if (getSongsPage() != null && !StringUtils.isEmpty(getSongsPage().getSearchText())) {
                String text = String.format(Locale.getDefault(),
                        StringResources.getString(AppResources.StringIds.noSearchResults), getSongsPage().getSearchText());
                emptyText.setText(text);
            }
            else {
                emptyText.setVisibility(View.GONE);
            }
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected TextInfo createTextInfo(Media info) {
        // SongsFragment returns null here.
        return getSongsPage().getItemAction();
    }

    @Override
    public void onCancel() {
        if (listView != null ){
            listView.setOnItemClickListener(null);
            listView = null;
        }
        super.onCancel();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView gives header rows added with addHeaderView the id -1, so position 0 here is the
        // header added in onAttach.
        if (id == -1){  //If -1, user clicked the "All Tracks" entry.
            if (position == 0){
                Logger4.e("SongsView", "**** onPlayAllTracksEntryClick! ****");
                // Adds the adapter's whole list in the order it is displayed.
                List<SongBase> songs = (List<SongBase>) getSongsPage().getSongAdapter().getSongs();
                Logger4.e("SongsView", "Here are the songs to play --> " + songs.toString());
                MediaManager.addTracks(songs);
            }
        }
        else {
            // getItemAtPosition takes the header into account, so the song matches the tapped row.
            SongBase entry = (SongBase) parent.getItemAtPosition(position);
            Logger4.e("SongsView", "**** onPlaySingleItemClick! **** -----> " + entry.name);
            MediaManager.addTrack(entry);
        }
    }

    @Override
    public void onAttach(Page playable) {
        super.onAttach(playable);
        songAdapter = getSongsPage().getSongAdapter();

        // Search pages get no header, so their rows start at position 0.
        if (!getSongsPage().getAllSongs()) {
            if (songAdapter.numbered == true) {
                View header = ViewHandlerProvider.getInflater().inflate(AppResources.LayoutIds.listHeader, null);
                TextView txt = header.findViewById(AppResources.ViewIds.title);
                txt.setText(AppContext.getContext().getString(AppResources.StringIds.numberedListHeader));
                // Added before setAdapter, which older Android versions require for header views.
                listView.addHeaderView(header);
            } else {
                View header = ViewHandlerProvider.getInflater().inflate(AppResources.LayoutIds.listHeader, null);
                TextView txt = header.findViewById(AppResources.ViewIds.title);
                txt.setText(AppContext.getContext().getString(AppResources.StringIds.listHeader));
                listView.addHeaderView(header);
            }
        }

        // From here on, reloadSongs and search results on the page update this view.
        getSongsPage().setSearchHost(this);
        listView.setAdapter(songAdapter);
        int pos = getPosition();
        if (pos > 0) {
            listView.setSelection(pos);
        }
    }


    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
        progressBar = this.findViewById(AppResources.ViewIds.progress);
        emptyText = this.findViewById(AppResources.ViewIds.emptyText);
        listView = this.findViewById(AppResources.ViewIds.list);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                SongsView.onScrolled(SongsView.this, firstVisibleItem);
            }
        });
    }

    static void onScrolled(SongsView listOfViews, int pos) {
        listOfViews.handleScroll(pos);
    }

    private void handleScroll(int pos) {
        // As in the playlist view, the top row is saved as well, so scrolling back to the top is
        // remembered as the top.
        if (pos >= 0){
            setPosition(pos);
        }
    }

    @Override
    protected void loadArt(Media info) {
        // SongsFragment's getArtUrl returns null, so art loads only for a page subclass that
        // returns a URL.
        ImageView imageView = (ImageView)findViewById(AppResources.ViewIds.art);
        String artUri = getArtUrl2();
        if (imageView != null && !StringUtils.isEmpty(artUri )) {
            ImageLoader.displayImageUri( getSongsPage().getArtUrl(), imageView);
        }
    }
}
