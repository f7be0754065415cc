package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.iheartradio.SignInView;
import com.velrofen.heos.phone.AppResources;

public class SignInScreen extends ScreenFragment {
    public SignInScreen(boolean checkHome) {
        super(checkHome);
    }

    @Override
    public ContentServiceWrapper getPresenter() {
        return ServiceProvider2.getIHeart();
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.sign_in_form;
    }

    @Override
    public SignInView getView() {
        // The container and the form are inflated with no parent, and the form is attached inside
        // the container before its views are initialised.
        final SignInView view = (SignInView) getInflater().inflate(AppResources.LayoutIds.sign_in_container, null);
        view.attachLayout((LinearLayout) getInflater().inflate(getLayoutId(), null));
        view.initViews(getLayoutId());
        return view;
    }
}
