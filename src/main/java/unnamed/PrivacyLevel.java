package unnamed;

/** Protection levels, from none to privacy and integrity. */
public enum PrivacyLevel {

  NONE,

  INTEGRITY,

  PRIVACY_AND_INTEGRITY,
}
