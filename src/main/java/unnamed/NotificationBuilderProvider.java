package unnamed;

import android.app.Notification;

/** Provides {@link Notification.Builder} instances for building notifications. */
public interface NotificationBuilderProvider {
    /**
     * Builds a new notification builder.
     */
    Notification.Builder createBuilder();
}
