package unnamed;

/**
 * Startup issue: no device has been found on the network yet.
 */
public class NoDevice extends StartUpTask {

    public NoDevice() {
        super(StartUpTask.Issue.ID_NO_DEVICE, "No Device");
    }
}
