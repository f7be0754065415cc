/*
 * Collects integer-x, float-y points and turns them into a spline, which interpolate and
 * derivative read, so build must have run with at least one point. build sorts the points by x
 * with an in-place quicksort that moves both arrays together. It then keeps one point per distinct
 * x, scales x by 0.01 and creates the spline with SplineCurve.create.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * Holds the data for a single curve.
 */
public abstract class CurveData
{
  protected int[] xs;
  protected float[] ys;
  private int count;
  private String label;
  protected SplineCurve spline;

  public float interpolate(float value)
  {
    return (float) spline.getPosition(value, 0);
  }

  public float derivative(float value)
  {
    return (float) spline.getSlope(value, 0);
  }

  public CurveData()
  {
    this.xs = new int[10];
    this.ys = new float[10];
  }

  public void addPoint(int x, float y)
  {
    // Capacity doubles when full: the 11th point grows both arrays from 10 to 20.
    if (xs.length < count + 1)
    {
      xs = Arrays.copyOf(xs, xs.length * 2);
      ys = Arrays.copyOf(ys, ys.length * 2);
    }
    xs[count] = x;
    ys[count] = y;
    ++count;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public void build(int splineType)
  {
    // With no points the spline is left unchanged, which is null if build never got past this
    // check.
    if (count == 0)
    {
      return;
    }
    QuickSorter.sort(xs, ys, 0, count - 1);

    //Scan for duplicate Xs
    int uniqueCount = 1;

    // Counts distinct x values in sorted order; for example, xs 3, 5, 5, 8 give 3.
    for (int i = 1; i < count; ++i)
    {
      if (xs[i - 1] != xs[i])
      {
        ++uniqueCount;
      }
    }

    double x[] = new double[uniqueCount];
    double y[][] = new double[uniqueCount][1];

    int j = 0;
    for (int i = 0; i < count; ++i)
    {
      // Keeps the first point of each run of equal x. The quicksort is not stable, so which y
      // survives is not tied to insertion order.
      if (i <= 0 || xs[i] != xs[i - 1])
      {
        // x values are scaled by 0.01, so x 250 becomes 2.5 in the spline.
        x[j] = xs[i] * 0.01;
        y[j][0] = ys[i];
        ++j;
      }
    }
    spline = SplineCurve.create(splineType, x, y);
  }

  @Override
  public String toString()
  {
    String result = label;
    NumberFormat yFormat = new DecimalFormat("##.##");
    for (int i = 0; i < count; i++)
    {
      result += "[" + xs[i] + " , " + yFormat.format(ys[i]) + "] ";
    }

    return result;

  }

  private static class QuickSorter
  {
    static void sort(int[] xs, float[] ys, int lo, int hi)
    {
      int[] stack = new int[2 * xs.length + 10];

      int pos = 0;
      stack[pos++] = hi;
      stack[pos++] = lo;

      int l, h, p;
      while (pos > 0)
      {
        l = stack[pos - 1];
        h = stack[pos - 2];
        // A range with more than one element is replaced by its left part, and the right part is
        // pushed on top, so the right part is sorted first.
        if (l < h)
        {
          p = partition(xs, ys, l, h);
          stack[pos - 2] = p - 1;
          stack[pos - 1] = l;
          stack[pos++] = h;
          stack[pos++] = p + 1;
        }
        else
        {
          pos -= 2;
        }
      }
    }

    /**
     * Performs the partition step of {@link #sort(int[], float[], int, int)}
     */
    private static int partition(int[] xs, float[] ys, int lo, int hi)
    {
      int i = lo;
      // Uses the last element as pivot: entries not above it move left, and the pivot ends at
      // index i, which is returned.
      int pivot = xs[hi];
      for (int j = lo; j < hi; ++j)
      {
        if (xs[j] <= pivot)
        {
          swap(xs, ys, i, j);
          i += 1;
        }
      }
      swap(xs, ys, i, hi);
      return i;
    }

    /**
     * Utility method to swap points in the arrays in synchronization.
     */
    private static void swap(int[] xs, float[] ys, int i, int j)
    {
      int ti = xs[i];
      xs[i] = xs[j];
      xs[j] = ti;

      float tf = ys[i];
      ys[i] = ys[j];
      ys[j] = tf;
    }
  }

}
