package com.velrofen.heos.control.ui.media.moodmix;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.MoreMoodMixPage;
import unnamed.TextInfo;

/**
 * View providing moodmix details
 *
 *
 */
public class MoreMoodMixView  extends BaseDataListView {

    public MoreMoodMixView(Context context) {
		super(context);
	}

    public MoreMoodMixView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected boolean isVerticalLayout() {
        return true;
    }

    /**
     * @return the moodmix data set
     */
    @Override
    public MoreMoodMixPage getDataSet() {
        return (MoreMoodMixPage) super.getDataSet();
    }

    /**
     * @param media
     * @return text info of the media, or an empty one without media
     */
    @Override
    protected TextInfo createTextInfo(Media media) {
        // Without media, only an empty title is shown, so the details never contain nulls from a
        // missing entry.
        return media != null ? TextInfo.withDetails(media.getTitle(), media.getArtistName(), media.getAlbumName())
                : TextInfo.withTitle("");
    }

	    @Override
	    public void initViews(int layoutId) {
	        super.initViews(layoutId);
	        addMenuButton();
	    }
}
