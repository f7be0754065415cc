package com.velrofen.heos.control.ui.media.deezer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.BindableItem;
import unnamed.DeezerContentService;
import unnamed.PlaylistDetailPage;
import unnamed.PlaylistItem;
import unnamed.AddToPlaylistObserver;
import unnamed.PlaylistPicker;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.Page;
import unnamed.NewPlaylistPage;

/**
 * Playlist list reused as a picker: with a track selected, tapping a playlist adds that track to
 * it.
 */
public class PlayListView extends BrowseDeezerView {
    private View actionView;
    private AutoFitTextView nameView;
    public PlayListView(Context context) {
        super(context);
    }

    public PlayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCancel() {
        getListView().setOnCreateContextMenuListener(null);
        // nameView is set in onShow, so cancel is expected only after a show.
        nameView.setOnClickListener(null);
        nameView = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page source) {
        super.onAttach(source);
        actionView = findViewById(AppResources.ViewIds.new_playlist_row);
        nameView = (AutoFitTextView)findViewById(AppResources.ViewIds.new_playlist_button);
        // The new-playlist row appears and gets a click handler only when a track is selected.
        if(getDataSet().hasTrack()) {
            final Track track = getDataSet().getTrack();

            nameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewPlaylistPage page = new NewPlaylistPage(track);
                    ViewHandlerProvider.pushView(page);
                }
            });
        }
        actionView.setVisibility(getDataSet().hasTrack() ? View.VISIBLE : View.GONE);
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        BindableItem item = (BindableItem) adapterView.getAdapter().getItem(position);
        if(item instanceof PlaylistItem) {
            // In library mode only rows with the leading icon whose playlist is library media open
            // details; other taps are ignored.
            if(getDataSet().isLibraryMode()) {
                if(item.isLeadingIconVisible()) {
                    final PlaylistItem item1 = (PlaylistItem)item;
                    Playlist playlist = item1.getContent();
                    if(playlist != null) {
                        if(playlist.isLibraryMedia()) {
                            PlaylistDetailPage detailPage = new PlaylistDetailPage(playlist);
                            ViewHandlerProvider.pushView(detailPage);
                        }
                    }
                }
            } else if(getDataSet().getTrack() != null) {
                DeezerContentService musicSource = ServiceProvider2.getDeezer();
                Track track = getDataSet().getTrack();
                Media playlist = ((PlaylistItem)item).getContent();
                String name = playlist.getTitle();
                if(musicSource != null && track != null) {
                    // The default view is shown before the add request starts, and progress is
                    // reported by tracker 8.
                    ViewHandlerProvider.showDefaultView();
                    Tracker.show(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.adding_to_playlist)));
                    String playlistId = playlist.getMetadata(Media.MetadataKey.MD_ID);
                    musicSource.addTrackToPlaylist(track, playlistId, new AddToPlaylistObserver(name,false));
                }
            } else {
                super.onItemClick(adapterView,v,position,id);
            }
        } else {
            super.onItemClick(adapterView,v,position,id);
        }
    }
    @Override
    public PlaylistPicker getDataSet() {
        return (PlaylistPicker)super.getDataSet();
    }
}
