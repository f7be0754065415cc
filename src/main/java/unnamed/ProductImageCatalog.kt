/*
 * Holds a fixed table that links device models and display names to expected values from
 * AppResources.ColorIds2, plus a Brand enum used to sort that table into brand groups. Each
 * ProductImageEntry row pairs a ConfigDevice.DeviceModel with a display name, a nullable Int and
 * an optional note. Brand.matches decides whether a row belongs to a brand by checking either the
 * model's name or the display name. Filtering entries with one Brand keeps the list's own order,
 * and ALL keeps every row. Neither list is reassigned and nothing here changes a row after it is
 * built, so the table works as read-only data.
 */
package unnamed

import com.velrelor.aios.aci.ConfigDevice
import com.velrofen.heos.phone.AppResources

/**
 * As a Kotlin object, this is created once, on first access, and both entries and Brand.brands are
 * built then. That means a bad reference in the table surfaces at the first read of the catalog,
 * not at application start.
 */
object ProductImageCatalog {

    /**
     * One row of the catalog. deviceModel is not a unique key: for example, DEVICE_DENON_MINI
     * appears in four rows, one each for CEOL, RCD-N10, RCD-N11 DAB and RCD-N12. deviceModelName
     * is the text that Brand.matches searches, so its spelling and case decide brand membership.
     * expectedRes may be null, and notes defaults to null when a row gives no fourth argument.
     * Being a data class, two rows are equal only when all four fields are equal.
     */
    data class ProductImageEntry(
        val deviceModel: ConfigDevice.DeviceModel,
        val deviceModelName: String,
        val expectedRes: Int?,
        val notes: String? = null,
    )

    /**
     * Brand filter over the catalog rows. label holds the text for each constant, and it differs
     * from the constant name in spelling and case, as with BOWERS_WILKINS and "Bowers & Wilkins".
     * The declaration order here is the order of brands below.
     */
    enum class Brand(val label: String) {
        /**
         * ALL is declared first, so it is the first element of brands, and its matches branch
         * accepts every row.
         */
        ALL("ALL"),
        DENON("Denon"),
        MARANTZ("Marantz"),
        HEOS("HEOS"),
        BOWERS_WILKINS("Bowers & Wilkins"),
        CLASSE("Classé"),
        DEFINITIVE("Definitive Technology");

        /**
         * Returns whether a row belongs to this brand. It ORs two string tests, one on
         * deviceModel.name and one on deviceModelName, so either test alone is enough and the
         * second is skipped when the first passes. All the tests are case-sensitive, because
         * contains and startsWith are called without ignoreCase. A row can match more than one
         * brand if its names satisfy several branches; nothing here keeps brands exclusive.
         */
        fun matches(entry: ProductImageEntry): Boolean {
            // The when is used as the return value, so it must cover every Brand constant. Adding
            // a constant to the enum stops this from compiling until a branch is written for it.
            return when (this) {
                // DENON searches the whole display name for "Denon", not just its start. For
                // example, the row with DEVICE_HEOS_HOME_CINEMA and "Denon DHT-S516H" passes here
                // through the display name, so the Denon filter lists it even though its model is
                // a HEOS one.
                DENON -> entry.deviceModel.name.startsWith("DENON") || entry.deviceModelName.contains("Denon")
                // MARANTZ uses contains as well, so "Marantz CINEMA 30" passes on its display name
                // whatever the model name is. Because the test is case-sensitive, a display name
                // written as "MARANTZ" would pass only through the model-name test.
                MARANTZ -> entry.deviceModel.name.startsWith("MARANTZ") || entry.deviceModelName.contains("Marantz")
                // HEOS matches "HEOS" anywhere in the display name, in upper case. The row "Denon
                // DHT-S716H" with DEVICE_HEOS_BAR has no "HEOS" in its display name, so it counts
                // as HEOS only if deviceModel.name starts with "HEOS"; otherwise only the DENON
                // filter shows it.
                HEOS -> entry.deviceModel.name.startsWith("HEOS") || entry.deviceModelName.contains("HEOS")
                // Unlike the three branches above, this one uses startsWith on the display name.
                // "Bowers & Wilkins Flex" passes, but a name with the brand text later in the
                // string, or with "and" instead of "&", would not. The model-name prefix includes
                // the underscore, so a name starting with "BW" alone does not pass.
                BOWERS_WILKINS -> entry.deviceModel.name.startsWith("BW_") || entry.deviceModelName.startsWith("Bowers & Wilkins")
                // Three tests, so both the accented and unaccented spellings are accepted as a
                // display-name prefix. For example, "Classé Delta PRE MkII" passes the second
                // test. "Classé" and "Classe" differ only in the final letter, so the accent must
                // match exactly for the second test to pass.
                CLASSE -> entry.deviceModel.name.startsWith("CLASSE") || entry.deviceModelName.startsWith("Classé") || entry.deviceModelName.startsWith("Classe")
                // Both Definitive Technology rows begin "Definitive", so both pass here, including
                // the Studio 3D Wide row whose expectedRes is null. Code reading a DEFINITIVE
                // result therefore has to handle a null value.
                DEFINITIVE -> entry.deviceModel.name.startsWith("DT_") || entry.deviceModelName.startsWith("Definitive")
                // ALL returns true without looking at the row, so filtering with ALL gives back
                // the whole catalog in its original order.
                ALL -> true
            }
        }

        /**
         * Holds the enum's shared list of brands.
         */
        companion object {
            /**
             * Inside Brand, the unqualified name entries is the enum's own constant list. The
             * declared type List<Brand> confirms this: the catalog list of the same name below is
             * a List<ProductImageEntry> and would not fit. toList copies the seven constants in
             * declaration order, with ALL first and DEFINITIVE last.
             */
            val brands: List<Brand> = entries.toList()
        }
    }

    /**
     * The full catalog, in the order listOf receives it: Bowers & Wilkins, Classé and Definitive
     * Technology rows first, then Denon, then HEOS, then Marantz. Filtering by Brand keeps this
     * order. Many rows share one expected value, such as AVR-X4300H, AVR-X6300H, AVR-X4400H and
     * AVR-X6400H, which all use avrX4300h, or Marantz CINEMA 30, which uses cinema40. Only the
     * Studio 3D Wide row passes a literal null and a note; every other row gives a ColorIds2 value
     * and leaves notes null. A new row is found by Brand.matches only if its model name or display
     * name fits one of the branches above; otherwise only ALL shows it.
     */
    val entries: List<ProductImageEntry> = listOf(
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_BW_PANO, "Bowers & Wilkins Panorama", AppResources.ColorIds2.bwPanorama),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_BW_FLEX, "Bowers & Wilkins Flex", AppResources.ColorIds2.bwFlex),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_BW_BASS, "Bowers & Wilkins Bass", AppResources.ColorIds2.bwBass),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_CLASSE_HIFI, "Classé Delta PRE MkII", AppResources.ColorIds2.classeDeltaPre),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DT_3DMINI, "Definitive Technology Studio 3D Mini", AppResources.ColorIds2.studio3dMini),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DT_3DWIDE, "Definitive Technology Studio 3D Wide", null, "No longer valid, use placeholder"),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP, "Denon Home Amp", AppResources.ColorIds2.homeAmp),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HOME_150, "Denon Home 150", AppResources.ColorIds2.home150),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HOME_200, "Denon Home 200", AppResources.ColorIds2.home200),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HOME_250, "Denon Home 250", AppResources.ColorIds2.home250),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HOME_350, "Denon Home 350", AppResources.ColorIds2.home350),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HOME_400, "Denon Home 400", AppResources.ColorIds2.home400),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HOME_600, "Denon Home 600", AppResources.ColorIds2.home600),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HOME_PORTABLE, "Denon Home Portable", AppResources.ColorIds2.homePortable),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550, "Denon Home Sound Bar 550", AppResources.ColorIds2.homeSoundBar550),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_MINI, "Denon CEOL", AppResources.ColorIds2.ceol),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_MINI, "Denon RCD-N10", AppResources.ColorIds2.ceol),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_MINI, "Denon RCD-N11 DAB", AppResources.ColorIds2.ceol),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_MINI, "Denon RCD-N12", AppResources.ColorIds2.ceol),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X4300H", AppResources.ColorIds2.avrX4300h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X6300H", AppResources.ColorIds2.avrX4300h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-S730H", AppResources.ColorIds2.avrS730h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X1400H", AppResources.ColorIds2.avrX1400h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-S930H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X2400H", AppResources.ColorIds2.avrX2400h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X3400H", AppResources.ColorIds2.avrX3400h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X4400H", AppResources.ColorIds2.avrX4300h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X6400H", AppResources.ColorIds2.avrX4300h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X8500H", AppResources.ColorIds2.avrX8500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVC-X8500H", AppResources.ColorIds2.avrX8500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-A110", AppResources.ColorIds2.avrX8500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVC-A110", AppResources.ColorIds2.avrX8500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-S640H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-S740H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X1500H", AppResources.ColorIds2.avrX1400h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-S940H", AppResources.ColorIds2.avrS940h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X2500H", AppResources.ColorIds2.avrX2500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X3500H", AppResources.ColorIds2.avrX3500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X4500H", AppResources.ColorIds2.avrX4500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVR-X6500H", AppResources.ColorIds2.avrX6500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_AVR, "Denon AVC-X6500H", AppResources.ColorIds2.avrX6500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon DRA-800H", AppResources.ColorIds2.dra800h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-S650H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-S750H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-X1600H", AppResources.ColorIds2.avrX1400h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-S950H", AppResources.ColorIds2.avrS940h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-X2600H", AppResources.ColorIds2.avrX2500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-X3600H", AppResources.ColorIds2.avrX3500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-S960H", AppResources.ColorIds2.avrS940h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-X2700H", AppResources.ColorIds2.avrX2500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-X3700H", AppResources.ColorIds2.avrX3500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVC-X3700H", AppResources.ColorIds2.avrX3500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-X4700H", AppResources.ColorIds2.avrX4500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVC-X4700H", AppResources.ColorIds2.avrX4500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVR-X6700H", AppResources.ColorIds2.avrX6500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR, "Denon AVC-X6700H", AppResources.ColorIds2.avrX6500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-S660H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVC-S660H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-S760H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-X1700H", AppResources.ColorIds2.avrX1400h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-A1H", AppResources.ColorIds2.avrA1h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVC-A1H", AppResources.ColorIds2.avrA1h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-S970H", AppResources.ColorIds2.avrS940h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-X2800H", AppResources.ColorIds2.avrX2500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-X3800H", AppResources.ColorIds2.avrX3500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVC-X3800H", AppResources.ColorIds2.avrX3500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-X4800H", AppResources.ColorIds2.avrX4500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVC-X4800H", AppResources.ColorIds2.avrX4500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVC-X2850H", AppResources.ColorIds2.avrX2500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon DRA-900H", AppResources.ColorIds2.dra800h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-S670H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVC-S670H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-S770H", AppResources.ColorIds2.avrS930h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-X1800H", AppResources.ColorIds2.avrX1400h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-X6800H", AppResources.ColorIds2.avrX6500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVC-X6800H", AppResources.ColorIds2.avrX6500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-A10H", AppResources.ColorIds2.avrX8500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVC-A10H", AppResources.ColorIds2.avrX8500h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-X2900H", AppResources.ColorIds2.avrX2900h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-S980H", AppResources.ColorIds2.avrS940h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVR-X3900H", AppResources.ColorIds2.avrX3900h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR, "Denon AVC-X3900H", AppResources.ColorIds2.avrX3900h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HIFI_AMP, "Denon PMA-150H", AppResources.ColorIds2.pma150h),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HIFI_AMP, "Denon PMA-900HNE", AppResources.ColorIds2.pma900hne),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HIFI, "Denon DNP-800NE", AppResources.ColorIds2.dnp800ne),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_DENON_HIFI, "Denon DNP-2000NE", AppResources.ColorIds2.dnp2000ne),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_1, "HEOS 1", AppResources.ColorIds2.heos1),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_3, "HEOS 3", AppResources.ColorIds2.heos3),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_5, "HEOS 5", AppResources.ColorIds2.heos5),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_7, "HEOS 7", AppResources.ColorIds2.heos7),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_LINK, "HEOS Link", AppResources.ColorIds2.heosLink),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_AMP, "HEOS Amp", AppResources.ColorIds2.heosAmp),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_DRIVE, "HEOS Drive", AppResources.ColorIds2.heosDrive),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_SUPER_LINK, "HEOS Super Link", AppResources.ColorIds2.heosSuperLink),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA, "HEOS HomeCinema", AppResources.ColorIds2.heosHomeCinema),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA, "Denon DHT-S516H", AppResources.ColorIds2.heosHomeCinema),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR, "HEOS AVR", AppResources.ColorIds2.heosAvr),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_BAR, "HEOS Bar", AppResources.ColorIds2.heosBar),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_BAR, "Denon DHT-S716H", AppResources.ColorIds2.heosBar),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_SUB, "HEOS Subwoofer", AppResources.ColorIds2.heosSubwoofer),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_SUB, "Denon DSW-1H", AppResources.ColorIds2.heosSubwoofer),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_HEOS_SUB, "Denon Home Subwoofer", AppResources.ColorIds2.homeSubwoofer),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_LINK_10N, "Marantz LINK 10n", AppResources.ColorIds2.link10n),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1, "Marantz M1", AppResources.ColorIds2.modelM1),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4, "Marantz M4", AppResources.ColorIds2.modelM4),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_GD_HORIZON, "Marantz Grand Horizon", AppResources.ColorIds2.horizon),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_HORIZON, "Marantz Horizon", AppResources.ColorIds2.horizon),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI, "Marantz ND8006", AppResources.ColorIds2.nd8006),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI, "Marantz NA6006", AppResources.ColorIds2.na6006),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI, "Marantz SACD30n", AppResources.ColorIds2.sacd30n),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI, "Marantz SACD 30n", AppResources.ColorIds2.sacd30n),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI, "Marantz CD50n", AppResources.ColorIds2.sacd30n),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI, "Marantz CD 50n", AppResources.ColorIds2.sacd30n),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI_AMP, "Marantz PM7000N", AppResources.ColorIds2.pm7000n),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI_AMP, "Marantz MODEL 40n", AppResources.ColorIds2.model40n),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI_AMP, "Marantz MODEL 60n", AppResources.ColorIds2.model60n),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR, "Marantz CINEMA 40", AppResources.ColorIds2.cinema40),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR, "Marantz CINEMA 30", AppResources.ColorIds2.cinema40),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR, "Marantz CINEMA 50", AppResources.ColorIds2.cinema50),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR, "Marantz CINEMA 50 SERIES 2", AppResources.ColorIds2.cinema50),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR, "Marantz CINEMA 60", AppResources.ColorIds2.cinema60),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR, "Marantz CINEMA 60 SERIES 2", AppResources.ColorIds2.cinema60),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR, "Marantz CINEMA 70s", AppResources.ColorIds2.cinema70s),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR, "Marantz CINEMA 70s SERIES 2", AppResources.ColorIds2.cinema70s),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR, "Marantz STEREO 70s", AppResources.ColorIds2.stereo70s),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz SR7011", AppResources.ColorIds2.sr7011),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz SR5012", AppResources.ColorIds2.sr5012),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz NR1608", AppResources.ColorIds2.nr1608),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz NR1508", AppResources.ColorIds2.nr1608),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz SR6012", AppResources.ColorIds2.sr6012),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz SR7012", AppResources.ColorIds2.sr7011),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz SR8012", AppResources.ColorIds2.sr8012),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz NR1509", AppResources.ColorIds2.nr1608),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz NR1609", AppResources.ColorIds2.nr1608),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz SR5013", AppResources.ColorIds2.sr5012),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz SR6013", AppResources.ColorIds2.sr6012),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR, "Marantz SR7013", AppResources.ColorIds2.sr7011),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVP, "Marantz AV7703", AppResources.ColorIds2.sr7011),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVP, "Marantz AV7704", AppResources.ColorIds2.sr7011),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVP, "Marantz AV7705", AppResources.ColorIds2.sr7011),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVP, "Marantz AV8805", AppResources.ColorIds2.av8805),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_MINI, "Marantz M-CR612", AppResources.ColorIds2.mcr612),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_CY26_MINI, "Marantz MCR 60n", AppResources.ColorIds2.mcr60n),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR, "Marantz NR1200", AppResources.ColorIds2.nr1200),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR, "Marantz NR1510", AppResources.ColorIds2.nr1608),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR, "Marantz NR1710", AppResources.ColorIds2.nr1608),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR, "Marantz SR5014", AppResources.ColorIds2.sr5012),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR, "Marantz SR6014", AppResources.ColorIds2.sr6012),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR, "Marantz NR1711", AppResources.ColorIds2.nr1608),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR, "Marantz SR5015", AppResources.ColorIds2.sr5012),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR, "Marantz SR6015", AppResources.ColorIds2.sr6012),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR, "Marantz SR7015", AppResources.ColorIds2.sr7011),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR, "Marantz SR8015", AppResources.ColorIds2.sr8012),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY21_AVP, "Marantz AV7706", AppResources.ColorIds2.sr7011),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP, "Marantz AV 10", AppResources.ColorIds2.av10),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP, "Marantz AV 20", AppResources.ColorIds2.av20),
        ProductImageEntry(ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP, "Marantz AV 30", AppResources.ColorIds2.av30),
    )
}
