/*
 * Periodic waveform whose frequency varies over normalized time: addPoint builds a sorted
 * piecewise-linear curve of (time, value) points, normalize rescales it and fills the cumulative
 * area table, and getValue or getDerivative add that area up to x onto the phase before evaluating
 * the wave chosen by curveType. normalize must run after the last addPoint, because addPoint
 * replaces arcLength with zeros.
 */
package unnamed;

import java.util.Arrays;

public class MotionCurve {
   /**
    * values and times are parallel arrays kept in ascending time order; after normalize,
    * arcLength[i] holds the area under the curve from times[0] to times[i].
    */
   float[] values = new float[0];
   double[] times = new double[0];
   int curveType;
   double[] arcLength;
   double twoPi;
   String expression;
   private boolean computed;
   HermiteSpline expressionEngine;

   public MotionCurve() {
      this.twoPi = 6.283185307179586D;
      this.computed = false;
   }

   public void addPoint(double pos, float value) {
      int len = this.values.length + 1;
      // binarySearch gives the index of an equal time or an encoded insertion point, which -ix - 1
      // decodes. Example: times [0, 1] and pos 0.5 give -2, decoded to 1. An equal time puts the
      // new point in front of the old one, and both are kept.
      int ix = Arrays.binarySearch(this.times, pos);
      if (ix < 0) {
         ix = -ix - 1;
      }

      // Both arrays grow by one, then the tail from ix is shifted right one slot to open the gap.
      this.times = Arrays.copyOf(this.times, len);
      this.values = Arrays.copyOf(this.values, len);
      this.arcLength = new double[len];
      System.arraycopy(this.times, ix, this.times, ix + 1, len - ix - 1);
      System.arraycopy(this.values, ix, this.values, ix + 1, len - ix - 1);
      this.times[ix] = pos;
      this.values[ix] = value;
      this.computed = false;
   }

   /**
    * Linear interpolation between the points around x; at or outside 0 and 1 it returns the fixed
    * values 0 and 1 instead of point values.
    */
   double interpolateValue(double x) {
      if (x <= 0.0D) {
         return 0.0D;
      } else if (x >= 1.0D) {
         return 1.0D;
      } else {
         int n = Arrays.binarySearch(this.times, x);
         if (n < 0) {
            n = -n - 1;
         }

         double m = (double)(this.values[n] - this.values[n - 1]) / (this.times[n] - this.times[n - 1]);
         double b = (double)this.values[n - 1] - m * this.times[n - 1];
         return m * x + b;
      }
   }

   double integrateValue(double x) {
      if (x <= 0.0D) {
         return 0.0D;
      } else if (x >= 1.0D) {
         return 1.0D;
      } else {
         int n = Arrays.binarySearch(this.times, x);
         if (n < 0) {
            n = -n - 1;
         }

         double m = (double)(this.values[n] - this.values[n - 1]) / (this.times[n] - this.times[n - 1]);
         double b = (double)this.values[n - 1] - m * this.times[n - 1];
         // Adds the exact integral of the line m*t + b from times[n-1] to x onto the stored area
         // at times[n-1].
         return this.arcLength[n - 1] + b * (x - this.times[n - 1]) + m * (x * x - this.times[n - 1] * this.times[n - 1]) / 2.0D;
      }
   }

   /**
    * Slope of the selected wave with respect to phase, scaled by the interpolated value plus
    * offset; type 1 gives 0 and type 7 takes its slope from the spline.
    */
   public double getDerivative(double x, double phase, double offset) {
      phase += this.integrateValue(x);
      double x_ = this.interpolateValue(x) + offset;
      switch(this.curveType) {
         case 1:
            return 0.0D;
         case 2:
            return 4.0D * x_ * Math.signum((phase * 4.0D + 3.0D) % 4.0D - 2.0D);
         case 3:
            return x_ * 2.0D;
         case 4:
            return -x_ * 2.0D;
         case 5:
            return -this.twoPi * x_ * Math.sin(this.twoPi * phase);
         case 6:
            return 4.0D * x_ * ((phase * 4.0D + 2.0D) % 4.0D - 2.0D);
         case 7:
            return this.expressionEngine.getSlope(phase % 1.0D, 0);
         default:
            return this.twoPi * x_ * Math.cos(this.twoPi * phase);
      }
   }

   /**
    * curveType picks a wave with period 1 in phase: 1 square, 2 triangle, 3 rising saw, 4 falling
    * saw, 5 cosine, 6 one minus a squared triangle, 7 the parsed spline, anything else sine.
    * Example, type 3 at phase 0.25: (0.5 + 1) % 2 - 1 = 0.5.
    */
   public double getValue(double x, double phase) {
      phase += this.integrateValue(x);
      switch(this.curveType) {
         case 1:
            return Math.signum(0.5D - phase % 1.0D);
         case 2:
            return 1.0D - Math.abs((phase * 4.0D + 1.0D) % 4.0D - 2.0D);
         case 3:
            return (phase * 2.0D + 1.0D) % 2.0D - 1.0D;
         case 4:
            return 1.0D - (phase * 2.0D + 1.0D) % 2.0D;
         case 5:
            return Math.cos(this.twoPi * phase);
         case 6:
            double waveCurveOutput = 1.0D - Math.abs(4.0D * phase % 4.0D - 2.0D);
            return 1.0D - waveCurveOutput * waveCurveOutput;
         case 7:
            return this.expressionEngine.getPos(phase % 1.0D, 0);
         default:
            return Math.sin(this.twoPi * phase);
      }
   }

   /**
    * Scales the values so that their trapezoid area equals their plain sum, then recomputes
    * arcLength. Example: times [0, 1] and values [1, 1] give sum 2 and area 1, so the values
    * become 2 and arcLength ends at 2.
    */
   public void normalize() {
      double sum = 0.0D;

      int i;
      for(i = 0; i < this.values.length; ++i) {
         sum += (double)this.values[i];
      }

      double areaSum = 0.0D;

      for(i = 1; i < this.values.length; ++i) {
         double h = (double)(this.values[i - 1] + this.values[i]) / 2.0D;
         areaSum += (this.times[i] - this.times[i - 1]) * h;
      }

      for(i = 0; i < this.values.length; ++i) {
         this.values[i] *= (float)(sum / areaSum);
      }

      this.arcLength[0] = 0.0D;

      for(i = 1; i < this.values.length; ++i) {
         double h = (double)(this.values[i - 1] + this.values[i]) / 2.0D;
         this.arcLength[i] = this.arcLength[i - 1] + (this.times[i] - this.times[i - 1]) * h;
      }

      this.computed = true;
   }

   /**
    * A null expression leaves any previously parsed spline in place, and type 7 keeps using it.
    */
   public void setTypeAndExpression(int type, String expression) {
      this.curveType = type;
      this.expression = expression;
      if (expression != null) {
         this.expressionEngine = HermiteSpline.parse(expression);
      }
   }

   public String toString() {
      return "pos =" + Arrays.toString(this.times) + " period=" + Arrays.toString(this.values);
   }
}
