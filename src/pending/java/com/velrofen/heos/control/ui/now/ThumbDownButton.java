package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseThumbButton;

import unnamed.SourceType;

/**
 * Uses the favorite icons in place of thumb-down icons for MoodMix; all other services, and a null
 * type, use thumb-down.
 */
public class ThumbDownButton extends BaseThumbButton {
    private SourceType serviceType;

    public ThumbDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThumbDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbDownButton(Context context) {
        super(context);
    }


    @Override
    public int getDisabledResId() {
        // The disabled and normal icons are the same in both branches.
        if (serviceType == SourceType.MOODMIX) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite;
        }
        return com.velrofen.heos.phone.AppResources.ColorIds2.ic_thumb_down;
    }

    @Override
    public int getHighlightResId() {
        if (serviceType == SourceType.MOODMIX) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite_selected;
        }
        return com.velrofen.heos.phone.AppResources.ColorIds2.ic_thumb_down_selected;
    }

    @Override
    public int getNormalResId() {
        if (serviceType == SourceType.MOODMIX) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite;
        }
        return com.velrofen.heos.phone.AppResources.ColorIds2.ic_thumb_down;

    }

    public void setServiceType(SourceType serviceType) {
        this.serviceType = serviceType;
    }
}
