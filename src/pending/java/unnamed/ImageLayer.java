/*
 * Draws one bitmap image layer and reports its bounds. resolveBitmap looks the bitmap up again on
 * every use, so an IMAGE override applies on the next draw. getBounds and drawLayer both scale by
 * Clock2.density() and pick the asset's declared size or the bitmap's pixel size depending on
 * lottieDrawable.H(). Shadow callbacks go to the TransformAnimation, which exists only when the
 * layer has an effect.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import unnamed.ClipSaveLayer.Options;

public class ImageLayer extends BaseLayer {
   /**
    * Reused for every draw; alpha is set each time, the color filter only while a COLOR_FILTER
    * callback is installed.
    */
   private final Paint paint = new AntiAliasPaint(3);
   private final Rect srcRect = new Rect();
   private final Rect dstRect = new Rect();
   private final RectF dstRectF = new RectF();
   private final Font2 imageAsset;
   private AnimatedValue<ColorFilter, ColorFilter> colorFilterAnimation;
   private AnimatedValue<Bitmap, Bitmap> bitmapAnimation;
   private TransformAnimation transform;
   private Options clipOptions;
   private ClipSaveLayer clipHelper;

   ImageLayer(com.airbnb.lottie.g lottieDrawable, ModelNode layerModel) {
      super(lottieDrawable, layerModel);
      // Looked up once by ref id; if null, getBounds keeps the base bounds and drawLayer draws
      // nothing.
      this.imageAsset = lottieDrawable.G(layerModel.getRefId());
      // Without an effect, transform stays null and addValueCallback ignores every shadow
      // property.
      if (this.getLayerEffect() != null) {
         this.transform = new TransformAnimation(this, this, this.getLayerEffect());
      }

   }

   /**
    * Order: the IMAGE override's current value, then lottieDrawable.z for the ref id, then the
    * asset's bitmap; null if none yields one.
    */
   private Bitmap resolveBitmap() {
      Bitmap bitmap;
      if (this.bitmapAnimation != null) {
         bitmap = (Bitmap)this.bitmapAnimation.getValue();
         if (bitmap != null) {
            return bitmap;
         }
      }

      String filename = this.layerModel.getRefId();
      bitmap = this.lottieDrawable.z(filename);
      if (bitmap != null) {
         return bitmap;
      } else {
         return this.imageAsset != null ? this.imageAsset.getBitmap() : null;
      }
   }

   /**
    * Replaces super's bounds with the image rectangle at the origin scaled by density, then maps
    * it through boundsMatrix. Example: with H() false, density 2 and a 100x50 bitmap give
    * 0,0,200,100 before mapping.
    */
   @Override
   public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParentTransform) {
      super.getBounds(outBounds, parentMatrix, applyParentTransform);
      if (this.imageAsset != null) {
         float density = Clock2.density();
         if (this.lottieDrawable.H()) {
            outBounds.set(0.0F, 0.0F, (float)this.imageAsset.getWidth() * density, (float)this.imageAsset.getHeight() * density);
         } else {
            Bitmap bitmap = this.resolveBitmap();
            if (bitmap != null) {
               outBounds.set(0.0F, 0.0F, (float)bitmap.getWidth() * density, (float)bitmap.getHeight() * density);
            } else {
               outBounds.set(0.0F, 0.0F, (float)this.imageAsset.getWidth() * density, (float)this.imageAsset.getHeight() * density);
            }
         }

         this.boundsMatrix.mapRect(outBounds);
      }
   }

   /**
    * A null callback clears the color-filter or image override; shadow callbacks, null included,
    * are forwarded only when transform exists.
    */
   @Override
   public <T> void addValueCallback(T property, ValueCallback<T> callback) {
      super.addValueCallback(property, callback);
      if (property == AnimatableProperties.COLOR_FILTER) {
         if (callback == null) {
            this.colorFilterAnimation = null;
         } else {
            this.colorFilterAnimation = new ConstantKeyframeAnimation(callback);
         }
      } else if (property == AnimatableProperties.IMAGE) {
         if (callback == null) {
            this.bitmapAnimation = null;
         } else {
            this.bitmapAnimation = new ConstantKeyframeAnimation(callback);
         }
      } else if (property == AnimatableProperties.SHADOW_COLOR && this.transform != null) {
         this.transform.setColorCallback((ValueCallback) callback);
      } else if (property == AnimatableProperties.SHADOW_OPACITY && this.transform != null) {
         this.transform.setOpacityCallback((ValueCallback) callback);
      } else if (property == AnimatableProperties.SHADOW_DIRECTION && this.transform != null) {
         this.transform.setDirectionCallback((ValueCallback) callback);
      } else if (property == AnimatableProperties.SHADOW_DISTANCE && this.transform != null) {
         this.transform.setDistanceCallback((ValueCallback) callback);
      } else if (property == AnimatableProperties.SHADOW_RADIUS && this.transform != null) {
         this.transform.setRadiusCallback((ValueCallback) callback);
      }

   }

   /**
    * Nothing is drawn without a usable bitmap (missing or recycled) or without an asset.
    */
   @Override
   public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha, Shadow parentBox) {
      Bitmap bitmap = this.resolveBitmap();
      if (bitmap != null && !bitmap.isRecycled() && this.imageAsset != null) {
         float density = Clock2.density();
         this.paint.setAlpha(parentAlpha);
         if (this.colorFilterAnimation != null) {
            this.paint.setColorFilter((ColorFilter)this.colorFilterAnimation.getValue());
         }

         if (this.transform != null) {
            // The value from transform.getShadow replaces parentBox, null included.
            parentBox = this.transform.getShadow(parentMatrix, parentAlpha);
         }

         // The whole bitmap is the source; the destination is the bitmap's size, or the asset's
         // when H() is true, times density, so drawBitmap does the scaling.
         this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
         if (this.lottieDrawable.H()) {
            this.dstRect.set(0, 0, (int)((float)this.imageAsset.getWidth() * density), (int)((float)this.imageAsset.getHeight() * density));
         } else {
            this.dstRect.set(0, 0, (int)((float)bitmap.getWidth() * density), (int)((float)bitmap.getHeight() * density));
         }

         boolean isStrokeWidthAnimating = parentBox != null;
         // Helpers are created once and reused; the destination is mapped into canvas space
         // through parentMatrix and passed to clipHelper.begin, whose returned canvas receives the
         // drawing.
         if (isStrokeWidthAnimating) {
            if (this.clipHelper == null) {
               this.clipHelper = new ClipSaveLayer();
            }

            if (this.clipOptions == null) {
               this.clipOptions = new Options();
            }

            // Clears the previous frame's options before parentBox.withAlpha fills them.
            this.clipOptions.reset();
            parentBox.withAlpha(parentAlpha, this.clipOptions);
            this.dstRectF.set((float)this.dstRect.left, (float)this.dstRect.top, (float)this.dstRect.right, (float)this.dstRect.bottom);
            parentMatrix.mapRect(this.dstRectF);
            canvas = this.clipHelper.begin(canvas, this.dstRectF, this.clipOptions);
         }

         // Concatenating inside a save keeps parentMatrix limited to this bitmap.
         canvas.save();
         canvas.concat(parentMatrix);
         canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
         // When skipsRestore() reports true after end(), the method returns before the
         // canvas.restore() below.
         if (isStrokeWidthAnimating) {
            this.clipHelper.end();
            if (this.clipHelper.skipsRestore()) {
               return;
            }
         }

         canvas.restore();
      }
   }
}
