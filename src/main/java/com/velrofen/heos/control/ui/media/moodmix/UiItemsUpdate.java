/*
 * Runs on the UI thread and passes the loader's items to the owning MoodMixScreen's setMixItems.
 */
package com.velrofen.heos.control.ui.media.moodmix;

class UiItemsUpdate implements Runnable {
    final MixLoadCallback owner;

    UiItemsUpdate(MixLoadCallback mixLoadCallback) {
        this.owner = mixLoadCallback;
    }

    @Override
    public void run() {
        this.owner.outer.setMixItems(this.owner.getItems());
    }
}
