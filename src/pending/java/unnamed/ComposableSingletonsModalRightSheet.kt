package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import kotlinx.coroutines.launch

/**
 * ComposableSingletonsModalRightSheet is a collection of singleton composable lambdas that define various UI components for a modal right sheet.
 * It provides a structured way to access the sheet content, empty content, and button content.
 */
object ComposableSingletonsModalRightSheet {
    /**
     * isOpen starts as true, so the sheet shows on first composition. The button only matters
     * after the sheet has been dismissed.
     */
    val sheetLambda: @Composable () -> Unit = {
        val isOpen = remember { mutableStateOf(true) }
        val coroutineScope = rememberCoroutineScope()

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Opens the sheet again
            Button(
                onClick = {
                    coroutineScope.launch {
                        isOpen.value = true
                    }
                },
                content = ComposableSingletonsModalRightSheet.dialogLambda
            )
        }

        // Modal Sheet
        if (isOpen.value) {
            // The sheet stays in composition only while isOpen is true. The third argument clears
            // the flag, which removes the sheet on the next recomposition.
            ModalRightSheet(
                RectangleShape,
                MaterialTheme.colorScheme.surface,
                {
                    coroutineScope.launch {
                        isOpen.value = false
                    }
                },
            )
        }
    }

    val emptyLambda: @Composable () -> Unit = {
    }


    /**
     * The receiver is RowScope because Button places its content in a row.
     */
    val dialogLambda: @Composable RowScope.() -> Unit = {
        Text(text = "Open Dialog")
    }
}
