/*
 * Shows the product images menu as a Compose screen. The inherited screenState is cast to the menu
 * model, its state flow is collected with lifecycle awareness, and the state and handleAction go
 * to ProductImagesMenu2.show inside AppTheme.
 */
package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AppTheme
import unnamed.ProductImagesMenu as ProductImagesMenuModel
import unnamed.ProductImagesMenu2

class ProductImagesMenuScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    private fun getMenuModel(): ProductImagesMenuModel? = screenState as? ProductImagesMenuModel

    @Composable
    override fun ScreenContent() {
        // The as? cast gives null for any other state type, so nothing is rendered.
        val menuModel = getMenuModel() ?: return
        val menuState by menuModel.getState().collectAsStateWithLifecycle()
        AppTheme {
            ProductImagesMenu2.show(menuState, menuModel::handleAction)
        }
    }
}
