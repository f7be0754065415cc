package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * A service's password-recovery page (TuneInSignInPresenter, the sign-in form's footer link): its
 * view (a BasePasswordRecoveryServiceView) is inflated from its layouts, resets the password of
 * the page's service, and keeps the password entered here: the field starts from it and a
 * successful reset stores the new one.
 */
public abstract class InflatingPresenter extends InputErrorHandler {

    private String password = "";

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.password_recovery_title);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
