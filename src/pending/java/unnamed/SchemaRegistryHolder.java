package unnamed;

/**
 * Holds one shared NleMerger, created after ProtoEnvironment.
 */
final class SchemaRegistryHolder {
    private static final NleMerger instance;

    static {
        // Reading the field makes sure ProtoEnvironment is initialised first.
        int d = ProtoEnvironment.marker;
        instance = new NleMerger();
    }

    static NleMerger getInstance() {
        return instance;
    }
}
