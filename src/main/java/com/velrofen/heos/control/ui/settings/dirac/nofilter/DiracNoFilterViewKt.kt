/*
 * Shows a full-screen Compose screen with a scrollable column holding a centred image, a heading
 * and four text blocks, with a full-width button placed below that column. The button is the only
 * interactive element. It sends DiracNoFilterNavigation.Next to the onNavigate callback. When no
 * callback is given, the default receives the event and does nothing.
 */
package com.velrofen.heos.control.ui.settings.dirac.nofilter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.BodyText
import unnamed.ButtonTertiarySolid
import unnamed.LabelText
import unnamed.headingL

@Composable
fun DiracNoFilterContent(onNavigate: (DiracNoFilterNavigation) -> Unit = ::onNoOp) {
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives this column all the height the button leaves free, so the button stays
        // at the bottom and only the text scrolls. Because padding comes before background, the
        // 16dp margin is left uncoloured.
        Column(modifier = Modifier
            .padding(16.dp)
            .weight(1f)
            .verticalScroll(rememberScrollState())
            .background(AppTheme.colors.background)
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(id = AppResources.ColorIds2.p2),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = AppResources.DimenIds.w1)))
            // Int.MAX_VALUE puts no practical limit on line count, so a long heading wraps instead
            // of being truncated.
            headingL(text = stringResource(AppResources.StringIds.Vf),
                maxLines = Int.MAX_VALUE
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = AppResources.DimenIds.B1)))
            BodyText(text = stringResource(AppResources.StringIds.Tf))
            Spacer(modifier = Modifier.height(dimensionResource(id = AppResources.DimenIds.B1)))
            BodyText(text = stringResource(AppResources.StringIds.Uf))
            Spacer(modifier = Modifier.height(dimensionResource(id = AppResources.DimenIds.B1)))
            LabelText(text = stringResource(AppResources.StringIds.Wf))
            Spacer(modifier = Modifier.height(dimensionResource(id = AppResources.DimenIds.B1)))
            BodyText(text = stringResource(AppResources.StringIds.Xf))
        }
        // The button sits outside the scrolling column, so it stays visible however long the
        // translated texts are.
        ButtonTertiarySolid(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
            text = stringResource(AppResources.StringIds.zx),
            containerColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.background,
            onClick = { sendNoFilterEvent(onNavigate) }
        )
    }
}

/**
 * This is the default for onNavigate, so previews or callers that pass nothing get a button whose
 * click has no effect.
 */
private fun onNoOp(navigation: DiracNoFilterNavigation) {
}

/**
 * Every click maps to the single Next destination, and no state is read.
 */
private fun sendNoFilterEvent(onNavigate: (DiracNoFilterNavigation) -> Unit) {
    onNavigate(DiracNoFilterNavigation.Next)
}
