package com.velrofen.heos.control.ui.media.thisphone;

import android.database.Cursor;

/**
 * The phone's media store rows of one list (CursorView, BrowseView): the cursor, what its header
 * row offers (all tracks, the album or the tracks taken together, an "All" entry), and the track
 * fields each row holds.
 */
public interface CursorSource {

    Cursor getCursor();

    boolean isAllEntry();

    boolean isAggregateAlbum();

    boolean isAggregateTracks();

    boolean isSearchMode();

    /** Whether the row is a container (album, artist, genre) rather than a track. */
    boolean isContainer(Cursor cursor);

    /** Plays the row's item (the "All" entry's tap). */
    void playItem(Cursor cursor);

    String getTrackName(Cursor cursor);

    String getTrackId(Cursor cursor);

    int getTrackNumber(Cursor cursor);

    String getGenre(Cursor cursor);

    long getDuration(Cursor cursor);

    String getDateAdded(Cursor cursor);

    String getArtist(Cursor cursor);

    String getAlbum(Cursor cursor);

    long getAlbumId(Cursor cursor);

    String getPath(Cursor cursor);
}
