/*
 * Supplies prebuilt composable lambdas for a drag-list example. One builds a fifty-row
 * DragListState and passes it to dragScreen filling the screen. One renders a single fixed row
 * through movableItem. One forwards an item, a modifier and an index to movableItem.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier as ComposeModifier
import java.util.ArrayList
import java.util.UUID

internal object ExampleDragScreenSingletons {
    val listLambda: @Composable () -> Unit = { listContent() }

    val itemLambda: @Composable (DragItem, ComposeModifier, Int) -> Unit = { item, modifier, index ->
        itemContent(item, modifier, index)
    }

    val itemLambda2: @Composable () -> Unit = { singleItemContent() }

    @Composable
    private inline fun singleItemContent() {
        // The id and label are constants, so every composition shows the same row.
        movableItem(
            item = DragItem("test1234", "Test row 1"),
            modifier = ComposeModifier.fillMaxWidth()
        )
    }

    @Composable
    private fun listContent() {
        // Fifty rows whose UUID ids are generated once and kept across recompositions.
        val state = remember {
            val items = ArrayList<DragItem>(50)
            repeat(50) { i ->
                items.add(DragItem(UUID.randomUUID().toString(), "Test item $i"))
            }
            DragListState(items)
        }
        dragScreen(
            state,
            modifier = ComposeModifier.fillMaxSize()
        )
    }

    @Composable
    private inline fun itemContent(item: DragItem, modifier: ComposeModifier, index: Int) {
        // The caller's modifier is passed as requestFocus rather than as modifier, which is always
        // fillMaxWidth here.
        movableItem(
            item = item,
            modifier = ComposeModifier.fillMaxWidth(),
            requestFocus = modifier
        )
    }
}
