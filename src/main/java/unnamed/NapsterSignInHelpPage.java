package unnamed;

/**
 * Where the Napster sign-in form's link leads (napster SignInView.getNavTarget; the form keeps the
 * link hidden): Napster's own web page, as Pandora's sign-in link page opens Pandora's (its home URL;
 * the default register URL when it gives none). Like Pandora's sign-in link page.
 */
public class NapsterSignInHelpPage extends PandoraSignInNavPage {

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getNapster();
    }
}
