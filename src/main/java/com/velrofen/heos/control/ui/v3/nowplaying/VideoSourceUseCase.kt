/*
 * Decides what an AVR-capable player's now playing screen should show, names the zone that
 * matters, and tells whether a video input is playing on the device itself. getSourceType and
 * getSourceName look at the device's zone config in the same order: an index given by the caller
 * first (getSourceName only), then the first active zone, then the first powered-on zone.
 * isVideoSourceActive looks the device and player up separately and picks its input test by device
 * model. Each returns a neutral value (NONE, an empty string or false) when the device, its zone
 * config or its TV config is missing.
 */
package com.velrofen.heos.control.ui.v3.nowplaying

import com.velrelor.aios.aci.AvrZoneCapability
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.TVConfigCapability
import unnamed.ActiveSourceMedia
import unnamed.AvrZoneWrapper
import unnamed.DeviceConfigProvider
import unnamed.DeviceConfigWrapper as DeviceInfo
import unnamed.DeviceLookup
import unnamed.AiosDeviceHandle as Group
import unnamed.Logger4
import unnamed.SourceType as MediaSourceType
import unnamed.DevicePlayer as Player
import unnamed.PlayerManager

object VideoSourceUseCase {

    /**
     * NONE means the screen does not apply: no device, no zone config, no AVR now playing
     * capability, or a zone member that is not the leader. EMPTY means zones exist but none is
     * active or powered on.
     */
    enum class SourceType {
        MEDIA,
        TV,
        TV_BYPASS,
        EMPTY,
        NONE
    }

    fun getSourceType(playerId: Int): SourceType {
        val device: DeviceInfo? = DeviceLookup.findDeviceByIndex(playerId)
        if (device != null) {
            val zones: AvrZoneWrapper? = device.getAvrZoneConfig()
            if (zones != null) {
                // A device that reports zones but lacks this capability is still excluded.
                if (!device.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_AVR_NOW_PLAYING)) {
                    Logger4.error("VideoSourceUseCase", "Exclude ${device.deviceModel} from AVR NowPlaying")
                    return SourceType.NONE
                }

                val group: Group? = DeviceLookup.findDeviceById(playerId)
                // Only a zone leader or a player outside any zone gets past this check.
                if (group != null && group.isInZone() && !group.isZoneLeader()) {
                    Logger4.error("VideoSourceUseCase", "Exclude linked zone member ${device.deviceModel} from AVR NowPlaying")
                    return SourceType.NONE
                }

                // The first active zone decides the result. A missing player or an unknown source
                // is treated as UPNP.
                for (zone in 0 until zones.getNumZones()) {
                    if (zones.getZoneStatus(zone) === AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE) {
                        val player: Player? = DeviceLookup.findSourceById(playerId)
                        var sourceType: MediaSourceType? = if (player == null) null else MediaSourceType.getSource(player.getEntry())
                        if (sourceType == null) {
                            sourceType = MediaSourceType.UPNP
                        }
                        // Only zone 0 on an extended or AV input gives TV. The same input in any
                        // later zone gives MEDIA, as does every other source.
                        return if (!MediaSourceType.isExtendedInput(sourceType) && !MediaSourceType.isAvInput(sourceType)) {
                            SourceType.MEDIA
                        } else if (zone == 0) {
                            SourceType.TV
                        } else {
                            SourceType.MEDIA
                        }
                    }
                }

                // This is reached only when no zone is active. The source is always read from zone
                // 0, whichever zone is on. So TV_BYPASS needs zone 0 itself powered on with an
                // extended or AV input. If only zone 1 is on, the result is MEDIA.
                for (zone in 0 until zones.getNumZones()) {
                    if (zones.getZonePowerStatus(zone) === AvrZoneCapability.AvrZonePowerStatus.AZPS_ON) {
                        val activeSourceType: MediaSourceType = ActiveSourceMedia.findSourceType(zones.getZoneActiveSource(0))
                        return if (!MediaSourceType.isExtendedInput(activeSourceType) && !MediaSourceType.isAvInput(activeSourceType)) {
                            SourceType.MEDIA
                        } else if (zone == 0) {
                            SourceType.TV_BYPASS
                        } else {
                            SourceType.MEDIA
                        }
                    }
                }
                // Zones exist here, but none is active or powered on.
                return SourceType.EMPTY
            }
            return SourceType.NONE
        }
        return SourceType.NONE
    }

    fun getSourceName(playerId: Int, zoneIndex: Int): String {
        val device: DeviceInfo? = DeviceLookup.findDeviceByIndex(playerId)
        if (device != null) {
            val zones: AvrZoneWrapper? = device.getAvrZoneConfig()
            if (zones != null) {

                // A valid zoneIndex wins outright. Any other index, such as -1, falls through to
                // the first active zone's name, then the first powered-on zone's name, else an
                // empty string.
                if (zoneIndex >= 0 && zoneIndex < zones.getNumZones()) {
                    return zones.getZoneName(zoneIndex)
                }

                for (zone in 0 until zones.getNumZones()) {
                    if (zones.getZoneStatus(zone) === AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE) {
                        return zones.getZoneName(zone)
                    }
                }

                for (zone in 0 until zones.getNumZones()) {
                    if (zones.getZonePowerStatus(zone) === AvrZoneCapability.AvrZonePowerStatus.AZPS_ON) {
                        return zones.getZoneName(zone)
                    }
                }
            }
            return ""
        }
        return ""
    }

    /**
     * True when the player plays a video input of its device and, if the entry carries a URL,
     * that URL points at the device itself or at the local host.
     */
    fun isVideoSourceActive(playerId: Int): Boolean {
        // Only devices with a TV config can report an active video source.
        val device: DeviceInfo? = DeviceConfigProvider.getDevice(playerId)
        if (device != null && device.getTvConfig() != null) {
            val deviceIp = device.getDeviceIp()
            val player: Player? = PlayerManager.getPlayerById(playerId)
            player?.let {
                val entry: Media? = it.getEntry()
                val type: MediaSourceType = MediaSourceType.getSource(entry)
                var isVideoSource = false
                // Which input type counts as video depends on the model family. A model in none of
                // these branches stays false.
                if (device.isHeosHomeCinema) {
                    isVideoSource = MediaSourceType.isDigitalLink(type)
                } else if (device.isMarantzGdHorizon || device.isMarantzHorizon) {
                    isVideoSource = MediaSourceType.isVideoInput(type)
                } else if (device.isLsAvr() || device.isHeosBar || device.isDt3dMini || device.isDenonBar550 || device.isMarantzM1() || device.isDenonHomeAmp || device.isHomeSpeakerModel) {
                    isVideoSource = MediaSourceType.isAvInput(type)
                } else if (device.isMarantzCy26Mini) {
                    // HDMI ARC always counts here. Optical counts only when the TV input is
                    // configured as optical.
                    if (type === MediaSourceType.HDMI_ARC || (type === MediaSourceType.OPTICAL && device.getTvConfig().tvInput === TVConfigCapability.TVInput.TV_OPTICAL)) {
                        isVideoSource = true
                    }
                }
                // With no entry there is no URL to check, so the model-based answer is returned as
                // is.
                if (entry == null) {
                    return isVideoSource
                }
                val url = entry.getMetadata(Metadata.MetadataKey.MD_URL)
                return if (!isVideoSource) {
                    false
                } else if (url.contains(deviceIp) || url.contains("127.0.0.1")) {
                    isVideoSource
                } else {
                    false
                }
            }
            return false
        }
        return false
    }
}
