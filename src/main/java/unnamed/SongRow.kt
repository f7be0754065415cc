package unnamed

/**
 * One track row of the album screen: the song's id, the secondary text (its number in the album,
 * from 1) and its title.
 */
data class SongRow(
    val id: String,
    val subtitle: String,
    val title: String
)
