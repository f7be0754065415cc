package unnamed;

import com.velrofen.heos.control.ui.media.iheart.SearchIheartView;
import com.velrofen.heos.phone.AppResources;

/**
 * Search page for iHeart that uses a dedicated view layout.
 */
public abstract class SearchIheartPage extends BaseSearchPage {

    public SearchIheartPage(SearchSource node) {
        super(node);
    }

    @Override
    protected boolean isCacheable() {
        // Never cached, so each visit builds a fresh page.
        return false;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.searchIheartView;
    }

    @Override
    public SearchIheartView getView() {
        // The cast requires the layout root to be a SearchIheartView.
        SearchIheartView view = (SearchIheartView) getLayoutInflater().inflate(this.getLayoutId(), null);
        view.initViews(this.getLayoutId());
        return view;
    }
}
