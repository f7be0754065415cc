/*
 * Builds a curve from a text list of y values such as "(0, 0.5, 1)", spacing them evenly over x
 * from 0 to 1 and fitting a HermiteSpline through them plus shifted copies on each side; valueAt
 * and slopeAt read position and slope from that spline.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;

public class CurveFunction extends CurveBase
{
    HermiteSpline curve;

    CurveFunction(String curveControlPoints)
    {
        this.spec = curveControlPoints;
        // Half the text length is enough capacity, since n values in parentheses with commas take
        // at least 2n+1 characters; copyOf later trims to cnt.
        double[] curveAlt = new double[curveControlPoints.length() / 2];
        int start = curveControlPoints.indexOf('(') + 1;
        int idx = curveControlPoints.indexOf(',', start);
        int cnt = 0;
        while (idx != -1) {
            String str = curveControlPoints.substring(start, idx).trim();
            curveAlt[cnt++] = Double.parseDouble(str);
            start = idx + 1;
            idx = curveControlPoints.indexOf(',', start);
        }
        String str = curveControlPoints.substring(start, curveControlPoints.indexOf(')', start)).trim();
        curveAlt[cnt++] = Double.parseDouble(str);
        curve = buildCurve(Arrays.copyOf(curveAlt, cnt));
    }

    private static HermiteSpline buildCurve(double[] curveControlPoints)
    {
        // For n values: n middle nodes at x = i/(n-1), n-1 copies right shifted +1 in x, n-1
        // copies left shifted -1 in x; e.g. n = 3 gives 7 nodes at x -1, -0.5, 0, 0.5, 1, 1.5, 2.
        // Needs n >= 2 for a finite step.
        int nodeCount = 3 * curveControlPoints.length - 2;
        double xStep = 1.0 / (curveControlPoints.length - 1);
        double[][] nodeY = (double[][]) Array.newInstance(double.class, nodeCount, 1);
        double[] nodeX = new double[nodeCount];
        for (int j, i = 0; i < curveControlPoints.length; i++) {
            double y = curveControlPoints[i];
            nodeX[j = i + curveControlPoints.length - 1] = i * xStep;
            nodeY[j][0] = y;
            if (i > 0) {
                nodeX[j = i + 2 * (curveControlPoints.length - 1)] = (1 + i * xStep);
                nodeY[j][0] = y + 1.0;
                nodeX[j = (i - 1)] = (-1 + i * xStep - xStep);
                nodeY[j][0] = y + -1.0 - xStep;
            }
        }
        HermiteSpline curve = new HermiteSpline(nodeX, nodeY);
        System.out.println(" 0 " + curve.getPosition(0.0, 0));
        System.out.println(" 1 " + curve.getPosition(1.0, 0));
        return curve;
    }

    @Override
    public double valueAt(double x)
    {
        return curve.getPosition(x, 0);
    }

    @Override
    public double slopeAt(double x)
    {
        return curve.getSlope(x, 0);
    }

}
