package com.velrofen.heos.control.ui.media.thisphone;

/**
 * The page of This phone's BrowseView: a cursor of the phone's tracks that is its own source,
 * with the album art of the list and the media store columns it reads.
 */
public abstract class ThisPhoneController extends CursorController implements CursorSource {

    @Override
    public CursorSource getSource() {
        return this;
    }

    public abstract String getAlbumArtUrl();

    public abstract String[] getTrackColumns();
}
