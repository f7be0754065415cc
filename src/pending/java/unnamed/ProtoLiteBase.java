/*
 * Base for lite messages with extensions; each instance starts with ExtensionSet.empty().
 */
package unnamed;

public abstract class ProtoLiteBase extends GeneratedMessageLite2 implements ExtendableMessageView {
    protected final ExtensionSet internalData = ExtensionSet.empty();
}
