/*
 * Page that inflates the legal layout with no parent, passes its own layout id to
 * LegalView.initViews, and takes its title from a string resource.
 */
package unnamed;

import com.velrofen.heos.control.ui.settings.LegalView;
import com.velrofen.heos.phone.R;

public class LegalFragment extends BasePage2 {
    @Override
    public int getLayoutId() {
        return R.layout.legal_view;
    }

    @Override
    public LegalView getView() {
        LegalView v = (LegalView) createLayoutInflater().inflate(getLayoutId(), null);
        v.initViews(getLayoutId());
        return v;
    }

    @Override
    public String getTitle() {
        return StringResources2.getString(R.string.legal);
    }
}
