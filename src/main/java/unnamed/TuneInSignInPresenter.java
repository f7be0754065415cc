/*
 * Builds a password recovery view from two inflations: the outer PasswordRecoveryView, and a
 * LinearLayout of content from getLayoutResId that is attached to it before initViews runs.
 * getService supplies the TuneIn content service.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.tunein.PasswordRecoveryView;
import com.velrofen.heos.phone.AppResources;

public class TuneInSignInPresenter extends InflatingPresenter {
    @Override
    public PasswordRecoveryView getView() {
        PasswordRecoveryView viewPasswordRecovery = (PasswordRecoveryView)getInflater().inflate(AppResources.LayoutIds.password_recovery_view, null);

        // getLayoutResId is public and overridable, so a subclass can supply other content, but
        // its root must be a LinearLayout for this cast.
        LinearLayout layout = (LinearLayout) getInflater().inflate(getLayoutResId(), null);

        viewPasswordRecovery.addLayoutView(layout);
        viewPasswordRecovery.initViews(getLayoutResId());

        return viewPasswordRecovery;
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getTuneIn();
    }

    public int getLayoutResId() {
        return AppResources.LayoutIds.password_recovery_content;
    }

}
