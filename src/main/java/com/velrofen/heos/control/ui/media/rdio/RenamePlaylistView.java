/*
 * Edits a playlist's name. The text field's editor action and the checkmark button both feed one
 * submit listener, which sends the new name with the playlist's id to the music service. While the
 * view is shown the host is told that the edit field consumes touch. This is released on hide and
 * on every submit.
 */
package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.AppInfo;
import unnamed.RdioMusicService;
import unnamed.RenamePlaylistDialog;
import unnamed.RenamePlaylistObserver;
import unnamed.ServiceProvider2;
import unnamed.StringUtils;
import unnamed.Tracker;

public class RenamePlaylistView extends BaseDataView {
    /**
     * Beyond releasing touch, it acts only when a service exists and both the typed name and the
     * playlist's MD_ID are non-empty. It then raises Tracker code 8 and passes the new name to
     * RenamePlaylistObserver.
     */
    protected View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewHandlerProvider.hostConsumesTouch(false, playlistNameEdit);
            String newName = playlistNameEdit.getInputText().toString();
            RdioMusicService rdio = ServiceProvider2.getRdio();
            String id = null;
            // The id stays null when the dialog holds no playlist, and the emptiness check below
            // rejects that case.
            Media media = getPlaylistItem().getPlaylist();
            if (media != null) {
                id = media.getMetadata(Media.MetadataKey.MD_ID);
            }
            if (rdio != null && !StringUtils.isEmpty(newName)
                    && !StringUtils.isEmpty(id)) {
                Tracker.raise(new Tracker(8));
                rdio.renamePlaylist3(id, newName, new RenamePlaylistObserver(newName));
            }
        }
    };
    private CustomEditText playlistNameEdit;
    private View clearButton;

    public RenamePlaylistView(Context context) {
        super(context);
    }

    public RenamePlaylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenamePlaylistDialog getPlaylistItem() {
        return (RenamePlaylistDialog) getPlayable();
    }

    @Override
    public void onHide() {
        ViewHandlerProvider.hostConsumesTouch(false, playlistNameEdit);
        super.onHide();
    }

    @Override
    public void onCancel() {
        // Listeners are removed before the field references are dropped.
        playlistNameEdit.setEditorListener(null);
        playlistNameEdit.setOnFocusChangeListener(null);
        playlistNameEdit = null;
        clearButton.setOnClickListener(null);
        clearButton = null;
        super.onCancel();
    }

    @Override
    public void initViews(int state) {
        super.initViews(state);
        playlistNameEdit =
                (CustomEditText) findViewById(AppResources.ViewIds.rename_playlist_edit);
        // IME mode 2 is set only on tablets.
        if( AppInfo.isTablet() ) {
            playlistNameEdit.setImeMode(2);
        }
        playlistNameEdit.setEditorListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Any editor action, whatever its id, submits through the same listener and is
                // consumed by returning true.
                submitListener.onClick(null);
                return true;
            }
        });
        playlistNameEdit.setFocusableInTouchMode(true);
        playlistNameEdit.setFocusable(true);
        playlistNameEdit.setOnFocusChangeListener(getOnFocusChangeListener());
        clearButton = findViewById(AppResources.ViewIds.clear_button);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the field; nothing is submitted.
                playlistNameEdit.setInputText("");
            }
        });
        addMenuButton();
        // The checkmark button reuses submitListener, so the button and the keyboard action follow
        // one path.
        addRightButton(AppResources.ColorIds2.ic_checkmark, submitListener, AppResources.ViewIds.action_done, 0);
    }

    @Override
    public void onShow() {
        super.onShow();
        ViewHandlerProvider.hostConsumesTouch(true, playlistNameEdit);
    }
}
