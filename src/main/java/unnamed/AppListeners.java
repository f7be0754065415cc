package unnamed;

import com.velrelor.aios.aci.User;

/**
 * App-wide listeners that StartupController registers at start-up and drops with the other
 * registries on shutdown. Each listener here also hands its event on to AmazonPromoFeature's one
 * (userSessionListener to userListener, serviceLoginListener to activityListener: the one-time Amazon
 * promotion's check).
 */
public class AppListeners {

    /**
     * A sign-in or sign-out changes the user checks of the start-up state (no user, agreement
     * updated), so the state polling is scheduled again.
     */
    public static final UserSessionManager.UserChangeListener userSessionListener = new UserSessionManager.UserChangeListener() {
        @Override
        public void onUserChanged(User user) {
            StartupController.scheduleMonitor();
            AmazonPromoFeature.userListener.onUserChanged(user);
        }

        @Override
        public boolean isActive() {
            return true;
        }
    };

    /**
     * A music service signing in or out changes the services the Home screen shows, so its
     * sections are loaded again.
     */
    public static final ServiceProvider2.LoginListener serviceLoginListener = new ServiceProvider2.LoginListener() {
        @Override
        public void onServiceLogin(ContentServiceWrapper service, boolean loginNotLogout, int errorCode) {
            HomeScreenStateHolder.Companion.getInstance().reloadSections();
            AmazonPromoFeature.activityListener.onServiceLogin(service, loginNotLogout, errorCode);
        }

        @Override
        public void onServiceLogout(ContentServiceWrapper service) {
            HomeScreenStateHolder.Companion.getInstance().reloadSections();
            AmazonPromoFeature.activityListener.onServiceLogout(service);
        }

        @Override
        public boolean isActive() {
            return true;
        }
    };
}
