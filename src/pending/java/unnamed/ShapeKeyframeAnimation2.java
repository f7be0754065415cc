/*
 * Turns a shape keyframe into an Android Path: it blends the keyframe's start and end shapes at
 * the given progress, runs the shape modifiers over the blend, and writes the result into one
 * reused path. When a value callback is set, the path returned by the callback replaces that
 * result.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class ShapeKeyframeAnimation2 extends AnimatedValue<ShapeData, Path> {
    /**
     * currentShape and resultPath are reused on every getValue call, so a returned path is
     * overwritten by the next call.
     */
    private final ShapeData currentShape = new ShapeData();
    private final Path resultPath = new Path();
    private Path startPath;
    private Path endPath;
    private List<ShapeModifier> shapeModifiers;

    public ShapeKeyframeAnimation2(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    public void setModifiers(List<ShapeModifier> modifiers) {
        this.shapeModifiers = modifiers;
    }

    @Override
    protected boolean hasModifiers() {
        return this.shapeModifiers != null && !this.shapeModifiers.isEmpty();
    }

    @Override
    public Path getValue(Keyframe<ShapeData> keyframe, float progress) {
        ShapeData start = keyframe.startValue;
        // A keyframe without an end value holds its start shape for the whole span.
        ShapeData end = keyframe.endValue != null ? keyframe.endValue : start;
        ShapeData shape = this.currentShape;
        shape.interpolateShape(start, end, progress);

        if (this.shapeModifiers != null) {
            // Modifiers run from the last in the list to the first, each taking the previous one's
            // output.
            for (int i = this.shapeModifiers.size() - 1; i >= 0; i--) {
                shape = this.shapeModifiers.get(i).apply(shape);
            }
        }

        Path path = this.resultPath;
        MathUtils.shapeToPath(shape, path);

        ValueCallback<Path> callback = this.valueCallback;
        if (callback != null) {
            // The start and end paths are allocated together, and only once a callback is present.
            if (this.startPath == null) {
                this.startPath = new Path();
                this.endPath = new Path();
            }
            // These paths come from the raw start and end shapes, before blending or modifiers.
            MathUtils.shapeToPath(start, this.startPath);
            if (keyframe.endValue != null) {
                MathUtils.shapeToPath(end, this.endPath);
            }

            Keyframe<ShapeData> interpolatedKeyframe = keyframe;
            // With no end value, the start path is passed as both ends.
            path = callback.interpolate(
                    interpolatedKeyframe.startFrame,
                    interpolatedKeyframe.endFrame,
                    this.startPath,
                    keyframe.endValue == null ? this.startPath : this.endPath,
                    progress,
                    this.getStartProgress(),
                    this.getEndProgress()
            );
        }

        return path;
    }
}
