package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.pandora.SignInView;
import com.velrofen.heos.phone.AppResources;

/**
 * Pandora sign-in screen; the form layout is put inside a shared sign-in view.
 */
public class SignInFragment extends ScreenFragment
{
    public SignInFragment(boolean pModal) {
        super(pModal);
    }
    
    public int getLayoutId() {
        return AppResources.LayoutIds.sign_in_form;
    }

    @Override
    public ContentServiceWrapper createPresenter() {
        return ServiceProvider2.getPandora();
    }

    @Override
    public SignInView getView() {
        SignInView signInView = (SignInView) getInflater().inflate(AppResources.LayoutIds.sign_in_view, null);
        // The form is inflated with no parent, so its own layout params are not applied until the
        // sign-in view adds it.
        LinearLayout linearLayout = (LinearLayout) getInflater().inflate(getLayoutId(), null);
        signInView.attachLayout(linearLayout);
        signInView.setLayoutId(getLayoutId());
        return signInView;
    }

}
