/*
 * A vertical list view whose rows take their text from each media item's title, artist name and
 * album name. It adds a menu button once the base views are set up.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.TextInfo;

public class MoreUPnPView extends BaseDataListView
{
    public MoreUPnPView(Context context)
    {
        super(context);
    }

    public MoreUPnPView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected boolean isVerticalLayout()
    {
        return true;
    }

    @Override
    protected TextInfo createTextInfo(Media media)
    {
        // The order passed to TextInfo.create is title, then artist, then album.
        return TextInfo.create(media.getTitle(), media.getArtistName(), media.getAlbumName());
    }

    @Override
    public void initViews(int viewId)
    {
        super.initViews(viewId);
        addMenuButton();
    }
}
