/*
 * Disconnects the owner's session client and gives a reason built from the client's class name.
 */
package unnamed;

import java.util.Objects;

final class SignOutDisconnectTask implements Runnable {
    final SignOutOwner owner;

    SignOutDisconnectTask(SignOutOwner owner) {
        // Rejects a null owner when the task is built, not later when it runs.
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The session is read when run executes, not when the task is created.
        SignOutSession sos = owner.session;
        sos.getClient().disconnect(
                sos.getClient().getClass().getName() + " disconnecting because it was signed out.");
    }
}
