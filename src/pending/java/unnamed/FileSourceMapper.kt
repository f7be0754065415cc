/*
 * Maps a File to a "file" MapResult that carries its path; the options are ignored.
 */
package unnamed

import java.io.File

class FileSourceMapper : DataMapper<File, MapResult> {
    override fun map(source: File, options: MapOptions): MapResult = MapResults.create("file", path = source.path)
}
