package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.wimp.SignInView;
import com.velrofen.heos.phone.R;

/**
 * The WiMP sign-in page opened from its welcome page (wimp WelcomeView): the shared sign-in frame
 * with the WiMP form (wimp SignInView, user-name login) for the given service, as the Napster and
 * MoodMix sign-in pages are built.
 */
public class ServiceSignInPage extends ScreenFragment {
    private final ContentServiceWrapper service;

    public ServiceSignInPage(ContentServiceWrapper service) {
        super(true);
        this.service = service;
    }

    @Override
    public ContentServiceWrapper getService() {
        return service;
    }

    @Override
    public SignInView getView() {
        SignInView v = (SignInView) getInflater().inflate(R.layout.wimp_sign_in, null);
        v.attachLayout((LinearLayout) getInflater().inflate(getContentLayoutId(), null));
        v.initViews(getContentLayoutId());
        return v;
    }

    public int getContentLayoutId() {
        return R.layout.sign_in_wimp;
    }
}
