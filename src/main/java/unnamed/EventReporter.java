/*
 * Declares a callback for reporting categorized events with values and a repeat count.
 */
package unnamed;

import android.os.Bundle;

public interface EventReporter
{

  void reportEvent(String category, String action, Bundle reportedValues, long repeatCount);

}
