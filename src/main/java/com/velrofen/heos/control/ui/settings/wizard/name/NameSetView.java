package com.velrofen.heos.control.ui.settings.wizard.name;

import android.text.InputFilter;

/**
 * The input filters of a name field (bridged.NameView): the name is cut at the given length.
 * Its one caller is bridged.NameView (createNameFilters(63)).
 */
public final class NameSetView {
    private NameSetView() {
    }

    public static InputFilter[] createNameFilters(int maxLength) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
    }
}
