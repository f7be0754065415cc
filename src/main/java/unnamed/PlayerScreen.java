package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.tunein.SignInView;
import com.velrofen.heos.phone.AppResources;

/**
 * TuneIn's sign-in page (the TuneIn welcome view's help opens it): the sign-in form of the TuneIn
 * service, built as the other services' sign-in pages (SignInScreen). backEnabled is the welcome
 * page's flag.
 */
public class PlayerScreen extends ScreenFragment {

    public PlayerScreen(boolean backEnabled) {
        super(backEnabled);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getTuneIn();
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.sign_in_form;
    }

    @Override
    public SignInView getView() {
        final SignInView view = (SignInView) getInflater().inflate(com.velrofen.heos.phone.R.layout.tunein_sign_in, null); // its own layout (sign_in_container is iHeartRadio's)
        view.attachLayout((LinearLayout) getInflater().inflate(getLayoutId(), null));
        view.initViews(getLayoutId());
        return view;
    }
}
