/*
 * Schema for a message whose handled content is its unknown fields and its extensions, with
 * extensions encoded as MessageSet items. Each operation reads unknown fields through
 * unknownFieldSchema and extensions through extensionSchema, while hasExtensions, computed once
 * from the default instance, gates extension work in equals, hashCode, merging and sizing. Parsing
 * runs through mergeFromHelper, which hands each field to parseExtensionField and finally stores
 * the collected unknown fields back on the message. Writing emits every extension as a MessageSet
 * item and then the unknown fields.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

final class GeneratedMessageSchema<T> implements ProtoSchema<T> {
  private final ProtoMessage defaultInstance;
  private final UnknownFieldHandler<?, ?> unknownFieldSchema;
  private final boolean hasExtensions;
  private final ExtensionHandler<?> extensionSchema;

  private GeneratedMessageSchema(
      UnknownFieldHandler<?, ?> unknownFieldSchema,
      ExtensionHandler<?> extensionSchema,
      ProtoMessage defaultInstance) {
    this.unknownFieldSchema = unknownFieldSchema;
    // Computed once here; every later hasExtensions check reuses this answer for the default
    // instance.
    this.hasExtensions = extensionSchema.hasExtensions(defaultInstance);
    this.extensionSchema = extensionSchema;
    this.defaultInstance = defaultInstance;
  }

  static <T> GeneratedMessageSchema<T> newInstance(
      UnknownFieldHandler<?, ?> unknownFieldSchema,
      ExtensionHandler<?> extensionSchema,
      ProtoMessage defaultInstance) {
    return new GeneratedMessageSchema<>(unknownFieldSchema, extensionSchema, defaultInstance);
  }

  @Override
  public T newMessage() {
    // Generated messages create a fresh mutable instance directly; any other message is produced
    // through a new builder's buildPartial.
    if (defaultInstance instanceof GeneratedProtoMessage) {
      return (T) ((GeneratedProtoMessage) defaultInstance).newMutableInstance();
    } else {
      return (T) defaultInstance.newBuilderForType().buildPartial();
    }
  }

  @Override
  public boolean equals(T message, T other) {
    // Unknown fields are compared first, and a mismatch ends the check without looking at
    // extensions.
    if (!unknownFieldSchema.getUnknownFields(message).equals(unknownFieldSchema.getUnknownFields(other))) {
      return false;
    }
    // Extensions only count when the default instance has them; otherwise equal unknown fields
    // make the messages equal.
    if (hasExtensions) {
      return extensionSchema.getExtensions(message).equals(extensionSchema.getExtensions(other));
    }
    return true;
  }

  @Override
  public int hashCode(T message) {
    int hashCode = unknownFieldSchema.getUnknownFields(message).hashCode();
    if (hasExtensions) {
      // Mixes in the extensions' hash with multiplier 53; e.g. an unknown-fields hash of 2 and an
      // extensions hash of 7 give 2*53+7 = 113. Without extensions the result is just the
      // unknown-fields hash.
      hashCode = (hashCode * 53) + extensionSchema.getExtensions(message).hashCode();
    }
    return hashCode;
  }

  @Override
  public void mergeFrom(T message, T other) {
    // Content of other is merged into message: unknown fields every time, extensions only when
    // hasExtensions is set.
    SchemaSupport.mergeUnknownFields(unknownFieldSchema, message, other);

    if (hasExtensions) {
      SchemaSupport.mergeExtensions(extensionSchema, message, other);
    }
  }

  @Override
  public final boolean isInitialized(T message) {
    // Readiness depends only on the extension set here; unknown fields are not checked and
    // hasExtensions is not consulted.
    ExtensionSet<?> extensions = extensionSchema.getExtensions(message);
    return extensions.isInitialized();
  }

  @Override
  public int getSerializedSize(T message) {
    int size = getUnknownFieldsSize(unknownFieldSchema, message);
    if (hasExtensions) {
      // Extensions are sized in MessageSet encoding, matching how writeTo emits them.
      size += extensionSchema.getExtensions(message).getMessageSetSize();
    }

    return size;
  }

  /**
   * The generic helper binds the handler's wildcard types so its unknown-field value can be passed
   * back to its own size method.
   */
  private <UT, UB> int getUnknownFieldsSize(UnknownFieldHandler<UT, UB> schema, T message) {
    UT unknowns = schema.getUnknownFields(message);
    return schema.getSerializedSize(unknowns);
  }

  @Override
  public void makeImmutable(T message) {
    // Both parts are frozen whether or not hasExtensions is set.
    unknownFieldSchema.makeImmutable(message);
    extensionSchema.makeImmutable(message);
  }

  @Override
  public void mergeFromStream(
      T message, ProtoReader input, ExtensionLookup extensionRegistry)
      throws IOException {
    mergeFromHelper(unknownFieldSchema, extensionSchema, message, input, extensionRegistry);
  }

  /** Reads fields until the input ends or a field cannot be parsed, then stores the unknown fields. */
  private <UT, UB, ET extends ExtensionSet.Descriptor<ET>> void mergeFromHelper(
      UnknownFieldHandler<UT, UB> unknownFieldSchema,
      ExtensionHandler<ET> extensionSchema,
      T message,
      ProtoReader input,
      ExtensionLookup extensionRegistry)
      throws IOException {
    // The mutable containers are fetched once and filled in place during the loop.
    UB unknownFields = unknownFieldSchema.getMutableUnknownFields(message);
    ExtensionSet<ET> extensions = extensionSchema.getMutableExtensions(message);
    try {
      while (true) {
        int fieldNumber = input.getFieldNumber();
        // Integer.MAX_VALUE from getFieldNumber signals the end of input.
        if (fieldNumber == Integer.MAX_VALUE) {
          return;
        }
        // A false result means the field could not be handled, which also ends parsing.
        if (!parseExtensionField(
            input, extensionRegistry, extensionSchema, extensions, unknownFieldSchema, unknownFields)) {
          return;
        }
      }
    } finally {
      // Runs in finally so fields gathered before an exception or early return are still attached
      // to the message.
      unknownFieldSchema.setUnknownFields(message, unknownFields);
    }
  }

  private <UT, UB, ET extends ExtensionSet.Descriptor<ET>> boolean parseExtensionField(
      ProtoReader input,
      ExtensionLookup extensionRegistry,
      ExtensionHandler<ET> extensionSchema,
      ExtensionSet<ET> extensions,
      UnknownFieldHandler<UT, UB> unknownFieldSchema,
      UB unknownFields)
      throws IOException {
    int tag = input.getTag();

    // Any tag other than the MessageSet item start is handled as a single field.
    if (tag != ProtoWire.MESSAGE_SET_ITEM_TAG) {
      // Wire type 2 is length-delimited; only such fields are looked up as extensions by their
      // field number, and fields of other wire types are skipped.
      if (ProtoWire.getWireType(tag) == 2) {
        // Handle the extension.
        Object extension;
        Object object = extensionSchema.findExtension(extensionRegistry, defaultInstance, ProtoWire.getFieldNumber(tag));
        if (object != null) {
          extension = object;
          extensionSchema.parseExtension(input, extension, extensionRegistry, extensions);
        } else {
          // Unregistered length-delimited fields are kept as unknown fields rather than dropped.
          return unknownFieldSchema.mergeField(unknownFields, input, 0);
        }
      } else {
        return input.skipField();
      }
    } else {
      // fieldNumber stays 0 if the item carries no type id.
      int fieldNumber = 0;
      Object extensionHandle = null;
      RawElement rawBytes = null;
      // A MessageSet item carries a type id and the message bytes; the bytes are kept
      // until the end of the item when the type id has not been read yet.
      while (input.getFieldNumber() != Integer.MAX_VALUE) {
        int typeId = input.getTag();
        if (typeId == ProtoWire.MESSAGE_SET_TYPE_ID_TAG) {
          // The type id is the extension's field number; its handle is looked up at once and is
          // null when unregistered.
          fieldNumber = input.readUInt32();
          extensionHandle = extensionSchema.findExtension(extensionRegistry, defaultInstance, fieldNumber);
          continue;
        }
        if (typeId == ProtoWire.MESSAGE_SET_MESSAGE_TAG) {
          // If the type id came first the message is parsed directly; otherwise its raw bytes are
          // held until the loop ends.
          if (extensionHandle != null) {
            extensionSchema.parseExtension(input, extensionHandle, extensionRegistry, extensions);
          } else {
            rawBytes = input.readBytes();
          }
          continue;
        }
        // Other fields inside the item are skipped; if one cannot be skipped the loop stops.
        if (!input.skipField()) {
          break;
        }
      }

      // The item must close with its end tag, or parsing fails with an exception.
      if (input.getTag() != ProtoWire.MESSAGE_SET_ITEM_END_TAG) {
        throw InvalidProtocolException.invalidEndTag();
      }

      // Bytes read before the type id are resolved now: parsed as the extension if one was found,
      // else stored as an unknown bytes field under the type id.
      if (rawBytes != null) {
        if (extensionHandle != null) {
          extensionSchema.parseExtensionBytes(rawBytes, extensionHandle, extensionRegistry, extensions);
        } else {
          unknownFieldSchema.addBytesField(unknownFields, fieldNumber, rawBytes);
        }
      }

      // A MessageSet item reports success once its end tag has been checked.
      return true;
    }

    return true;
  }

  @Override
  public void writeTo(T message, ProtoWriter writer) throws IOException {
    // Raw iterator over the extension set; each element is a map entry keyed by its descriptor.
    Iterator extensionIterator = extensionSchema.getExtensions(message).iterator();
    while (extensionIterator.hasNext()) {
      Map.Entry extension = (Map.Entry) extensionIterator.next();
      ExtensionSet.Descriptor<?> extensionDescriptor = (ExtensionSet.Descriptor<?>) extension.getKey();
      // Only singular, unpacked message extensions fit a MessageSet item.
      if (extensionDescriptor.getJavaType() != ProtoWire.JavaType.MESSAGE
          || extensionDescriptor.isRepeated()
          || extensionDescriptor.isPacked()) {
        // Reject invalid MessageSet item.
        StateChecks.fail("Found invalid MessageSet item.");
        return;
      }
      // Lazy entries are written as their bytes.
      boolean isDirectEntry = extension instanceof LazyMessageField.LazyEntry;
      // Each item is written with the descriptor's field number as its type id.
      writer.writeMessageSetItem(extensionDescriptor.getNumber(), (isDirectEntry ? ((LazyMessageField.LazyEntry) extension).getField().toBytes() : extension.getValue()));
    }
    // Unknown fields come after all extension items.
    writeUnknownFieldsTo(unknownFieldSchema, message, writer);
  }

  /** Write unknown fields to the {@code writer}. */
  private <UT, UB> void writeUnknownFieldsTo(UnknownFieldHandler<UT, UB> schema, T message, ProtoWriter writer)
      throws IOException {
    UT unknowns = schema.getUnknownFields(message);
    schema.writeTo(unknowns, writer);
  }
}
