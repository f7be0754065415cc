package com.velrofen.heos.control.ui.settings.dirac.nofilter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources
import unnamed.ImportantInfoState

/**
 * Body of the Dirac "important information" page (DiracNoFilterImportantInfoView): the device's
 * brand and model, the quick guide link (shown when the device has one) and Next. The state and
 * actions come from the page.
 */
@Composable
fun ImportantInfoView(state: ImportantInfoState, onAction: (DiracNoFilterImportantInfoModel.Action) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = "${state.brand} ${state.model}".trim())
        if (state.quickGuideLink != null) {
            TextButton(onClick = { onAction(DiracNoFilterImportantInfoModel.Action.Guide(state.quickGuideLink)) }) {
                Text(text = stringResource(AppResources.StringIds.diracQuickGuideTitle))
            }
        }
        TextButton(onClick = { onAction(DiracNoFilterImportantInfoModel.Action.Next) }) {
            Text(text = stringResource(AppResources.StringIds.next))
        }
    }
}
