/*
 * Start-up task registered under the no-WiFi issue id, with a timeout of 250.
 */
package unnamed;

public class NoWifiDelayItem extends StartUpTask {

    public NoWifiDelayItem() {
        super(StartUpTask.Issue.ID_NO_WIFI, "No WiFi");
    }

    @Override
    protected long getTimeout() {
        return 250;
    }
}
