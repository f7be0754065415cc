package unnamed

/**
 * The players of a device's in-room group (SubwooferUsecaseImpl: the paired player whose
 * subwoofer level it sets), in the order of the group's members; none for a device not in a
 * group.
 */
object PlayerGroups {
    fun getPlayers(deviceId: Int): List<DeviceConfigWrapper> =
        DeviceLookup.findDeviceById(deviceId)?.group?.listOfMembers.orEmpty()
            .mapNotNull { DeviceLookup.findDeviceByName(it.id) }
}
