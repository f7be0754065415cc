package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own genres, read from the media store sorted by name, each with the number of its
 * songs; and the songs of one genre, sorted by title. Genres without songs are left out.
 */
public class GenreRepository {

    private static final String[] SONG_COLUMNS = new String[]{
            MediaStore.Audio.Genres.Members.AUDIO_ID,
            MediaStore.Audio.Genres.Members.TITLE,
            MediaStore.Audio.Genres.Members.TRACK,
            MediaStore.Audio.Genres.Members.YEAR,
            MediaStore.Audio.Genres.Members.DURATION,
            MediaStore.Audio.Genres.Members.DATA,
            MediaStore.Audio.Genres.Members.DATE_ADDED,
            MediaStore.Audio.Genres.Members.ALBUM_ID,
            MediaStore.Audio.Genres.Members.ALBUM,
            MediaStore.Audio.Genres.Members.ARTIST_ID,
            MediaStore.Audio.Genres.Members.ARTIST
    };

    public static List<Genre2> getAllGenres(Context context) {
        List<Genre2> genres = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME}, null, null,
                MediaStore.Audio.Genres.NAME + " ASC");
        if (cursor == null) {
            return genres;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                int songCount = getGenreTracks(context, id).size();
                if (songCount > 0) {
                    genres.add(new Genre2(id, cursor.getString(1), songCount));
                }
            }
        } finally {
            cursor.close();
        }
        return genres;
    }

    public static List<SongBase> getGenreTracks(Context context, long genreId) {
        List<SongBase> songs = new ArrayList<>();
        Uri members = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
        Cursor cursor = context.getContentResolver().query(members, SONG_COLUMNS,
                MediaStore.Audio.Genres.Members.IS_MUSIC + " != 0", null,
                MediaStore.Audio.Genres.Members.TITLE + " ASC");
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
