package unnamed;

/**
 * Default edge geometry: a straight line along the edge.
 */
public class ShapeConfigurator {

    boolean isClipEnabled() {
        return false;
    }

    public void applyGeometry(float width, float height, float amount, EdgePath shapeProperties) {
        shapeProperties.lineTo(width, 0.0F);
    }
}
