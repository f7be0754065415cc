package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseThumbButton;

import unnamed.SourceType;

/**
 * MoodMix uses the alternate thumb-up icons; any other service, or none, uses the standard ones.
 */
public class ThumbUpButton extends BaseThumbButton {
    private SourceType serviceType;

    public ThumbUpButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThumbUpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbUpButton(Context context) {
        super(context);
    }


    @Override
    public int getDisabledResId() {
        // The disabled icon equals the normal icon for each service.
        if (serviceType == SourceType.MOODMIX) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_thumb_up_alt;
        }
        return com.velrofen.heos.phone.AppResources.ColorIds2.ic_thumb_up;
    }

    @Override
    public int getHighlightResId() {
        if (serviceType == SourceType.MOODMIX) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_thumb_up_alt_selected;
        }
        return com.velrofen.heos.phone.AppResources.ColorIds2.ic_thumb_up_selected;
    }

    @Override
    public int getNormalResId() {
        if (serviceType == SourceType.MOODMIX) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_thumb_up_alt;
        }
        return com.velrofen.heos.phone.AppResources.ColorIds2.ic_thumb_up;
    }

    public void setServiceType(SourceType serviceType) {
        this.serviceType = serviceType;
    }
}
