/*
 * Shows a rate-this-app page with four choices and records the choice as a rating status on the
 * current session user. show calls showActionList, which builds the page and hands it to
 * ViewHandlerProvider.sendHostAction. Each choice clears the show-rate-dialog flag and calls
 * setRatingStatus with an observer that only logs the later result, while the returned code is
 * checked and logged as well. All state is static and shared by every instance: init, which the
 * constructor runs, fills context, packageName and the store URL format, and prepareReviewIntent
 * reads these to build the review intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.List;
import java.util.Locale;

public class AppRater {
   /**
    * Built again by prepareReviewIntent on each writeReview call, and null before the first one.
    */
   private static Intent reviewIntent;
   private static Context context;
   private static String packageName;
   /**
    * Holds one %s slot for the package name; init resets it to the market form, and
    * prepareReviewIntent may switch it to the amzn form.
    */
   private static String marketUrlFormat;
   /**
    * Gates only the click-trace log lines; the results of setRatingStatus are logged whatever its
    * value.
    */
   private static boolean debugEnabled;

   /**
    * Each new instance runs init again, refreshing the shared static fields that show and
    * writeReview read.
    */
   public AppRater() {
      init();
   }

   /**
    * Called when the e-mail option is pressed to allow the user to send feedback.
    */
   private void sendEmailFeedback() {
      if (debugEnabled) {
         Logger4.info("AppRater", "EMAIL THE HEOS TEAM clicked in AppRater");
      }
      // The flag is cleared before the status request, so the prompt stays suppressed even when
      // storing the status fails.
      UserSessionManager.setShowRateDialog(false);
      DeviceReport.emailReport("", DeviceReport.ReportType.CUSTOMER);
      // setRatingStatus gives an immediate result code and reports later through the observer;
      // both paths only log, and nothing is retried.
      int result = UserSessionManager.getUser().setRatingStatus(User.RatingStatus.RS_FEEDBACK, new UserRequestObserver() {
         @Override
         public void failure(final User user, final int error) {
            Logger4.info("AppRater", String.format(Locale.US, "user_feedback.failure(%d)", error));
         }

         @Override
         public void success(final User user) {
            Logger4.info("AppRater", "user_feedback.success()");
         }
      });
      // Covers failure signalled by the returned code, which is separate from the observer's
      // failure callback.
      if (!ErrorController.isSuccessCode(result)) {
         Logger4.info("AppRater", String.format(Locale.US, "user_feedback failed: %d", result));
      }
   }

   /**
    * Clicked when "Remind me Later" is tapped; stores the remind-later rating status.
    */
   private void remindLater() {
      if (debugEnabled) {
         Logger4.info("AppRater", "REMIND ME LATER clicked in AppRater");
      }
      UserSessionManager.setShowRateDialog(false);
      int result = UserSessionManager.getUser().setRatingStatus(User.RatingStatus.RS_REMIND_LATER, new UserRequestObserver() {
         @Override
         public void failure(final User user, final int error) {
            Logger4.info("AppRater", String.format(Locale.US, "user_remind_later.failure(%d)", error));
         }

         @Override
         public void success(final User user) {
            Logger4.info("AppRater", "user_remind_later.success()");
         }
      });
      if (!ErrorController.isSuccessCode(result)) {
         Logger4.info("AppRater", String.format(Locale.US, "user_remind_later failed: %d", result));
      }
   }

   /**
    * Clicked when "No, thanks" is tapped; stores the no-thanks rating status.
    */
   private void noThanks() {
      if (debugEnabled) {
         Logger4.info("AppRater", "NO THANKS clicked in AppRater");
      }
      UserSessionManager.setShowRateDialog(false);
      int result = UserSessionManager.getUser().setRatingStatus(User.RatingStatus.RS_NO_THANKS, new UserRequestObserver() {
         @Override
         public void failure(final User user, final int error) {
            Logger4.info("AppRater", String.format(Locale.US, "user_no_thanks.failure(%d)", error));
         }

         @Override
         public void success(final User user) {
            Logger4.info("AppRater", "user_no_thanks.success()");
         }
      });
      if (!ErrorController.isSuccessCode(result)) {
         Logger4.info("AppRater", String.format(Locale.US, "user_no_thanks failed: %d", result));
      }
   }

   /**
    * Called when "Write a review" is pressed to open the app store page of this app, if any activity can show it.
    * @param context The Android context to use.
    */
   private void writeReview(final Context context) {
      if (debugEnabled) {
         Logger4.info("AppRater", "WRITE A REVIEW clicked in AppRater");
      }

      // Rebuilt on every call so the URL uses the current format and package name.
      prepareReviewIntent();

      // The shared context from init does the activity lookup, while the activity start below uses
      // the context passed in.
      final PackageManager packageManager = AppRater.context.getPackageManager();
      final List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(AppRater.reviewIntent, 0);
      // With no activity able to handle the URI, nothing happens: the dialog flag stays set and no
      // status is recorded.
      if (resolveInfoList.size() > 0) {
         UserSessionManager.setShowRateDialog(false);
         // The intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
         // activity from a context that is not an activity.
         context.startActivity(AppRater.reviewIntent);

         // Record that the user chose to rate the app.
         int result = UserSessionManager.getUser().setRatingStatus(User.RatingStatus.RS_RATE, new UserRequestObserver() {
            @Override
            public void failure(final User user, final int error) {
               Logger4.info("AppRater", String.format(Locale.US, "user_rate_app.failure(%d)", error));
            }

            @Override
            public void success(final User user) {
               Logger4.info("AppRater", "user_rate_app.success()");
            }
         });
         if (!ErrorController.isSuccessCode(result)) {
            Logger4.info("AppRater", String.format(Locale.US, "user_rate_app failed: %d", result));
         }
      }
   }

   private static void prepareReviewIntent() {
      // Overwrites the shared format, which keeps the amzn form until init runs again.
      if (AppInfo.isAmazonDevice()) {
         marketUrlFormat = "amzn://apps/android?p=%s";
      }
      reviewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(marketUrlFormat, packageName))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   }

   public static void init() {
      context = AppContext.get();
      // The package of AppResources, not the context's package, is the one that goes into the
      // store URL.
      packageName = AppResources.class.getPackage().getName();
      marketUrlFormat = "market://details?id=%s";
   }

   private void showActionList(final Context context) {
      if (debugEnabled) {
         Logger4.info("AppRater", "Show AppRater ActionList Requested...");
      }
      final StationDetailPage detailPage = new StationDetailPage(StringResources.getString(AppResources.StringIds.RATE_APP_TITLE), StringResources.getString(AppResources.StringIds.RATE_APP_MESSAGE)) {
         @Override
         public boolean isVisible() {
            return false;
         }
      };

      // Each action only forwards to one handler; writeReview receives the context captured by
      // this method.
      detailPage.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.WRITE_REVIEW)) {
         @Override
         public void run() {
            writeReview(context);
         }
      });
      detailPage.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.REMIND_ME_LATER)) {
         @Override
         public void run() {
            remindLater();
         }
      });
      detailPage.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.EMAIL_TEAM)) {
         @Override
         public void run() {
            sendEmailFeedback();
         }
      });
      detailPage.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.NO_THANKS)) {
         @Override
         public void run() {
            noThanks();
         }
      });

      // Hands the finished page to the host view handler and returns at once, without waiting for
      // a choice.
      ViewHandlerProvider.sendHostAction(detailPage);
   }


   /**
    * Passes the static context from init, so callers need no context of their own.
    */
   public void show() {
      showActionList(context);
   }
}
