/*
 * Renames the playlist held by the page's data set through the juke source. The save button and
 * any editor action run one listener, which sends renamePlaylist2 with the typed name and the
 * item's MD_ID. A success return raises a progress tracker, and the observer later posts a success
 * or failure dialog to the UI thread. Both dialogs' OK buttons return to the default view; the
 * success one first calls JukeSource.filterByIndex(2). Touch consumption is on from onShow until
 * onHide or the start of a save, and onCancel detaches listeners and nulls the view fields.
 */
package com.velrofen.heos.control.ui.media.juke;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.AppInfo;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.JukeSource;
import unnamed.RenamePlaylistDataSet;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;

public class RenamePlaylistView extends BaseDataView {

    /**
     * Holds the name field only between initViews and onCancel, which sets it to null.
     */
    private CustomEditText nameEditText;
    private View clearButton;

    public RenamePlaylistView(Context context) {
        super(context);
    }

    public RenamePlaylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenamePlaylistDataSet getPlaylistData() {
        // Its getTrack supplies the MD_ID of the playlist being renamed.
        return (RenamePlaylistDataSet)super.getPlayable();
    }


    protected View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            ViewHandlerProvider.hostConsumesTouch(false, nameEditText);
            String playlistName = nameEditText.getInputText().toString();
            JukeSource jukeSource = ServiceProvider2.getJuke();
            // All three conditions must hold; a missing juke source or an empty name leaves the
            // view unchanged and shows nothing.
            if (jukeSource != null && playlistName != null && !playlistName.isEmpty()) {
                // An effectively final copy so the success dialog can use the typed name.
                final String finalName = playlistName;
                int result = jukeSource.renamePlaylist2(playlistName, getPlaylistData().getTrack().getMetadata(Media.MetadataKey.MD_ID), new ServiceRequestObserver(){

                    @Override
                    public void failure(ContentService contentService, int code, Metadata metadata) {
                        // The failure path never calls Tracker.dismiss(8), so the progress tracker
                        // started below is not stopped here.
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {

                                // The failure text takes no format arguments; its OK button shows
                                // the default view without changing the juke filter.
                                final String message = String.format(StringResources.getString(AppResources.StringIds.rename_playlist_failed));
                                ActionButton okButton = new ActionButton(StringResources.getString(AppResources.StringIds.ok), new ActionButton.ButtonAction() {
                                    @Override
                                    public void onAction() {
                                        ViewHandlerProvider.showDefaultView();
                                    }
                                }, ActionButton.ButtonType.POSITIVE);


                                ErrorMessage errorMessage = new ErrorMessage(message).addButton(okButton);
                                ErrorController.showError(errorMessage);
                            }
                        });
                    }

                    @Override
                    public void success(ContentService contentService, Metadata metadata) {
                        // Tracker 8 is dismissed before the success dialog is posted.
                        Tracker.dismiss(8);
                        //Show success dialog;
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // The message uses the typed name, not a title returned by the
                                // service.
                                final String message = String.format(StringResources.getString(AppResources.StringIds.rename_playlist_succeeded),finalName);
                                ActionButton okButton = new ActionButton(StringResources.getString(AppResources.StringIds.ok), new ActionButton.ButtonAction() {
                                    @Override
                                    public void onAction() {
                                        // The filter is applied before the default view is shown.
                                        JukeSource.filterByIndex(2);
                                        ViewHandlerProvider.showDefaultView();
                                    }
                                }, ActionButton.ButtonType.POSITIVE);


                                ErrorMessage errorMessage = new ErrorMessage(message).addButton(okButton);
                                ErrorController.showError(errorMessage);
                            }
                        });

                    }
                });

                // A failing code shows the error and returns before any tracker is raised; only a
                // success code raises tracker 8, after the request has been sent.
                if (!ErrorController.isSuccessCode(result)) {
                    ErrorController.showError(ErrorController.createErrorWithParam(result, -160000));
                    return;
                } else {
                    Tracker.raise(new Tracker(8).setText(StringResources.getString(AppResources.StringIds.renaming_playlist)));
                }
            }
        }
    };

    @Override
    public void onHide() {
        // Undoes the touch consumption that onShow turned on.
        ViewHandlerProvider.hostConsumesTouch(false, nameEditText);
        super.onHide();
    }

    @Override
    public void onCancel() {

        // Listeners are removed before the fields are nulled; super.onCancel runs last.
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
        if (AppInfo.useGoImeAction()) {
            // The IME mode is set to 2 only when AppInfo.useGoImeAction returns true.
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

        // Places the save icon on the right and binds it to the listener the editor action also
        // calls.
        addRightButton(AppResources.ColorIds2.save_icon, saveClickListener, AppResources.ViewIds.save_button, 0);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs after the base onShow, so the field consumes touch while the view is visible.
        ViewHandlerProvider.hostConsumesTouch(true, nameEditText);
    }
}
