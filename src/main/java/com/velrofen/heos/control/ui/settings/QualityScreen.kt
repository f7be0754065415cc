/*
 * Shows the quality setting page, passing the model's current quality and its updateQuality
 * callback to QualityPage.
 */
package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.QualityPage

class QualityScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    /**
     * This cast throws when screenState is a different non-null type; only a null state returns
     * null.
     */
    fun getQualityModel(): QualityPage? = super.screenState as QualityPage?

    @Composable
    override fun ScreenContent() {
        val qualityModel = getQualityModel() ?: return
        QualityPage(quality = qualityModel.quality, onQualitySelected = qualityModel::updateQuality)
    }
}
