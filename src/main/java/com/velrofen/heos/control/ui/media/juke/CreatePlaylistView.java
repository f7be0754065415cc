/*
 * Lets the user type a name for a new playlist, creates it through the juke source, adds the
 * page's track to it, and then walks back up the view stack. The save button and the keyboard
 * editor action share one listener, both wired in initViews. onShow and onHide switch host touch
 * consumption for the name field on and off, and onCancel detaches listeners and drops the view
 * references. A failed creation is reported in two ways: at once through the returned code, and
 * later through the result handler's onError.
 */
package com.velrofen.heos.control.ui.media.juke;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.AppInfo;
import unnamed.ContentServiceWrapper;
import unnamed.CreatePlaylistPage2;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.JukeSource;
import unnamed.Page;
import unnamed.PageFilter;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.Tracker;

public class CreatePlaylistView extends BaseDataView {

    /**
     * Bound in initViews and set to null in onCancel, so it holds a view only between those two
     * calls.
     */
    private CustomEditText nameEditText;
    private View clearButton;
    /**
     * Holds the status code that createPlaylist returns; it is tested with isSuccessCode as soon
     * as the call returns.
     */
    private int createError = 0;

    public CreatePlaylistView(Context context) {
        super(context);
    }

    public CreatePlaylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the page's playable to CreatePlaylistPage2; its getTrack supplies the track that is
     * added to the new playlist.
     */
    public CreatePlaylistPage2 getPlaylistData() {
        return (CreatePlaylistPage2)super.getPlayable();
    }

    /**
     * Returns to the first page that passes the filter; the filter ignores the page argument and
     * tests only how deep it has walked the stack.
     */
    public void navigateBack2() {
        ViewHandlerProvider.showViewWithFilter(new PageFilter() {
            @Override
            public boolean accept(Page page) {
                return getDepth() > 2;
            }
        });
    }

    /**
     * Used by both the save button and the name field's editor action; the editor action passes
     * null as the view, which this listener never reads.
     */
    protected View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Turns off host touch consumption for the name field before the request starts, as
            // onHide does.
            ViewHandlerProvider.hostConsumesTouch(false, nameEditText);
            final String playlistName = nameEditText.getInputText().toString();

            // An empty name does nothing at all: no tracker, no request, and the view stays open.
            if (playlistName != null && !playlistName.isEmpty()) {

                // Progress tracker 16 is raised here and dismissed either when no juke source
                // exists or in onPlaylistReady.
                Tracker.raise(new Tracker(16).setText(StringResources.getString(AppResources.StringIds.creating_playlist)));
                final JukeSource jukeSource = ServiceProvider2.getJuke();
                if (jukeSource == null) {
                    Tracker.dismiss(16);
                    return;
                }
                // createPlaylist returns a code synchronously and later reports through onError or
                // onPlaylistReady.
                createError = jukeSource.createPlaylist(playlistName, new ContentServiceWrapper.PlaylistResultHandler() {
                    @Override
                    public void onError(int error) {
                        ErrorController.showError(ErrorController.createErrorWithParam(error, -160000));
                    }

                    @Override
                    public void onPlaylistReady(Playlist playlist) {
                        Tracker.dismiss(16);
                        // A null playlist only dismisses the tracker; no track is added and the
                        // view does not move.
                        if (playlist != null) {
                            // Shadows the typed name with the title the service returns, so the
                            // failure dialog shows the stored title.
                            final String playlistName = playlist.getTitle();
                            // Adds the page's track using the new playlist's MD_ID. The first
                            // Runnable runs on success and navigates back; the second shows an
                            // error dialog whose OK button also navigates back.
                            jukeSource.addTrackToPlaylistAndNotify(getPlaylistData().getTrack(), playlist.getMetadata(Media.MetadataKey.MD_ID), new Runnable() {
                                @Override
                                public void run() {
                                    navigateBack2();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    // add_to_playlist_failed is used as a format string with the
                                    // playlist title as its only argument.
                                    String message = String.format(StringResources.getString(AppResources.StringIds.add_to_playlist_failed), playlistName);
                                    ActionButton ok = new ActionButton(StringResources.getString(AppResources.StringIds.ok), new ActionButton.ButtonAction() {
                                        @Override
                                        public void onAction() {
                                            navigateBack2();

                                        }
                                    }, ActionButton.ButtonType.POSITIVE);
                                    ErrorMessage errorMessage = new ErrorMessage(message).addButton(ok);
                                    ErrorController.showError(errorMessage);
                                }
                            });
                        }
                    }
                });

                // A failing return code shows the error and navigates back immediately, without
                // waiting for any callback.
                if (!ErrorController.isSuccessCode(createError)) {
                    ErrorController.showError(ErrorController.createErrorWithParam(createError, -160000));
                    navigateBack2();
                }
            }
        }
    };

    @Override
    public void onHide() {
        // Undoes the touch consumption that onShow turned on for the name field.
        ViewHandlerProvider.hostConsumesTouch(false, nameEditText);
        super.onHide();
    }

    @Override
    public void onCancel() {

        // Listeners are removed before the fields are nulled, so the views keep no callbacks into
        // this instance; super.onCancel runs last.
        nameEditText.setEditorActionListener(null);
        nameEditText.setOnFocusChangeListener(null);
        nameEditText = null;
        clearButton.setOnClickListener(null);
        clearButton = null;

        super.onCancel();
    }

    @Override
    public void initViews(int rootViewId) {
        super.initViews(rootViewId);

        nameEditText = findViewById(AppResources.ViewIds.playlist_name);
        // The IME mode is set to 2 only when AppInfo.useGoImeAction returns true.
        if (AppInfo.useGoImeAction()) {
            nameEditText.setImeMode(2);
        }

        // Every editor action, whatever its actionId, runs the save logic and is reported as
        // handled.
        nameEditText.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                saveClickListener.onClick(null);
                return true;
            }
        });
        nameEditText.setFocusableInTouchMode(true);
        nameEditText.setFocusable(true);
        nameEditText.setOnFocusChangeListener(getOnFocusChangeListener());
        clearButton = findViewById(AppResources.ViewIds.clear_button);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the field; it does not save.
                nameEditText.setInputText("");
            }
        });

        addMenuButton();

        // Places the save icon on the right and binds it to the same listener the editor action
        // calls.
        addRightButton(AppResources.ColorIds2.save_icon, saveClickListener, AppResources.ViewIds.save_button, 0);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs after the base onShow; onHide and the save listener turn it off again.
        ViewHandlerProvider.hostConsumesTouch(true, nameEditText);
    }
}
