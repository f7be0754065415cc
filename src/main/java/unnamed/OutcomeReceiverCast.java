/*
 * Unchecked cast of any object to the raw Android OutcomeReceiver type.
 */
package unnamed;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverCast {
  public static OutcomeReceiver asOutcomeReceiver(Object object) {
    return (OutcomeReceiver) object;
  }
}
