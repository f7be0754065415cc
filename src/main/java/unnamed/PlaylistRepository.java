package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own playlists, read from the media store sorted by name, each with the number of
 * its songs; and the songs of one playlist in their play order.
 */
public class PlaylistRepository {

    private static final String[] SONG_COLUMNS = new String[]{
            MediaStore.Audio.Playlists.Members.AUDIO_ID,
            MediaStore.Audio.Playlists.Members.TITLE,
            MediaStore.Audio.Playlists.Members.TRACK,
            MediaStore.Audio.Playlists.Members.YEAR,
            MediaStore.Audio.Playlists.Members.DURATION,
            MediaStore.Audio.Playlists.Members.DATA,
            MediaStore.Audio.Playlists.Members.DATE_ADDED,
            MediaStore.Audio.Playlists.Members.ALBUM_ID,
            MediaStore.Audio.Playlists.Members.ALBUM,
            MediaStore.Audio.Playlists.Members.ARTIST_ID,
            MediaStore.Audio.Playlists.Members.ARTIST,
            MediaStore.Audio.Playlists.Members._ID
    };

    public static List<Playlist2> getAllPlaylists(Context context) {
        List<Playlist2> playlists = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME}, null, null,
                MediaStore.Audio.Playlists.NAME + " ASC");
        if (cursor == null) {
            return playlists;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                playlists.add(new Playlist2(id, cursor.getString(1), getTracks(context, id).size()));
            }
        } finally {
            cursor.close();
        }
        return playlists;
    }

    /**
     * The playlist's songs in play order, each a PlaylistSong carrying the playlist id and its
     * member id in the playlist.
     */
    public static List<SongBase> getTracks(Context context, long playlistId) {
        List<SongBase> songs = new ArrayList<>();
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        Cursor cursor = context.getContentResolver().query(members, SONG_COLUMNS, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER + " ASC");
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                songs.add(new PlaylistSong(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                        cursor.getLong(4), cursor.getString(5), cursor.getInt(6), cursor.getLong(7),
                        cursor.getString(8), cursor.getLong(9), cursor.getString(10), playlistId, cursor.getLong(11)));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
