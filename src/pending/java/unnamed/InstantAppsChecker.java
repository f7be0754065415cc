/*
 * Reports whether the app runs as an instant app, caching the answer for the last application
 * context seen, under a class-wide lock. On O and later it asks the package manager; on earlier
 * versions the answer is whether the instant apps runtime class can be loaded.
 */
package unnamed;

import android.content.Context;

public class InstantAppsChecker {
    private static Context sApplicationContext;
    private static Boolean sIsInstantApp;

    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The cache is used only when the same application context asks again; a different context
        // recomputes the answer and replaces the cache.
        if (sApplicationContext != null && sIsInstantApp != null && sApplicationContext == applicationContext) {
            return sIsInstantApp.booleanValue();
        }
        sIsInstantApp = null;
        if (AndroidVersion.isAtLeastO()) {
            sIsInstantApp = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                sIsInstantApp = Boolean.valueOf(true);
            } catch (ClassNotFoundException e) {
                sIsInstantApp = Boolean.valueOf(false);
            }
        }
        sApplicationContext = applicationContext;
        return sIsInstantApp.booleanValue();
    }
}
