package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's own songs from the media store, sorted by title. The search matches the
 * title; the text is passed as a query argument.
 */
public class SongRepository {

    private static final String[] COLUMNS = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ARTIST
    };

    private static final String MUSIC_ONLY = MediaStore.Audio.Media.IS_MUSIC + " != 0";

    public static List<SongBase> loadAll(Context context) {
        return query(context, MUSIC_ONLY, null);
    }

    public static List<SongBase> search(Context context, String text) {
        return query(context, MUSIC_ONLY + " AND " + MediaStore.Audio.Media.TITLE + " LIKE ?",
                new String[]{"%" + text + "%"});
    }

    /**
     * The songs of one album, in track order.
     */
    public static List<SongBase> loadAlbum(Context context, long albumId) {
        return query(context, MUSIC_ONLY + " AND " + MediaStore.Audio.Media.ALBUM_ID + " = ?",
                new String[]{String.valueOf(albumId)}, MediaStore.Audio.Media.TRACK + " ASC");
    }

    private static List<SongBase> query(Context context, String selection, String[] selectionArgs) {
        return query(context, selection, selectionArgs, MediaStore.Audio.Media.TITLE + " ASC");
    }

    private static List<SongBase> query(Context context, String selection, String[] selectionArgs, String sortOrder) {
        List<SongBase> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                songs.add(new SongBase(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                        cursor.getLong(4), cursor.getString(5), cursor.getInt(6), cursor.getLong(7),
                        cursor.getString(8), cursor.getLong(9), cursor.getString(10)));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
