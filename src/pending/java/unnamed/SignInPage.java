package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.juke.SignInView;
import com.velrofen.heos.phone.R;

public class SignInPage extends ScreenFragment {
    public SignInPage(boolean animable) {
        super(animable);
    }

    @Override
    public AbstractMusicService getMusicService() {
        return AmazonServiceLocator.getJuke();
    }

    /**
     * Builds the sign-in frame and attaches the content layout to it. The content id is used for
     * both attaching and initialisation.
     */
    @Override
    public SignInView getView() {
        SignInView v = (SignInView) getInflater().inflate(R.layout.sign_in, null);
        v.attachLayout((LinearLayout) getInflater().inflate(getContentLayoutId(), null));
        v.initViews(getContentLayoutId());
        return v;
    }

    /**
     * Subclasses can override this to put different content in the same sign-in frame.
     */
    public int getContentLayoutId() {
        return R.layout.sign_in_content;
    }
}
