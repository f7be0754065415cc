package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.sun.net.httpserver.HttpServer
import com.velrelor.testing.shadows.SpeakerNetwork
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Settings → System (the row that opens Help) → Report an issue opens the help centre's form named by the
 * service's "reportanissue" setting (a server on this machine); when the form is sent (it goes to the submit address
 * with its ticket), the app posts the device report to the ticket's attachment address with the setting's
 * credentials, uploads its logs under the incident id and shows the success page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class ReportAnIssueTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty(SpeakerNetwork.FILE_PROPERTY)
    }

    @Test
    fun aSentReportPostsTheDeviceReportAndUploadsTheLogs() {
        val posts = Collections.synchronizedList(mutableListOf<String>())
        val status = AtomicInteger(200)
        server.createContext("/tickets") { exchange ->
            posts += exchange.requestMethod + " " + exchange.requestURI.path + " " +
                exchange.requestHeaders.getFirst("Authorization") + " " + String(exchange.requestBody.readBytes())
            exchange.sendResponseHeaders(status.get(), -1)
            exchange.close()
        }
        server.start()
        val site = "http://127.0.0.1:${server.address.port}"
        val data = File.createTempFile("speakers", ".properties").apply { deleteOnExit() }
        data.writeText(javaClass.classLoader!!.getResource("speakers.properties")!!.readText() +
            "\nsetting.reportanissue={\"mainURL\":\"$site/report\",\"submitURL\":\"$site/report/submit?ticket=4711\"," +
            "\"aboutPostURLPrefix\":\"$site/tickets/\",\"aboutPostURLPostfix\":\"/attachments\",\"serverUsername\":\"heos\"," +
            "\"serverPassword\":\"s3cret\",\"successURL\":\"$site/report/success\",\"failureURL\":\"$site/report/failure\"}\n")
        System.setProperty(SpeakerNetwork.FILE_PROPERTY, data.path)

        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "System title"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "Report an issue"))
        AppHost.idle(Duration.ofSeconds(3))
        val form = webView(root)!!
        assertTrue(shadowOf(form).lastLoadedUrl, shadowOf(form).lastLoadedUrl.startsWith("$site/report?"))

        // The form, sent, goes to the submit address.
        assertTrue(shadowOf(form).webViewClient.shouldOverrideUrlLoading(form, "$site/report/submit?ticket=4711"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { shadowOf(form).lastLoadedUrl.startsWith("$site/report/success") })
        val post = posts.single()
        assertTrue(post, post.startsWith("POST /tickets/4711/attachments Basic aGVvczpzM2NyZXQ= "))
        assertTrue(post, post.contains("TKT1_Android.txt"))
        assertEquals(listOf("1"), SpeakerNetwork.get().logUploads)

        // The form sent again while the server answers the attachment upload with an error status: the failure page is
        // shown and no logs are uploaded.
        status.set(500)
        assertTrue(shadowOf(form).webViewClient.shouldOverrideUrlLoading(form, "$site/report/submit?ticket=4711"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { posts.size == 2 })
        val failed = AppHost.waitFor(Duration.ofSeconds(10)) { shadowOf(form).lastLoadedUrl.startsWith("$site/report/failure") }
        assertTrue(shadowOf(form).lastLoadedUrl, failed)
        assertEquals(listOf("1"), SpeakerNetwork.get().logUploads)
    }

    private fun webView(view: View): WebView? {
        if (view is WebView && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) webView(view.getChildAt(i))?.let { return it }
        return null
    }
}
