/*
 * Decides whether the Amazon promotion should be shown to the current user and, if so, runs a
 * one-step flow that pushes the promotion page. checkPromoStatus asks the Amazon service for the
 * user's promo status and starts the flow through the instance held by ServiceLocator. The two
 * static listeners call it on user changes and Amazon logouts. After a positive check, either
 * listener removes the user listener and registers the login listener.
 */
package unnamed;

import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.Locale;

public class AmazonPromoFeature extends StepController {
   public static ServiceProvider2.LoginListener activityListener = new ServiceProvider2.LoginListener() {
      @Override
      public void onServiceLogin(ContentServiceWrapper svc, boolean success, int result) {
      }

      @Override
      public void onServiceLogout(ContentServiceWrapper svc) {
         // Only an Amazon Music logout triggers a re-check, and that check may itself start the
         // flow.
         if (svc instanceof AmazonMusicService && AmazonPromoFeature.checkPromoStatus(UserSessionManager.getUser())) {
            UserSessionManager.removeListener(AmazonPromoFeature.userListener);
            ServiceProvider2.addLoginListener(AmazonPromoFeature.activityListener);
         }

      }

      @Override
      public boolean isActive() {
         return true;
      }
   };
   public static UserSessionManager.UserChangeListener userListener = new UserSessionManager.UserChangeListener() {
      @Override
      public void onUserChanged(User user) {
         if (user != null && AmazonPromoFeature.checkPromoStatus(user)) {
            UserSessionManager.removeListener(AmazonPromoFeature.userListener);
            ServiceProvider2.addLoginListener(AmazonPromoFeature.activityListener);
         }

      }

      @Override
      public boolean isActive() {
         return true;
      }
   };
   private final WizardStep startAction = new WizardStep() {
      @Override
      public void show() {
         BaseFragmentPage page = new AmazonPromotionPage();
         page.resetPosition();
         ViewHandlerProvider.pushView(page);
      }

      @Override
      public String getName() {
         return "AmazonPromo: stepStart";
      }
   };

   public static boolean checkPromoStatus(User user) {
      Logger4.info("AmazonPromo", String.format(Locale.US, "checkPromoStatus(User=%s)", user != null ? user.getMetadata(User.UserAttrs.USER_USERNAME) : "NONE"));
      boolean shouldShow = false;
      String promoStatus = "";
      if (user != null) {
         ContentServiceWrapper amazon = ServiceProvider2.getAmazon();
         if (amazon != null) {
            promoStatus = amazon.getPromoStatus(user);
         }

         // Without an Amazon service the status stays empty and never matches, so the result is
         // false; "SHOW" matches, because case is ignored.
         shouldShow = StringUtils.equalsIgnoreCase("show", promoStatus);
         Logger4.info("AmazonPromo", String.format(Locale.US, "checkPromoStatus()=%s", promoStatus));
      }

      // The flow is not started while StepController.isActive(1024) is true; 1024 is also the
      // value getFlags returns for this flow.
      if (shouldShow && !StepController.isActive(1024)) {
         ((AmazonPromoFeature)ServiceLocator.getService(AmazonPromoFeature.class)).start();
      }

      return shouldShow;
   }

   /**
    * Refreshing aborts the running flow instead of redrawing anything.
    */
   public void refresh() {
      this.abort();
   }

   public void start() {
      Logger4.info("AmazonPromo", "-> start");
      this.pushStep(this.startAction);
   }

   @Override
   public int getFlags() {
      return 1024;
   }
}
