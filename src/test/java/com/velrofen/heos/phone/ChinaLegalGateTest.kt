package com.velrofen.heos.phone

import android.content.res.Resources
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import java.io.InputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The China build's first start shows the legal gate before anything else. Its user-agreement link opens the
 * agreement's address for "cn" in the app's web page; closing that returns to the gate; its first button leads to
 * the second step, whose accept passes the gate (the intro follows); then the welcome page's Register opens the
 * China registration page with the agreement text. The China build differs from this one only in raw/region.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ChinaLegalGateTest.ChinaBuildRegion::class])
class ChinaLegalGateTest {
    /** The China build's raw/region ("china"); every other raw resource as built. */
    @Implements(Resources::class)
    class ChinaBuildRegion : ShadowResources() {
        @RealObject lateinit var real: Resources

        @Implementation
        fun openRawResource(id: Int): InputStream =
            if (id == R.raw.region) "china".byteInputStream() else reflector(Built::class.java, real).openRawResource(id)

        @ForType(Resources::class)
        interface Built { @Direct fun openRawResource(id: Int): InputStream }
    }

    @Test
    fun gateThenChinaRegistration() {
        val controller = AppHost.start()
        val root = controller.get().window.decorView
        AppHost.idle(Duration.ofSeconds(3))
        var gate = AppHost.dialog()!!
        assertTrue(AppHost.texts(gate).contains("First step body"))

        tapWords(gate, "User agreement")
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("https://legal.example/cn/terms.html", shadowOf(AppHost.shownWebView(root)!!).lastLoadedUrl)
        assertTrue(AppHost.texts(root).contains("User agreement"))
        assertTrue(AppHost.clickDescribed(root, ""))
        AppHost.idle(Duration.ofSeconds(1))

        gate = AppHost.dialog()!!
        assertTrue(AppHost.click(gate, "First step button"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(AppHost.dialog()!!, "Second step accept"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(unnamed.AppPreferences.isEulaAccepted())

        for (label in listOf("Next", "Next", "Next", "Get started")) {
            assertTrue(label, AppHost.click(root, label))
            AppHost.idle(Duration.ofSeconds(1))
        }
        AppHost.allowPermissions(controller.get())
        AppHost.idle(Duration.ofSeconds(5))
        assertTrue(AppHost.click(root, "Register"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).toString(),
            AppHost.texts(root).contains("Register agreement: User agreement and Privacy policy"))
    }

    /** A finger's tap on the words inside a Compose text (its laid-out place). */
    private fun tapWords(window: View, words: String) {
        val compose = composeView(window)!!
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { words in it.text } == true }
                ?: node.children.firstNotNullOfOrNull { find(it) }
        val node = find(compose.semanticsOwner.unmergedRootSemanticsNode)!!
        val layouts = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val text = layouts[0].layoutInput.text.text
        val box = layouts[0].getBoundingBox(text.indexOf(words) + words.length / 2)
        val x = node.positionInRoot.x + box.center.x
        val y = node.positionInRoot.y + box.center.y
        val time = SystemClock.uptimeMillis()
        val view = compose as View
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        AppHost.idle(Duration.ofMillis(50))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun composeView(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }
}
