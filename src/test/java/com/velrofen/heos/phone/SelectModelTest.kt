package com.velrofen.heos.phone

import android.content.Intent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectBrandListScreen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Select model, as Help reaches it: Settings → System (the row that opens Help) → Select model lists the brands of the
 * app's model list; a brand opens that brand's website (a web address).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class SelectModelTest {
    @Test
    fun helpsSelectModelListsTheBrandsAndABrandOpensItsWebsite() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "System title"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "Select model"))
        AppHost.idle(Duration.ofSeconds(2))

        val app = RuntimeEnvironment.getApplication()
        assertTrue(AppHost.texts(root).contains(app.getString(R.string.brandListHeader)))
        val brands = mutableListOf<SemanticsNode>()
        fun walk(view: android.view.View, inList: Boolean) {
            if (inList && view is ViewRootForTest) {
                fun collect(node: SemanticsNode) {
                    // A brand row shows its logo only: no text, no description.
                    fun labelled(n: SemanticsNode): Boolean = n.config.contains(SemanticsProperties.Text) ||
                        n.config.contains(SemanticsProperties.ContentDescription) || n.children.any { labelled(it) }
                    if (node.config.contains(SemanticsActions.OnClick) && !labelled(node)) brands += node
                    node.children.forEach { collect(it) }
                }
                collect(view.semanticsOwner.unmergedRootSemanticsNode)
            }
            val list = inList || view is SelectBrandListScreen
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), list)
        }
        walk(root, false)
        assertEquals(2, brands.size)

        brands[1].config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle(Duration.ofSeconds(1))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(app.getString(R.string.secondBrandLabel), opened.dataString)
        assertEquals("https", opened.data!!.scheme)
        assertTrue(!opened.data!!.host.isNullOrEmpty())
    }
}
