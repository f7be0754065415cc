/*
 * Policies that decide how far an image is scaled when decoded to a requested size. Each strategy
 * returns a scale factor, where 1 means no change, and a MEMORY or QUALITY rounding preference for
 * the sample size. The shared instances are exposed as constants, with FILL as the default carried
 * by a config option. CONDITIONAL branches on the static conditionalEnabled flag, which the static
 * block sets to true. CLAMPED builds on CONDITIONAL so it never scales up.
 */
package unnamed;

public abstract class DownsampleStrategy {
   public static final DownsampleStrategy IN_SAMPLE = new InSampleStrategy();
   public static final DownsampleStrategy MEMORY = new MemoryStrategy();
   public static final DownsampleStrategy CONDITIONAL = new ConditionalStrategy();
   public static final DownsampleStrategy CLAMPED = new ClampedStrategy();
   public static final DownsampleStrategy FILL = new FillStrategy();
   public static final DownsampleStrategy NO_SCALE = new NoScaleStrategy();
   public static final DownsampleStrategy DEFAULT = FILL;
   /**
    * Config option that carries the chosen strategy, with DEFAULT (FILL) as its fallback value.
    */
   public static final ConfigOption<DownsampleStrategy> OPTION = ConfigOption.withDefault(
         "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);
   /**
    * Set only in the static block below. It picks between the exact-ratio and power-of-two paths
    * in ConditionalStrategy.
    */
   static final boolean conditionalEnabled;

   private static class ClampedStrategy extends DownsampleStrategy {
      ClampedStrategy() {
      }

      /**
       * Picks QUALITY when the factor is exactly 1. Otherwise it defers to CONDITIONAL's rounding,
       * which is QUALITY while conditionalEnabled is true.
       */
      public DownsampleStrategy.SampleSizeRounding getRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         float scaleFactor = this.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
         DownsampleStrategy.SampleSizeRounding rounding;
         if(scaleFactor == 1.0F) {
            rounding = DownsampleStrategy.SampleSizeRounding.QUALITY;
         } else {
            rounding = DownsampleStrategy.CONDITIONAL.getRounding(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
         }

         return rounding;
      }

      public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         // Caps CONDITIONAL's factor at 1 so a small source is never enlarged: source 100x100 with
         // request 200x200 gives min(1, 2.0) = 1.
         return Math.min(1.0F, DownsampleStrategy.CONDITIONAL.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
      }
   }

   private static class ConditionalStrategy extends DownsampleStrategy {
      ConditionalStrategy() {
      }

      public DownsampleStrategy.SampleSizeRounding getRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         DownsampleStrategy.SampleSizeRounding rounding;
         if(DownsampleStrategy.conditionalEnabled) {
            rounding = DownsampleStrategy.SampleSizeRounding.QUALITY;
         } else {
            rounding = DownsampleStrategy.SampleSizeRounding.MEMORY;
         }

         return rounding;
      }

      public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         float scaleFactor;
         if(DownsampleStrategy.conditionalEnabled) {
            // Fits the image inside the request: source 400x200 with request 100x100 gives
            // min(0.25, 0.5) = 0.25.
            float widthRatio = (float)requestedWidth / (float)sourceWidth;
            float heightRatio = (float)requestedHeight / (float)sourceHeight;
            scaleFactor = Math.min(widthRatio, heightRatio);
         } else {
            // Integer-division sample size, rounded down to a power of two: source 1000x600 with
            // request 300x300 gives max(2, 3) = 3, highestOneBit 2, factor 0.5. A zero sample size
            // means the source is smaller than the request, so the factor stays 1. A zero
            // requested size throws ArithmeticException here.
            int sampleSize = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
            if(sampleSize == 0) {
               scaleFactor = 1.0F;
            } else {
               scaleFactor = 1.0F / (float)Integer.highestOneBit(sampleSize);
            }
         }

         return scaleFactor;
      }
   }

   private static class FillStrategy extends DownsampleStrategy {
      FillStrategy() {
      }

      public DownsampleStrategy.SampleSizeRounding getRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         return DownsampleStrategy.SampleSizeRounding.QUALITY;
      }

      public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         float widthRatio = (float)requestedWidth / (float)sourceWidth;
         float heightRatio = (float)requestedHeight / (float)sourceHeight;
         // The larger ratio makes the image cover the whole request: source 400x200 with request
         // 100x100 gives max(0.25, 0.5) = 0.5.
         return Math.max(widthRatio, heightRatio);
      }
   }

   private static class InSampleStrategy extends DownsampleStrategy {
      InSampleStrategy() {
      }

      public DownsampleStrategy.SampleSizeRounding getRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         return DownsampleStrategy.SampleSizeRounding.QUALITY;
      }

      public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         // The smaller integer ratio keeps the sampled image at least as large as the request on
         // both sides: source 1000x600 with request 300x300 gives min(2, 3) = 2, factor 0.5,
         // giving 500x300.
         int sampleSize = Math.min(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
         float scaleFactor;
         // Zero means one side is already smaller than requested, so there is no downsampling.
         if(sampleSize == 0) {
            scaleFactor = 1.0F;
         } else {
            float one = 1.0F;
            int highestBit = Integer.highestOneBit(sampleSize);
            scaleFactor = one / (float)highestBit;
         }

         return scaleFactor;
      }
   }

   private static class MemoryStrategy extends DownsampleStrategy {
      MemoryStrategy() {
      }

      public DownsampleStrategy.SampleSizeRounding getRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         return DownsampleStrategy.SampleSizeRounding.MEMORY;
      }

      public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         // Float ratios are rounded up: source 1000x600 with request 300x300 gives ceil(max(2.0,
         // 3.33)) = 4.
         float heightRatio = (float)sourceHeight / (float)requestedHeight;
         float widthRatio = (float)sourceWidth / (float)requestedWidth;
         int sampleSize = (int)Math.ceil((double)Math.max(heightRatio, widthRatio));
         // The max with 1 keeps the divisor positive when sampleSize is 0, whose highestOneBit is
         // 0.
         int powerOfTwo = Math.max(1, Integer.highestOneBit(sampleSize));
         // Round up to the next power of two when the sample size is not one already.
         int shift = 0;
         if(powerOfTwo < sampleSize) {
            shift = 1;
         }

         // Reciprocal of the smallest power of two not below sampleSize: 3 gives 2 shifted to 4
         // and factor 0.25, while 4 stays 4.
         return 1.0F / (float)(powerOfTwo << shift);
      }
   }

   private static class NoScaleStrategy extends DownsampleStrategy {
      NoScaleStrategy() {
      }

      public DownsampleStrategy.SampleSizeRounding getRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         return DownsampleStrategy.SampleSizeRounding.QUALITY;
      }

      public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         // Always 1, so the source is decoded at its own size.
         return 1.0F;
      }
   }

   public static enum SampleSizeRounding {
      MEMORY,
      QUALITY;
   }

   static {
      // With true, CONDITIONAL uses exact ratios and QUALITY rounding.
      conditionalEnabled = true;
   }

   public abstract DownsampleStrategy.SampleSizeRounding getRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

   public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);
}
