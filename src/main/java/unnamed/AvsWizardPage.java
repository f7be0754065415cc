/*
 * Abstract wizard page whose subclasses supply the confirm, cancel and help-URL behaviour, while
 * this base fixes the title, the layout and a non-closable page. getView inflates the layout from
 * getLayoutId and passes that same id to initViews, so overriding getLayoutId changes both steps.
 */
package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.avs.StartLWAView;
import com.velrofen.heos.phone.AppResources;

public abstract class AvsWizardPage extends InputErrorHandler {
    public abstract void onConfirm();

    public abstract void onCancel();

    public abstract String getHelpUrl();

    @Override
    public int getFlags() {
        return 4194304;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.start_lwa_title);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.start_lwa_view;
    }

    @Override
    public StartLWAView getView() {
        StartLWAView view = (StartLWAView) getInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public boolean isClosable() {
        return false;
    }
}
