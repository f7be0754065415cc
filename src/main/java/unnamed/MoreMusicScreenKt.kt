/*
 * Builds the more-music screen as a two-column lazy grid with a full-width header of title and
 * subtitle, followed by one button tile for each inactive music service. MoreMusic creates the
 * grid, using the same dimension resource for row and column spacing, and hands its content to
 * addGridItems. addGridItems reads inactiveMsps from the given state and wires each tile's click
 * to onItemClick with that service.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.velrofen.heos.phone.R
import unnamed.ButtonTile as ButtonTileContent

@Composable
fun MoreMusic(modifier: Modifier = Modifier, musicServicesState: MusicServicesState, onItemClick: (Tile) -> Unit = {})
{
	LazyVerticalGrid(columns = GridCells.Fixed(2),
		modifier,
		verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.more_music_grid_spacing)),
		horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.more_music_grid_spacing)),
	) {
		addGridItems(musicServicesState, onItemClick)
	}
}

@Composable
fun MoreMusicHeader(modifier: Modifier = Modifier)
{
	Column(modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// Marks the title as a heading so accessibility services can jump to it.
		headingM(text = stringResource(R.string.more_music_title), Modifier.semantics { heading() })
		Spacer(Modifier.size(dimensionResource(R.dimen.more_music_header_spacing)))
		paragraphM(text = stringResource(R.string.more_music_subtitle))
	}
}

private fun LazyGridScope.addGridItems(musicServicesState: MusicServicesState, onItemClick: (Tile) -> Unit)
{
	// The header spans both grid columns
	item(span = {GridItemSpan(2)}) {
		MoreMusicHeader()
	}
	val aMsps = musicServicesState.inactiveMsps
	// Each tile fills its cell's width at a fixed resource height, and its click passes the same
	// msp object that the list holds to onItemClick.
	items(aMsps) { msp ->
		ButtonTileContent(msp,
			Modifier
				.fillMaxWidth()
				.height(dimensionResource(R.dimen.more_music_tile_height)),
			{ onItemClick(msp) }
		)
	}
}
