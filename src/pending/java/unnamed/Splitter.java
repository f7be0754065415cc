/*
 * Immutable configuration made of a separator strategy, an omit-empty flag, a trimming matcher and
 * a limit. Static factories create the default configuration, and withTrimmer returns a new copy
 * instead of changing the current instance.
 */
package unnamed;

public final class Splitter {
    private final boolean omitEmptyStrings;
    private final Strategy strategy;
    private final CharMatcher trimmer;
    private final int limit;

    private Splitter(Strategy strategy, boolean omitEmptyStrings, CharMatcher trimmer, int limit) {
        this.strategy = strategy;
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimmer = trimmer;
        this.limit = limit;
    }

    /**
     * Defaults are no empty-string omission, a trimmer that matches nothing and the largest int as
     * the limit.
     */
    private Splitter(Strategy strategy) {
        this(strategy, false, CharMatcher.none(), Integer.MAX_VALUE);
    }

    public static Splitter on(char separator) {
        return onMatcher(CharMatcher.is(separator));
    }

    public static Splitter onMatcher(CharMatcher separatorMatcher) {
        Checks.checkNotNull(separatorMatcher);
        return new Splitter(new Strategy() {
        });
    }

    /**
     * Uses the whitespace matcher as the trimmer; the strategy, omit flag and limit carry over
     * unchanged.
     */
    public Splitter trimResults() {
        return withTrimmer(CharMatcher.whitespace());
    }

    public Splitter withTrimmer(CharMatcher trimmer) {
        Checks.checkNotNull(trimmer);
        // A null trimmer is rejected before copying, so no instance holds a null trimmer.
        return new Splitter(this.strategy, this.omitEmptyStrings, trimmer, this.limit);
    }

    private interface Strategy {
    }
}
