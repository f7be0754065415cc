/*
 * Browse row for a Show using the show_item layout; the title comes from the show, or is "[Null
 * Entry]" when the row was built with null.
 */
package unnamed;

import com.velrelor.aios.aci.Show;
import com.velrofen.heos.phone.AppResources;

public class ShowItemView extends BrowseItem {
    private Show show;

    public ShowItemView(Show show2) {
        super(AppResources.layout.show_item);
        this.show = show2;
    }

    @Override
    public String getTitle() {
        Show show2 = this.show;
        if (show2 == null) {
            return "[Null Entry]";
        }
        return show2.getTitle();
    }

    @Override
    public Show getCurrentMedia() {
        return this.show;
    }
}
