package unnamed;

/**
 * A playback position as the now-playing labels show it, built by ProgressTimeFormatter from the
 * local progress and the remote position: the elapsed time in units and as a clock, the remote
 * time in units and as a negative clock, and the time left as a negative clock. PlayView shows
 * the elapsed clock and the remote clock.
 */
public class FormattedTime {
    private final String local;
    private final String remoteUnits;
    private final String localClock;
    private final String remainingClock;
    private final String remainingClockAlt;

    public FormattedTime(String local, String remoteUnits, String localClock, String remainingClock,
            String remainingClockAlt) {
        this.local = local;
        this.remoteUnits = remoteUnits;
        this.localClock = localClock;
        this.remainingClock = remainingClock;
        this.remainingClockAlt = remainingClockAlt;
    }

    public String getElapsed() {
        return localClock;
    }

    public String getRemaining() {
        return remainingClock;
    }
}
