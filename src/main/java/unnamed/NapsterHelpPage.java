package unnamed;

/**
 * The Napster help opened from its welcome page: the service's own web page, as MoodMix's help page opens it
 * (its home URL; the default register URL when the service gives none). Like the other services' help pages.
 */
public class NapsterHelpPage extends MoodMixHelpPage {

    public NapsterHelpPage(ContentServiceWrapper service) {
        super(service);
    }
}
