/*
 * Message type with one list field, starting empty; its shared default instance is registered in a
 * static block when the class loads.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessageLite2 implements ProtoMessageOrBuilder {
  static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
  private ProtoList values = GeneratedMessageLite2.emptyList();

  static {
    GeneratedMessageLite2.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
  }

  private ProtoMessage2() {}

  // Answers the generic message operations, selected by the method index.
  @Override
  protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // Method 1 returns (byte) 1, 3 the message info, 4 a new empty message, 5 a new
    // ProtoMessage2Builder, 6 DEFAULT_INSTANCE; 2 and any other value throw a
    // NullPointerException.
    int index = method - 1;
    if (index != 0) {
      if (index != 2) {
        if (index != 3) {
          if (index != 4) {
            if (index != 5) {
              throw null;
            }
            return DEFAULT_INSTANCE;
          }
          return new ProtoMessage2Builder(null);
        }
        return new ProtoMessage2();
      }
      Object[] fields = {""};
      return GeneratedMessageLite2.newMessageInfo(DEFAULT_INSTANCE, "", fields);
    }
    return (byte) 1;
  }
}
