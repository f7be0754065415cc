package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseThumbButton;

import unnamed.SourceType;

/**
 * Picks favorite icons by service: Tidal and AWA use the alternate set, while SoundCloud, every
 * other service and an unset (null) type use the standard set.
 */
public class FavoriteButton extends BaseThumbButton {
    private SourceType serviceType;

    public FavoriteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteButton(Context context) {
        super(context);
    }

    @Override
    public int getDisabledResId() {
        // The SoundCloud branch returns the same icon as the fallback, so removing it changes
        // nothing.
        if (serviceType == SourceType.SOUNDCLOUD) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite;
        } else if (serviceType == SourceType.TIDAL || serviceType == SourceType.AWA) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite_alt;
        }
        return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite;
    }

    @Override
    public int getHighlightResId() {
        if (serviceType == SourceType.SOUNDCLOUD) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite_selected;
        } else if (serviceType == SourceType.TIDAL || serviceType == SourceType.AWA) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite_alt_selected;
        }
        return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite_selected;
    }

    @Override
    public int getNormalResId() {
        if (serviceType == SourceType.SOUNDCLOUD) {
            return  com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite;
        } else if (serviceType == SourceType.TIDAL || serviceType == SourceType.AWA) {
            return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite_alt;
        }
        return com.velrofen.heos.phone.AppResources.ColorIds2.ic_favorite;
    }

    public void setServiceType(SourceType serviceType) {
        this.serviceType = serviceType;
    }
}
