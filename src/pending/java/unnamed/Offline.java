package unnamed;

/**
 * Startup issue: there is no device controller yet.
 */
public class Offline extends StartUpTask {

    public Offline() {
        super(StartUpTask.Issue.ID_OFFLINE, "Offline");
    }
}
