package unnamed;

/**
 * A playback position as the now-playing time labels show it: the elapsed and the remaining time,
 * each already formatted (TimeFormatter.format builds it from position and duration).
 */
public class FormattedTime {
    private final String elapsed;
    private final String remaining;

    public FormattedTime(String elapsed, String remaining) {
        this.elapsed = elapsed;
        this.remaining = remaining;
    }

    public String getElapsed() {
        return elapsed;
    }

    public String getRemaining() {
        return remaining;
    }
}
