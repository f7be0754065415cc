package com.velrofen.heos.phone.ui

/**
 * Banner action that forwards to the activity's HDMI connection use case.
 */
internal class HdmiRetryAction(private val activity: SingleActivity) :
    () -> Unit {
    /**
     * Holds the activity strongly, so it lives as long as the emitted banner state.
     */
    override fun invoke() {
        activity.hdmiController.onBannerAction()
    }
}
