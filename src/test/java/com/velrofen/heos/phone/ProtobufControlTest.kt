package com.velrofen.heos.phone

import Aios.Avs.Proto.`Avs$SignInState`
import com.velrelor.testing.shadows.SpeakerNetwork
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceConfigProvider

/**
 * The protobuf messages (the base of the Alexa setup): when a speaker with a built-in Alexa is found, the app sends
 * it the GetSignInState action it builds, over the speaker's protobuf control capability, and parses the speaker's
 * SignInStateResponse into the device's state.
 */
@RunWith(RobolectricTestRunner::class)
class ProtobufControlTest {
    @After
    fun forgetDataFile() {
        System.clearProperty(SpeakerNetwork.FILE_PROPERTY)
    }

    @Test
    fun theSpeakersAlexaSignInStateReachesTheApp() {
        val file = File.createTempFile("speakers", ".properties").apply { deleteOnExit() }
        file.writeText("player.1.name=Study\nplayer.1.model=Speaker 350\nplayer.1.ip=192.0.2.11\n" +
            "player.1.capabilities=CAP_PROTOBUF_CONTROL,CAP_AVS_BUILT_IN\nplayer.1.avs.signInState=SIGN_IN_SIGNED_IN\n" +
            "account.1.email=bo@example.com\naccount.1.password=quiet-lake-7\naccount.1.country=US\n" +
            "account.1.legal_policy_accepted=Yes\n")
        System.setProperty(SpeakerNetwork.FILE_PROPERTY, file.path)

        AppHost.start(signedIn = true)
        AppHost.waitFor(Duration.ofSeconds(10)) { DeviceConfigProvider.getDevice(1)?.signInState == `Avs$SignInState`.SIGN_IN_SIGNED_IN }
        assertEquals(`Avs$SignInState`.SIGN_IN_SIGNED_IN, DeviceConfigProvider.getDevice(1)?.signInState)
    }
}
