/*
 * A node that composes given content through subcompose or composeContent.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ComposeHost : Node {
    fun subcompose(composable: @Composable () -> Unit): ComposeResult

    fun composeContent(composable: @Composable () -> Unit): ComposeResult
}
