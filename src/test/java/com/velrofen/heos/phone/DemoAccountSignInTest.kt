package com.velrofen.heos.phone

import com.velrelor.aios.aci.User
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceControl
import unnamed.UserSessionManager

/**
 * Welcome -> Demo mode -> its second option (sign in to a demo account). Signing in there fetches the demo
 * logins (the remote setting demologins_enc, encrypted with the key the app ships) from the feedback service: a demo
 * login with a wrong demo password is refused as incorrect; with its own it signs in as the account it maps to, and
 * the app goes on in demo mode.
 */
@RunWith(RobolectricTestRunner::class)
class DemoAccountSignInTest {
    @Test
    fun demoLoginSignsInThroughTheDemoConfig() {
        val root = AppHost.startToWelcome().get().window.decorView
        assertTrue(AppHost.click(root, "Demo mode"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Demo second option text"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.type(root, "My music account email label", "store.demo@example.com"))
        assertTrue(AppHost.type(root, "My music account password label", "wrong-demo-pass"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Label sign in"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(AppHost.dialog()!!).contains("Wrong password"))
        assertNull(UserSessionManager.getUser())

        assertTrue(AppHost.click(AppHost.dialog()!!, "OK"))
        assertTrue(AppHost.type(root, AppHost.texts(root).first { it.startsWith("•") }, "demo-store-1"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Label sign in"))

        assertTrue(AppHost.waitFor(root, "Demo Living Room"))
        assertTrue(SpeakerNetwork.get().settingRequests.contains("demologins_enc"))
        assertEquals("cleo@example.com", UserSessionManager.getUser()!!.getMetadata(User.UserAttrs.USER_EMAIL))
        assertTrue(SpeakerNetwork.get().findAccount("cleo@example.com")!!.loggedIn)
        assertTrue(DeviceControl.isDemoMode())
    }
}
