package unnamed;

final class ZkeHolder {

  private static final GlobalRegistry INSTANCE;

  static {
    // Touches Config before the registry is created.
    int mode = Config.MODE;
    INSTANCE = new GlobalRegistry();
  }

  static GlobalRegistry getInstance() {
    return INSTANCE;
  }
}
