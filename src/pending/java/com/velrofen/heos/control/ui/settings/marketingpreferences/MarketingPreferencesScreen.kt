package com.velrofen.heos.control.ui.settings.marketingpreferences

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.BodyText

/**
 * View of MarketingPreferencesPage: the consent text, the opt-in switch and the button that
 * applies the choice.
 */
class MarketingPreferencesScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    private val page: MarketingPreferencesPage?
        get() = screenState as? MarketingPreferencesPage

    @Composable
    override fun ScreenContent() {
        // Nothing is drawn until the page is attached.
        val page = page ?: return
        val optIn by page.optIn.collectAsState()
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            BodyText(text = stringResource(R.string.marketing_preferences_message))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BodyText(
                    text = stringResource(R.string.marketing_preferences_opt_in),
                    modifier = Modifier.weight(1f)
                )
                Switch(checked = optIn, onCheckedChange = { page.setOptIn(it) })
            }
            Button(onClick = { page.confirm() }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.done))
            }
        }
    }
}
