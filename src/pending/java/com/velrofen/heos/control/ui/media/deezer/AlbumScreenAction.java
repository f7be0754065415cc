package com.velrofen.heos.control.ui.media.deezer;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.ItemSource;
import unnamed.ErrorMessage;
import unnamed.ErrorController;
import unnamed.StringResources;

/**
 * Opens the album's track list through the package hook, or shows album-not-found when no album
 * came back.
 */
class AlbumScreenAction extends TrackView.AlbumCallback {
  final TrackView trackView;
  final int position;

  AlbumScreenAction(TrackView view, int position) {
    // The outer instance is kept in its own field as well, since the inner instance link is not
    // reachable by name.
    view.super();
    this.trackView = view;
    this.position = position;
  }

  @Override
  public void run() {
    if (album != null) {
      ItemSource altSource = TrackView.createAlbumScreenFor(trackView, album);
      altSource.setSourceId(position);
      altSource.getController().show();
      ViewHandlerProvider.pushView(altSource);
    } else {
      ErrorController.showError(new ErrorMessage(StringResources.getString(StringIds.albumNotFound)));
    }
  }
}
