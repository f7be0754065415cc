package unnamed;

/**
 * Startup issue: players are known, but the current one is not online.
 */
public class NoCurrentDevice extends StartUpTask {

    public NoCurrentDevice() {
        super(StartUpTask.Issue.ID_NO_CURRENT_DEVICE, "No Current Device");
    }
}
