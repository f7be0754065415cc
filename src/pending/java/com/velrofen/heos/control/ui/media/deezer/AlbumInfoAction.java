package com.velrofen.heos.control.ui.media.deezer;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.BaseFragmentPage;
import unnamed.PlaylistView2;
import unnamed.ErrorMessage;
import unnamed.ErrorController;
import unnamed.StringResources;

/**
 * Opens the album as a playlist page, or shows album-not-found when the lookup gave no album.
 */
class AlbumInfoAction extends TrackView.AlbumCallback {
  final int position;

  AlbumInfoAction(TrackView view, int position) {
    // Qualified super call, needed because AlbumCallback is an inner class of TrackView.
    view.super();
    this.position = position;
  }

  @Override
  public void run() {
    if (album != null) {
      BaseFragmentPage ps = new PlaylistView2(album);
      ps.setSourceId(position);
      ViewHandlerProvider.pushView(ps);
    } else {
      ErrorController.showError(new ErrorMessage(StringResources.getString(StringIds.albumNotFound)));
    }
  }
}
