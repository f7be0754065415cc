package com.velrofen.heos.control.ui.settings.wizard.selectmodel;

import static com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState.LedPattern.*;
import static com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState.Slot.DISCOVERED_MODEL;
import static com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState.Slot.MODEL_SELECTED;

import java.util.HashMap;
import java.util.Locale;

import com.velrofen.heos.phone.R;
import unnamed.StringUtils;

/**
 * Maps a (model name, wizard state key, LED pattern) triple to an Android resource id for the
 * setup wizard illustration. Depending on the pattern, the id is an R.raw asset (animations such
 * as press-connect, green, green WPS and spinner) or an R.drawable (still images such as amber,
 * success, fail, connect location, select and USB-C location). A caller must load the id as the
 * right resource type for the pattern it asked for.
 */
public class SelectModelImageMap {

    /**
     * Keys are strings built only by buildKey, so every put and get must go through it for the
     * lookup to match. The map is filled once in the constructor and changes only when clear() is
     * called.
     */
    private final HashMap<String, Integer> resourceIdsByKey = new HashMap<>();

    // Construction ------------------------------------------------------------

    public SelectModelImageMap() {

        // Each populate method owns one LED pattern, with one exception.
        // populateFrontLedBlueIconSuccess also writes some SIDE_FRONT_LED_WHITE_ICON_SUCCESS keys,
        // and populateFrontLedWhiteIconSuccess runs after it. Because HashMap.put overwrites, the
        // later call wins for any key both methods write, such as Marantz MODEL M1. Today both
        // write the same drawable, but if the two ever differ, this call order decides which one
        // is used.
        populateFrontLedGreenWps();
        populateFrontLedGreen();
        populateFrontLedGreenSolid();
        populateFrontLedNoneIconFail();
        populateFrontLedBlueIconSuccess();
        // Must stay after populateFrontLedBlueIconSuccess so that this method's white-success
        // entries replace any written there for the same key.
        populateFrontLedWhiteIconSuccess();
        populateFrontOledEthernetSuccess();
        populateFrontLedAmber();

        populateBothLedAmberPressConnect();
        populateBothLedAmberPressConnectWps();
        populateBothLedNonePressConnect();

        populateFrontLedGreenSpinner();
        populateFrontLedGreenSpinnerWps();
        populateFrontLedGreenIconSuccess();

        populateBothLedNoneConnect();

        populateBackEthernet();
        populateNetworkTroubleshooting();

        populatePlugFromStandby();

        populateSelect();
        populateUsbCLocation();
    }

    // Private methods ---------------------------------------------------------

    private void populateBothLedNoneConnect() {
        // The entry with an empty model and an empty state is the last-resort fallback in
        // getResourceId. It is only reached when both the model-specific key and the ("", current
        // key) key are missing.
        resourceIdsByKey.put(buildKey("", "", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.generic_connect_location);

        // Model names are matched exactly and case-sensitively against the slot value, spaces
        // included. A spelling that differs only in case or spacing falls through to the generic
        // image.
        resourceIdsByKey.put(buildKey("Denon CEOL",         "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_ceol_connect_location);

        resourceIdsByKey.put(buildKey("Marantz CD 50n", "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.marantz_cd_50n_connect_location);
        resourceIdsByKey.put(buildKey("Marantz MODEL M1","Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.marantz_model_m1_connect_location);
        resourceIdsByKey.put(buildKey("Denon Home Amp",  "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION),  R.drawable.denon_home_amp_connect_location);

        resourceIdsByKey.put(buildKey("Marantz Horizon",        "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.marantz_horizon_connect_location);
        // Grand Horizon has no asset of its own here and reuses the Horizon image. The same
        // aliasing is repeated in every pattern that lists it.
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.marantz_horizon_connect_location);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_home_150_connect_location);
        // The NV variant reuses the Denon Home 150 assets in every pattern where it appears.
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_home_150_connect_location);

        resourceIdsByKey.put(buildKey("Denon Home 200",         "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_home_200_connect_location);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_home_250_connect_location);

        resourceIdsByKey.put(buildKey("Denon Home 400",         "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_home_400_connect_location);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_home_350_connect_location);

        resourceIdsByKey.put(buildKey("Denon Home 600",         "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_home_600_connect_location);

        resourceIdsByKey.put(buildKey("Denon Home Portable",    "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_home_portable_connect_location);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H",        "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_dht_s516h_connect_location);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H",        "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_dht_s716h_connect_location);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550","Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_home_sound_bar_550_connect_location);

        resourceIdsByKey.put(buildKey("Denon DSW-1H",           "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_dsw_1h_connect_location);

        resourceIdsByKey.put(buildKey("Studio 3D Mini",         "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.studio_3d_mini_connect_location);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_1_connect_location);
        // HS1 is the second wizard-state key this map knows besides Default. For most HEOS models
        // the HS1 entry points at the same asset as Default. It is listed separately because a
        // missing HS1 key would otherwise fall back to the generic image, not to the model's
        // Default image.
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_1_connect_location);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_3_connect_location);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_3_connect_location);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_5_connect_location);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_5_connect_location);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_7_connect_location);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_7_connect_location);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_link_connect_location);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_link_connect_location);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_amp_connect_location);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_amp_connect_location);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_homecinema_connect_location);
        // HomeCinema is one of the few models whose HS1 entry has its own distinct asset, so it
        // must not be collapsed onto the Default entry.
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_homecinema_hs1_connect_location);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_subwoofer_connect_location);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_bar_connect_location);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.heos_avr_connect_location);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer",   "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.denon_home_subwoofer_connect_location);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio",         "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.casa_studio_connect_location);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema",        "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.casa_cinema_connect_location);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub",         "Default", SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.casa_sub_connect_location);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n",        "Default",SIDE_BOTH_LED_NONE_CONNECT_LOCATION), R.drawable.marantz_mcr_60n_connect_location);
    }
    
    private void populateBothLedAmberPressConnect() {
        // Generic fallback for this pattern, keyed with an empty state, so getResourceId reaches
        // it only through its final lookup.
        resourceIdsByKey.put(buildKey("", "", SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.generic_amber_press_connect);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n",       "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.marantz_model_40n_amber_press_connect);
        // Some Marantz and Denon entries here share asset names across related models or use names
        // without the amber part. Each key's value is whatever is listed; nothing is derived from
        // the model name.
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n",       "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.marantz_model_60n_press_connect);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.marantz_link_10n_press_connect);

        resourceIdsByKey.put(buildKey("Marantz MODEL M1",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.marantz_model_m1_amber_press_connect);
        resourceIdsByKey.put(buildKey("Denon Home Amp",       "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_amp_amber_press_connect);

        resourceIdsByKey.put(buildKey("Marantz Horizon",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.marantz_horizon_amber_press_connect);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.marantz_horizon_amber_press_connect);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.marantz_model_40n_amber_press_connect);
        resourceIdsByKey.put(buildKey("Denon CEOL",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_ceol_press_connect);
        resourceIdsByKey.put(buildKey("Marantz CD 50n",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.marantz_cd_50n_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_150_amber_press_connect);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_150_amber_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 200",         "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_200_amber_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_250_amber_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 400",         "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_400_amber_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_350_amber_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 600",         "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_600_amber_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home Portable",    "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_portable_amber_press_connect);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_dht_s516h_amber_press_connect);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_dht_s716h_amber_press_connect);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550", "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_sound_bar_550_amber_press_connect);

        resourceIdsByKey.put(buildKey("Denon DSW-1H",           "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_dsw_1h_amber_press_connect);

        resourceIdsByKey.put(buildKey("Studio 3D Mini",         "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.studio_3d_mini_amber_press_connect);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_1_amber_press_connect);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_1_amber_press_connect);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_3_amber_press_connect);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_3_amber_press_connect);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_5_amber_press_connect);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_5_amber_press_connect);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_7_amber_press_connect);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_7_amber_press_connect);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_link_amber_press_connect);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_link_amber_press_connect);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_amp_amber_press_connect);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_amp_amber_press_connect);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_homecinema_amber_press_connect);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_homecinema_hs1_amber_press_connect);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_subwoofer_amber_press_connect);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_bar_amber_press_connect);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.heos_avr_amber_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.denon_home_subwoofer_amber_press_connect);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.casa_studio_amber_press_connect);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.casa_cinema_amber_press_connect);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.casa_sub_amber_press_connect);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT), R.raw.marantz_mcr_60n_press_connect);
    }

    
    private void populateBothLedAmberPressConnectWps() {
        // Unlike the other patterns, this WPS pattern registers its generic images per state,
        // "Default" and "HS1", and has no empty-state entry. That makes it the only pattern where
        // getResourceId's second lookup, the ("", key) step, can succeed. An unknown model in
        // Default or HS1 state gets the state-specific generic. An unknown model in any other
        // state gets 0.
        resourceIdsByKey.put(buildKey("", "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.generic_amber_press_connect_wps);
        // Generic image for unknown models in HS1 state, reached through the ("", key) lookup.
        resourceIdsByKey.put(buildKey("", "HS1", SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.generic_hs1_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n",       "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.marantz_model_40n_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n",       "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.marantz_model_60n_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.marantz_link_10n_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Marantz MODEL M1",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.marantz_model_m1_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("Denon Home Amp",       "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_home_amp_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Marantz Horizon",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.marantz_horizon_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.marantz_horizon_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_pma_900hne_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("Denon CEOL",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_ceol_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("Marantz CD 50n",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.marantz_cd_50n_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_home_150_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_home_150_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_home_250_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_home_350_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_dht_s516h_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_dht_s716h_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550", "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_home_sound_bar_550_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Denon DSW-1H",           "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_dsw_1h_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.denon_home_subwoofer_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("Studio 3D Mini",         "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.studio_3d_mini_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_1_amber_press_connect_wps);
        // For this WPS pattern, the HS1 entries of the HEOS models have their own hs1 assets,
        // unlike most other patterns where HS1 reuses the Default image.
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_1_hs1_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_3_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_3_hs1_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_5_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_5_hs1_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_7_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_7_hs1_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_link_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_link_hs1_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_amp_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_amp_hs1_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_homecinema_amber_press_connect_wps);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_homecinema_hs1_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_bar_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_avr_amber_press_connect_wps);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS), R.raw.heos_subwoofer_amber_press_connect_wps);
    }

    private void populateBothLedNonePressConnect() {
        // Empty model and state: the final fallback for SIDE_BOTH_LED_NONE_PRESS_CONNECT.
        resourceIdsByKey.put(buildKey("", "", SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.generic_press_connect);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n",       "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.marantz_model_40n_press_connect);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n",       "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.marantz_model_60n_press_connect);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.marantz_link_10n_press_connect);

        resourceIdsByKey.put(buildKey("Marantz MODEL M1",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.marantz_model_m1_press_connect);
        resourceIdsByKey.put(buildKey("Denon Home Amp",       "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_amp_press_connect);

        resourceIdsByKey.put(buildKey("Marantz Horizon",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.marantz_horizon_press_connect);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.marantz_horizon_press_connect);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_pma_900hne_press_connect);
        resourceIdsByKey.put(buildKey("Denon CEOL",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_ceol_press_connect);
        resourceIdsByKey.put(buildKey("Marantz CD 50n",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.marantz_cd_50n_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_150_press_connect);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_150_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 200",         "Default", SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_200_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_250_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 400",         "Default", SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_400_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_350_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home 600",         "Default", SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_600_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home Portable",    "Default", SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_portable_press_connect);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_dht_s516h_press_connect);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_dht_s716h_press_connect);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550", "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_sound_bar_550_press_connect);

        resourceIdsByKey.put(buildKey("Denon DSW-1H",           "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_dsw_1h_press_connect);

        resourceIdsByKey.put(buildKey("Studio 3D Mini",         "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.studio_3d_mini_press_connect);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_1_press_connect);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_1_press_connect);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_3_press_connect);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_3_press_connect);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_5_press_connect);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_5_press_connect);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_7_press_connect);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_7_press_connect);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_link_press_connect);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_link_press_connect);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_amp_press_connect);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_amp_press_connect);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_homecinema_press_connect);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_homecinema_hs1_press_connect);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_subwoofer_press_connect);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_bar_press_connect);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.heos_avr_press_connect);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.denon_home_subwoofer_press_connect);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.casa_studio_press_connect);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.casa_cinema_press_connect);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.casa_sub_press_connect);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n",        "Default",SIDE_BOTH_LED_NONE_PRESS_CONNECT), R.raw.marantz_mcr_60n_press_connect);
    }

    private void populateFrontLedAmber() {
        // Amber is a still drawable, unlike the green and press-connect patterns, which are raw
        // animations.
        resourceIdsByKey.put(buildKey("", "", SIDE_FRONT_LED_AMBER), R.drawable.generic_led_amber);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n", "Default", SIDE_FRONT_LED_AMBER), R.drawable.marantz_model_40n_led_amber);
        // MODEL 60n reuses the MODEL 40n artwork throughout this map, in every pattern that lists
        // it.
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n", "Default", SIDE_FRONT_LED_AMBER), R.drawable.marantz_model_40n_led_amber);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",  "Default", SIDE_FRONT_LED_AMBER), R.drawable.marantz_link_10n_led_amber);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE", "Default", SIDE_FRONT_LED_AMBER), R.drawable.denon_pma_900hne_led_amber);
        resourceIdsByKey.put(buildKey("Denon CEOL",       "Default", SIDE_FRONT_LED_AMBER), R.drawable.denon_ceol_led_amber);

        resourceIdsByKey.put(buildKey("Marantz CD 50n", "Default", SIDE_FRONT_LED_AMBER), R.drawable.marantz_cd_50n_led_amber);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_FRONT_LED_AMBER), R.drawable.denon_home_150_led_amber);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_FRONT_LED_AMBER), R.drawable.denon_home_150_led_amber);

        resourceIdsByKey.put(buildKey("Denon Home 200",         "Default", SIDE_FRONT_LED_AMBER), R.drawable.denon_home_200_led_amber);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_FRONT_LED_AMBER), R.drawable.denon_home_250_led_amber);

        resourceIdsByKey.put(buildKey("Denon Home 400",         "Default", SIDE_FRONT_LED_AMBER), R.drawable.denon_home_400_led_amber);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_FRONT_LED_AMBER), R.drawable.denon_home_350_led_amber);

        resourceIdsByKey.put(buildKey("Denon Home 600",         "Default", SIDE_FRONT_LED_AMBER), R.drawable.denon_home_600_led_amber);

        resourceIdsByKey.put(buildKey("Denon Home Portable",    "Default", SIDE_FRONT_LED_AMBER), R.drawable.denon_home_portable_led_amber);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H",        "Default",SIDE_FRONT_LED_AMBER), R.drawable.denon_dht_s516h_led_amber);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H",        "Default",SIDE_FRONT_LED_AMBER), R.drawable.denon_dht_s716h_led_amber);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550", "Default",SIDE_FRONT_LED_AMBER), R.drawable.denon_home_sound_bar_550_led_amber);

        resourceIdsByKey.put(buildKey("Denon DSW-1H",           "Default",SIDE_FRONT_LED_AMBER), R.drawable.denon_dsw_1h_led_amber);

        resourceIdsByKey.put(buildKey("Studio 3D Mini",           "Default",SIDE_FRONT_LED_AMBER), R.drawable.studio_3d_mini_led_amber);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_1_led_amber);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_FRONT_LED_AMBER), R.drawable.heos_1_led_amber);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_3_led_amber);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_FRONT_LED_AMBER), R.drawable.heos_3_led_amber);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_5_led_amber);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_FRONT_LED_AMBER), R.drawable.heos_5_led_amber);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_7_led_amber);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_FRONT_LED_AMBER), R.drawable.heos_7_led_amber);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_link_led_amber);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_FRONT_LED_AMBER), R.drawable.heos_link_led_amber);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_amp_led_amber);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_FRONT_LED_AMBER), R.drawable.heos_amp_led_amber);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_homecinema_led_amber);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_FRONT_LED_AMBER), R.drawable.heos_homecinema_hs1_led_amber);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_subwoofer_led_amber);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_bar_led_amber);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_avr_led_amber);

        // HEOS Drive and HEOS Super Link appear only in the amber, blue-success and fail patterns.
        // For any other pattern they resolve to that pattern's generic entry, or to 0 where none
        // exists.
        resourceIdsByKey.put(buildKey("HEOS Drive",             "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_drive_led_amber);

        resourceIdsByKey.put(buildKey("HEOS Super Link",        "Default",SIDE_FRONT_LED_AMBER), R.drawable.heos_super_link_led_amber);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer", "Default",SIDE_FRONT_LED_AMBER), R.drawable.denon_home_subwoofer_led_amber);

        resourceIdsByKey.put(buildKey("Marantz MODEL M1", "Default",SIDE_FRONT_LED_AMBER), R.drawable.marantz_model_m1_led_amber);

        // MODEL M4 appears only here and in the success and fail patterns. Elsewhere it falls back
        // to the generic entries.
        resourceIdsByKey.put(buildKey("Marantz MODEL M4", "Default",SIDE_FRONT_LED_AMBER), R.drawable.marantz_model_m4_led_amber);

        resourceIdsByKey.put(buildKey("Denon Home Amp", "Default",SIDE_FRONT_LED_AMBER), R.drawable.denon_home_amp_led_amber);

        resourceIdsByKey.put(buildKey("Marantz Horizon", "Default",SIDE_FRONT_LED_AMBER), R.drawable.marantz_horizon_led_amber);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_FRONT_LED_AMBER), R.drawable.marantz_horizon_led_amber);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio", "Default",SIDE_FRONT_LED_AMBER), R.drawable.casa_studio_led_amber);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema", "Default",SIDE_FRONT_LED_AMBER), R.drawable.casa_cinema_led_amber);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub", "Default",SIDE_FRONT_LED_AMBER), R.drawable.casa_sub_led_amber);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n", "Default",SIDE_FRONT_LED_AMBER), R.drawable.marantz_mcr_60n_led_amber);
    }

    private void populateFrontLedBlueIconSuccess() {
        // Generic blue success image, the last-resort fallback for
        // SIDE_FRONT_LED_BLUE_ICON_SUCCESS.
        resourceIdsByKey.put(buildKey("", "", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.generic_blue_success);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n", "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.marantz_model_40n_blue_success);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n", "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.marantz_model_40n_blue_success);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",  "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.marantz_link_10n_blue_success);

        // M1 and M4 are registered under both the blue and the white success patterns with the
        // same drawable, so either pattern shows the same image for them.
        resourceIdsByKey.put(buildKey("Marantz MODEL M1", "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.marantz_model_m1_success);
        // This key is written again by populateFrontLedWhiteIconSuccess, which runs later in the
        // constructor and so takes precedence.
        resourceIdsByKey.put(buildKey("Marantz MODEL M1", "Default", SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.marantz_model_m1_success);
        resourceIdsByKey.put(buildKey("Marantz MODEL M4", "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.marantz_model_m4_success);
        resourceIdsByKey.put(buildKey("Marantz MODEL M4", "Default", SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.marantz_model_m4_success);

        resourceIdsByKey.put(buildKey("Denon Home Amp", "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_home_amp_blue_success);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE", "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_pma_900hne_blue_success);
        resourceIdsByKey.put(buildKey("Denon CEOL", "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_ceol_blue_success);

        resourceIdsByKey.put(buildKey("Marantz CD 50n", "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.marantz_cd_50n_blue_success);

        // The escape is e with an acute accent. The slot value must use that exact code point; a
        // decomposed or unaccented spelling will not match.
        resourceIdsByKey.put(buildKey("Class\u00e9 Delta PRE MkII", "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.classe_delta_pre_mk2_blue_success);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_home_150_blue_success);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_home_150_blue_success);

        // Denon Home 200 is registered only under the white success pattern here, not the blue
        // one. A blue-success lookup for it falls through to generic_blue_success.
        resourceIdsByKey.put(buildKey("Denon Home 200",         "Default", SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.denon_home_200_white_success);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_home_250_blue_success);

        // Same as Home 200: white only. Home 600 and Home Portable below follow the same rule.
        resourceIdsByKey.put(buildKey("Denon Home 400",         "Default", SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.denon_home_400_white_success);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_home_350_blue_success);

        resourceIdsByKey.put(buildKey("Denon Home 600",         "Default", SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.denon_home_600_white_success);

        resourceIdsByKey.put(buildKey("Denon Home Portable",    "Default", SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.denon_home_portable_white_success);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H", "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_dht_s516h_blue_success);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H", "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_dht_s716h_blue_success);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550", "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_home_sound_bar_550_blue_success);

        resourceIdsByKey.put(buildKey("Denon DSW-1H", "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_dsw_1h_blue_success);

        resourceIdsByKey.put(buildKey("Studio 3D Mini", "Default", SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.studio_3d_mini_blue_success);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_1_blue_success);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_1_blue_success);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_3_blue_success);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_3_blue_success);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_5_blue_success);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_5_blue_success);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_7_blue_success);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_7_blue_success);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_link_blue_success);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_link_blue_success);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_amp_blue_success);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_amp_blue_success);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_homecinema_blue_success);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_homecinema_hs1_blue_success);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_subwoofer_blue_success);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_bar_blue_success);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_avr_blue_success);

        resourceIdsByKey.put(buildKey("HEOS Drive",             "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_drive_blue_success);

        resourceIdsByKey.put(buildKey("HEOS Super Link",        "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.heos_super_link_blue_success);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer", "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.denon_home_subwoofer_blue_success);

        // MCR 60n uses one success drawable for blue, green, white and OLED ethernet success
        // alike.
        resourceIdsByKey.put(buildKey("Marantz MCR 60n", "Default",SIDE_FRONT_LED_BLUE_ICON_SUCCESS), R.drawable.marantz_mcr_60n_success);
    }

    private void populateFrontLedGreen() {
        // Generic animated green fallback. Green patterns use R.raw ids.
        resourceIdsByKey.put(buildKey("", "", SIDE_FRONT_LED_GREEN), R.raw.generic_led_green);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n",       "Default",SIDE_FRONT_LED_GREEN), R.raw.marantz_model_40n_led_green);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n",       "Default",SIDE_FRONT_LED_GREEN), R.raw.marantz_model_40n_led_green);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",        "Default",SIDE_FRONT_LED_GREEN), R.raw.marantz_link_10n_led_green);

        resourceIdsByKey.put(buildKey("Marantz MODEL M1",        "Default",SIDE_FRONT_LED_GREEN), R.raw.marantz_model_m1_led_green);
        resourceIdsByKey.put(buildKey("Denon Home Amp",       "Default",SIDE_FRONT_LED_GREEN), R.raw.denon_home_amp_led_green);

        resourceIdsByKey.put(buildKey("Marantz Horizon",        "Default",SIDE_FRONT_LED_GREEN), R.raw.marantz_horizon_led_green);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_FRONT_LED_GREEN), R.raw.marantz_horizon_led_green);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE",        "Default",SIDE_FRONT_LED_GREEN), R.raw.denon_pma_900hne_led_green);
        resourceIdsByKey.put(buildKey("Denon CEOL",        "Default",SIDE_FRONT_LED_GREEN), R.raw.denon_ceol_led_green);
        resourceIdsByKey.put(buildKey("Marantz CD 50n",        "Default",SIDE_FRONT_LED_GREEN), R.raw.marantz_cd_50n_led_green);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_FRONT_LED_GREEN), R.raw.denon_home_150_led_green);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_FRONT_LED_GREEN), R.raw.denon_home_150_led_green);

        resourceIdsByKey.put(buildKey("Denon Home 200",         "Default", SIDE_FRONT_LED_GREEN), R.raw.denon_home_200_led_green);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_FRONT_LED_GREEN), R.raw.denon_home_250_led_green);

        resourceIdsByKey.put(buildKey("Denon Home 400",         "Default", SIDE_FRONT_LED_GREEN), R.raw.denon_home_400_led_green);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_FRONT_LED_GREEN), R.raw.denon_home_350_led_green);

        resourceIdsByKey.put(buildKey("Denon Home 600",         "Default", SIDE_FRONT_LED_GREEN), R.raw.denon_home_600_led_green);

        resourceIdsByKey.put(buildKey("Denon Home Portable",    "Default", SIDE_FRONT_LED_GREEN), R.raw.denon_home_portable_led_green);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H",        "Default",SIDE_FRONT_LED_GREEN), R.raw.denon_dht_s516h_led_green);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H",        "Default",SIDE_FRONT_LED_GREEN), R.raw.denon_dht_s716h_led_green);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550","Default",SIDE_FRONT_LED_GREEN), R.raw.denon_home_sound_bar_550_led_green);

        resourceIdsByKey.put(buildKey("Denon DSW-1H",           "Default",SIDE_FRONT_LED_GREEN), R.raw.denon_dsw_1h_led_green);

        resourceIdsByKey.put(buildKey("Studio 3D Mini",           "Default",SIDE_FRONT_LED_GREEN), R.raw.studio_3d_mini_led_green);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_FRONT_LED_GREEN), R.raw.heos_1_led_green);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_FRONT_LED_GREEN), R.raw.heos_1_led_green);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_FRONT_LED_GREEN), R.raw.heos_3_led_green);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_FRONT_LED_GREEN), R.raw.heos_3_led_green);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_FRONT_LED_GREEN), R.raw.heos_5_led_green);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_FRONT_LED_GREEN), R.raw.heos_5_led_green);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_FRONT_LED_GREEN), R.raw.heos_7_led_green);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_FRONT_LED_GREEN), R.raw.heos_7_led_green);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_FRONT_LED_GREEN), R.raw.heos_link_led_green);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_FRONT_LED_GREEN), R.raw.heos_link_led_green);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_FRONT_LED_GREEN), R.raw.heos_amp_led_green);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_FRONT_LED_GREEN), R.raw.heos_amp_led_green);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_FRONT_LED_GREEN), R.raw.heos_homecinema_led_green);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_FRONT_LED_GREEN), R.raw.heos_homecinema_hs1_led_green);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_FRONT_LED_GREEN), R.raw.heos_subwoofer_led_green);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_FRONT_LED_GREEN), R.raw.heos_bar_led_green);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_FRONT_LED_GREEN), R.raw.heos_avr_led_green);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer",        "Default",SIDE_FRONT_LED_GREEN), R.raw.denon_home_subwoofer_led_green);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio",        "Default",SIDE_FRONT_LED_GREEN), R.raw.casa_studio_led_green);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema",        "Default",SIDE_FRONT_LED_GREEN), R.raw.casa_cinema_led_green);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub",        "Default",SIDE_FRONT_LED_GREEN), R.raw.casa_sub_led_green);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n",        "Default",SIDE_FRONT_LED_GREEN), R.raw.marantz_mcr_60n_led_green);
    }

    private void populateFrontLedGreenWps() {
        // Generic fallback for green WPS, keyed with an empty state, so it is reached only at the
        // last lookup step.
        resourceIdsByKey.put(buildKey("", "", SIDE_FRONT_LED_GREEN_WPS), R.raw.generic_led_green_wps);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n",       "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.marantz_model_40n_led_green_wps);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n",       "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.marantz_model_40n_led_green_wps);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",        "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.marantz_link_10n_led_green_wps);

        resourceIdsByKey.put(buildKey("Marantz MODEL M1",        "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.marantz_model_m1_led_green_wps);
        resourceIdsByKey.put(buildKey("Denon Home Amp",       "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_home_amp_led_green_wps);

        resourceIdsByKey.put(buildKey("Marantz Horizon",        "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.marantz_horizon_led_green_wps);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.marantz_horizon_led_green_wps);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE",        "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_pma_900hne_led_green_wps);
        resourceIdsByKey.put(buildKey("Denon CEOL",        "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_ceol_led_green_wps);
        resourceIdsByKey.put(buildKey("Marantz CD 50n",        "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.marantz_cd_50n_led_green_wps);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_home_150_led_green_wps);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_home_150_led_green_wps);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_home_250_led_green_wps);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_home_350_led_green_wps);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H",        "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_dht_s516h_led_green_wps);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H",        "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_dht_s716h_led_green_wps);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550","Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_home_sound_bar_550_led_green_wps);

        resourceIdsByKey.put(buildKey("Denon DSW-1H",           "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_dsw_1h_led_green_wps);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer",        "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.denon_home_subwoofer_led_green_wps);

        resourceIdsByKey.put(buildKey("Studio 3D Mini",         "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.studio_3d_mini_led_green_wps);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_1_led_green_wps);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_1_led_green_wps);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_3_led_green_wps);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_3_led_green_wps);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_5_led_green_wps);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_5_led_green_wps);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_7_led_green_wps);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_7_led_green_wps);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_link_led_green_wps);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_link_led_green_wps);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_amp_led_green_wps);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_amp_led_green_wps);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_homecinema_led_green_wps);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_homecinema_hs1_led_green_wps);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_bar_led_green_wps);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_avr_led_green_wps);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_FRONT_LED_GREEN_WPS), R.raw.heos_subwoofer_led_green_wps);
    }

    private void populateFrontLedGreenSolid() {
        // Solid green is a drawable, unlike the animated green patterns, and covers fewer models.
        // Models not listed get generic_led_green_solid.
        resourceIdsByKey.put(buildKey("", "", SIDE_FRONT_LED_GREEN_SOLID), R.drawable.generic_led_green_solid);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_FRONT_LED_GREEN_SOLID), R.drawable.denon_home_150_led_green_solid);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_FRONT_LED_GREEN_SOLID), R.drawable.denon_home_150_led_green_solid);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_FRONT_LED_GREEN_SOLID), R.drawable.denon_home_250_led_green_solid);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_FRONT_LED_GREEN_SOLID), R.drawable.denon_home_350_led_green_solid);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H",        "Default", SIDE_FRONT_LED_GREEN_SOLID), R.drawable.denon_dht_s516h_led_green_solid);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H",        "Default", SIDE_FRONT_LED_GREEN_SOLID), R.drawable.denon_dht_s716h_led_green_solid);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550", "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.denon_home_sound_bar_550_led_green_solid);

        resourceIdsByKey.put(buildKey("Denon DSW-1H",           "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.denon_dsw_1h_led_green_solid);

        resourceIdsByKey.put(buildKey("Studio 3D Mini",           "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.studio_3d_mini_led_green_solid);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_1_led_green_solid);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_1_led_green_solid);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_3_led_green_solid);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_3_led_green_solid);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_5_led_green_solid);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_5_led_green_solid);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_7_led_green_solid);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_7_led_green_solid);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_link_led_green_solid);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_link_led_green_solid);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_amp_led_green_solid);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_amp_led_green_solid);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_homecinema_led_green_solid);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_homecinema_hs1_led_green_solid);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_subwoofer_led_green_solid);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_bar_led_green_solid);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.heos_avr_led_green_solid);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer",        "Default",SIDE_FRONT_LED_GREEN_SOLID), R.drawable.denon_home_subwoofer_led_green_solid);
    }

    private void populateFrontLedGreenIconSuccess() {
        // Generic green success drawable, the final fallback for this pattern.
        resourceIdsByKey.put(buildKey("", "", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.generic_green_success);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n", "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.marantz_model_40n_green_success);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n", "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.marantz_model_40n_green_success);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",  "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.marantz_link_10n_green_success);

        resourceIdsByKey.put(buildKey("Marantz MODEL M1", "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.marantz_model_m1_green_success);
        resourceIdsByKey.put(buildKey("Denon Home Amp", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_amp_green_success);

        resourceIdsByKey.put(buildKey("Marantz Horizon",        "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.marantz_horizon_green_success);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.marantz_horizon_green_success);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_pma_900hne_green_success);
        resourceIdsByKey.put(buildKey("Denon CEOL", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_ceol_green_success);

        resourceIdsByKey.put(buildKey("Marantz CD 50n", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.marantz_cd_50n_green_success);

        resourceIdsByKey.put(buildKey("Class\u00e9 Delta PRE MkII", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.classe_delta_pre_mk2_green_success);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_150_green_success);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_150_green_success);

        resourceIdsByKey.put(buildKey("Denon Home 200",         "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_200_green_success);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_250_green_success);

        resourceIdsByKey.put(buildKey("Denon Home 400",         "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_400_green_success);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_350_green_success);

        resourceIdsByKey.put(buildKey("Denon Home 600",         "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_600_green_success);

        resourceIdsByKey.put(buildKey("Denon Home Portable",    "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_portable_green_success);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H", "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_dht_s516h_green_success);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H", "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_dht_s716h_green_success);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550", "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_sound_bar_550_green_success);

        resourceIdsByKey.put(buildKey("Denon DSW-1H", "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_dsw_1h_green_success);

        resourceIdsByKey.put(buildKey("Studio 3D Mini", "Default", SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.studio_3d_mini_green_success);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_1_green_success);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_1_green_success);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_3_green_success);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_3_green_success);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_5_green_success);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_5_green_success);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_7_green_success);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_7_green_success);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_link_green_success);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_link_green_success);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_amp_green_success);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_amp_green_success);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_homecinema_green_success);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_homecinema_hs1_green_success);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_subwoofer_green_success);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_bar_green_success);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.heos_avr_green_success);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.denon_home_subwoofer_green_success);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.casa_studio_green_success);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.casa_cinema_green_success);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.casa_sub_green_success);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n", "Default",SIDE_FRONT_LED_GREEN_ICON_SUCCESS), R.drawable.marantz_mcr_60n_success);
    }

    private void populateFrontLedNoneIconFail() {
        // Generic failure drawable, the final fallback for SIDE_FRONT_LED_NONE_ICON_FAIL.
        resourceIdsByKey.put(buildKey("", "", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.generic_icon_fail);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n", "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.marantz_model_40n_icon_fail);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n", "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.marantz_model_40n_icon_fail);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",  "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.marantz_link_10n_icon_fail);

        resourceIdsByKey.put(buildKey("Marantz MODEL M1", "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.marantz_model_m1_icon_fail);

        resourceIdsByKey.put(buildKey("Marantz MODEL M4", "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.marantz_model_m4_icon_fail);

        resourceIdsByKey.put(buildKey("Denon Home Amp", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_amp_icon_fail);

        resourceIdsByKey.put(buildKey("Marantz Horizon",        "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.marantz_horizon_icon_fail);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.marantz_horizon_icon_fail);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_pma_900hne_icon_fail);
        resourceIdsByKey.put(buildKey("Denon CEOL", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_ceol_icon_fail);

        resourceIdsByKey.put(buildKey("Marantz CD 50n", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.marantz_cd_50n_icon_fail);


        resourceIdsByKey.put(buildKey("Class\u00e9 Delta PRE MkII", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.classe_delta_pre_mk2_icon_fail);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_150_icon_fail);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_150_icon_fail);

        resourceIdsByKey.put(buildKey("Denon Home 200",         "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_200_icon_fail);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_250_icon_fail);

        resourceIdsByKey.put(buildKey("Denon Home 400",         "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_400_icon_fail);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_350_icon_fail);

        resourceIdsByKey.put(buildKey("Denon Home 600",         "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_600_icon_fail);

        resourceIdsByKey.put(buildKey("Denon Home Portable",    "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_portable_icon_fail);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H", "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_dht_s516h_icon_fail);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H", "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_dht_s716h_icon_fail);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550", "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_sound_bar_550_icon_fail);

        resourceIdsByKey.put(buildKey("Denon DSW-1H", "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_dsw_1h_icon_fail);

        resourceIdsByKey.put(buildKey("Studio 3D Mini", "Default", SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.studio_3d_mini_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_1_icon_fail);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_1_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_3_icon_fail);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_3_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_5_icon_fail);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_5_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_7_icon_fail);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_7_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_link_icon_fail);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_link_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_amp_icon_fail);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_amp_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_homecinema_icon_fail);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_homecinema_hs1_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_subwoofer_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_bar_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_avr_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS Drive",             "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_drive_icon_fail);

        resourceIdsByKey.put(buildKey("HEOS Super Link",        "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.heos_super_link_icon_fail);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.denon_home_subwoofer_icon_fail);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.casa_studio_icon_fail);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.casa_cinema_icon_fail);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.casa_sub_icon_fail);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n", "Default",SIDE_FRONT_LED_NONE_ICON_FAIL), R.drawable.marantz_mcr_60n_icon_fail);
    }

    private void populateFrontLedWhiteIconSuccess() {
        // This pattern has no generic ("", "") entry. A model not listed here, or a null state,
        // makes getResourceId return 0, and the caller must handle that.
        resourceIdsByKey.put(buildKey("Marantz MODEL M1", "Default", SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.marantz_model_m1_success);

        resourceIdsByKey.put(buildKey("Marantz Horizon",        "Default",SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.marantz_horizon_white_success);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.marantz_horizon_white_success);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio", "Default",SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.casa_studio_white_success);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema", "Default",SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.casa_cinema_white_success);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub", "Default",SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.casa_sub_white_success);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n",        "Default",SIDE_FRONT_LED_WHITE_ICON_SUCCESS), R.drawable.marantz_mcr_60n_success);
    }

    private void populateFrontOledEthernetSuccess() {
        // No generic entry exists for OLED ethernet success, so unlisted models resolve to 0.
        resourceIdsByKey.put(buildKey("Marantz MODEL 40n",       "Default",SIDE_FRONT_OLED_ETHERNET_SUCCESS), R.drawable.marantz_model_40n_ethernet_success);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n",       "Default",SIDE_FRONT_OLED_ETHERNET_SUCCESS), R.drawable.marantz_model_40n_ethernet_success);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",       "Default",SIDE_FRONT_OLED_ETHERNET_SUCCESS), R.drawable.marantz_link_10n_ethernet_success);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE",       "Default",SIDE_FRONT_OLED_ETHERNET_SUCCESS), R.drawable.denon_pma_900hne_ethernet_success);
        resourceIdsByKey.put(buildKey("Denon CEOL",       "Default",SIDE_FRONT_OLED_ETHERNET_SUCCESS), R.drawable.denon_ceol_ethernet_success);

        resourceIdsByKey.put(buildKey("Marantz CD 50n",       "Default",SIDE_FRONT_OLED_ETHERNET_SUCCESS), R.drawable.marantz_cd_50n_ethernet_success);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n",       "Default",SIDE_FRONT_OLED_ETHERNET_SUCCESS), R.drawable.marantz_mcr_60n_success);
    }
    
    private void populateNetworkTroubleshooting() {
        // Only the Classé model has this pattern, with no generic fallback. Every other model gets
        // 0.
        resourceIdsByKey.put(buildKey("Class\u00e9 Delta PRE MkII", "Default",SIDE_NETWORK_TROUBLESHOOTING), R.raw.classe_delta_pre_mk2_network_troubleshooting);
    }
    
    private void populateBackEthernet() {
        // Plug and unplug are separate patterns sharing one populate method. Both are Classé-only
        // with no generic, so other models get 0.
        resourceIdsByKey.put(buildKey("Class\u00e9 Delta PRE MkII", "Default",SIDE_BACK_PLUG_ETHERNET), R.raw.classe_delta_pre_mk2_plug_ethernet);
        resourceIdsByKey.put(buildKey("Class\u00e9 Delta PRE MkII", "Default",SIDE_BACK_UNPLUG_ETHERNET), R.raw.classe_delta_pre_mk2_unplug_ethernet);
    }
    
    private void populatePlugFromStandby() {
        // There is no generic plug-from-standby asset. Unlisted models get 0.
        resourceIdsByKey.put(buildKey("Marantz MODEL 40n",       "Default",SIDE_PLUG_FROM_STANDBY), R.raw.marantz_model_40n_plug_from_standby);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n",       "Default",SIDE_PLUG_FROM_STANDBY), R.raw.marantz_model_40n_plug_from_standby);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",        "Default",SIDE_PLUG_FROM_STANDBY), R.raw.marantz_link_10n_plug_from_standby);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE",       "Default",SIDE_PLUG_FROM_STANDBY), R.raw.denon_pma_900hne_plug_from_standby);
        resourceIdsByKey.put(buildKey("Denon CEOL",       "Default",SIDE_PLUG_FROM_STANDBY), R.raw.denon_ceol_plug_from_standby);

        resourceIdsByKey.put(buildKey("Marantz CD 50n",       "Default",SIDE_PLUG_FROM_STANDBY), R.raw.marantz_cd_50n_plug_from_standby);

        resourceIdsByKey.put(buildKey("Class\u00e9 Delta PRE MkII", "Default",SIDE_PLUG_FROM_STANDBY), R.raw.classe_delta_pre_mk2_plug_from_standby);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n", "Default",SIDE_PLUG_FROM_STANDBY), R.raw.marantz_mcr_60n_plug_from_standby);
    }
    
    private void populateSelect() {
        // Select images exist only for these Denon Home and CASA models, with no generic entry, so
        // other models resolve to 0.
        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_SELECT), R.drawable.denon_home_150_select);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_SELECT), R.drawable.denon_home_150_select);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_SELECT), R.drawable.denon_home_250_select);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_SELECT), R.drawable.denon_home_350_select);

        resourceIdsByKey.put(buildKey("Denon Home 200",         "Default", SIDE_SELECT), R.drawable.denon_home_200_select);

        resourceIdsByKey.put(buildKey("Denon Home 400",         "Default", SIDE_SELECT), R.drawable.denon_home_400_select);

        resourceIdsByKey.put(buildKey("Denon Home 600",         "Default", SIDE_SELECT), R.drawable.denon_home_600_select);

        resourceIdsByKey.put(buildKey("Denon Home Portable",    "Default", SIDE_SELECT), R.drawable.denon_home_portable_select);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio",         "Default", SIDE_SELECT), R.drawable.casa_studio_select);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema",        "Default", SIDE_SELECT), R.drawable.casa_cinema_select);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub",         "Default", SIDE_SELECT), R.drawable.casa_sub_select);
    }
    
    private void populateFrontLedGreenSpinner() {
        // Generic animated spinner, the final fallback for SIDE_FRONT_LED_GREEN_SPINNER.
        resourceIdsByKey.put(buildKey("", "", SIDE_FRONT_LED_GREEN_SPINNER), R.raw.generic_led_green_spinner);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n",       "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.marantz_model_40n_led_green_spinner);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n",       "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.marantz_model_40n_led_green_spinner);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.marantz_link_10n_led_green_spinner);

        resourceIdsByKey.put(buildKey("Marantz MODEL M1",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.marantz_model_m1_led_green_spinner);
        resourceIdsByKey.put(buildKey("Denon Home Amp",       "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_amp_led_green_spinner);

        resourceIdsByKey.put(buildKey("Marantz Horizon",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.marantz_horizon_led_green_spinner);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.marantz_horizon_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_pma_900hne_led_green_spinner);
        resourceIdsByKey.put(buildKey("Denon CEOL",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_ceol_led_green_spinner);
        resourceIdsByKey.put(buildKey("Marantz CD 50n",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.marantz_cd_50n_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_150_led_green_spinner);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_150_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon Home 200",         "Default", SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_200_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_250_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon Home 400",         "Default", SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_400_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_350_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon Home 600",         "Default", SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_600_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon Home Portable",    "Default", SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_portable_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_dht_s516h_led_green_spinner);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_dht_s716h_led_green_spinner);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550","Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_sound_bar_550_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon DSW-1H",           "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_dsw_1h_led_green_spinner);

        resourceIdsByKey.put(buildKey("Studio 3D Mini",           "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.studio_3d_mini_led_green_spinner);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_1_led_green_spinner);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_1_led_green_spinner);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_3_led_green_spinner);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_3_led_green_spinner);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_5_led_green_spinner);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_5_led_green_spinner);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_7_led_green_spinner);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_7_led_green_spinner);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_link_led_green_spinner);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_link_led_green_spinner);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_amp_led_green_spinner);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_amp_led_green_spinner);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_homecinema_led_green_spinner);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_homecinema_hs1_led_green_spinner);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_subwoofer_led_green_spinner);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_bar_led_green_spinner);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.heos_avr_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.denon_home_subwoofer_led_green_spinner);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.casa_studio_led_green_spinner);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.casa_cinema_led_green_spinner);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.casa_sub_led_green_spinner);

        resourceIdsByKey.put(buildKey("Marantz MCR 60n",        "Default",SIDE_FRONT_LED_GREEN_SPINNER), R.raw.marantz_mcr_60n_led_green_spinner);
    }

    private void populateFrontLedGreenSpinnerWps() {
        // Generic fallback for the WPS spinner. As with green WPS, it is keyed with an empty state
        // and found only at the last lookup step.
        resourceIdsByKey.put(buildKey("", "", SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.generic_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("Marantz MODEL 40n",       "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.marantz_model_40n_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("Marantz MODEL 60n",       "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.marantz_model_40n_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("Marantz LINK 10n",       "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.marantz_link_10n_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("Marantz MODEL M1",       "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.marantz_model_m1_led_green_spinner_wps);
        // This WPS key maps to the same raw id as the plain spinner for this model. Lookups return
        // exactly this id; no WPS variant is chosen.
        resourceIdsByKey.put(buildKey("Denon Home Amp",       "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_home_amp_led_green_spinner);

        resourceIdsByKey.put(buildKey("Marantz Horizon",       "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.marantz_horizon_led_green_spinner);
        resourceIdsByKey.put(buildKey("Marantz Grand Horizon", "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.marantz_horizon_led_green_spinner);

        resourceIdsByKey.put(buildKey("Denon PMA-900HNE",       "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_pma_900hne_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("Denon CEOL",       "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_ceol_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("Marantz CD 50n",       "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.marantz_cd_50n_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("Denon Home 150",         "Default", SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_home_150_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("Denon Home 150 NV",      "Default", SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_home_150_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("Denon Home 250",         "Default", SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_home_250_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("Denon Home 350",         "Default", SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_home_350_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("Denon DHT-S516H",        "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_dht_s516h_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("Denon DHT-S716H",        "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_dht_s716h_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("Denon Home Sound Bar 550","Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_home_sound_bar_550_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("Denon DSW-1H",           "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_dsw_1h_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("Denon Home Subwoofer",        "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.denon_home_subwoofer_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("Studio 3D Mini",         "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.studio_3d_mini_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("HEOS 1",                 "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_1_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("HEOS 1",                 "HS1",    SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_1_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("HEOS 3",                 "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_3_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("HEOS 3",                 "HS1",    SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_3_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("HEOS 5",                 "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_5_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("HEOS 5",                 "HS1",    SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_5_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("HEOS 7",                 "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_7_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("HEOS 7",                 "HS1",    SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_7_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("HEOS Link",              "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_link_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("HEOS Link",              "HS1",    SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_link_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("HEOS Amp",               "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_amp_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("HEOS Amp",               "HS1",    SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_amp_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_homecinema_led_green_spinner_wps);
        resourceIdsByKey.put(buildKey("HEOS HomeCinema",        "HS1",    SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_homecinema_hs1_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("HEOS Bar",               "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_bar_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("HEOS AVR",               "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_avr_led_green_spinner_wps);

        resourceIdsByKey.put(buildKey("HEOS Subwoofer",         "Default",SIDE_FRONT_LED_GREEN_SPINNER_WPS), R.raw.heos_subwoofer_led_green_spinner_wps);
    }

    private void populateUsbCLocation() {
        // USB-C location images have no generic entry. Models not listed here resolve to 0.
        resourceIdsByKey.put(buildKey("Denon Home 200", "Default", SIDE_USB_C_LOCATION), R.drawable.denon_home_200_usb_c_location);
        resourceIdsByKey.put(buildKey("Denon Home 400", "Default", SIDE_USB_C_LOCATION), R.drawable.denon_home_400_usb_c_location);
        resourceIdsByKey.put(buildKey("Denon Home 600", "Default", SIDE_USB_C_LOCATION), R.drawable.denon_home_600_usb_c_location);
        resourceIdsByKey.put(buildKey("Denon Home Portable", "Default", SIDE_USB_C_LOCATION), R.drawable.denon_home_portable_usb_c_location);

        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Studio", "Default", SIDE_USB_C_LOCATION), R.drawable.casa_studio_usb_c_location);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Cinema", "Default", SIDE_USB_C_LOCATION), R.drawable.casa_cinema_usb_c_location);
        resourceIdsByKey.put(buildKey("Bowers & Wilkins CASA Sub", "Default", SIDE_USB_C_LOCATION), R.drawable.casa_sub_usb_c_location);
    }

    /**
     * Joins the three parts with underscores, e.g. ("HEOS 1", "HS1", SIDE_FRONT_LED_AMBER) gives
     * "HEOS 1_HS1_SIDE_FRONT_LED_AMBER". The parts are not escaped, so a model or state containing
     * an underscore could produce the same string as a different triple. String.format renders a
     * null model or state as "null", so a null slot builds a key that matches no entry instead of
     * throwing. A null ledPattern throws NullPointerException from name().
     */
    private static String buildKey(final String modelName,
                                   final String wizardState,
                                   final SelectModelState.LedPattern ledPattern) {
        // Locale.US fixes the formatting locale so that the key text does not depend on the device
        // locale.
        return String.format(Locale.US, "%s_%s_%s", modelName, wizardState, ledPattern.name());
    }

    // API ---------------------------------------------------------------------

    public int getResourceId(SelectModelState state, SelectModelState.LedPattern ledPattern) {
        // 0 is the "no resource" sentinel. It is never a valid Android resource id, and the checks
        // below treat a stored 0 the same as a missing key.
        Integer resource = 0;

        // With a null state, both model-specific steps are skipped, and only the ("", "") generic
        // entry for the pattern can be returned.
        if (state != null) {
            // A discovered model takes priority over the one the user selected. The selected model
            // is used only when the discovered slot is empty.
            final String selectedModel = state.getSlot(DISCOVERED_MODEL);
            // If both slots are empty, model is empty or null. An empty model makes this first
            // lookup the same key as the ("", key) step below. A null model produces a "null_..."
            // key that matches nothing.
            final String model = StringUtils.isEmpty(selectedModel) ? state.getSlot(MODEL_SELECTED) : selectedModel;
            // The current key is the wizard-state part of the map key, such as Default or HS1. A
            // state key the map never registered makes every model-specific lookup miss.
            final String key = state.getCurrentKey();

            // First step: exact match on model, state key and pattern.
            resource = resourceIdsByKey.get(buildKey(model, key, ledPattern));

            // No model-specific entry: try the generic entry for this variant
            if (resource == null || resource == 0) {
                resource = resourceIdsByKey.get(buildKey("", key, ledPattern));
            }
        }

        // Last resort: the generic entry for the pattern alone
        if (resource == null || resource == 0) {
            // Final step: the empty-model, empty-state entry. Patterns without one, such as white
            // success, OLED ethernet, select, USB-C, plug-from-standby and the Classé-only
            // patterns, end with null here.
            resource = resourceIdsByKey.get(buildKey("", "", ledPattern));
        }

        // Unboxes safely: a null from the last lookup becomes 0, so callers always get a primitive
        // and must treat 0 as "no image".
        return resource != null ? resource : 0;
    }

    /**
     * Removes every entry. Nothing in this class refills the map, so after this call getResourceId
     * returns 0 for every input until a new instance is created.
     */
    public void clear() {
        resourceIdsByKey.clear();
    }
}
