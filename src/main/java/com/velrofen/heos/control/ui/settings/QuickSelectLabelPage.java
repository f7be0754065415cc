/*
 * A quick select page whose value label is the name given at construction.
 */
package com.velrofen.heos.control.ui.settings;

class QuickSelectLabelPage extends QuickSelectItem {
    private final String name;

    QuickSelectLabelPage(int playerId, String name) {
        super(playerId);
        this.name = name;
    }

    @Override
    public String getValueLabel() {
        return name;
    }
}
