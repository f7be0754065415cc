/*
 * Gzips each source's stream into a file named after the entry in the given directory, skipping
 * sources that return no stream. An IOException deletes that entry's partial file and moves on to
 * the next entry; both streams are closed in finally blocks.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

class GzipFileWriter {

	private static void writeGzip(InputStream inputStream,  File file) throws IOException
	{
		if(inputStream == null)
			return;
		byte[] buff = new byte[8192];
		GZIPOutputStream os = null;
		try {
			os = new GZIPOutputStream(new FileOutputStream(file));
			int count;
			// The copy ends as soon as read returns 0 or less.
			while ((count = inputStream.read(buff)) > 0) {
				os.write(buff, 0, count);
			}
			// finish writes the gzip trailer before closeQuietly runs.
			os.finish();
		} finally {
			IoUtils.closeQuietly(os);
		}
	}

	static void writeEntries(File dir, List<EntrySource> entries) {
		for (EntrySource entry : entries) {
			InputStream is = null;
			File out = null;
			try {
				is = entry.openStream();
				if (is != null) {
					out = new File(dir, entry.getName());
					writeGzip(is, out);
				}
			} catch (IOException e) {
				if (out != null) {
					out.delete();
				}
			} finally {
				IoUtils.closeQuietly(is);
			}
		}
	}
}
