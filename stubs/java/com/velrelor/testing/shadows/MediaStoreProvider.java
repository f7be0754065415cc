// Stand-in for Android's media store (its media provider, authority "media"), which Robolectric does not have: the
// phone's songs, genres and playlists of the run's data file.
package com.velrelor.testing.shadows;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The audio files of the phone as the media store lists them (content://media/external/audio/media), read from the
 * data file's phone songs:
 * <pre>
 * phone.song.1.title=Morning Walk
 * phone.song.1.artist=Lena Hart
 * phone.song.1.album=Quiet Roads
 * phone.song.1.track=1
 * phone.song.1.year=2019
 * phone.song.1.duration=215000          (milliseconds)
 * phone.song.1.file=Lena Hart/Quiet Roads/01 Morning Walk.mp3   (under the phone's public Music folder)
 * phone.song.1.genre=Folk               (none when not given)
 * phone.playlist.1.name=Evening Walk
 * phone.playlist.1.songs=3,1            (song numbers in play order; empty: no songs)
 * </pre>
 * Albums, artists and genres get ids in the order they first appear. Each song's file is put on the phone's storage
 * (a placeholder of a few bytes). The genres (audio/genres) and playlists (audio/playlists) have their members
 * (.../ID/members): rows with the song's own columns, AUDIO_ID the song's id; a playlist member's _ID is its own,
 * PLAY_ORDER its place from 1. As on Android 13 and later, an app without READ_MEDIA_AUDIO (before 13,
 * READ_EXTERNAL_STORAGE) sees no audio, genres or playlists. Projections, selections and sort orders are the caller's,
 * run on a table of the rows (values, the genre's or playlist's id too, as parameters).
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.GENRE_ID};

    // The tables of the URIs the provider answers (content://media/VOLUME/...), by the matcher's code.
    private static final String[] TABLES = {"audio", "genres", "genre_members", "playlists", "playlist_members"};
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"audio/media", "audio/genres", "audio/genres/#/members", "audio/playlists",
                "audio/playlists/#/members"};
        for (int i = 0; i < paths.length; i++) URIS.addURI(MediaStore.AUTHORITY, "*/" + paths[i], i);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Ids are INTEGER columns, so that an id given as a parameter (a text) matches.
        StringBuilder table = new StringBuilder("CREATE TABLE audio (_id INTEGER PRIMARY KEY");
        for (int i = 1; i < COLUMNS.length; i++) {
            table.append(", ").append(COLUMNS[i]).append(COLUMNS[i].endsWith("_id") ? " INTEGER" : "");
        }
        db.execSQL(table.append(")").toString());
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name)");
        db.execSQL("CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER,"
                + " play_order INTEGER)");
        // Members: the song's columns; a playlist member's _id is the member's own.
        db.execSQL("CREATE VIEW genre_members AS SELECT _id AS audio_id, * FROM audio");
        StringBuilder members = new StringBuilder("CREATE VIEW playlist_members AS SELECT playlist_map.*");
        for (int i = 1; i < COLUMNS.length; i++) members.append(", audio.").append(COLUMNS[i]);
        db.execSQL(members.append(" FROM playlist_map JOIN audio ON audio._id = audio_id").toString());
        SpeakerNetwork network = SpeakerNetwork.get();
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        Map<String, Long> albums = new HashMap<>();
        Map<String, Long> artists = new HashMap<>();
        Map<String, Long> genres = new HashMap<>();
        for (int n = 1; network.property("phone.song." + n + ".title", null) != null; n++) {
            String key = "phone.song." + n + ".";
            String artist = network.property(key + "artist", "");
            String album = network.property(key + "album", "");
            String genre = network.property(key + "genre", "");
            if (!genre.isEmpty() && genres.putIfAbsent(genre, (long) genres.size() + 1) == null) {
                ContentValues row = new ContentValues();
                row.put(MediaStore.Audio.Genres._ID, genres.get(genre));
                row.put(MediaStore.Audio.Genres.NAME, genre);
                db.insert("genres", null, row);
            }
            artists.putIfAbsent(artist, (long) artists.size() + 1);
            albums.putIfAbsent(artist + "\n" + album, (long) albums.size() + 1);
            File file = new File(music, network.property(key + "file", n + ".mp3"));
            try {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), ("placeholder audio: " + network.property(key + "title", ""))
                        .getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("can't put the phone's song on its storage: " + file, e);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media._ID, n);
            values.put(MediaStore.Audio.Media.TITLE, network.property(key + "title", ""));
            values.put(MediaStore.Audio.Media.TRACK, Integer.parseInt(network.property(key + "track", "0")));
            values.put(MediaStore.Audio.Media.YEAR, Integer.parseInt(network.property(key + "year", "0")));
            values.put(MediaStore.Audio.Media.DURATION, Long.parseLong(network.property(key + "duration", "0")));
            values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Audio.Media.DATE_ADDED, 0);
            values.put(MediaStore.Audio.Media.ALBUM_ID, albums.get(artist + "\n" + album));
            values.put(MediaStore.Audio.Media.ALBUM, album);
            values.put(MediaStore.Audio.Media.ARTIST_ID, artists.get(artist));
            values.put(MediaStore.Audio.Media.ARTIST, artist);
            values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            values.put(MediaStore.Audio.Media.GENRE_ID, genres.get(genre));
            db.insert("audio", null, values);
        }
        long member = 0;
        for (int n = 1; network.property("phone.playlist." + n + ".name", null) != null; n++) {
            String key = "phone.playlist." + n + ".";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists._ID, n);
            values.put(MediaStore.Audio.Playlists.NAME, network.property(key + "name", ""));
            db.insert("playlists", null, values);
            int order = 0;
            for (String song : network.property(key + "songs", "").split(",")) {
                if (song.trim().isEmpty()) continue;
                ContentValues row = new ContentValues();
                row.put(MediaStore.Audio.Playlists.Members._ID, ++member);
                row.put(MediaStore.Audio.Playlists.Members.PLAYLIST_ID, n);
                row.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, Long.parseLong(song.trim()));
                row.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, ++order);
                db.insert("playlist_map", null, row);
            }
        }
        return true;
    }

    private boolean mayReadAudio() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE";
        return getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = URIS.match(uri);
        if (match < 0 || !mayReadAudio()) {
            return new MatrixCursor(projection != null ? projection : new String[] {MediaStore.Audio.Media._ID});
        }
        String table = TABLES[match];
        if (table.endsWith("_members")) {
            // Only the members of the URI's genre or playlist.
            String owner = table.equals("genre_members") ? MediaStore.Audio.Media.GENRE_ID
                    : MediaStore.Audio.Playlists.Members.PLAYLIST_ID;
            selection = DatabaseUtils.concatenateWhere(owner + " = ?", selection);
            String id = uri.getPathSegments().get(3);
            selectionArgs = DatabaseUtils.appendSelectionArgs(new String[] {id},
                    selectionArgs != null ? selectionArgs : new String[0]);
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
