package unnamed;

/**
 * Selects the rendering pipeline used for drawing.
 */
public enum RenderMode {
    /**
     * The rendering method is chosen from the given parameters.
     */
    AUTOMATIC,
    /**
     * Will always use the hardware rendering pipeline.
     */
    HARDWARE,

    /**
     * Will always use the software rendering pipeline.
     */
    SOFTWARE;

    /** Internal boolean to check if the layer should be a software layer for the given parameters. */
    public boolean usesSoftwareLayer(int apiLevel, boolean hasDashPattern, int blemishSlotCount) {
        switch (this) {
            case HARDWARE:
                return false;
            case SOFTWARE:
                return true;
            default:
                // AUTOMATIC picks software for a dash pattern below API 28, more than 4 blemish
                // slots, or API 25 or lower. For example, API 27 with a dash gives software, while
                // API 28 with 3 slots gives hardware.
                if (hasDashPattern && apiLevel < 28) {
                    return true;
                }

                if (blemishSlotCount > 4) {
                    return true;
                }

                return apiLevel <= 25;
        }
    }
}
