/*
 * Tracks fling velocity for one pointer from a stream of motion events. Each onTouchEvent first
 * refreshes the minimum and maximum fling limits when the source, device or pointer differs from
 * the previous event. It then feeds the event to a lazily obtained VelocityTracker, scales the
 * result by the settings, clamps it to the limits and keeps it only if the settings accept it. The
 * two computations go through small provider interfaces: the package-private constructor can
 * replace them, while the public one uses ViewConfiguration and VelocityCompat.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class FlingVelocityTracker {
   private VelocityTracker velocityTracker;
   private float velocity;
   /**
    * The -1 values never match a real event key, so the first event always loads the limits.
    */
   private int lastPointer = -1;
   private int lastSource = -1;
   private int lastDeviceId = -1;
   /**
    * Until limits are loaded, a minimum of Integer.MAX_VALUE makes onTouchEvent skip velocity work
    * entirely.
    */
   private final int[] limits = new int[]{Integer.MAX_VALUE, 0};
   private final Context context;
   private final FlingSettings settings;
   private final FlingLimitsProvider limitsProvider;
   private final VelocityProvider velocityProvider;

   // limits[0] receives the minimum fling velocity, limits[1] the maximum
   private static void computeFlingLimits(Context context, int[] limits, MotionEvent event, int pointer) {
      ViewConfiguration configuration = ViewConfiguration.get(context);
      limits[0] = ViewConfigCompat.getScaledMinimumFlingVelocity(context, configuration, event.getDeviceId(), pointer, event.getSource());
      limits[1] = ViewConfigCompat.getScaledMaximumFlingVelocity(context, configuration, event.getDeviceId(), pointer, event.getSource());
   }

   /**
    * The limits are recomputed only when the source, device or pointer changes. Returning true
    * tells onTouchEvent to reset the settings.
    */
   private boolean hasEventChanged(MotionEvent event, int pointer) {
      int source = event.getSource();
      int deviceId = event.getDeviceId();
      if (this.lastSource == source && this.lastDeviceId == deviceId && this.lastPointer == pointer) {
         return false;
      } else {
         this.limitsProvider.fillFlingLimits(this.context, this.limits, event, pointer);
         this.lastSource = source;
         this.lastDeviceId = deviceId;
         this.lastPointer = pointer;
         return true;
      }
   }

   private float computeVelocity(MotionEvent event, int pointer) {
      // Obtained on first use and recycled again whenever the minimum limit is unusable.
      if (this.velocityTracker == null) {
         this.velocityTracker = VelocityTracker.obtain();
      }

      return this.velocityProvider.calculateVelocity(this.velocityTracker, event, pointer);
   }

   /**
    * Adds the event, computes velocity with a 1000 ms unit (pixels per second under Android's
    * VelocityTracker), then reads the value for the given pointer.
    */
   private static float computeVelocityValue(VelocityTracker tracker, MotionEvent event, int pointer) {
      VelocityCompat.addMovement(tracker, event);
      VelocityCompat.computeCurrentVelocity(tracker, 1000);
      return VelocityCompat.getVelocity(tracker, pointer);
   }

   public void onTouchEvent(MotionEvent event, int pointer) {
      boolean changed = this.hasEventChanged(event, pointer);

      if (this.limits[0] == Integer.MAX_VALUE) {
         // no usable minimum velocity: release the tracker
         if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
         }
      } else {
         float scaled = this.computeVelocity(event, pointer) * this.settings.getScale();
         float direction = Math.signum(scaled);
         // The settings reset on a new event key, or when the nonzero direction differs from the
         // stored velocity's sign. A stored 500 followed by -300 resets them, and so does a stored
         // 0 followed by 200.
         if (changed || direction != Math.signum(this.velocity) && direction != 0.0F) {
            this.settings.reset();
         }

         int[] limits = this.limits;
         // A magnitude below the minimum leaves the stored velocity unchanged.
         if (!(Math.abs(scaled) < (float)limits[0])) {
            // Clamped to ±maximum: with limits {50, 8000}, 12000 becomes 8000 and -9000 becomes
            // -8000.
            float clamped = Math.max((float)(-limits[1]), Math.min(scaled, (float)limits[1]));
            float accepted;
            if (this.settings.accept(clamped)) {
               accepted = clamped;
            } else {
               // A velocity the settings reject is stored as 0, not left at its previous value.
               accepted = 0.0F;
            }

            this.velocity = accepted;
         }
      }
   }

   /**
    * Lets the limit and velocity computations be supplied from outside.
    */
   FlingVelocityTracker(Context context, FlingSettings settings, FlingLimitsProvider limitsProvider, VelocityProvider velocityProvider) {
      this.context = context;
      this.settings = settings;
      this.limitsProvider = limitsProvider;
      this.velocityProvider = velocityProvider;
   }

   public FlingVelocityTracker(Context context, FlingSettings settings) {
      this(context, settings, (ctx, limits, event, pointer) -> computeFlingLimits(ctx, limits, event, pointer),
            (tracker, event, pointer) -> computeVelocityValue(tracker, event, pointer));
   }

   interface VelocityProvider {
      float calculateVelocity(VelocityTracker tracker, MotionEvent event, int pointer);
   }

   interface FlingLimitsProvider {
      void fillFlingLimits(Context context, int[] limits, MotionEvent event, int pointer);
   }
}
