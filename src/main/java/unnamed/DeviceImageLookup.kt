/*
 * Turns a device's free-text brand name and its ConfigDevice.DeviceModel into an image resource
 * id. The Brand enum holds the known name prefixes. findBrand and stripBrandPrefix both trim the
 * text, treat null or blank input as nothing, and scan those prefixes case-insensitively in
 * declaration order; the first returns the brand and the second returns what is left after the
 * prefix. getDeviceImageRes calls both on the same text, then chooses by model, comparing the
 * stripped name only for models whose image depends on it, and can fall back to the brand's own
 * resource. The object holds no mutable state, so calls need no particular order.
 */
package unnamed

import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.*
import com.velrofen.heos.phone.AppResources.ColorIds2

object DeviceImageLookup {

    /**
     * Each entry pairs one or more spellings with the resource that getDeviceImageRes falls back
     * to. The spellings are matched as prefixes of the brand text, not as whole words.
     */
    enum class Brand(private val names: List<String>, val resId: Int) {
        DENON(listOf("Denon"), ColorIds2.brand_denon),
        MARANTZ(listOf("Marantz"), ColorIds2.brand_marantz),
        HEOS(listOf("HEOS"), ColorIds2.brand_heos),
        /**
         * startsWith with ignoreCase folds letter case but not accents, so both the accented and
         * the plain spelling are listed. Both have the same length, so either one strips the same
         * number of characters.
         */
        CLASSE(listOf("Classé", "Classe"), ColorIds2.brand_classe),
        DEFINITIVE(listOf("Definitive Technology"), ColorIds2.brand_definitive),
        BOWERS(listOf("Bowers & Wilkins"), ColorIds2.brand_bowers);

        companion object {

            // Every name prefix of every brand, paired with its brand.
            private val nameLookup: List<Pair<String, Brand>> = entries.flatMap { brand ->
                brand.names.map { it to brand }
            }

            // Finds the brand whose name the given text starts with.
            fun findByName(name: String): Brand? {
                // Scans the pairs in enum declaration order, then in each entry's list order, so
                // when two prefixes could both match, the earlier one wins. findMatchName runs the
                // identical scan on the same input, so the two pick the same pair. Text that
                // merely begins with a prefix, with no space after it, still matches.
                return nameLookup.firstOrNull { (prefix, _) -> name.startsWith(prefix, ignoreCase = true) }?.second
            }

            // Finds the brand name the given text starts with.
            fun findMatchName(name: String): String? {
                // Returns the stored spelling, not the matching slice of the input, so its case
                // may differ from the text; stripPrefixIgnoreCase only relies on its length.
                return nameLookup.firstOrNull { (prefix, _) -> name.startsWith(prefix, ignoreCase = true) }?.first
            }
        }
    }

    /**
     * Removes exactly prefix.length characters when the text begins with prefix ignoring case, and
     * otherwise returns the text unchanged; no trimming happens here.
     */
    private fun String.stripPrefixIgnoreCase(prefix: String): String {
        return if (startsWith(prefix, ignoreCase = true)) {
            substring(prefix.length)
        } else {
            this
        }
    }

    fun findBrand(brandName: String?): Brand? {
        // Shadows the parameter with a trimmed, non-null copy so that leading spaces do not stop
        // the prefix match. Null becomes the empty string, which the blank check then rejects.
        val brandName = brandName?.trim() ?: ""

        if (brandName.isBlank()) {
            return null
        } else {
            return Brand.findByName(brandName)
        }
    }

    fun stripBrandPrefix(brandName: String?): String? {
        val brandName = brandName?.trim() ?: ""

        if (brandName.isBlank()) {
            return null
        } else {
            val brand = Brand.findMatchName(brandName)

            // Strips the matched prefix and trims again, so the space between brand and model is
            // dropped. For example, "  Brand6 X1 " trims to 9 characters, loses the 6-letter
            // prefix, and " X1" trims to "X1". Text that is only a brand name gives an empty
            // string, not null. Text with no known prefix comes back trimmed but otherwise
            // unchanged.
            return (brand?.let { brandName.stripPrefixIgnoreCase(it) } ?: brandName).trim()
        }
    }

    /**
     * Picks the image for a device from its model and its name without the brand prefix;
     * with [defaultToBrand] set, falls back to the brand's image when no device image matches.
     */
    fun getDeviceImageRes(
        brandName: String?,
        model: ConfigDevice.DeviceModel,
        defaultToBrand: Boolean = false,
    ): Int? {
        // The two helpers trim and scan the same text separately. brand is used only by the
        // fallback at the end, and name only by the per-model name checks.
        val brand = findBrand(brandName)
        val name = stripBrandPrefix(brandName)

        // Models mapped to a single resource ignore the name entirely. Models with a nested when
        // compare the stripped name exactly and case-sensitively, so spacing and case must match
        // the keys, and a null name or any unlisted name yields null. Many keys share one resource
        // id, and any model not listed here falls to the final else and yields null.
        val result = when (model) {
            DEVICE_HEOS_DRIVE -> ColorIds2.device_heos_drive
            DEVICE_HEOS_LS_AVR -> ColorIds2.device_heos_ls_avr
            DEVICE_HEOS_1 -> ColorIds2.device_heos_1
            DEVICE_HEOS_3 -> ColorIds2.device_heos_3
            DEVICE_HEOS_5 -> ColorIds2.device_heos_5
            DEVICE_HEOS_7 -> ColorIds2.device_heos_7
            DEVICE_HEOS_BAR -> ColorIds2.device_heos_bar
            DEVICE_HEOS_HOME_CINEMA -> ColorIds2.device_heos_home_cinema
            DEVICE_HEOS_LINK -> ColorIds2.device_heos_link
            DEVICE_HEOS_SUPER_LINK -> ColorIds2.device_heos_super_link
            // The name chooses between two sub images here; this comparison is case-sensitive even
            // though the brand prefix was removed ignoring case.
            DEVICE_HEOS_SUB -> when (name) {
                "DSW-1H" -> ColorIds2.device_heos_subwoofer
                "Subwoofer" -> ColorIds2.device_heos_subwoofer
                "Home Subwoofer" -> ColorIds2.device_denon_home_subwoofer
                else -> null
            }
            DEVICE_HEOS_AMP -> ColorIds2.device_heos_amp
            DEVICE_BW_PANO -> ColorIds2.device_bw_pano
            DEVICE_BW_FLEX -> ColorIds2.device_bw_flex
            DEVICE_BW_BASS -> ColorIds2.device_bw_bass
            DEVICE_CLASSE_HIFI -> ColorIds2.device_classe_hifi
            DEVICE_DT_3DMINI -> ColorIds2.device_dt_3dmini
            DEVICE_MARANTZ_GD_HORIZON -> ColorIds2.device_marantz_horizon
            DEVICE_MARANTZ_HORIZON -> ColorIds2.device_marantz_horizon
            DEVICE_MARANTZ_FY20_AVR -> when (name) {
                "NR1200" -> ColorIds2.device_marantz_nr1200
                "NR1510" -> ColorIds2.device_marantz_nr1508
                "NR1710" -> ColorIds2.device_marantz_nr1508
                "NR1711" -> ColorIds2.device_marantz_nr1508
                "SR5014" -> ColorIds2.device_marantz_sr5012
                "SR5015" -> ColorIds2.device_marantz_sr5012
                "SR6014" -> ColorIds2.device_marantz_sr6012
                "SR6015" -> ColorIds2.device_marantz_sr6012
                "SR7015" -> ColorIds2.device_marantz_sr7011
                "SR8015" -> ColorIds2.device_marantz_sr8012
                else -> null
            }
            DEVICE_MARANTZ_M1 -> ColorIds2.device_marantz_m1
            DEVICE_MARANTZ_M4 -> ColorIds2.device_marantz_m4
            DEVICE_MARANTZ_LINK_10N -> ColorIds2.device_marantz_link_10n
            DEVICE_MARANTZ_HIFI -> when (name) {
                "SACD 30n" -> ColorIds2.device_marantz_sacd_30n
                "SACD30n" -> ColorIds2.device_marantz_sacd_30n
                "CD50n" -> ColorIds2.device_marantz_sacd_30n
                "CD 50n" -> ColorIds2.device_marantz_sacd_30n
                "ND8006" -> ColorIds2.device_marantz_nd8006
                "NA6006" -> ColorIds2.device_marantz_na6006
                else -> null
            }
            DEVICE_MARANTZ_HIFI_AMP -> when (name) {
                "PM7000N" -> ColorIds2.device_marantz_pm7000n
                "MODEL 40n" -> ColorIds2.device_marantz_model_40n
                "MODEL 60n" -> ColorIds2.device_marantz_model_60n
                else -> null
            }
            DEVICE_MARANTZ_MINI -> when (name) {
                "M-CR612" -> ColorIds2.device_marantz_mcr612
                else -> null
            }
            DEVICE_MARANTZ_CY26_MINI -> when (name) {
                "MCR 60n" -> ColorIds2.device_marantz_mcr_60n
                else -> null
            }
            DEVICE_MARANTZ_AVP -> when (name) {
                "AV7703" -> ColorIds2.device_marantz_sr7011
                "AV7704" -> ColorIds2.device_marantz_sr7011
                "AV7705" -> ColorIds2.device_marantz_sr7011
                "AV8805" -> ColorIds2.device_marantz_av8805
                else -> null
            }
            DEVICE_MARANTZ_AVR -> when (name) {
                "NR1508" -> ColorIds2.device_marantz_nr1508
                "NR1509" -> ColorIds2.device_marantz_nr1508
                "NR1608" -> ColorIds2.device_marantz_nr1508
                "NR1609" -> ColorIds2.device_marantz_nr1508
                "SR5012" -> ColorIds2.device_marantz_sr5012
                "SR5013" -> ColorIds2.device_marantz_sr5012
                "SR6012" -> ColorIds2.device_marantz_sr6012
                "SR6013" -> ColorIds2.device_marantz_sr6012
                "SR7011" -> ColorIds2.device_marantz_sr7011
                "SR7012" -> ColorIds2.device_marantz_sr7011
                "SR7013" -> ColorIds2.device_marantz_sr7011
                "SR8012" -> ColorIds2.device_marantz_sr8012
                else -> null
            }
            // This model maps to one resource whatever the name, unlike the other AVP entries,
            // which check it.
            DEVICE_MARANTZ_FY21_AVP -> ColorIds2.device_marantz_sr7011
            DEVICE_MARANTZ_FY23_AVP -> when (name) {
                "AV 10" -> ColorIds2.device_marantz_av_10
                "AV 20" -> ColorIds2.device_marantz_av_20
                "AV 30" -> ColorIds2.device_marantz_av_30
                else -> null
            }
            // Suffixed variants are listed as separate keys because comparison is by whole string,
            // not by prefix.
            DEVICE_MARANTZ_FY23_AVR -> when (name) {
                "CINEMA 30" -> ColorIds2.device_marantz_cinema_30
                "CINEMA 40" -> ColorIds2.device_marantz_cinema_30
                "CINEMA 50" -> ColorIds2.device_marantz_cinema_50
                "CINEMA 50 SERIES 2" -> ColorIds2.device_marantz_cinema_50
                "CINEMA 60" -> ColorIds2.device_marantz_cinema_60
                "CINEMA 60 SERIES 2" -> ColorIds2.device_marantz_cinema_60
                "CINEMA 70s" -> ColorIds2.device_marantz_cinema_70s
                "CINEMA 70s SERIES 2" -> ColorIds2.device_marantz_cinema_70s
                "STEREO 70s" -> ColorIds2.device_marantz_stereo_70s
                else -> null
            }
            DEVICE_DENON_FY20_AVR -> when (name) {
                "AVR-S650H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S750H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S950H" -> ColorIds2.device_denon_avr_s940h
                "AVR-S960H" -> ColorIds2.device_denon_avr_s940h
                "AVC-X3700H" -> ColorIds2.device_denon_avr_x3500h
                "AVC-X4700H" -> ColorIds2.device_denon_avr_x4500h
                "AVC-X6700H" -> ColorIds2.device_denon_avr_x6500h
                "DRA-800H" -> ColorIds2.device_denon_dra_800h
                "AVR-X1600H" -> ColorIds2.device_denon_avr_x1400h
                "AVR-X2600H" -> ColorIds2.device_denon_avr_x2500h
                "AVR-X2700H" -> ColorIds2.device_denon_avr_x2500h
                "AVR-X3600H" -> ColorIds2.device_denon_avr_x3500h
                "AVR-X3700H" -> ColorIds2.device_denon_avr_x3500h
                "AVR-X4700H" -> ColorIds2.device_denon_avr_x4500h
                "AVR-X6700H" -> ColorIds2.device_denon_avr_x6500h
                else -> null
            }
            // Several keys differ only in their leading letters and are listed in pairs, because
            // the name is compared verbatim.
            DEVICE_DENON_FY22_AVR ->  when (name) {
                "AVC-A1H" -> ColorIds2.device_denon_avr_a1h
                "AVR-A1H" -> ColorIds2.device_denon_avr_a1h
                "AVC-A10H" -> ColorIds2.device_denon_avr_x8500h
                "AVR-A10H" -> ColorIds2.device_denon_avr_x8500h
                "AVC-S660H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S660H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S760H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S970H" -> ColorIds2.device_denon_avr_s940h
                "AVC-S670H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S670H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S770H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S980H" -> ColorIds2.device_denon_avr_s940h
                "AVC-X2850H" -> ColorIds2.device_denon_avr_x2500h
                "AVC-X3800H" -> ColorIds2.device_denon_avr_x3500h
                "AVC-X3900H" -> ColorIds2.device_denon_avr_x3900h
                "AVC-X4800H" -> ColorIds2.device_denon_avr_x4500h
                "AVC-X6800H" -> ColorIds2.device_denon_avr_x6500h
                "DRA-900H" -> ColorIds2.device_denon_dra_800h
                "AVR-X1700H" -> ColorIds2.device_denon_avr_x1400h
                "AVR-X1800H" -> ColorIds2.device_denon_avr_x1400h
                "AVR-X2800H" -> ColorIds2.device_denon_avr_x2500h
                "AVR-X2900H" -> ColorIds2.device_denon_avr_x2900h
                "AVR-X3800H" -> ColorIds2.device_denon_avr_x3500h
                "AVR-X3900H" -> ColorIds2.device_denon_avr_x3900h
                "AVR-X4800H" -> ColorIds2.device_denon_avr_x4500h
                "AVR-X6800H" -> ColorIds2.device_denon_avr_x6500h
                else -> null
            }
            DEVICE_DENON_AVR -> when (name) {
                "AVC-A110" -> ColorIds2.device_denon_avr_x8500h
                "AVR-A110" -> ColorIds2.device_denon_avr_x8500h
                "AVR-S640H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S730H" -> ColorIds2.device_denon_avr_s730h
                "AVR-S740H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S930H" -> ColorIds2.device_denon_avr_s640h
                "AVR-S940H" -> ColorIds2.device_denon_avr_s940h
                "AVC-X6500H" -> ColorIds2.device_denon_avr_x6500h
                "AVC-X8500H" -> ColorIds2.device_denon_avr_x8500h
                "AVR-X1400H" -> ColorIds2.device_denon_avr_x1400h
                "AVR-X1500H" -> ColorIds2.device_denon_avr_x1400h
                "AVR-X2400H" -> ColorIds2.device_denon_avr_x2400h
                "AVR-X2500H" -> ColorIds2.device_denon_avr_x2500h
                "AVR-X3400H" -> ColorIds2.device_denon_avr_x3400h
                "AVR-X3500H" -> ColorIds2.device_denon_avr_x3500h
                "AVR-X4300H" -> ColorIds2.device_denon_avr_x4300h
                "AVR-X4400H" -> ColorIds2.device_denon_avr_x4300h
                "AVR-X4500H" -> ColorIds2.device_denon_avr_x4500h
                "AVR-X6300H" -> ColorIds2.device_denon_avr_x4300h
                "AVR-X6400H" -> ColorIds2.device_denon_avr_x4300h
                "AVR-X6500H" -> ColorIds2.device_denon_avr_x6500h
                "AVR-X8500H" -> ColorIds2.device_denon_avr_x8500h
                else -> null
            }
            DEVICE_DENON_HOME_150 -> ColorIds2.device_denon_home_150
            DEVICE_DENON_HOME_200 -> ColorIds2.device_denon_home_200
            DEVICE_DENON_HOME_250 -> ColorIds2.device_denon_home_250
            DEVICE_DENON_HOME_350 -> ColorIds2.device_denon_home_350
            DEVICE_DENON_HOME_400 -> ColorIds2.device_denon_home_400
            DEVICE_DENON_HOME_600 -> ColorIds2.device_denon_home_600
            DEVICE_DENON_HOME_AMP -> ColorIds2.device_denon_home_amp
            DEVICE_DENON_HOME_PORTABLE -> ColorIds2.device_denon_home_portable
            DEVICE_DENON_MINI -> ColorIds2.device_denon_mini
            DEVICE_DENON_BAR_550 -> ColorIds2.device_denon_bar_550
            DEVICE_DENON_HIFI_AMP -> when (name) {
                "PMA-150H" -> ColorIds2.device_denon_pma_150h
                "PMA-900HNE" -> ColorIds2.device_denon_pma_900hne
                else -> null
            }
            DEVICE_DENON_HIFI -> when (name) {
                "DNP-2000NE" -> ColorIds2.device_denon_dnp_2000ne
                "DNP-800NE" -> ColorIds2.device_denon_dnp_800ne
                else -> null
            }
            else -> null
        }

        return when {
            // With defaultToBrand false, the model result is returned as is, null included. With
            // it true, a null result becomes the brand's resId, which is itself null when no
            // prefix matched. For example, a recognised brand with an unlisted model name yields
            // the brand resource, while unrecognised text yields null either way. A non-null model
            // result always wins over the brand.
            defaultToBrand && result == null -> brand?.resId
            else -> result
        }
    }
}
