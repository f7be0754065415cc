package com.velrofen.heos.control.ui.settings.whatsnew;

import unnamed.AnalyticsScreen;
import unnamed.ContentCategory;

/**
 * The ids and tags under which the classic what's-new pages mark their feature seen
 * (FeatureTracker), and the screen the home speaker tips page reports (ScreenTracker): the tags are
 * the pages' analytics screen names.
 */
final class WhatsNewTracking {

    static final int DT_STUDIO_3D_TRACKING_ID = 1;
    static final String DT_STUDIO_3D_TRACKING_TAG = AnalyticsScreen.screenDTStudio3dMini.getScreenId();

    static final int DENON_HOME_SB550_TRACKING_ID = 2;
    static final String DENON_HOME_SB550_TRACKING_TAG = AnalyticsScreen.screenWhatsNewDenonHomeSoundbar550.getScreenId();

    static final int ROKU_TV_READY_TRACKING_ID = 3;
    static final String ROKU_TV_READY_TRACKING_TAG = AnalyticsScreen.screenSoundbarRokuTvReady.getScreenId();

    static final int category = ContentCategory.HEOS_WHATS_NEW.ordinal();
    static final String screenName = AnalyticsScreen.screenSpeakerDenonHomeTips.getScreenId();

    private WhatsNewTracking() {
    }
}
