package unnamed;

public abstract class Logger2 {
    /**
     * Declared from least to most severe.
     */
    public enum Level2 {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }


    public abstract void log(Level2 level, String message);

    public abstract void logFormatted(Level2 level, String str, Object... objArr);
}
