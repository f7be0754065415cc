/*
 * Binds a zone's proximity sensor flag to the on/off control that OnOffPage provides. readState
 * and writeState go to the zone's LED config. The listener methods do nothing, so the shown value
 * changes only through these calls. Writes go through ProximitySensorWriter, whose
 * writeEnableState reports success as a Boolean.
 */
package com.velrofen.heos.control.ui.settings

import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources
import unnamed.DeviceConfigProvider
import unnamed.DeviceConfigWrapper
import unnamed.ErrorController
import unnamed.Logger4
import unnamed.StringResources

/**
 * On/off page for a zone's proximity sensor.
 */
class ProximitySensorPage(
    private val zoneId: Int,
) : OnOffPage(zoneId) {
    companion object {
        @JvmStatic
        fun isProximityCapable(zoneId: Int): Boolean {
            // True only when the zone has a device, that device has an LED config, and
            // getProximitySensorEnable2 returns true; any missing link reads as false.
            return DeviceConfigProvider.getDevice(zoneId)?.getLedConfig()
                ?.getProximitySensorEnable2() == true
        }
    }

    override fun getTitle(): String {
        return StringResources.getString(AppResources.StringIds.proximitySensorTitle)
    }

    fun getItemCount(): Int {
        // BasePage has no items of its own: this page is its one item.
        return 0 + 1
    }

    override fun registerListener() {
        // no-op
    }

    override fun unregisterListener() {
        // no-op
    }

    fun getZoneId(): Int {
        return zoneId
    }

    /**
     * The on/off value shown comes from the same check that isProximityCapable makes.
     */
    override fun readState(): Boolean {
        return isProximityCapable(getZoneId())
    }

    override fun writeState(state: Boolean): Boolean {
        // A zone without a device returns false and shows no error. Otherwise the result is
        // whether the write got a success code.
        DeviceConfigProvider.getDevice(getZoneId()).let {
            if (it != null) {
                return ProximitySensorWriter(it, state).writeEnableState()
            }
        }
        return false
    }

    class ProximitySensorWriter(
        private val mCfg: DeviceConfigWrapper,
        private val mEnableNow: Boolean
    ) : Runnable {

        override fun run() {
            (mCfg.getLedConfig()?.setProximitySensorEnable2(mEnableNow)
                ?: Status.Result.INVALID_NULL_ARG.code)
                .let { code ->
                    Logger4.e("ProximitySensorPage", "writeState(enable=$mEnableNow)=$code")
                    // run() logs and shows failures but returns no result, which is why writeState
                    // calls writeEnableState instead.
                    if (!ErrorController.isSuccessCode(code)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(code))
                    }
                }
        }

        /**
         * Same write as run(), but it returns the outcome so writeState can report success; the
         * two bodies must stay in step.
         */
        fun writeEnableState(): Boolean = (mCfg.getLedConfig()
            ?.setProximitySensorEnable2(mEnableNow)
            ?: Status.Result.INVALID_NULL_ARG.code)
            .let { code ->
                Logger4.e("ProximitySensorPage", "writeState(enable=$mEnableNow)=$code")
                // A missing LED config gives INVALID_NULL_ARG. That code is reported and returns
                // false, like any other failure code.
                if (!ErrorController.isSuccessCode(code)) {
                    ErrorController.showError(ErrorController.createErrorFromCode(code))
                    return false
                } else {
                    return true
                }
            }
    }
}
