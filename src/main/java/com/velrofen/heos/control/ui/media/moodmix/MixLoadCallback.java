/*
 * Runs a browse request through ListLoader and, once loading finishes, posts a UiItemsUpdate to
 * the UI thread with the loaded items for MoodMixScreen.
 */
package com.velrofen.heos.control.ui.media.moodmix;

import unnamed.BrowseRequest;
import unnamed.ListLoader;
import unnamed.UiThread;

class MixLoadCallback extends ListLoader {
    final MoodMixScreen outer;

    MixLoadCallback(MoodMixScreen moodMixScreen, BrowseRequest browseRequest) {
        super(browseRequest);
        this.outer = moodMixScreen;
    }

    @Override
    public void onLoaded(int changes) {
        UiThread.post(new UiItemsUpdate(this));
    }
}
