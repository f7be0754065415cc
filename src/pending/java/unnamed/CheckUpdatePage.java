package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.systemupdate.CheckUpdateView;
import com.velrofen.heos.phone.R;

/**
 * Wizard page that shows the check-for-update step of the settings wizard.
 */
public class CheckUpdatePage extends BasePage  {

    @Override
    public int getPageType() {
        return 8;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.m_settings_wiz_check_update);
    }

    /**
     * Used both to inflate the view and to tell the view which layout it came from, so the two
     * always match.
     */
    public int getLayoutId() {
        return R.layout.settings_wizard_check_update_page;
    }

    @Override
    public CheckUpdateView getView() {
        // With a null parent, the layout_ attributes on the root element of the layout are
        // ignored.
        CheckUpdateView view = (CheckUpdateView) getInflater().inflate(getLayoutId(), null);
        view.setLayoutId(getLayoutId());
        return view;
    }

}
