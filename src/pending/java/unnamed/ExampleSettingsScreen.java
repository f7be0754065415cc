package unnamed;

import com.velrofen.heos.control.ui.UiContext;
import com.velrofen.heos.control.ui.v3.ExampleScreen;

/**
 * Settings page that shows an {@link ExampleScreen}.
 */
public class ExampleSettingsScreen extends BasePage {

    /** The presenter used to bind the UI and logic. */
    private ExamplePresenter presenter;

    public ExampleSettingsScreen() {
        this.presenter = new ExamplePresenter();
    }

    @Override
    public void cancel() {
        // Presenter is null after cancel, so getPresenter returns null and cancel must not run
        // twice.
        presenter.release();
        presenter = null;
        super.cancel();
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.R.LayoutIds.example_screen;
    }

    public ExamplePresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getTitle() {
        return "Example Title";
    }

    @Override
    public boolean allowsBack() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getType() {
        // Returns 0 as the page type.
        return 0;
    }

    @Override
    public ExampleScreen getView() {
        // Inflates a new view with no parent on every call, and initialize runs before the view is
        // returned.
        ExampleScreen view = (ExampleScreen) UiContext.getInflater().inflate(getLayoutId(), null);
        view.initialize();
        return view;
    }

    @Override
    public Navigation.NavigationScreen getMenuType() {
        return Navigation.NavigationScreen.Settings;
    }
}
