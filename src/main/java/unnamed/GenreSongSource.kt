/*
 * Genre-backed list presenter behaving like GenreItemSource: the genre supplies title and media,
 * and every styled row shows its end icon.
 */
package unnamed

import com.velrofen.heos.control.ui.media.MediaListPresenter as ItemSource
import com.velrelor.aios.aci.Genre
import com.velrelor.aios.aci.Media

class GenreSongSource(
    loader: LoaderBase,
    private val genre: Genre,
) : ItemSource(loader) {

    override fun getTitle(): String = genre.title

    override fun getMedia(): Media = genre

    override fun onItemStyled(item: BindableItem) {
        item.setEndIconVisible(true)
        super.onItemStyled(item)
    }
}
