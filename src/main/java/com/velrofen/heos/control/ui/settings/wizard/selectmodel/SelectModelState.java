/*
 * Holds the choices made while selecting a device model, and the setup methods known for that
 * model. Slots indexed by SelectionKey store brand, category, model, indicator kind and a
 * discovered model. A map from a variant key such as "Default" or "HS1" to an ordered list of
 * method names, a current key and a cursor index together yield the method to try next. Setting
 * the model slot recomputes the indicator and wipes the methods and the cursor, so methods must be
 * stored after the model. Most is-methods are substring tests on the brand or model slot.
 */
package com.velrofen.heos.control.ui.settings.wizard.selectmodel;

import com.velrelor.aios.aci.ConfigDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.StringUtils;

public class SelectModelState {
    /**
     * Exact model names that updateIndicator maps to the "White" indicator.
     */
    private static final String[] WHITE_LED_MODELS = new String[]{"Denon Home 200", "Denon Home 400", "Denon Home 600", "Denon Home Portable", "Marantz MODEL M1", "Marantz MODEL M4", "Marantz Horizon", "Marantz Grand Horizon", "Bowers & Wilkins CASA Studio", "Bowers & Wilkins CASA Sub", "Bowers & Wilkins CASA Cinema"};
    /**
     * Exact names checked by isIndicatorAllowed against the model slot.
     */
    private static final String[] WHITE_LED_SUBSET_MODELS = new String[]{"Denon Home 200", "Denon Home 400", "Denon Home 600", "Denon Home Portable", "Bowers & Wilkins CASA Studio", "Bowers & Wilkins CASA Sub"};
    private static final String[] FRONT_PANEL_MODELS = new String[]{"Marantz MODEL 40n", "Denon PMA-900HNE", "Denon CEOL", "Marantz CD 50n", "Marantz MODEL 60n", "Marantz LINK 10n", "Marantz MCR 60n"};
    /**
     * Method names in the order they are tried, keyed by variant.
     */
    public Map<String, String[]> optionsByKey = new HashMap<String, String[]>();
    /**
     * Sized by MAX's ordinal, so each key before MAX owns one slot.
     */
    public String[] slotValues = new String[SelectionKey.MAX.ordinal()];
    public ConfigDevice.DeviceModel deviceModel = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;
    private String currentKey = "";
    /**
     * Cursor into the current key's options; advanceOption can move it past the end of the list.
     */
    private int selectedIndex = 0;
    /**
     * A new state starts with the "LED" indicator and the "Default" variant key.
     */
    public SelectModelState() {
        setSlot(SelectionKey.INDICATOR, "LED");
        setCurrentKey("Default");
    }

    /**
     * Resets to "LED" first, so a model in neither list ends as LED even if an earlier model was
     * not. The front-panel list is checked before the white list.
     */
    private void updateIndicator(String model) {
        setSlot(SelectionKey.INDICATOR, "LED");
        for (String m : FRONT_PANEL_MODELS) {
            if (StringUtils.areEqual(model, m)) {
                setSlot(SelectionKey.INDICATOR, "Front_Panel_Display");
                return;
            }
        }
        for (String m : WHITE_LED_MODELS) {
            if (StringUtils.areEqual(model, m)) {
                setSlot(SelectionKey.INDICATOR, "White");
                return;
            }
        }
    }

    /**
     * Moves the cursor to the first entry equal to option under the current key. If there is no
     * match or no options list, the previous index is kept.
     */
    public void selectOption(String option) {
        String[] options = optionsByKey.get(getCurrentKey());
        if (options != null) {
            for (int i = 0; i < options.length; ++i) {
                if (StringUtils.areEqual(option, options[i])) {
                    selectedIndex = i;
                    return;
                }
            }
        }
    }

    public void setCurrentKey(String key) {
        currentKey = key;
    }

    public void putOptions(String key, String[] options) {
        optionsByKey.put(key, options);
    }

    /**
     * Searches only the current key's list and returns false when that key has no list.
     */
    public boolean hasOption(String name) {
        String[] options = optionsByKey.get(currentKey);
        if (options != null) {
            for (String option : options) {
                if (StringUtils.areEqual(option, name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getSlot(SelectionKey selectionKey) {
        return slotValues[selectionKey.ordinal()];
    }

    /**
     * "White" maps to LED_WHITE and "Front_Panel_Display" to FRONT_PANEL; any other value, null
     * included, maps to LED.
     */
    public IndicatorType getIndicatorType() {
        IndicatorType indicatorType = IndicatorType.LED;
        String slot = getSlot(SelectionKey.INDICATOR);
        if (StringUtils.areEqual(slot, "Front_Panel_Display")) {
            indicatorType = IndicatorType.FRONT_PANEL;
        }
        if (StringUtils.areEqual(slot, "White")) {
            return IndicatorType.LED_WHITE;
        }
        return indicatorType;
    }

    /**
     * Skips each "WAC" entry by moving the cursor and retrying; with {"WAC","BLE"} and index 0 it
     * returns "BLE" and leaves the index at 1. Past the end of the list it falls back to "WPS" if
     * the list holds it, else "". It also returns "" when the current key has no list.
     */
    public String getCurrentOption() {
        String[] options = optionsByKey.get(currentKey);
        if (options != null && selectedIndex < options.length) {
            String option = options[selectedIndex];
            // "WAC" is never returned; the next option is used instead
            if (StringUtils.areEqual(option, "WAC")) {
                advanceOption();
                return getCurrentOption();
            }
            return option;
        }
        if (options != null && Arrays.asList(options).contains("WPS")) {
            return "WPS";
        }
        return "";
    }

    public String getCurrentKey()
    {
        return currentKey;
    }

    /**
     * Bit mask of the fallback modes whose method appears under the current key; for example, BLE
     * and WPS present give BLE's value OR WPS's value.
     */
    public int getConnectionFlags() {
        int flags;
        if (hasOption("BLE")) {
            flags = FallbackView.FallbackMode.BLE.getValue();
        } else {
            flags = 0;
        }
        if (hasOption("Analog")) {
            flags |= FallbackView.FallbackMode.ANALOG.getValue();
        }
        if (hasOption("Ethernet")) {
            flags |= FallbackView.FallbackMode.ETH.getValue();
        }
        if (hasOption("WPS")) {
            return flags | FallbackView.FallbackMode.WPS.getValue();
        }
        return flags;
    }

    // Models of the subset are switched to the white LED indicator and report false
    public boolean isIndicatorAllowed() {
        String slot = getSlot(SelectionKey.MODEL_SELECTED);
        for (String model : WHITE_LED_SUBSET_MODELS) {
            if (StringUtils.areEqual(slot, model)) {
                setSlot(SelectionKey.INDICATOR, "White");
                return false;
            }
        }
        return true;
    }

    /**
     * Checks any variant key, not only the current one.
     */
    public boolean hasOptionsFor(String key) {
        return optionsByKey.get(key) != null;
    }

    /**
     * Matches the brand spelled with or without the accented é.
     */
    public boolean isClasse() {
        return StringUtils.containsText(getSlot(SelectionKey.BRAND), "Classe") || StringUtils.containsText(getSlot(SelectionKey.BRAND), "Class\u00e9");
    }

    public boolean isBowersWilkinsCasa() {
        return StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "Bowers & Wilkins CASA Cinema") || StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "Bowers & Wilkins CASA Studio") || StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "Bowers & Wilkins CASA Sub");
    }

    public boolean isDenonCeol() {
        return StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "Denon CEOL");
    }

    public boolean isMarantzBrand() {
        return StringUtils.containsText(getSlot(SelectionKey.BRAND), "Marantz");
    }

    /**
     * Substring test, so any model name containing "10n" matches.
     */
    public boolean isModel10n() {
        return StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "10n");
    }

    public boolean isModel60n() {
        return StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "60n");
    }

    public boolean isModel50n() {
        return StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "50n");
    }

    public boolean isMarantzGrandHorizon() {
        return StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "Marantz Grand Horizon");
    }

    public boolean isMarantzHorizon() {
        return StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "Marantz Horizon");
    }

    public boolean isMarantzModelM1() {
        return StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "Marantz MODEL M1");
    }

    @Override
    public String toString() {
        // Slots are joined by ", " plus a newline, and null slots print as "null"; three slots a,
        // b and c would give "[a, \nb, \nc]".
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < slotValues.length; i++) {
            boolean isLast = (i == slotValues.length - 1);
            sb.append(String.format(Locale.US, "%s%s",
                    slotValues[i],
                    isLast ? "" : ", "));
            if (!isLast) {
                sb.append("\n");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public boolean isMarantzModelM4() {
        return StringUtils.containsText(getSlot(SelectionKey.MODEL_SELECTED), "Marantz MODEL M4");
    }

    public boolean isWhiteLed() {
        return getIndicatorType() == IndicatorType.LED_WHITE;
    }

    /**
     * Whether the user said the speaker is of the earlier hardware generation (the select-model
     * HS step sets the key to "HS1" instead of "Default"); the setup dialogs then take their
     * secondary titles.
     */
    public boolean isSecondaryModel() {
        return StringUtils.areEqual(currentKey, "HS1");
    }

    /**
     * Not bounded here; getCurrentOption handles a cursor past the end.
     */
    public void advanceOption() {
        selectedIndex++;
    }

    /**
     * True only when the current key's list has exactly one entry.
     */
    public boolean hasSingleOption() {
        String[] options = optionsByKey.get(currentKey);
        return options != null && options.length == 1;
    }

    /**
     * MODEL_SELECTED also recomputes the indicator, resets the cursor to 0 and clears every
     * options list. DISCOVERED_MODEL recomputes the indicator and writes MODEL_SELECTED directly,
     * so that path keeps the stored options.
     */
    public void setSlot(SelectionKey key, String value) {
        slotValues[key.ordinal()] = value;
        if (key == SelectionKey.MODEL_SELECTED) {
            updateIndicator(value);
            selectedIndex = 0;
            optionsByKey.clear();
        } else if (key == SelectionKey.DISCOVERED_MODEL) {
            updateIndicator(value);
            slotValues[SelectionKey.MODEL_SELECTED.ordinal()] = value;
        }
    }

    public void setDeviceModel(ConfigDevice.DeviceModel model) {
        deviceModel = model;
    }

    /**
     * Keys for device pictures; the flow passes SIDE_SELECT and SIDE_PLUG_FROM_STANDBY to its
     * image lookups.
     */
    public enum LedPattern {
        SIDE_FRONT_LED_AMBER,
        SIDE_FRONT_LED_GREEN,
        SIDE_FRONT_LED_GREEN_WPS,
        SIDE_FRONT_LED_GREEN_SOLID,
        SIDE_FRONT_LED_GREEN_ICON_SUCCESS,
        SIDE_FRONT_LED_BLUE_ICON_SUCCESS,
        SIDE_FRONT_LED_WHITE_ICON_SUCCESS,
        SIDE_FRONT_OLED_ETHERNET_SUCCESS,
        SIDE_FRONT_LED_NONE_ICON_FAIL,
        SIDE_FRONT_LED_GREEN_SPINNER,
        SIDE_FRONT_LED_GREEN_SPINNER_WPS,
        SIDE_BOTH_LED_AMBER_PRESS_CONNECT,
        SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS,
        SIDE_BOTH_LED_NONE_PRESS_CONNECT,
        SIDE_BOTH_LED_NONE_CONNECT_LOCATION,
        SIDE_USB_C_LOCATION,
        SIDE_SELECT,
        SIDE_PLUG_FROM_STANDBY,
        SIDE_BACK_PLUG_ETHERNET,
        SIDE_BACK_UNPLUG_ETHERNET,
        SIDE_NETWORK_TROUBLESHOOTING,
    }

    /**
     * Order matters: ordinals index slotValues and the flow's title table, and next() returns the
     * key with the following ordinal, so it must not be called on MAX.
     */
    public enum SelectionKey {
        BRAND,
        CATEGORY,
        MODEL_SELECTED,
        INDICATOR,
        DISCOVERED_MODEL,
        MAX;

        public SelectionKey next() {
            return SelectionKey.values()[this.ordinal() + 1];
        }
    }

    public enum IndicatorType {
        LED,
        FRONT_PANEL,
        LED_WHITE,
    }
}
