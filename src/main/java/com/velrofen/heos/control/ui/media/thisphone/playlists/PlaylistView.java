/*
 * Shows a page's playlists in a list, remembers how far it was scrolled, and opens a playlist's
 * tracks as a new song page when a row is tapped. initViews finds the list and hooks up the click
 * and scroll listeners. onAttach then connects the page's adapter and restores the saved row.
 * Scroll callbacks keep the first visible row in position, which a later attach reuses. onCancel
 * unhooks the list, so initViews must run again before the view is attached again.
 */
package com.velrofen.heos.control.ui.media.thisphone.playlists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.thisphone.songs.SongsFragment;
import com.velrofen.heos.phone.AppResources;

import java.util.List;

import unnamed.AppContext;
import unnamed.Logger4;
import unnamed.InfoFormatter;
import unnamed.Page;
import unnamed.PlaylistAdapter;
import unnamed.Playlist2;
import unnamed.PlaylistsPage;
import unnamed.PlaylistRepository;
import unnamed.SongBase;

/**
 * The PlaylistView is a native Android implementation that handles the
 * displaying of a PlaylistPage.
 */
public class PlaylistView extends BaseDataView implements AdapterView.OnItemClickListener
{
    private ListView listView;
    private PlaylistAdapter adapter;
    /**
     * First visible row, updated on each scroll callback and used by onAttach to restore the list;
     * it starts at 0, meaning the top.
     */
    private int position;

    public PlaylistView(Context context) {
        super(context);
    }

    public PlaylistView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public int getPosition() {
        return position;
    }


    public PlaylistsPage getPlaylistPage() {
        // Casts the attached page, so this view must be attached to a PlaylistsPage or the cast
        // fails.
        return (PlaylistsPage) super.getPlayable();
    }


    public void setPosition(int position) {
        this.position = position;
    }

    static void onScrolled(PlaylistView listOfViews, int pos) {
        listOfViews.handleScroll(pos);
    }

    private void handleScroll(int pos) {
        // Row 0 is stored as well, so scrolling back to the top is remembered as the top.
        if (pos >= 0){
            setPosition(pos);
        }
    }

    @Override
    public void onCancel() {
        // Drops the click listener and the list reference; onAttach uses listView without a null
        // check, so initViews has to run again first.
        if (listView != null ){
            listView.setOnItemClickListener(null);
            listView = null;
        }
        super.onCancel();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Playlist2 entry = (Playlist2)parent.getItemAtPosition(position);
        if (entry == null){
            return;       //Bail if no entry
        }

        Logger4.e("PlaylistView", "**** onPlaylistClick! **** -----> " + entry.name);
        final String name = entry.name;
        // The tracks are read synchronously during the click, looked up by the playlist's id.
        List<SongBase> info = (List<SongBase>) PlaylistRepository.getTracks(AppContext.getContext(), entry.id);
        Logger4.e("PlaylistView", "******    Info:  " + InfoFormatter.describe(AppContext.getContext(),  info));
        // Arguments: not all songs, no empty flag, no media type, this track list, not numbered,
        // order kept. SongAdapter therefore neither sorts nor numbers the tracks, and the title is
        // the captured playlist name.
        SongsFragment page = new SongsFragment(false, false, null, info, false, true) {
            @Override
            public String getTitle() {
                return name;
            }
        };

        ViewHandlerProvider.pushView(page);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        adapter = getPlaylistPage().getAdapter();
        listView.setAdapter(adapter);
        int pos = getPosition();
        // Row 0 is where a freshly set list already starts, so only a later row needs
        // setSelection.
        if (pos > 0) {
            listView.setSelection(pos);
        }
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
        listView = this.findViewById(AppResources.ViewIds.list);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                PlaylistView.onScrolled(PlaylistView.this, firstVisibleItem);
            }
        });
    }

}
