/*
 * Sign-in screen backed by ServiceProvider2.getSirius(). getView inflates a generic sign-in view,
 * attaches this screen's content layout inside it, then initialises the view with that content
 * layout id.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.siriusxm.SignInView;
import com.velrofen.heos.phone.AppResources;

public class SiriusXmSignInScreen extends ScreenFragment {
    public SiriusXmSignInScreen(boolean withBack) {
        super(withBack);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getSirius();
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.siriusXmSignInContent;
    }

    @Override
    public SignInView getView() {
        SignInView signInView = (SignInView) getInflater().inflate(AppResources.LayoutIds.signInView, null);
        signInView.attachLayout((LinearLayout) getInflater().inflate(getLayoutId(), null));
        signInView.initViews(getLayoutId());
        return signInView;
    }
}
