package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.napster.SignInView;
import com.velrofen.heos.phone.R;

/**
 * The Napster sign-in page opened from its welcome page: the shared sign-in frame with the
 * Napster form (napster SignInView, e-mail login) for the given service.
 */
public class NapsterSignInPage extends ScreenFragment {
    private final ContentServiceWrapper service;

    public NapsterSignInPage(ContentServiceWrapper service) {
        super(true);
        this.service = service;
    }

    @Override
    public ContentServiceWrapper getService() {
        return service;
    }

    @Override
    public SignInView getView() {
        SignInView v = (SignInView) getInflater().inflate(R.layout.napster_sign_in, null); // its own layout
        v.attachLayout((LinearLayout) getInflater().inflate(getContentLayoutId(), null));
        v.initViews(getContentLayoutId());
        return v;
    }

    public int getContentLayoutId() {
        return R.layout.sign_in_content;
    }
}
