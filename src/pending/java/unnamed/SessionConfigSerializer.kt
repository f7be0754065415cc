/*
 * Stores SessionConfig as UTF-8 JSON through kotlinx.serialization, falling back to a config with
 * all five fields null as the default value.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream

object SessionConfigSerializer : StreamSerializer<SessionConfig> {
    override val defaultValue: SessionConfig = SessionConfig(null, null, null, null, null)

    override suspend fun read(stream: InputStream): SessionConfig {
        // Any failure in reading or decoding the stream is rethrown as DataStore's
        // CorruptionException, with the original exception kept as the cause.
        try { return Json.decodeFromString(SessionConfig.serializer(), stream.readBytes().decodeToString()) }
        catch (e: Exception) { throw CorruptionException("Cannot parse session configs", e) }
    }

    override suspend fun write(t: SessionConfig, stream: OutputStream) {
        stream.write(Json.encodeToString(SessionConfig.serializer(), t).encodeToByteArray())
    }
}
