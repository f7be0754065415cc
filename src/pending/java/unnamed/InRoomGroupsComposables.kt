/*
 * Holds fixed composable pieces of the in-room groups screen as stored lambdas. These include a
 * title padded by dimension resources and a ListDivider stretched to full width. Marking the title
 * with heading semantics lets accessibility services treat it as a section heading and jump
 * between headings.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.velrofen.heos.phone.R

internal object InRoomGroupsComposables {

    // Padded title text of the in-room groups screen
    val composableLambda1: @Composable () -> Unit = {
        val top = dimensionResource(R.dimen.title_padding_top)
        val bottom = dimensionResource(R.dimen.title_padding_bottom)
        val modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.title_padding_start),
                top = top,
                end = dimensionResource(R.dimen.title_padding_end),
                bottom = bottom,
            )
            .semantics { heading() }
        TitleText(stringResource(R.string.in_room_groups_title), modifier)
    }

    /**
     * The ColumnScope receiver means this lambda can only be invoked inside a Column or another
     * ColumnScope.
     */
    val composableLambda2: @Composable ColumnScope.() -> Unit = {
        ListDivider(Modifier.fillMaxWidth())
    }

    private val composableLambda3: @Composable () -> Unit = {
        ActionItem(Modifier.fillMaxWidth()) {}
    }
}
