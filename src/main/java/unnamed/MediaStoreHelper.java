package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * Helpers for the phone's media store: which uris belong to it, the album art uri of an album, and
 * a readable description of an album for the log.
 */
public class MediaStoreHelper {

    /** Largest size the media store keeps as a mini thumbnail. */
    private static final int MINI_THUMB_WIDTH = 512;
    private static final int MINI_THUMB_HEIGHT = 384;

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isMediaStoreImageUri(Uri uri) {
        return isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
    }

    public static boolean isThumbnailSize(int width, int height) {
        return width > 0 && height > 0 && width <= MINI_THUMB_WIDTH && height <= MINI_THUMB_HEIGHT;
    }

    /**
     * The media store's own file api is there from Android 10 on.
     */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static AssetFileDescriptor openAssetFileDescriptor(Uri uri, ContentResolver resolver)
            throws FileNotFoundException {
        return resolver.openTypedAssetFileDescriptor(uri, "*/*", null, null);
    }

    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }

    public static String describeAlbum(Context context, AlbumInfo album) {
        int songCount = album.songs != null ? album.songs.size() : 0;
        return String.format(Locale.US, "Album{id=%d, title=%s, artist=%s, songs=%d, art=%s}", album.getAlbumId(),
                album.getTitle(), album.getArtist(), songCount, getAlbumArtUri(album.getAlbumId()));
    }
}
