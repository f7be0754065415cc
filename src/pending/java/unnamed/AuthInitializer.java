package unnamed;

/** Static access to a lazily created {@link AuthState}. */
public final class AuthInitializer implements Provider8 {
  private static final AuthInitializer INSTANCE = new AuthInitializer();

  /**
   * All static calls share this one provider and the state it holds.
   */
  private final Provider8 provider = Lazy.of(new AuthStateImpl());

  /** Initializes the state and returns true. */
  public static boolean init() {
    // Always returns true; a failing initialize surfaces only as an exception.
    INSTANCE.get().initialize();
    return true;
  }

  /** Returns whether the state is ready. */
  public static boolean isReady() {
    return INSTANCE.get().isReady();
  }

  @Override
  public AuthState get() {
    return (AuthState) provider.get();
  }

}
