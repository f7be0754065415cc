package com.velrofen.heos.phone

import android.Manifest
import com.oracle.cobrowse.android.sdk.logic.CobrowseSession
import com.oracle.cobrowse.android.sdk.manager.CobrowseManager
import com.sun.net.httpserver.HttpServer
import com.velrelor.testing.shadows.SpeakerNetwork
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Settings → System (the row that opens Help) → Share my screen, offered as the service's "cobrowse"
 * setting says, with its server on this machine; Accept on the co-browse terms starts the SDK's session, which loads
 * its configuration from that server and gets ready.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class HelpAndCoBrowseTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty(SpeakerNetwork.FILE_PROPERTY)
    }

    @Test
    fun shareMyScreenStartsTheCoBrowseSessionAgainstTheServer() {
        val requests = Collections.synchronizedList(mutableListOf<String>())
        val base = "http://127.0.0.1:${server.address.port}/cb"
        server.createContext("/cb") { exchange ->
            requests += exchange.requestURI.path
            val body = (if (exchange.requestURI.path == "/cb/config.js") "{\"release\":\"1\",\"siteCode\":\"heos\"," +
                "\"containers\":{\"global\":\"g\",\"private\":\"p\"},\"scriptServerPath\":\"$base\",\"CustomUI\":{}}" else "").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val data = File.createTempFile("speakers", ".properties").apply { deleteOnExit() }
        data.writeText(javaClass.classLoader!!.getResource("speakers.properties")!!.readText() +
            "\nsetting.cobrowse={\"cobrowseEnabled\":true,\"cobrowseServerURL\":\"$base/launcher.js\"}\n")
        System.setProperty(SpeakerNetwork.FILE_PROPERTY, data.path)
        // Granted at install, as Android grants a manifest's normal permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)

        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "System title"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "Share my screen"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).contains("Cobrowse legal title"))
        assertTrue(AppHost.click(root, "Accept"))

        val manager = CobrowseManager.getInstance()
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { manager.sessionStates.current == CobrowseSession.State.READY })
        assertEquals("/cb/config.js", requests.first())
        assertEquals("$base/config.js", manager.launcherUrl)
    }
}
