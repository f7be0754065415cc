/*
 * A settings page that creates its presenter when constructed and drops it on cancel. Each getView
 * call inflates and binds a new ExampleScreen. The page is shown in Settings navigation mode, with
 * a back button and a top bar.
 */
package unnamed;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.v3.ExampleScreen;

/**
 * Settings page that shows an {@link ExampleScreen}.
 */
public class ExampleSettingsScreen extends BasePage {

    /** The presenter used to bind the UI and logic. */
    private ExampleComposeViewModel presenter;

    public ExampleSettingsScreen() {
        this.presenter = new ExampleComposeViewModel();
    }

    @Override
    public void cancel() {
        // The presenter is cleared before the reference is dropped, so getPresenter returns null
        // once cancel has run.
        presenter.clear();
        presenter = null;
        super.cancel();
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.AppResources.LayoutIds.example_screen;
    }

    public ExampleComposeViewModel getPresenter() {
        return presenter;
    }

    @Override
    public String getTitle() {
        return "Example Title";
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean hasTopBar() {
        return true;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public ExampleScreen getView() {
        // Each call inflates a new view with no parent, so no view is shared between calls.
        ExampleScreen view = (ExampleScreen) ViewHandlerProvider.getInflater().inflate(getLayoutId(), null);
        view.bindViews();
        return view;
    }

    @Override
    public Navigation.NavigationScreen getMode() {
        return Navigation.NavigationScreen.Settings;
    }
}
