package unnamed;

/**
 * Holds one shared SchemaRegistry created when the class loads.
 */
final class ExtensionRegistryHolder {
    private static final SchemaRegistry instance = new DisposeOperation();

    static {
        // Reading the field makes sure ProtoEnvironment is initialised.
        int d = ProtoEnvironment.marker;
    }

    static SchemaRegistry getInstance() {
        return instance;
    }
}
