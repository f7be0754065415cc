package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Facts about the installed app and the device it runs on.
 */
public class AppInfo {
    /** Told when the system locale changes. */
    public interface Listener {
        void onLocaleChanged();
    }

    private static Listener listener;

    public static void register(Listener l) {
        listener = l;
    }

    public static Listener getListener() {
        return listener;
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static boolean isAtLeast(int sdk) {
        return isSdkAtLeast(sdk);
    }

    public static boolean sdkAtLeast(int sdk) {
        return isSdkAtLeast(sdk);
    }

    /** Large screens (smallest width 600dp and up) count as tablets. */
    public static boolean isTablet() {
        return AppContext.get().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getPackageName() {
        return AppContext.get().getPackageName();
    }

    public static String packageName() {
        return getPackageName();
    }

    /** The package whose launch intent restarts the app: this one. */
    public static String getLaunchPackage() {
        return getPackageName();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return AppContext.get().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    /** A debuggable (development) build of the app. */
    public static boolean isDevBuild() {
        return (AppContext.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The app shipped under another brand's name: its label is not the app's own. */
    public static boolean isRebranded() {
        return !"HEOS".equals(AppContext.get().getString(com.velrofen.heos.phone.R.string.app_name));
    }

    /**
     * Whether the marketing-consent choice of a new registration starts ticked: consent is opt-in,
     * as the welcome flow's consentToMarketing starts at "No" and the marketing preferences page
     * starts unticked on a first run.
     */
    public static boolean isConsentDefault() {
        return false;
    }

    /**
     * Whether a form's last field offers Go: when no hardware keyboard is attached (with one, the
     * form is sent from its own enter key; as prefersDoneImeAction).
     */
    public static boolean useGoImeAction() {
        return AppContext.get().getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS;
    }
}
