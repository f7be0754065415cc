/*
 * Chooses a schema for a message class. The class's info comes from a composite of the generated
 * factory and a null factory. A present value leads to a MessageSetSchema; any other value leads
 * to a GenericMessageSchema.
 */
package unnamed;

// Builds message schemas from the message info supplied by a composite info factory.
final class MessageFactory implements MessageInfoFactoryBase {
    private static final MessageInfoFactory2 nullInfoFactory = new NullMessageInfoFactory();

    private final MessageInfoFactory2 infoFactory;

    public MessageFactory() {
        MessageInfoFactory generatedFactory = MessageInfoFactory.getInstance();
        int defaultFlags = Config.DEFAULT_FLAGS;
        // The composite receives the factories in this order: the generated factory first, the
        // null factory second.
        MessageInfoFactory2[] factories = {generatedFactory, MessageFactory.nullInfoFactory};
        CompositeMessageInfoFactory compositeFactory = new CompositeMessageInfoFactory(factories);
        byte[] emptyBytes = ProtoUtil.EMPTY_BYTES;
        this.infoFactory = compositeFactory;
    }

    @Override
    public final MessageSchema getMessageInfo(Class messageType) {
        int schemaFlags = SchemaSupport.FLAGS;

        if (!GeneratedMessageLite2.class.isAssignableFrom(messageType)) {
            int printFlags = Config.DEFAULT_FLAGS;
        }

        ValueHolder messageInfo = this.infoFactory.messageInfoFor(messageType);
        // A present value is treated as message-set info and combined with the unknown-field
        // schema and the extension registry.
        if (messageInfo.isPresent()) {
            int printFlags = Config.DEFAULT_FLAGS;

            return MessageSetSchema.create(SchemaSupport.unknownFieldSchema(), ExtensionRegistryHolder.getInstance(),
                    messageInfo.getValue());

        }

        int printFlags = Config.DEFAULT_FLAGS;

        // The extension registry is passed only when getNumber() minus 1 is not 1, that is, when
        // getNumber() is not 2; for 2 it is null.
        return GenericMessageSchema.create(messageType, messageInfo, InstanceSchemaHolder.getInstance(),
                ListSchemaHolder.getInstance(), SchemaSupport.unknownFieldSchema(),
                messageInfo.getNumber() - 1 != 1 ? ExtensionRegistryHolder.getInstance()
                        : null,
                SchemaRegistryHolder.getInstance());

    }
}
