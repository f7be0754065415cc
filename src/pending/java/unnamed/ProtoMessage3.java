/*
 * Message type holding a text string and a repeated list of ProtoItem entries. A shared default
 * instance is created and registered with the message runtime when the class loads.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage3 extends GeneratedMessageLite2 implements MessageLiteOrBuilder {
   static final ProtoMessage3 DEFAULT_INSTANCE;
   private int bitField;
   private String text = "";
   private ProtoList items = GeneratedMessageLite2.emptyList();

   private ProtoMessage3() {
   }

   // Answers the numbered requests of the message runtime.
   @Override
   protected final Object dynamicMethod(int method, Object firstArgument, Object secondArgument) {
      // Request 1 returns the byte 1, 3 builds message info, 4 a new empty message, 5 a
      // ProtoBytesMessage, and 6 the default instance.
      switch (method) {
         case 1:
            return (byte)1;
         case 3:
            Object[] fieldInfo = new Object[]{"", "", "", ProtoItem.class};
            return GeneratedMessageLite2.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         case 4:
            return new ProtoMessage3();
         case 5:
            return new ProtoBytesMessage(null);
         case 6:
            return DEFAULT_INSTANCE;
      }

      // Any other request number ends in a NullPointerException, since throw null throws one.
      throw null;
   }

   public final String getText() {
      return this.text;
   }

   public final List getItems() {
      return this.items;
   }

   static {
      ProtoMessage3 instance = new ProtoMessage3();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite2.registerDefaultInstance(ProtoMessage3.class, instance);
   }
}
