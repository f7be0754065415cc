/*
 * Holds one animation's parsed data, which init sets in a single call. Getters that dereference
 * maps or lists need init to have run first. Frame values convert to a duration and to an
 * interpolated frame. Fonts are rescaled lazily whenever the Clock2 scale changes between reads.
 * Layers can be found by id through the layer tree, or by name through the first matching
 * LineMatcher. Draw counts accumulate, and warnings are collected.
 */
package unnamed;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AnimationComposition {

    private final PerformanceTracker performanceTracker = new PerformanceTracker();
    private Map<String, List<ModelNode>> markers;
    private Rect bounds;
    private float startFrame;
    private float endFrame;
    private float frameRate;
    private List<ModelNode> layers;
    private LayerTree<ModelNode> layerTree;
    private Map<String, ImageAsset> images;
    private Map<String, Font2> fonts;
    private SparseMap<GlyphData> characters;
    private float lastScale;
    /**
     * A set, so repeated warnings are stored once, though Checks2.warning still receives each
     * call.
     */
    private final HashSet<String> warnings = new HashSet<>();
    private int drawCount = 0;
    private List<LineMatcher> namedLayers;
    private int width;
    private int height;
    private boolean flagged;


    /**
     Adds a warning; the set keeps each message only once.
     */
    public void addWarning(String messages) {
        Checks2.warning(messages);
        warnings.add(messages);
    }

    public Rect getBounds() {
        return bounds;
    }

    /**
     Get the length of the composition’s time span in frames.
     */
    public float getFrameSpan() {
        return endFrame - startFrame;
    }

    public SparseMap<GlyphData> getCharacters() {
        return characters;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public Map<String, ImageAsset> getImages() {
        return images;
    }

    /**
     * Hands startFrame, endFrame and the progress value to MathUtils.lerp.
     */
    public float lerpFrame(float progress) {
        return MathUtils.lerp(startFrame, endFrame, progress);
    }

    /**
     Get the composition duration in milliseconds.
     */
    public float getDurationMs() {
        // For example, frames 0 to 60 at 30 fps give 60 / 30 = 2 s, which is 2000 ms. The long
        // cast drops fractional milliseconds before widening back to float. A zero frameRate
        // yields Long.MAX_VALUE for a positive span, or 0 when the span is also zero.
        return (long) ((getFrameSpan() / frameRate) * 1000L);
    }

    public float getFrameRate() {
        return frameRate;
    }

    /**
     * Each font is replaced with withScale(lastScale / scale). For example, a previous scale of 2
     * and a current scale of 1 apply factor 2. Put on an existing key only replaces the value, so
     * iterating is not disturbed. An unchanged scale returns the map untouched.
     */
    public Map<String, Font2> getScaledFonts() {
        float scale = Clock2.getScale();
        if (scale != lastScale) {
            for (Map.Entry<String, Font2> font : fonts.entrySet()) {
                fonts.put(font.getKey(), font.getValue().withScale(lastScale / scale));
            }
        }
        lastScale = scale;

        return fonts;
    }

    public List<ModelNode> getLayers() {
        return layers;
    }

    /**
     * Linear scan where the first matcher to accept the name wins; returns null if none does.
     */
    public LineMatcher findNamedLayer(String name) {
        int size = namedLayers.size();
        for (int i = 0; i < size; i++) {
            LineMatcher layer = namedLayers.get(i);
            if (layer.matches(name)) {
                return layer;
            }
        }
        return null;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public PerformanceTracker getPerformanceTracker() {
        return performanceTracker;
    }

    /**
     * Returns null when no list is stored under that name.
     */
    public List<ModelNode> getMarkers(String markerName) {
        return markers.get(markerName);
    }

    public float getStartFrame() {
        return startFrame;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean hasFonts() {
        return !this.fonts.isEmpty();
    }

    public void addDrawCount(int number) {
        drawCount += number;
    }

    /**
     * Stores every argument by reference without copying, so later changes by the caller show
     * through. The precomps map becomes the one getMarkers reads.
     */
    public void init(Rect bounds, float startFrame, float endFrame,
                     float frameRate, List<ModelNode> layers,
                     LayerTree<ModelNode> layerTree,
                     Map<String, List<ModelNode>> precomps, Map<String, Font2> fonts,
                     float lastScale, SparseMap<GlyphData> characters, Map<String, ImageAsset> images,
                     List<LineMatcher> namedLayers, int width, int height) {

        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.layerTree = layerTree;
        this.markers = precomps;
        this.fonts = fonts;
        this.lastScale = lastScale;
        this.characters = characters;
        this.images = images;
        this.namedLayers = namedLayers;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Each top-level layer describes itself with a tab indent.
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (ModelNode layer : layers) {
            sb.append(layer.describe("\t"));
        }
        return sb.toString();
    }

    public ModelNode getFrameNode(long id) {
        return layerTree.get(id);
    }

    public void setFlagged(boolean enable) {
        this.flagged = enable;
    }

    public void setPerformanceEnabled(boolean enabled) {
        performanceTracker.setEnabled(enabled);
    }
}
