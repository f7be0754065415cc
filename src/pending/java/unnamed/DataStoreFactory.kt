/*
 * Builds a Preferences DataStore whose backing file comes lazily from produceFile, passing the
 * corruption handler, migrations and scope through to DataStoreBuilder and wrapping the result in
 * DataStoreImpl.
 */
package unnamed

import java.io.File

object DataStoreFactory {
    fun createDataStore(corruptionHandler: CorruptionHandler<Preferences>?, migrations: List<DataMigration<Preferences>>, scope: CoroutineScope, produceFile: () -> File): DataStore<Preferences> {
        // The produced file is used, in absolute form, only if its extension is preferences_pb.
        // Otherwise a message is logged and null is returned to the storage instead of a file.
        return DataStoreImpl(create(FileDataStoreFactory(SerializerHolder.serializer, produceFile = { val f=produceFile(); if(extensionOf(f)=="preferences_pb") f.absoluteFile else {Logger4.log("File extension for file: ", f, " does not match required extension for Preferences file: preferences_pb"); null} }), corruptionHandler, migrations, scope))
    }
    fun create(storage: DataStoreSpec<Preferences>, corruptionHandler: CorruptionHandler<Preferences>?, migrations: List<DataMigration<Preferences>>, scope: CoroutineScope): DataStore<Preferences> {
        return DataStoreImpl(DataStoreBuilder.create(storage, corruptionHandler, migrations, scope))
    }
}
