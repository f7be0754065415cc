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
            // Missing device or LED config counts as off, and this value is used as the current
            // on/off state, not only as a capability flag.
            return DeviceConfigProvider.getDeviceConfig(zoneId)?.getLedConfig()
                ?.isProximitySensorEnabled() == true
        }
    }

    override fun getTitle(): String {
        return StringResources.getString(AppResources.StringIds.proximitySensorTitle)
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + 1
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

    override fun readState2(): Boolean {
        return isProximityCapable(getZoneId())
    }

    override fun writeState2(state: Boolean): Boolean {
        // A missing device config returns false without showing an error, unlike a failed write.
        DeviceConfigProvider.getDeviceConfig(getZoneId()).let {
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
            (mCfg.getLedConfig()?.setProximitySensorEnabled(mEnableNow)
                ?: Status.Result.INVALID_NULL_ARG.code)
                .let { code ->
                    Logger4.e("ProximitySensorPage", "writeState(enable=$mEnableNow)=$code")
                    if (!ErrorController.isSuccessCode(code)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(code))
                    }
                }
        }

        /**
         * Same write as run(), but it returns the outcome so writeState2 can report success; the
         * two bodies must stay in step.
         */
        fun writeEnableState(): Boolean = (mCfg.getLedConfig()
            ?.setProximitySensorEnabled(mEnableNow)
            ?: Status.Result.INVALID_NULL_ARG.code)
            .let { code ->
                Logger4.e("ProximitySensorPage", "writeState(enable=$mEnableNow)=$code")
                if (!ErrorController.isSuccessCode(code)) {
                    ErrorController.showError(ErrorController.createErrorFromCode(code))
                    // The error is shown before returning false, so callers need not report it
                    // again.
                    return false
                } else {
                    return true
                }
            }
    }
}
