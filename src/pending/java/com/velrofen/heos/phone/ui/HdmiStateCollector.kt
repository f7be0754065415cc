package com.velrofen.heos.phone.ui

import com.velrofen.heos.phone.AppResources
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BannerAction
import unnamed.HdmiBannerState
import unnamed.HdmiState
import unnamed.Logger2
import unnamed.StringResources2

/**
 * Feeds `HdmiConnectionUseCase` state into the Compose banner.
 */
internal class HdmiStateCollector(
    private val upstream: Flow<HdmiState>,
    private val activity: SingleActivity
) : Flow<HdmiBannerState> {

    override suspend fun collect(collector: FlowCollector<HdmiBannerState>) {
        // Each collection maps every upstream state through a fresh mapper.
        upstream.collect(HdmiStateMapper(collector, activity))
    }

    private class HdmiStateMapper(
        private val downstream: FlowCollector<HdmiBannerState>,
        private val activity: SingleActivity
    ) : FlowCollector<HdmiState> {

        override suspend fun emit(value: HdmiState) {
            Logger2.debug("SingleActivity", "hdmiConnectionState() isVisible=${value.isVisible}")
            val b = HdmiBannerState()

            val show = value.isVisible

            // The message is always built, even when the banner is hidden.
            val bannerText: String = StringResources2.format(AppResources.StringIds.hdmiBannerMessage, value.deviceName)

            val text = b.text
                .copy(message = bannerText, visible = show && value.isActive)

            // An action is attached only when the state reports one; its tap retries through the
            // activity's HDMI use case.
            val bannerAction = if (value.hasAction) {
                BannerAction(
                    label = StringResources2.getString(AppResources.StringIds.hdmiActionTitle),
                    detail = StringResources2.format(AppResources.StringIds.hdmiActionMessage, value.deviceName),
                    ctaPrimary = Objects.requireNonNull(StringResources2.getString(AppResources.StringIds.hdmiActionButton)),
                    onTap = HdmiRetryAction(activity),
                    highlight = true
                )
            } else {
                null
            }

            // The action and text replace the defaults of a fresh banner state for each emission.
            val state = b.copy(bannerAction, text)

            downstream.emit(state)

        }
    }
}
