/*
 * Protocol-buffer-lite message holding a name, a repeated item list and optional numeric fields,
 * each tracked by a bit in bitField0: name 1, timestamp 2, duration 4, priority 8, sequence 16.
 * Setters set their bit, so the has-methods can tell a field set to zero from an unset one. The
 * item list stays shared and unmodifiable until a write makes a private mutable copy.
 * dynamicMethod answers the runtime's numbered requests with the default instance, a new instance,
 * a builder or message info.
 */
package unnamed;

import java.util.List;

public final class ProtoMessageImpl extends GeneratedMessageLite2 implements MessageLiteOrBuilder {
   private int bitField0;
   private long timestampMillis;
   private long durationMillis;
   private int priority;
   private long sequence;
   /**
    * The default instance every builder starts from; the static block registers it with the
    * runtime.
    */
   static final ProtoMessageImpl DEFAULT_INSTANCE = new ProtoMessageImpl();
   private ProtoList items = emptyProtoList();
   private String name = "";

   private ProtoMessageImpl() {
   }

   public static ProtoMessageBuilder newBuilder() {
      return (ProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   private final void ensureItemsMutable() {
      ProtoList tmp = this.items;
      // Copy on write: an unmodifiable list, including the shared empty one, is copied before its
      // first change.
      if (!tmp.isModifiable()) {
         this.items = mutableCopy(tmp);
      }

   }

   @Override
   protected final Object dynamicMethod(int methodToInvoke, Object object1, Object object2) {
      switch(methodToInvoke) {
      case 1:
         return (byte) 1;
      case 3:
         Object[] objects = new Object[]{"", "", ProtoListMessage.class, "", "", "", "", ""};
         return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 4:
         return new ProtoMessageImpl();
      case 5:
         return new ProtoMessageBuilder(null);
      case 6:
         return DEFAULT_INSTANCE;
      default:
         throw null;
      }
   }

   public final List getItemsList() {
      return this.items;
   }

   public final int getItemsCount() {
      return this.items.size();
   }

   public final ProtoListMessage getItems(int index) {
      return (ProtoListMessage)this.items.get(index);
   }

   public final String getName() {
      return this.name;
   }

   public final boolean hasTimestampMillis() {
      return (this.bitField0 & 2) != 0;
   }

   public final long getTimestampMillis() {
      return this.timestampMillis;
   }

   public final boolean hasDurationMillis() {
      return (this.bitField0 & 4) != 0;
   }

   public final long getDurationMillis() {
      return this.durationMillis;
   }

   public final boolean hasPriority() {
      return (this.bitField0 & 8) != 0;
   }

   public final int getPriority() {
      return this.priority;
   }

   final void setItem(int index, ProtoListMessage value) {
      // getClass() throws NullPointerException on a null value before anything changes.
      value.getClass();
      this.ensureItemsMutable();
      this.items.set(index, value);
   }

   final void addItem(ProtoListMessage value) {
      value.getClass();
      this.ensureItemsMutable();
      this.items.add(value);
   }

   final void addAllItems(Iterable values) {
      this.ensureItemsMutable();
      ProtoUtil.addAll(values, this.items);
   }

   final void clearItems() {
      // Clearing puts back the shared empty list rather than emptying the current one, so the next
      // write copies again.
      this.items = GeneratedMessageLite2.emptyProtoList();
   }

   final void removeItem(int index) {
      this.ensureItemsMutable();
      this.items.remove(index);
   }

   final void setName(String value) {
      value.getClass();
      this.bitField0 |= 1;
      this.name = value;
   }

   final void setTimestampMillis(long value) {
      this.bitField0 |= 2;
      this.timestampMillis = value;
   }

   final void setDurationMillis(long value) {
      this.bitField0 |= 4;
      this.durationMillis = value;
   }

   final void setSequence(long value) {
      this.bitField0 |= 16;
      this.sequence = value;
   }

   static {
      GeneratedMessageLite2.registerDefaultInstance(ProtoMessageImpl.class, DEFAULT_INSTANCE);
   }
}
