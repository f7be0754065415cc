package unnamed;

/**
 * Status item for the no-WiFi state, shown after a short delay.
 */
public class NoWifiDelayItem extends StatusItem {

    public NoWifiDelayItem() {
        super(StatusItem.Id.ID_NO_WIFI, "No WiFi");
    }

    @Override
    protected long getDelay() {
        // Delay of 250, in the unit StatusItem uses for getDelay.
        return 250;
    }
}
