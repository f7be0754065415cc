/*
 * Arc edge scaled by radius times interpolation; e.g. radius 8, interpolation 0.5 gives offset 4,
 * 8-unit arc square.
 */
package unnamed;

public class ArcEdgeTreatment extends ShapeTreatment {
    float startAngle = -1.0f;

    @Override
    public void addEdge(ShapePathBuilder path, float angle, float interpolation, float radius) {
        float offset = radius * interpolation;
        path.reset(0.0f, offset, 180.0f, 180.0f - angle);
        float arcEdge = offset * 2.0f;
        path.addArc(0.0f, 0.0f, arcEdge, arcEdge, 180.0f, angle);
    }
}
