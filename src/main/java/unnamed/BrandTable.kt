/*
 * Holds a fixed lookup from brand name strings to BrandInfo entries, each made of two color
 * resources, a label string resource and an extra color. The init block fills the table once when
 * an instance is built, and get then reads from it and never changes it. Lookups must match a key
 * exactly, so each spelling that callers may pass needs its own entry.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

class BrandTable {
    /**
     * LinkedHashMap keeps the entries in the order init adds them; keys are compared as exact
     * strings, so case, spacing and accents all count.
     */
    private val brands = LinkedHashMap<String, unnamed.BrandInfo>()

    /**
     * Gives null for any name that init did not add, for example "denon" or "DENON", since neither
     * matches "Denon" exactly.
     */
    operator fun get(brandName: String): BrandInfo? {
        return brands[brandName]
    }

    init {
        brands["Denon"] = unnamed.BrandInfo(
            AppResources.ColorIds2.firstBrandPrimary,
            AppResources.ColorIds2.firstBrandSecondary,
            AppResources.StringIds.firstBrandLabel,
            accentColor = AppResources.ColorIds.firstBrandAccent
        )

        brands["Marantz"] = unnamed.BrandInfo(
            AppResources.ColorIds2.secondBrandPrimary,
            AppResources.ColorIds2.secondBrandSecondary,
            AppResources.StringIds.secondBrandLabel,
            accentColor = AppResources.ColorIds.secondBrandAccent
        )

        brands["Bowers & Wilkins"] = unnamed.BrandInfo(
            AppResources.ColorIds2.thirdBrandPrimary,
            AppResources.ColorIds2.thirdBrandSecondary,
            AppResources.StringIds.thirdBrandLabel,
            AppResources.ColorIds2.thirdBrandAlternate
        )

        brands["HEOS"] = unnamed.BrandInfo(
            AppResources.ColorIds2.fourthBrandPrimary,
            AppResources.ColorIds2.fourthBrandSecondary,
            AppResources.StringIds.firstBrandLabel,
            accentColor = AppResources.ColorIds.fourthBrandAccent
        )

        brands["Definitive Technology"] = unnamed.BrandInfo(
            AppResources.ColorIds2.fifthBrandPrimary,
            AppResources.ColorIds2.fifthBrandSecondary,
            AppResources.StringIds.fifthBrandLabel,
            accentColor = AppResources.ColorIds.fifthBrandAccent
        )

        // Both spellings of this brand resolve to the same entry.
        brands["Classe"] = unnamed.BrandInfo(
            AppResources.ColorIds2.sixthBrandPrimary,
            AppResources.ColorIds2.sixthBrandSecondary,
            AppResources.StringIds.sixthBrandLabel,
            accentColor = AppResources.ColorIds.sixthBrandAccent
        )

        brands["Class\u00e9"] = unnamed.BrandInfo(
            AppResources.ColorIds2.sixthBrandPrimary,
            AppResources.ColorIds2.sixthBrandSecondary,
            AppResources.StringIds.sixthBrandLabel,
            accentColor = AppResources.ColorIds.sixthBrandAccent
        )
    }

    companion object
}
