package unnamed;

/**
 * TIDAL's content screen (TidalSource.createContentScreen): the TIDAL welcome, for a user the
 * service is not enabled for; its view offers the sign-up and the OAuth sign-in.
 */
public class TidalEntryPage extends TidalWelcomeScreen {

    /**
     * backEnabled is the flag createContentScreen is given.
     */
    public TidalEntryPage(boolean backEnabled) {
        super(backEnabled);
    }
}
