package com.velrofen.heos.control.ui.media.soundcloud;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

/**
 * List of a SoundCloud artist's page (ArtistPage4): its rating and the lists of the artist's
 * tracks, playlists and favourites.
 */
public class ArtistSoundCloudView extends BaseDataListView {

    public ArtistSoundCloudView(Context context) {
        super(context);
    }

    public ArtistSoundCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
