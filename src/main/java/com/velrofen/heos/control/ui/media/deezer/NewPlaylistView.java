/*
 * Lets the user name a new Deezer playlist and then creates it with the page's track. Submitting
 * from the keyboard's editor action or from the right button both run submitListener, which asks
 * the service to create the playlist and, once the service returns it, prefetches it and adds the
 * NewPlaylistPage's track. While the view is shown the host consumes touches for the name input;
 * this is turned off on hide and at the start of every submit. onCancel detaches the listeners and
 * drops the view references.
 */
package com.velrofen.heos.control.ui.media.deezer;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.AppInfo;
import unnamed.ContentServiceWrapper;
import unnamed.DeezerContentService;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.NewPlaylistPage;
import unnamed.AddToPlaylistObserver;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.Tracker;

public class NewPlaylistView extends BaseDataView {
    private CustomEditText nameInput;
    /**
     * Holds the status returned at once by createPlaylist; a non-success value is reported
     * straight away, separately from errors that arrive later through onError.
     */
    private int resultCode = 0;
    private View clearButton;

    public NewPlaylistView(Context context) {
        super(context);
    }

    public NewPlaylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPlaylistPage getPlaylistPage() {
        // The playable object attached to this view is expected to be a NewPlaylistPage; its track
        // is what gets added to the new playlist.
        return (NewPlaylistPage)super.getPlayable();
    }

    @Override
    public void onHide() {
        ViewHandlerProvider.hostConsumesTouch(false, nameInput);
        super.onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        ViewHandlerProvider.hostConsumesTouch(true, nameInput);
    }
    @Override
    public void onCancel() {
        nameInput.setEditorActionListener(null);
        nameInput.setOnFocusChangeListener(null);
        nameInput = null;
        clearButton.setOnClickListener(null);
        clearButton = null;
        super.onCancel();
    }
    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        nameInput = (CustomEditText)findViewById(AppResources.ViewIds.playlist_name);
        // On tablets the input is set to plain text input type.
        if (AppInfo.isTablet()) {
            nameInput.setEditInputType(InputType.TYPE_CLASS_TEXT);
        }
        nameInput.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Any editor action submits, whatever its actionId, and returning true marks the
                // action as handled.
                submitListener.onClick(null);
                return true;
            }
        });
        nameInput.setFocusableInTouchMode(true);
        nameInput.setFocusable(true);
        nameInput.setOnFocusChangeListener(getOnFocusChangeListener());
        clearButton = findViewById(AppResources.ViewIds.clear_playlist_name);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.setInputText("");
            }
        });
        addMenuButton();
        // The right button shares submitListener with the keyboard action, so both paths behave
        // the same.
        addRightButton(AppResources.ColorIds2.create_playlist_button,submitListener,AppResources.ViewIds.create_playlist,0);
    }

    protected OnClickListener submitListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
                ViewHandlerProvider.hostConsumesTouch(false,nameInput);
                final String name = nameInput.getInputText().toString();
                final DeezerContentService musicSource = ServiceProvider2.getDeezer();
                // An empty name or a missing Deezer service ends the submit without creating
                // anything, although host touch consumption has already been released.
                if(musicSource != null && name != null && !name.isEmpty()) {
                    // The tracker shown with code 16 is hidden in onPlaylistReady using the same
                    // code.
                    Tracker.show(new Tracker(16).setMessage(StringResources.getString(AppResources.StringIds.creating_playlist)));
                    resultCode = musicSource.createPlaylist(name, new ContentServiceWrapper.PlaylistResultHandler() {

                        @Override
                        public void onError(int error) {
                            ErrorController.show(ErrorController.create(error, -50000));
                        }

                        @Override
                        public void onPlaylistReady(Playlist playlist) {
                            Tracker.hide(16);
                            if (playlist != null) {
                                // The new playlist's MD_ID is the target id for adding the track;
                                // the observer is given the playlist title and true.
                                String id = playlist.getMetadata(Media.MetadataKey.MD_ID);
                                Logger4.e("Data", String.format("created Playlist Id: %s", id));
                                playlist.prefetch();
                                Track trackToAdd = getPlaylistPage().getTrack();
                                String title = playlist.getTitle();
                                musicSource.addTrackToPlaylist(trackToAdd, id, new AddToPlaylistObserver(title, true));
                            }
                        }
                    });
                    if(!ErrorController.isSuccess(resultCode)) {
                        ErrorController.show(ErrorController.create(resultCode, -50000));
                    }
                }
        }
    };
}
