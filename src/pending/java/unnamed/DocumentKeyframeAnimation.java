/*
 * Keyframe animation over text document values, which are stepped rather than blended. Without a
 * callback, the start value holds until progress is exactly 1. addValueCallback adapts a callback
 * that returns only strings: it gets the start and end texts, and every other style attribute is
 * copied from the keyframe value in effect.
 */
package unnamed;

import java.util.List;

public class DocumentKeyframeAnimation extends KeyframeAnimation<DocumentData> {
   public DocumentKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
      super(keyframes);
   }

   @Override
   DocumentData interpolateValue(Keyframe<DocumentData> keyframe, float progress) {
      if (this.valueCallback != null) {
         float startFrame = keyframe.startFrame;
         // An open-ended keyframe gets Float.MAX_VALUE as its end frame, so the callback always
         // receives a number.
         float endFrame = keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame;

         DocumentData oVal = (DocumentData)keyframe.startValue;
         DocumentData eVal = (DocumentData)keyframe.endValue;
         // A missing end value falls back to the start value, so the callback never gets a null
         // end.
         if (eVal == null) {
            eVal = (DocumentData)keyframe.startValue;
         }

         return (DocumentData)this.valueCallback.interpolate(startFrame, endFrame, oVal, eVal, progress, this.getLinearProgress(), this.getFrameProgress());
      } else {
         // Example: at progress 0.99 the start value is kept; only 1.0 with an end value switches
         // to the end.
         return progress == 1.0F && keyframe.endValue != null ? (DocumentData)keyframe.endValue : (DocumentData)keyframe.startValue;
      }
   }

   public void addValueCallback(final ValueCallback<String> callback) {
      final ValueBuilder builder = new ValueBuilder();
      // One result object is reused and overwritten on every frame, so a caller must not keep it
      // across frames.
      final DocumentData result = new DocumentData();
      super.setValueCallback(new ValueCallback<DocumentData>() {
         @Override
         public DocumentData computeValue(ValueBuilder<DocumentData> valueBuilder) {
            builder.set(valueBuilder.getFrame(), valueBuilder.getDuration(), ((DocumentData)valueBuilder.getStartValue()).text, ((DocumentData)valueBuilder.getEndValue()).text, valueBuilder.getLinearProgress(), valueBuilder.getInterpolatedProgress(), valueBuilder.getOverallProgress());
            String text = (String)callback.computeValue(builder);
            DocumentData source = (DocumentData)(valueBuilder.getInterpolatedProgress() == 1.0F ? (DocumentData)valueBuilder.getEndValue() : (DocumentData)valueBuilder.getStartValue());
            result.set(text, source.fontName, source.size, source.justification, source.tracking, source.lineHeight, source.baselineShift, source.color, source.strokeColor, source.strokeWidth, source.applyFillPaint, source.boxSize, source.boxPosition);
            return result;
         }
      });
   }
}
