package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.googlecastaccept.GoogleCastUserAgreementView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The Google Cast terms step (GoogleCastAcceptPresenter.requestAcceptance): the agreement text
 * with its privacy and terms links, Accept and Decline. Back cannot leave it; the user answers.
 */
public class GoogleCastAgreementPage extends InputErrorHandler {

    public GoogleCastAgreementPage() {
        setBackEnabled(false);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.google_cast);
    }

    public int getLayoutId() {
        return R.layout.google_cast_user_agreement;
    }

    @Override
    public GoogleCastUserAgreementView getView() {
        // Inflated with no parent, then initialised with the same layout id.
        GoogleCastUserAgreementView view = (GoogleCastUserAgreementView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
