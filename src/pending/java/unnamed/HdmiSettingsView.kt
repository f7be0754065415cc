package unnamed

import com.velrelor.aios.aci.TVConfigCapability
import com.velrofen.heos.phone.R

/**
 * The page the HDMI warning's action opens: one row per member of the current player's group,
 * with the member's name and whether its TV is connected over HDMI ARC (the warning is shown when
 * a surround group has HDMI ARC on a member other than the centre).
 */
class HdmiSettingsView : BasePage2() {
    init {
        val player = PlayerManager.getCurrentPlayer()
        val group = player?.let { DeviceLookup.findDeviceById(it.id) }?.group
        for (member in group?.listOfMembers.orEmpty()) {
            val device = DeviceLookup.findDeviceByName(member.id)
            val hasHdmiArc = device?.getTvConfig()
                ?.getTvConnectionStatus(TVConfigCapability.TVInput.TV_HDMI_ARC)
                ?: false
            val name = device?.deviceName ?: member.id
            val status = StringResources.getString(if (hasHdmiArc) R.string.hdmi_arc else R.string.hdmi_arc_not_available_title)
            addItem(SubtitledItem(name, status))
        }
    }

    override fun getTitle(): String = StringResources.getString(R.string.hdmi_connection_error_heading)
}
