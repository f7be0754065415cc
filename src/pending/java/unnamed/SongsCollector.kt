package unnamed

import android.util.Log
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SongsCollector(private val page: BrowseAlbumPage) : FlowCollector<FetchResult<List<Song>>> {

    override suspend fun emit(value: FetchResult<List<Song>>) {
        if (value is FetchResult.Loading) {
            Log.d("BrowseAlbumPage", "Loading songs for album")
            // Clearing the error on Loading stops a stale message from showing while a new fetch
            // is in progress.
            page.mutableState.update { it.copy(isLoading = true, error = null) }
        } else if (value is FetchResult.Error) {
            Log.d("BrowseAlbumPage", "Some Error loading songs for album")
            page.mutableState.update {
                // Songs already in the state are kept on error; only the loading flag and the
                // message change.
                it.copy(isLoading = false, error = localizedString(AppResources.StringIds.errorWithCode, value.code))
            }
        } else if (value is FetchResult.Success) {
            Log.d("BrowseAlbumPage", "Success songs for album")
            page.mutableState.update { current ->
                // Rows are numbered from 1 in album order
                val rows = value.data.mapIndexed { index, song ->
                    SongRow(song.id.toString(), (index + 1).toString(), song.title ?: "")
                }
                current.copy(isLoading = false, songs = rows, error = null)
            }
        }
    }
}
