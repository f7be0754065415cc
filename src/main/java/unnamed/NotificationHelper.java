package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * A helper class for accessing features in {@link NotificationManager}.
 */
public final class NotificationHelper {
  private static Set<String> sEnabledNotificationListeners = new HashSet<>();
  private static final Object sEnabledNotificationListenersLock = new Object();
  private final Context mContext;
  private final NotificationManager mNotificationManager;
  private static final Object sChannelListPresenceLock = new Object();

  /**
   * The NotificationManager is looked up once per helper from the given context.
   */
  private NotificationHelper(Context context) {
    mContext = context;
    mNotificationManager =
        (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * Factory method to create an instance of {@link NotificationHelper}.
   *
   * @param context An instance of {@link Context}.
   * @return An instance of {@link NotificationHelper}.
   */
  public static NotificationHelper from(Context context) {
    // Returns a new helper on every call; nothing is shared between instances.
    return new NotificationHelper(context);
  }

  public boolean isEnabled() {
    return NotificationApi.areNotificationsEnabled(mNotificationManager);
  }

  static class NotificationApi {
    static boolean areNotificationsEnabled(NotificationManager mNotificationManager) {
      // NotificationManager.areNotificationsEnabled requires API level 24 or later.
      return mNotificationManager.areNotificationsEnabled();
    }
  }
}
