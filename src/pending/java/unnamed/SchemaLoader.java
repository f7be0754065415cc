/*
 * Holds the two map schemas, both created once when the class is first loaded. The full schema is
 * looked up by class name and built with its no-argument constructor. It is null when the runtime
 * is lite-only or when loading or construction throws, so callers of getFullSchema must handle
 * null.
 */
package unnamed;

final class SchemaLoader {
    private static final MapSchema fullSchema = loadFullSchema();
    private static final MapSchema liteSchema = new LiteMapSchema();

    static MapSchema getFullSchema() {
        return fullSchema;
    }

    static MapSchema getLiteSchema() {
        return liteSchema;
    }

    private static MapSchema loadFullSchema() {
        if (ProtobufRuntime.liteOnly) {
            return null;
        }
        try {
            Class<?> cls = Class.forName("androidx.datastore.preferences.protobuf.MapFieldSchemaFull");
            return (MapSchema) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
