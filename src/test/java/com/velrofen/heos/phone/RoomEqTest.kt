package com.velrofen.heos.phone

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.velrelor.aios.aci.RoomEqConfigCapability.CalibrationState
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DeviceLookup

/**
 * Settings -> the device list -> Living Room (a sound bar with room EQ on, its room not calibrated) -> Room
 * EQ: the intro (its room EQ switch on), then its start button. The stand-in speaker starts calibrating and the page
 * shows the first of the five phases in progress.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class RoomEqTest {
    @Test
    fun aRoomCalibrationIsStartedFromTheDeviceSettings() {
        AppHost.useData("hub.properties", "roomeq.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHub(root, "Living Room")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Room eq on"))
        assertTrue(AppHost.click(root, "Room eq"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Initial primary cta"))
        // The intro's room EQ switch shows the speaker's room EQ on, as the hub row does.
        val switch = AppHost.semanticsNodes(root).firstOrNull { SemanticsProperties.ToggleableState in it.config }
        assertEquals(AppHost.texts(root).toString(), ToggleableState.On, switch?.config?.getOrNull(SemanticsProperties.ToggleableState))
        assertTrue(AppHost.click(root, "Initial primary cta"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Progress step 1 title"))
        // Each phase's dot is named by its state: the first phase's is the first.
        val states = setOf("Completed", "InProgress", "Pending")
        assertEquals(AppHost.descriptions(root).toString(), "InProgress", AppHost.descriptions(root).firstOrNull { it in states })
        val bar = DeviceLookup.getAllDevices().first { it.deviceName == "Living Room" }
        assertEquals(CalibrationState.CS_CALIBRATION_STARTED, bar.roomEqConfig!!.calibrationState)
    }
}
