/*
 * Gathers one ConnectionResult and message per ClientKey and completes the callback once
 * pendingCount reaches zero.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

public final class ResultCollector {
   private IndexedMap results;
   private IndexedMap messages;
   private ListenerKey callback;
   private int pendingCount;
   private boolean hasError;

   public final Set getKeys() {
      return this.results.keySet();
   }

   /**
    * Any result whose K0() is false marks failure; at zero pending the callback gets a
    * ResultException over all results, otherwise the message map. A repeated key overwrites its
    * entry yet still counts down.
    */
   public final void recordResult(ClientKey key, ConnectionResult result, String message) {
      this.results.put(key, result);
      this.messages.put(key, message);
      --this.pendingCount;
      if (!result.K0()) {
         this.hasError = true;
      }

      if (this.pendingCount == 0) {
         if (this.hasError) {
            ResultException error = new ResultException(this.results);
            this.callback.setException(error);
         } else {
            this.callback.setResult(this.messages);
         }
      }

   }
}
