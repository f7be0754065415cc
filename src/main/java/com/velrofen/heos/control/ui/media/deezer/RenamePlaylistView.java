/*
 * Screen for renaming a playlist, where the user types a name and confirms it with the toolbar
 * confirm button or the keyboard's editor action, both of which run renameClickListener. That
 * listener sends the playlist's id and the new name to the content service with a
 * CreatePlaylistCallback and raises a progress message. onShow and onHide switch the host's touch
 * capture for the field on and off, and onCancel detaches the listeners and drops the view
 * references.
 */
package com.velrofen.heos.control.ui.media.deezer;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.RenamePlaylistPage;
import unnamed.CreatePlaylistCallback;
import unnamed.DeezerContentService;
import unnamed.StringUtils;
import unnamed.ServiceProvider2;
import unnamed.Tracker;
import unnamed.StringResources;
import unnamed.AppInfo;

public class RenamePlaylistView extends BaseDataView {

  private CustomEditText nameField;
  private View clearButton;

  /**
   * The request is sent only when the service exists, the typed name is non-empty and the playlist
   * has an id; otherwise a tap does nothing and shows no message. Touch capture is released first
   * in every case.
   */
  protected OnClickListener renameClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      ViewHandlerProvider.hostConsumesTouch(false, nameField);
      String name = nameField.getInputText().toString();
      Media playlistItem = getPlaylistItem().getPlaylist();
      // A page without a playlist gives a null id, which the empty check below rejects.
      String id = playlistItem != null ? playlistItem.getMetadata(Media.MetadataKey.MD_ID) : null;
      DeezerContentService ds = ServiceProvider2.getDeezer();
      if (ds != null && !StringUtils.isEmpty(name) && !StringUtils.isEmpty(id)) {

        Tracker.raise(new Tracker(8).setMessage(StringResources.getString(StringIds.renamingPlaylist)));
        ds.createPlaylist2(id, name, new CreatePlaylistCallback(name));
      }
    }
  };

  public RenamePlaylistPage getPlaylistItem() {
    return (RenamePlaylistPage) super.getPlayable();
  }

  @Override
  public void onHide() {
    ViewHandlerProvider.hostConsumesTouch(false, nameField);
    super.onHide();
  }

  @Override
  public void onCancel() {
    nameField.setEditorActionListener(null);
    nameField.setOnFocusChangeListener(null);
    // After this the field and the button are null, so initViews must run again before any other
    // method uses them.
    nameField = null;
    clearButton.setOnClickListener(null);
    clearButton = null;
    super.onCancel();
  }

  @Override
  public void initViews(int viewId) {
    super.initViews(viewId);

    // On tablets the name field is set to a text keyboard, as in the layout.
    nameField = findViewById(AppResources.ViewIds.playlistNameEdit);
    if (AppInfo.isTablet()) {
      nameField.setInputMode(InputType.TYPE_CLASS_TEXT);
    }
    nameField.setEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionID, KeyEvent event) {
        // The listener never reads its view argument, so null can be passed here; returning true
        // consumes every editor action, whatever actionID it carries.
        renameClickListener.onClick(null);
        return true;
      }
    });
    nameField.setFocusableInTouchMode(true);
    nameField.setFocusable(true);
    nameField.setOnFocusChangeListener(getOnFocusChangeListener());

    clearButton = findViewById(AppResources.ViewIds.clearNameButton);
    clearButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        nameField.setInputText("");
      }
    });

    addMenuButton();
    addRightButton(ColorIds2.confirmIcon, renameClickListener, AppResources.ViewIds.confirmButton, 0);
  }

  @Override
  public void onShow() {
    super.onShow();
    ViewHandlerProvider.hostConsumesTouch(true, nameField);
  }

  public RenamePlaylistView(Context context) {
    super(context);
  }

  public RenamePlaylistView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
