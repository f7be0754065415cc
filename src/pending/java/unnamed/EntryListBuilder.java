/*
 * Builder for an entry-list message: addEntry first ensures the message is mutable, then appends
 * the value built by the given builder.
 */
package unnamed;

public final class EntryListBuilder extends AbstractProtoMessage implements MessageLiteOrBuilder {
   EntryListBuilder(byte[] marker) {
      super(EntryListMessage.DEFAULT_INSTANCE);
   }

   public final EntryListBuilder addEntry(DataMessageBuilder value) {
      this.ensureMutable();
      ((EntryListMessage)this.message).addEntry((DeviceInfoProto)value.build());
      return this;
   }

   private EntryListBuilder() {
      super(null);
      throw null;
   }
}
