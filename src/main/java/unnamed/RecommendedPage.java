package unnamed;

import com.velrofen.heos.control.ui.media.ximalya.XimalayaFilterBrowser;

/**
 * Ximalaya's recommended list, the page of XimalayaRecommendedView: a filter browser whose Clear
 * empties it and asks its request again.
 */
public class RecommendedPage extends XimalayaFilterBrowser {

    public RecommendedPage(BrowseRequest request) {
        super(request);
    }
}
