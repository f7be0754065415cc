package com.velrofen.heos.phone

import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.a as AmazonAuthorization
import com.velrelor.testing.shadows.ShadowCProtobufControlCapability
import com.velrelor.testing.shadows.SpeakerNetwork
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * With a speaker that has a built-in Alexa, Settings shows the Alexa row; its setup lists the speaker, and
 * Connect → Login with Amazon (the sign-in stand-in answering with an authorization code) signs the speaker in to
 * Alexa with that code, after setting its time zone and locale, and shows the success page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class AlexaSetupTest {
    @After
    fun forget() {
        AmazonAuthorization.reset()
        System.clearProperty(SpeakerNetwork.FILE_PROPERTY)
    }

    @Test
    fun loginWithAmazonSignsTheSpeakerInToAlexa() {
        val data = File.createTempFile("speakers", ".properties").apply { deleteOnExit() }
        data.writeText(javaClass.classLoader!!.getResource("speakers.properties")!!.readText() +
            "\nplayer.1.capabilities=CAP_PROTOBUF_CONTROL,CAP_AVS_BUILT_IN\nplayer.1.avs.productId=Soundbar_500\n" +
            "player.1.avs.serialNumber=SN-0001\n")
        System.setProperty(SpeakerNetwork.FILE_PROPERTY, data.path)
        AmazonAuthorization.answerWith(AuthorizeResult("code-7", "client-3", "amzn://heos"), null)

        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "Avs title"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "Living Room"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Connect"))
        assertTrue(AppHost.waitFor(root, "Login with Amazon"))
        assertTrue(AppHost.click(root, "Login with Amazon"))
        assertTrue(AppHost.waitFor(root, "Success message: Living Room"))

        val alexa = ShadowCProtobufControlCapability.avs(SpeakerNetwork.get().getPlayer(1))
        assertEquals("SIGN_IN_SIGNED_IN", alexa["signInState"])
        assertEquals(listOf("code-7", "client-3", "amzn://heos"), listOf(alexa["authCode"], alexa["clientId"], alexa["redirectUri"]))
        assertEquals("en-US", alexa["locale"])
    }
}
