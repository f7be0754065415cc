package com.velrofen.heos.control.ui.media.soundcloud;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

/**
 * List of a SoundCloud track's options (TrackOptionsScreen): its rating and the lists about the
 * track's artist.
 */
public class MoreSoundCloudView extends BaseDataListView {

    public MoreSoundCloudView(Context context) {
        super(context);
    }

    public MoreSoundCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isVerticalLayout() {
        // Vertical layout only for source id 0, as the other services' More views.
        return getSourceId() == 0;
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
    }
}
