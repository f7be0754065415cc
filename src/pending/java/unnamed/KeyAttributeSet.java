/*
 * Stores per-target keyframe values (alpha, X, Y and Z translation, rotation) in maps keyed by the
 * target's toString(). setValues registers the target with the base class and records only values
 * that are not NaN, so NaN leaves a value unset. For a target with nothing stored, alpha reads as
 * -1 and the other getters read as 0. The Z-translation and rotation maps are created lazily on
 * first write.
 */
package unnamed;

import java.util.HashMap;

public class KeyAttributeSet extends BaseKeyFrame {

   /**
    * Starts at 0.5 and changes only through setDefaultValue.
    */
   protected float defaultValue = 0.5f;

   protected KeyTimeline.SpreadMode spreadMode = KeyTimeline.SpreadMode.SPREAD;
   @Deprecated
   protected HashMap<String, Float> alphas = new HashMap<>();
   @Deprecated
   protected HashMap<String, Float> translationX = new HashMap<>();
   @Deprecated
   protected HashMap<String, Float> translationY = new HashMap<>();
   private HashMap<String, Float> translationZ;
   private HashMap<String, Float> rotations;

   public KeyAttributeSet(KeyTimeline kt, KeyTimeline.TimelineConfig mainConfig) {
      super(kt, mainConfig);
   }



   float getTranslationZ(String target) {

      // This map exists only after a non-NaN Z value has been set, hence the null check.
      if (translationZ != null && translationZ.containsKey(target)) {

         return translationZ.get(target).floatValue();

      }

      return 0f;

   }



   protected float getTranslationX(String target) {

      if (translationX.containsKey(target)) {

         return translationX.get(target);

      }

      return 0;

   }



   protected float getAlpha(String target) {

      if (alphas.containsKey(target)) {

         return alphas.get(target);

      }

      // Returning -1 lets callers tell an unset alpha from a stored 0.
      return -1f;

   }

   public KeyAttributeSet setSpreadMode(KeyTimeline.SpreadMode spreadMode) {
      this.spreadMode = spreadMode;
      return this;
   }

   public void setValues(Object target, float alpha, float translationX, float translationY, float translationZ, float rotation) {
      super.addKey(target);

      // Getters must be called with this same string to find the values stored here.
      String targetId = target.toString();

      if (!Float.isNaN(alpha)) {
         alphas.put(targetId, alpha);
      }

      if (!Float.isNaN(translationX)) {
         this.translationX.put(targetId, translationX);
      }

      if (!Float.isNaN(translationY)) {
         this.translationY.put(targetId, translationY);
      }

      // Creates the map on first use, then a later value for the same target replaces the earlier
      // one.
      if (!Float.isNaN(translationZ)) {
         { if (this.translationZ == null) { this.translationZ = new HashMap<>(); } this.translationZ.put(targetId, translationZ); };
      }

      if (!Float.isNaN(rotation)) {
         { if (this.rotations == null) { this.rotations = new HashMap<>(); } this.rotations.put(targetId, rotation); };
      }
   }

   public KeyAttributeSet setDefaultValue(float defaultValue) {
      this.defaultValue = defaultValue;
      return this;
   }



   float getRotation(String target) {

      // Null until a non-NaN rotation has been stored, so unset rotation reads as 0.
      if (rotations != null && rotations.containsKey(target)) {

         return rotations.get(target);

      }

      return 0f;

   }



   protected float getTranslationY(String target) {

      if (translationY.containsKey(target)) {

         return translationY.get(target);

      }

      return 0;

   }
}
