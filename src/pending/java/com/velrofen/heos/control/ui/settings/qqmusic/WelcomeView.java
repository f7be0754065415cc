package com.velrofen.heos.control.ui.settings.qqmusic;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

/**
 * QQ Music welcome screen with title and logo only. The buttons do nothing.
 */
public class WelcomeView extends BaseWelcomeServiceView {
    public WelcomeView(Context context) {
        super(context);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTitleResId() {
        return AppResources.StringIds.qqmusic_welcome_title;
    }

    @Override
    public int getIconResId() {
        return AppResources.ColorIds2.qqmusic_logo;
    }

    /**
     * Zero means no subtitle resource.
     */
    @Override
    public int getSubtitleResId() {
        return 0;
    }

    /**
     * Left empty, so pressing the button has no effect.
     */
    @Override
    public void onSignInRequested() {
    }

    @Override
    public void onHelpRequested() {
    }
}
