package unnamed;

import com.velrofen.heos.control.ui.settings.cobrowse.CoBrowseLegalView;
import com.velrofen.heos.phone.AppResources;

public class CoBrowseLegalPage extends InputErrorHandler {
    String legalText;

    @Override
    public String getTitle() {
      return StringResources.getString(AppResources.StringIds.cobrowse_legal_title);
    }

    public CoBrowseLegalPage(String legalText) {

        this.legalText = legalText;
    }

    public String getLegalText() {
        return legalText;
    }

    @Override
    public CoBrowseLegalView getView() {
        CoBrowseLegalView view = (CoBrowseLegalView) getInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.cobrowse_legal_view;
    }
}
