/*
 * Creates activity PendingIntents with explicit mutability flags. applyMutabilityFlags ORs in the
 * immutable flag for immutable requests, and the mutable flag only on SDK 31 and above. Below 31,
 * a mutable request keeps the caller's flags as given.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PendingIntentCompat {

   static int applyMutabilityFlags(boolean isMutable, int flags) {
      if(isMutable) {
         if(Build.VERSION.SDK_INT < 31) {
            return flags;
         }

         // PendingIntent.FLAG_MUTABLE
         flags |= 33554432;
      } else {
         // PendingIntent.FLAG_IMMUTABLE
         flags |= 67108864;
      }

      return flags;
   }

   public static PendingIntent createActivityPendingIntent(Context context, int requestCode, Intent intent, int flags, boolean isMutable) {
      int mutabilityFlags = applyMutabilityFlags(isMutable, flags);
      return PendingIntent.getActivity(context, requestCode, intent, mutabilityFlags);
   }
}
