package unnamed;

import com.velrelor.aios.aci.Show;
import com.velrofen.heos.control.ui.media.iheart.ShowInfoView;
import com.velrofen.heos.phone.R;

/**
 * Page showing details of one show; the show is dropped on cancel.
 */
public class ShowInfoScreen extends BaseFragmentPage {

    public ShowInfoScreen(Show pShow) {
        show = pShow;
    }

    private Show show;

    @Override
    public void cancel() {
        // After cancel getShow returns null, so the view must not rely on it afterwards.
        show = null;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.StringIds.showInfoTitle);
    }

    public int getLayoutId() {
        return R.LayoutIds.showInfoView;
    }

    @Override
    public Show getShow() {
        return show;
    }

    @Override
    public ShowInfoView getView() {
        // Inflated without a parent, so layout params from the XML root are not applied.
        ShowInfoView detailView = (ShowInfoView) getInflater().inflate(getLayoutId(), null);
        detailView.initViews(getLayoutId());
        return detailView;
    }
}
