/*
 * Shows the product images brand settings as a Compose screen whose model comes from the inherited
 * screenState. The model's state flow is collected with lifecycle awareness and passed, with
 * onUiAction, into ProductImagesBrandContent inside AppTheme. The model is registered on attach
 * and unregistered on detach.
 */
package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AppTheme
import unnamed.Page
import unnamed.ProductImagesBrandModel
import unnamed.ProductImagesBrandContent

class ProductImagesBrandScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    private fun getBrandModel(): ProductImagesBrandModel? = screenState as? ProductImagesBrandModel

    @Composable
    override fun ScreenContent() {
        // Without a brand model, the screen renders nothing.
        val brandModel = getBrandModel() ?: return
        val brandState by brandModel.state.collectAsStateWithLifecycle()
        AppTheme {
            ProductImagesBrandContent(brandState, brandModel::onUiAction)
        }
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        getBrandModel()?.register()
    }

    override fun onDetach() {
        // Unregistering happens before super.onDetach, the reverse of onAttach, where registration
        // follows super.
        getBrandModel()?.unregister()
        super.onDetach()
    }
}
