package unnamed;

final class ZleHolder {

  private static final LocalRegistry INSTANCE;

  static {
    // Touches Config before the registry is created.
    int mode = Config.MODE;
    INSTANCE = new LocalRegistry();
  }

  static LocalRegistry getInstance() {
    return INSTANCE;
  }
}
