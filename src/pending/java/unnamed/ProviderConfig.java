package unnamed;

/** Configuration of a provider. */
public abstract class ProviderConfig {
  /** Status indicating a data provider's success or failure at establishing the config. */
  public enum Status {
    /** Config is OK. */
    OK,
    /** Config is invalid. */
    BAD_CONFIG,
  }

  /** @return Settings specified in the config. */
  public abstract ProviderSettings getSettings();

  /** @return The client id. */
  public abstract String getClientId();

  /** @return The api key. */
  public abstract String getApiKey();

  /** @return Configuration status. */
  public abstract Status getStatus();

  /** @return The error message. */
  public abstract String getErrorMessage();

  /** Builder for {@link ProviderConfig}. */
  public abstract static class Builder {
    /** Sets settings specified in the config. */
    public abstract Builder setSettings(ProviderSettings settings);

    /** Sets the client id. */
    public abstract Builder setClientId(String clientId);

    /** Sets the api key. */
    public abstract Builder setApiKey(String apiKey);

    /** Sets configuration status. */
    public abstract Builder setStatus(Status status);

    /** Sets the error message. */
    public abstract Builder setErrorMessage(String errorMessage);

    /** Returns the ProviderConfig built from this builder. */
    public abstract ProviderConfig build();
  }

  /** Returns builder for {@link ProviderConfig}. */
  public static Builder builder() {
    // Each call creates a new builder. Every setter returns the builder, so calls can be chained
    // before build().
    return new AutoValue_ProviderConfig.Builder();
  }
}
