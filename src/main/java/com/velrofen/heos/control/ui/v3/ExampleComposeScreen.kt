/*
 * Shows a centered greeting followed by a counter taken from the view model of the page held as
 * screen state. The counter flow is collected as Compose state, so each new value recomposes the
 * text.
 */
package com.velrofen.heos.control.ui.v3

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.ExampleComposeNavScreen as ExamplePage

class ExampleComposeScreen(
    context: Context,
    attrs: AttributeSet? = null,
): ComposeScreen(context, attrs) {

    /**
     * The cast runs on each read, so a screen state of any other type throws ClassCastException
     * here.
     */
    val screenModel: ExamplePage
        get() = super.screenState as ExamplePage

    @Composable
    override fun ScreenContent() {
        val counter by screenModel.viewModel.counter.collectAsState()

        Box(modifier = Modifier.fillMaxSize()) {
            // The counter goes on its own line after the two greeting lines.
            Text("Hello HEOS!\n Welcome to Compose!\n$counter",
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displayMedium)
        }
    }
}
