/*
 * Immutable width and height pair created through a nested builder whose two fields start at 0, so
 * an unset dimension builds as 0. The builder's setters return the builder itself, so calls can be
 * chained before build().
 */
package unnamed;

public final class Bounds {
    /**
     * Built from an untouched builder, so it holds width 0 and height 0.
     */
    private static final Bounds DEFAULT = new Bounds.Builder().build();

    private final long width;
    private final long height;

    Bounds(long width, long height) {
        this.width = width;
        this.height = height;
    }

    public static Bounds.Builder builder() {
        return new Bounds.Builder();
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public static final class Builder {
        private long width = 0L;
        private long height = 0L;

        Builder() {
        }

        public Bounds build() {
            return new Bounds(width, height);
        }

        public Bounds.Builder width(long width) {
            this.width = width;
            return this;
        }

        public Bounds.Builder height(long height) {
            this.height = height;
            return this;
        }
    }
}
