/*
 * Provider-style factory that builds a new SessionHandler on each get, pulling a TokenFactory from
 * the injected provider every time; newInstance constructs one directly without a provider.
 */
package unnamed;

public final class XqaFactory implements TypedConsumer<SessionHandler> {
    private final Provider4<TokenFactory> provider;

    public XqaFactory(Provider4<TokenFactory> provider) {
        this.provider = provider;
    }

    public static XqaFactory create(Provider4<TokenFactory> provider) {
        return new XqaFactory(provider);
    }

    public static SessionHandler newInstance(TokenFactory tokenFactory) {
        return new SessionHandler(tokenFactory);
    }

    @Override
    public SessionHandler get() {
        return newInstance(this.provider.get());
    }
}
