package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the application context and the current activity for code that has no context of its own.
 */
public class AppContext {
    private static Context appContext;
    private static Activity activity;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context get() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getInstance() {
        return appContext;
    }

    public static Context current() {
        return appContext;
    }

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static Activity getActivity() {
        return activity;
    }
}
