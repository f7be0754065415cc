package com.velrofen.heos.phone

import com.velrelor.aios.aci.User
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceControl
import unnamed.UserSessionManager

/**
 * Job 19: welcome -> Demo mode -> its second option (sign in to a demo account). Signing in there fetches the demo
 * logins (the remote setting demologins_enc) from the feedback service; the data file's value is data the app cannot
 * read, so the code signs in with the login as typed: the account service signs it in and the app goes on in demo mode.
 */
@RunWith(RobolectricTestRunner::class)
class DemoAccountSignInTest {
    @Test
    fun demoLoginSignsInThroughTheDemoConfig() {
        val root = AppHost.startToWelcome().get().window.decorView
        assertTrue(AppHost.click(root, "Demo mode"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Demo second option title"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.type(root, "My music account email label", "ann@example.com"))
        assertTrue(AppHost.type(root, "My music account password label", "river-stone-42"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Label sign in"))

        assertTrue(AppHost.waitFor(root, "Demo Living Room"))
        assertTrue(SpeakerNetwork.get().settingRequests.contains("demologins_enc"))
        assertEquals("ann@example.com", UserSessionManager.getUser()!!.getMetadata(User.UserAttrs.USER_EMAIL))
        assertTrue(SpeakerNetwork.get().findAccount("ann@example.com")!!.loggedIn)
        assertTrue(DeviceControl.isDemoMode())
    }
}
