package unnamed;

import com.velrofen.heos.phone.R;

/**
 * OutputConfigurationPage builds it: one output configuration row: its name,
 * a second line ("Default" for the first configuration, empty otherwise) and whether it is the one
 * selected (the row shows checked). Its tap runs the item action the page sets.
 */
public class OutputItem extends ItemNode {
    private final String title;

    public OutputItem(String title, String subtitle, boolean selected) {
        super(R.layout.item_icon_text);
        this.title = title;
        setTextInfo(TextInfo.of(title, subtitle));
        setChecked(selected);
    }

    @Override
    public String getPrimaryText() {
        return title;
    }
}
