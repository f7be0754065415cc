package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.ConfigDevice.DeviceModel

object DeviceLookup {
    /**
     * id로 AiosDeviceHandle 찾기
     */
    fun findDeviceById(deviceId: Int): AiosDeviceHandle? {
        // Returns the first match in registry index order, or null when no entry has this id.
        return getAllDeviceEntries().firstOrNull { it.id == deviceId }
    }

    /**
     * 등록된 모든 AiosDeviceHandle 조회
     */
    fun getAllDeviceEntries(): MutableList<AiosDeviceHandle> {
        // Builds a new list on each call, so callers may change it without touching
        // GroupRegistry.players.
        val result = mutableListOf<AiosDeviceHandle>()
        for (i in 0 until GroupRegistry.players.size) {
            result.add(GroupRegistry.players.valueAt(i))
        }
        return result
    }

    /**
     * deviceId로 DeviceConfigWrapper 찾기
     */
    fun findDeviceByIndex(deviceId: Int): DeviceConfigWrapper? {
        return getAllDevices().firstOrNull { it.deviceId == deviceId }
    }

    /**
     * machineId로 DeviceConfigWrapper 찾기
     */
    fun findDeviceByName(uuid: String): DeviceConfigWrapper? {
        return getAllDevices().firstOrNull { it.machineId == uuid }
    }

    /**
     * 모든 DeviceConfigWrapper 조회
     */
    fun getAllDevices(): MutableList<DeviceConfigWrapper> {
        val result = mutableListOf<DeviceConfigWrapper>()
        // The provider's devices are read at call time. Later changes to the provider do not show
        // up in the returned list.
        for (i in 0 until DeviceConfigProvider.getDevices().size) {
            result.add(DeviceConfigProvider.getDevices().valueAt(i))
        }
        return result
    }

    /**
     * 그룹 멤버의 채널 종류별 개수를 세어 반환.
     */
    fun countGroupChannels(device: AiosDeviceHandle): GroupChannelCounts {
        var rearCount = 0
        var subwooferCount = 0
        var stereoCount = 0
        var multichannelCount = 0

        // A device with no group, or a group with no member list, yields all four counts as zero.
        val members = device.group?.listOfMembers
        if (members != null) {
            for (member in members) {
                // Rear left and rear right each add to the same rear count, so a full rear pair
                // counts as 2. Channels not listed here are not counted.
                when (member.channel) {
                    AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT, AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT ->
                        rearCount++
                    AiosDevice.GroupChannel.GC_SUBWOOFER, AiosDevice.GroupChannel.GC_SUBWOOFER_2 ->
                        subwooferCount++
                    AiosDevice.GroupChannel.GC_SURROUND_REAR_STEREO ->
                        stereoCount++
                    AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_STEREO ->
                        multichannelCount++
                    else -> { /* no op */ }
                }
            }
        }

        return GroupChannelCounts(rearCount, subwooferCount, stereoCount, multichannelCount)
    }

    fun getDeviceResId(device: DeviceConfigWrapper, forAmp: Boolean = false): Int? {
        return DeviceImageLookup.getDeviceImageRes(device.modelName, device.deviceModel, forAmp)
    }

    fun isNotPortableModel(device: DeviceConfigWrapper): Boolean {
        val model = device.deviceModel
        // Returns true for every model not named here, including models added to DeviceModel
        // later.
        return model != DeviceModel.DEVICE_DENON_HOME_200 &&
                model != DeviceModel.DEVICE_DENON_HOME_400 &&
                model != DeviceModel.DEVICE_DENON_HOME_600 &&
                model != DeviceModel.DEVICE_DENON_HOME_PORTABLE &&
                model != DeviceModel.DEVICE_BW_FLEX &&
                model != DeviceModel.DEVICE_BW_BASS
    }

    /**
     * id로 DevicePlayer 찾기
     */
    fun findSourceById(nativePtr: Int): DevicePlayer? {
        // Returns null when no source has this id. If several match, the first in PlayerManager
        // index order wins.
        return getAllSources().firstOrNull { it.id == nativePtr }
    }

    /**
     * 모든 DevicePlayer 조회
     */
    fun getAllSources(): MutableList<DevicePlayer> {
        // Copies the sources at call time into a new mutable list.
        val result = mutableListOf<DevicePlayer>()
        for (i in 0 until PlayerManager.getDeviceSources().size) {
            result.add(PlayerManager.getDeviceSources().valueAt(i))
        }
        return result
    }
}
