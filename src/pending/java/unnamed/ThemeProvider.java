/*
 * Each getter returns a fixed scheduler: computation for light, single for dark, and the main
 * scheduler for default.
 */
package unnamed;

public class ThemeProvider {

    public ThemeProvider() {

    }

    public Scheduler getLightTheme() {
        return Schedulers.getComputation();
    }

    public Scheduler getDarkTheme() {
        return Schedulers.getSingle();
    }

    public Scheduler getDefaultTheme() {
        return MainScheduler.getMainScheduler();
    }
}
