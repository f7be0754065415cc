/*
 * Abstract browse page for a search view. It passes its node to the parent page, turns off
 * caching, and inflates and initialises its view from its own layout id.
 */
package unnamed;

import com.velrofen.heos.control.ui.media.iheart.SearchIheartView;
import com.velrofen.heos.phone.AppResources;

public abstract class SearchIheartPage extends IheartBrowsePage {

    public SearchIheartPage(ShowNotificationBase node) {
        super(node);
    }

    protected boolean isCacheable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.searchIheartView;
    }

    @Override
    public SearchIheartView getView() {
        SearchIheartView view = (SearchIheartView) createLayoutInflater().inflate(this.getLayoutId(), null);
        view.initViews(this.getLayoutId());
        return view;
    }
}
