/*
 * Describes a library section banner: its id, order, visibility, optional title and tile rows. The
 * id, visibility and order are passed on to BannerState, and equality covers all five fields.
 */
package unnamed

class LibrarySectionState
    constructor(
        val bannerId: String = "",
        val bannerOrderValue: Double = 0.0,
        val bannerVisible: Boolean = true,
        val title: String? = null,
        val sectionRows: List<CollectionTileState> = CollectionUtils.emptyList(),
    ) : BannerState(bannerId, bannerVisible, bannerOrderValue) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LibrarySectionState) {
                return false
            }
            
            if (bannerId != other.bannerId) return false
            // compareTo, unlike ==, treats NaN as equal to NaN and 0.0 as unequal to -0.0, which
            // matches Double.hashCode below.
            if (bannerOrderValue.compareTo(other.bannerOrderValue) != 0) return false
            if (bannerVisible != other.bannerVisible) return false
            if (title != other.title) return false
            if (sectionRows != other.sectionRows) return false
            
            return true
        }

        override fun hashCode(): Int {
            var result = bannerId.hashCode()
            result = 31 * result + bannerOrderValue.hashCode()
            result = 31 * result + bannerVisible.hashCode()
            // A null title hashes to 0.
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + sectionRows.hashCode()
            return result
        }

        override fun toString(): String {
            return "MyLibraryState(id=$bannerId, order=$bannerOrderValue, visible=$bannerVisible, title=$title, sectionRows=$sectionRows)"
        }
    }
