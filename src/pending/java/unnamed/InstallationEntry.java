package unnamed;

import unnamed.InstallationStore.RegistrationStatus;

/** Data Object that encapsulates the state of the installation. */
public abstract class InstallationEntry {

  public static InstallationEntry EMPTY =
      InstallationEntry.builder().build();

  /**
   * Returns the unique id of the installation.
   */
  public abstract String getFid();

  /**
   * Returns the refresh token of the installation.
   */
  public abstract String getRefreshToken();

  /**
   * Returns the creation time of the authToken.
   */
  public abstract long getCreationTime();

  /**
   * Returns the auth token of the installation.
   */
  public abstract String getAuthToken();

  /**
   * Returns the cache control duration of the authToken.
   */
  public abstract long getExpiresIn();

  /**
   * Returns {@link RegistrationStatus} of the installation.
   */
  public abstract RegistrationStatus getRegistrationStatus();

  /** Returns the last registration error associated with the installation.*/
  public abstract String getFisError();

  /**
   * Returns whether installation is in {@link RegistrationStatus#REGISTER_ERROR} state.
   */
  public boolean isRegisterError() {
    return getRegistrationStatus() == RegistrationStatus.REGISTER_ERROR;
  }

  /**
   * Returns whether installation is in {@link RegistrationStatus#NOT_GENERATED} or
   * {@link RegistrationStatus#ATTEMPT_MIGRATION}.
   */
  public boolean needsRegistration() {
    return getRegistrationStatus() == RegistrationStatus.NOT_GENERATED
        || getRegistrationStatus() == RegistrationStatus.ATTEMPT_MIGRATION;
  }

  /**
   * Returns whether installation is in {@link RegistrationStatus#REGISTERED} state.
   */
  public boolean isRegistered() {
    return getRegistrationStatus() == RegistrationStatus.REGISTERED;
  }

  /**
   * Returns whether installation is in {@link RegistrationStatus#UNREGISTERED} state.
   */
  public boolean isUnregistered() {
    return getRegistrationStatus() == RegistrationStatus.UNREGISTERED;
  }

  /**
   * Returns whether installation is in {@link RegistrationStatus#ATTEMPT_MIGRATION} state.
   */
  public boolean isMigrating() {
    return getRegistrationStatus() == RegistrationStatus.ATTEMPT_MIGRATION;
  }

  /**
   * Returns {@link InstallationEntry.Builder} with initial values from this {@link InstallationEntry}.
   */
  public abstract Builder toBuilder();

  /**
   * Returns a new {@link InstallationEntry.Builder}.
   */
  public static Builder builder() {
    return new InstallationEntryImpl.Builder()
        .setCreationTime(0)
        .setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION)
        .setExpiresIn(0);
  }

  /**
   * Returns new instance of {@link InstallationEntry} with AuthToken fields updated.
   */
  public InstallationEntry withAuthToken(
      String authToken, long expiresInSeconds, long creationTimeMillis) {
    return toBuilder()
        .setAuthToken(authToken)
        .setExpiresIn(expiresInSeconds)
        .setCreationTime(creationTimeMillis)
        .build();
  }

  /**
   * Returns new instance of {@link InstallationEntry} without any AuthToken fields.
   */
  public InstallationEntry withoutAuthToken() {
    return toBuilder().setAuthToken(null).build();
  }

  /**
   * Returns new instance of {@link InstallationEntry} with the given error and registration status
   * {@link RegistrationStatus#REGISTER_ERROR}.
   */
  public InstallationEntry withFisError(String autherror) {
    return toBuilder()
        .setFisError(autherror)
        .setRegistrationStatus(RegistrationStatus.REGISTER_ERROR)
        .build();
  }

  /**
   * Returns new instance of {@link InstallationEntry} with registration status {@link RegistrationStatus#NOT_GENERATED}.
   */
  public InstallationEntry withNotGenerated() {
    return toBuilder().setRegistrationStatus(RegistrationStatus.NOT_GENERATED).build();
  }

  /**
   * Returns new instance of {@link InstallationEntry} with registration status {@link RegistrationStatus#REGISTERED}.
   */
  public InstallationEntry withRegistered(
      String fid,
      String refreshToken,
      long creationTimeMillis,
      String authToken,
      long expiresInSecs) {
    return toBuilder()
        .setFid(fid)
        .setRegistrationStatus(RegistrationStatus.REGISTERED)
        .setAuthToken(authToken)
        .setRefreshToken(refreshToken)
        .setExpiresIn(expiresInSecs)
        .setCreationTime(creationTimeMillis)
        .build();
  }

  /**
   * Returns new instance of {@link InstallationEntry} with registration status {@link RegistrationStatus#UNREGISTERED}.
   */
  public InstallationEntry withUnregistered(String fid) {
    return toBuilder().setFid(fid).setRegistrationStatus(RegistrationStatus.UNREGISTERED).build();
  }

  /**
   * Builder for {@link InstallationEntry}.
   */
  public abstract static class Builder {

    /**
     * Sets the fid associated with the installation.
     */
    public abstract Builder setFid(String fid);

    /**
     * Sets the refreshToken of the installation.
     */
    public abstract Builder setRefreshToken(String refreshToken);

    /**
     * Sets the authToken of the installation.
     */
    public abstract Builder setAuthToken(String authToken);

    /**
     * Sets the {@link RegistrationStatus} of the installation.
     *
     * @param status {@link RegistrationStatus} to be assigned to the installation.
     * @return the {@code Builder} instance.
     */
    public abstract Builder setRegistrationStatus(RegistrationStatus status);

    /**
     * Sets fisError for a failed registration.
     *
     * @param fisError string representing the registration error
     * @return the {@code Builder} instance.
     */
    public abstract Builder setFisError(String fisError);

    /**
     * Sets the cache control duration for authToken.
     */
    public abstract Builder setExpiresIn(long expiresInSecs);

    /**
     * Sets creationTime for authToken.
     */
    public abstract Builder setCreationTime(long creationTimeMillis);

    public abstract InstallationEntry build();
  }
}
