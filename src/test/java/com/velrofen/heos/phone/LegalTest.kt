package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences

/**
 * Signed in, Settings' account button → Legal → Privacy policy opens the policy page of the account's
 * country (US), at the address the service's legal-agreement mapping gives (kept from an earlier run). The web page
 * has no back button: the system back key takes it off, back to Legal.
 */
@RunWith(RobolectricTestRunner::class)
class LegalTest {
    @Test
    fun privacyPolicyOpensTheAccountCountrysPolicy() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Denon_Control_Preferences", 0).edit()
            .putString("heos_eula_pp_mapping_list",
                """{"privacyPolicy":{"US":"http://127.0.0.1/legal/privacy-us.html"},"eula":{"US":"http://127.0.0.1/legal/eula-us.html"}}""")
            .commit()
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.clickDescribed(root, "Z 2"))
        assertTrue(AppHost.waitFor(root, "Legal"))
        assertTrue(AppHost.click(root, "Legal"))
        assertTrue(AppHost.waitFor(root, "Privacy policy"))
        assertTrue(AppHost.texts(root).containsAll(listOf("Eula", "Legal info")))
        assertTrue(AppHost.click(root, "Privacy policy"))
        AppHost.idle(Duration.ofSeconds(2))

        val url = AppPreferences.getPrivacyPolicyValue("US")
        assertTrue(url.isNotEmpty())
        assertEquals(url, shadowOf(webView(root)!!).lastLoadedUrl)

        AppHost.back(activity)
        assertEquals(null, webView(root))
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).containsAll(listOf("Privacy policy", "Eula", "Legal info")))
    }

    private fun webView(view: View): WebView? {
        if (view is WebView && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) webView(view.getChildAt(i))?.let { return it }
        return null
    }
}
