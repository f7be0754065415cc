package com.velrofen.heos.control.ui.media.deezer;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.ArtistScreen;
import unnamed.TextInfo;

/**
 * Artist screen list whose rows show only the media title, with a blank row for null media.
 */
public class ArtistView extends BaseDataListView {
    public ArtistView(Context context) {
        super(context);
    }

    public ArtistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
    }
    /**
     * Narrowed cast; the data set assigned to this view must be an ArtistScreen.
     */
    @Override
    public ArtistScreen getDataSet() {
        return (ArtistScreen)super.getDataSet();
    }
    @Override
    protected TextInfo createTextInfo(Media media) {
        if (media != null) {
            return TextInfo.of(media.getTitle());
        } else {
            return TextInfo.of("");
        }
    }
}
