package unnamed;

import com.velrofen.heos.control.ui.settings.AccountChangePasswordView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The page of AccountChangePasswordView: the account's password is changed there. A modal page
 * (UserSessionManager's, when the account says the password must be changed) is mandatory: its
 * view offers no way back until the change is done. Unless the current password is known, the
 * view asks for it; the message is shown as the view's subtitle; the navigation job runs once the
 * user leaves the confirmation after a successful change.
 */
public class ChangePasswordPage extends InputErrorHandler {

    private final boolean currentPasswordKnown;
    private String message = "";
    private String currentPassword = "";
    private PendingTasks.Task navigationJob;

    public ChangePasswordPage(boolean currentPasswordKnown) {
        this.currentPasswordKnown = currentPasswordKnown;
    }

    public boolean isModal() {
        return false;
    }

    /**
     * A modal page is shown over the main UI: pushed while a launch screen is current (start-up's sign-in asks for
     * the change while Loading shows), it goes on the main tab the user is on, since start-up's launch clean-up
     * (StartupController.cleanLaunchPages2) takes the launch screens' pages off.
     */
    @Override
    public void setPageMode(Navigation.NavigationScreen screen) {
        super.setPageMode(isModal() && screen != null && screen.ordinal() > Navigation.NavigationScreen.Settings.ordinal()
                ? Navigation.homeTab() : screen);
    }

    public boolean isMandatory() {
        return isModal();
    }

    public boolean isCurrentPasswordKnown() {
        return currentPasswordKnown;
    }

    public void setMessage(String message) {
        this.message = message != null ? message : "";
    }

    public String getSubtitle() {
        return message;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword != null ? currentPassword : "";
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setNavigationJob(PendingTasks.Task navigationJob) {
        this.navigationJob = navigationJob;
    }

    public PendingTasks.Task getNavigationJob() {
        return navigationJob;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.passwordChangeTitle);
    }

    public int getLayoutId() {
        return R.layout.account_change_password_view;
    }

    @Override
    public AccountChangePasswordView getView() {
        AccountChangePasswordView view = (AccountChangePasswordView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
