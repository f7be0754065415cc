package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.moodmix.SignInView;
import com.velrofen.heos.phone.R;

/**
 * The MoodMix sign-in page opened from its welcome page: the shared sign-in frame with the
 * MoodMix form (moodmix SignInView) for the given service.
 */
public class MoodMixSignInPage extends ScreenFragment {
    private final ContentServiceWrapper service;

    public MoodMixSignInPage(ContentServiceWrapper service) {
        super(true);
        this.service = service;
    }

    @Override
    public ContentServiceWrapper getService() {
        return service;
    }

    @Override
    public SignInView getView() {
        SignInView v = (SignInView) getInflater().inflate(R.layout.moodmix_sign_in, null); // its own layout (sign_in is Juke's)
        v.attachLayout((LinearLayout) getInflater().inflate(getContentLayoutId(), null));
        v.initViews(getContentLayoutId());
        return v;
    }

    public int getContentLayoutId() {
        return R.layout.sign_in_content;
    }
}
