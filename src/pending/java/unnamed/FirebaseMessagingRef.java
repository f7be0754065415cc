/*
 * Holds a FirebaseMessaging instance in a public final field as a MessagingCallbacks.Callback.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingRef implements MessagingCallbacks.Callback {
    public final FirebaseMessaging messaging;

    public FirebaseMessagingRef(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }
}
