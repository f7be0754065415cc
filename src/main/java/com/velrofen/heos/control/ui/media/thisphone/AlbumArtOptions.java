package com.velrofen.heos.control.ui.media.thisphone;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How This phone's views draw album art with the image loader: kept in memory and on disk.
 */
public interface AlbumArtOptions {
    DisplayImageOptions ALBUM_ART_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
