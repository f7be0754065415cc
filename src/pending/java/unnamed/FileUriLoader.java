/*
 * Image-loading model loader that turns a media-store content Uri into a local File. handles
 * accepts only media-store Uris. buildLoadData pairs a SourceKey for the Uri with a FileFetcher,
 * which resolves the file path through the content resolver when loadData runs. Factory supplies a
 * new loader holding the given context on each build.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class FileUriLoader implements ModelLoader<Uri, File> {

    private final Context context;

    public FileUriLoader(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader.LoadData<File> buildLoadData(Uri uri, int width, int height,
            Options options) {
        return new ModelLoader.LoadData<>(new SourceKey(uri),
                new FileFetcher(this.context, uri));
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreHelper.isMediaStoreUri(uri);
    }

    private static class FileFetcher implements DataFetcher<File> {

        /**
         * Only the _data column is requested; it holds the file path for media-store rows.
         */
        private static final String[] DATA_PROJECTION = new String[]{"_data"};
        private final Context context;
        private final Uri uri;

        FileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public Class<File> getDataClass() {
            return File.class;
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public void loadData(Priority priority, DataFetcher.Callback<? super File> callback) {
            // The query runs synchronously on the calling thread, and cancel and cleanup do
            // nothing, so a started load cannot be stopped early.
            Cursor query = this.context.getContentResolver()
                    .query(this.uri, DATA_PROJECTION, null, null, null);
            String str = null;
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        str = query.getString(query.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    query.close();
                }
            }
            // A null cursor, no rows or an empty path all end in onLoadFailed, with the Uri in the
            // message.
            if (TextUtils.isEmpty(str)) {
                callback.onLoadFailed(new FileNotFoundException(
                        "Failed to find file path for: " + this.uri));
                return;
            }
            callback.onDataReady(new File(str));
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static final class Factory implements ModelLoaderFactory<Uri, File> {

        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
            return new FileUriLoader(this.context);
        }
    }
}
