package com.velrofen.heos.phone

import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.velrofen.heos.control.ui.settings.SimpleWebView
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The agreement page of a country change (Settings' account button -> Country -> Albania) links the
 * country's terms and privacy policy (the addresses of the service's legal-agreement setting); the user taps each
 * link, the app opens it in its web page, and closes it; then accept goes through at once (no "read required"): the
 * service keeps the new country and the account summary shows. (Real text layout, so a tap lands on its link.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EulaUpdateAcceptanceTest {
    @Test
    fun acceptAfterOpeningTermsAndPolicy() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        for (step in listOf("Tab home", "Settings", "Z 2", "Country", "Albania")) {
            assertTrue(step, if (step == "Settings" || step == "Z 2") AppHost.clickDescribed(root, step) else AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }

        for ((title, url) in listOf("Terms title" to "https://legal.example/al/terms.html",
                "Policy title" to "https://legal.example/al/privacy.html")) {
            tapLink(root.findViewById(R.id.message_text)!!, title)
            AppHost.idle(Duration.ofSeconds(2))
            val page = AppHost.shownWebView(root)!!
            assertEquals(url, shadowOf(page).lastLoadedUrl)
            assertEquals(listOf(title), AppHost.texts(root))
            assertTrue(closeButton(page).performClick())
            AppHost.idle(Duration.ofSeconds(1))
        }

        assertTrue(root.findViewById<View>(R.id.accept_button)!!.performClick())
        AppHost.idle(Duration.ofSeconds(2))
        assertFalse(AppHost.dialog()?.let { AppHost.texts(it).contains("Eula read required") } ?: false)
        assertEquals("al", SpeakerNetwork.get().accounts.first().fields["country"])
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Account brief summary"))
    }

    /** A finger's tap (down, up) on the middle of the link that shows the text. */
    private fun tapLink(text: TextView, label: String) {
        val spanned = text.text as Spanned
        val link = spanned.getSpans(0, spanned.length, URLSpan::class.java)
            .first { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == label }
        val offset = (spanned.getSpanStart(link) + spanned.getSpanEnd(link)) / 2
        val layout = text.layout
        val line = layout.getLineForOffset(offset)
        val x = layout.getPrimaryHorizontal(offset) + text.totalPaddingLeft - text.scrollX
        val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.totalPaddingTop - text.scrollY
        val time = SystemClock.uptimeMillis()
        text.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        text.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** The web page's close button (the image button of its title bar). */
    private fun closeButton(webView: WebView): View {
        var page: View? = webView
        while (page !is SimpleWebView) page = page!!.parent as View
        val bar = page.findViewById<ViewGroup>(R.id.title_bar)!!
        return (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageView && it.isClickable }
    }
}
