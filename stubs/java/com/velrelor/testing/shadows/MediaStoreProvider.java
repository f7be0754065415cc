// Stand-in for Android's media store (its media provider, authority "media"), which Robolectric does not have: the
// phone's songs of the run's data file.
package com.velrelor.testing.shadows;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
 * </pre>
 * Albums and artists get ids in the order they first appear. Each song's file is put on the phone's storage (a
 * placeholder of a few bytes). As on Android 13 and later, an app without READ_MEDIA_AUDIO (before 13,
 * READ_EXTERNAL_STORAGE) sees no audio; genres and playlists: the phone has none. Selections and sort orders are the
 * caller's, run on a table of the rows (values as parameters).
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.IS_MUSIC};

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder table = new StringBuilder("CREATE TABLE audio (_id INTEGER PRIMARY KEY");
        for (int i = 1; i < COLUMNS.length; i++) table.append(", ").append(COLUMNS[i]);
        db.execSQL(table.append(")").toString());
        SpeakerNetwork network = SpeakerNetwork.get();
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        Map<String, Long> albums = new HashMap<>();
        Map<String, Long> artists = new HashMap<>();
        for (int n = 1; network.property("phone.song." + n + ".title", null) != null; n++) {
            String key = "phone.song." + n + ".";
            String artist = network.property(key + "artist", "");
            String album = network.property(key + "album", "");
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
            db.insert("audio", null, values);
        }
        return true;
    }

    private boolean mayReadAudio() {
        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE";
        return getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean audio = uri.getPathSegments().size() == 3 && "audio".equals(uri.getPathSegments().get(1))
                && "media".equals(uri.getPathSegments().get(2));
        if (!audio || !mayReadAudio()) {
            return new MatrixCursor(projection != null ? projection : new String[] {MediaStore.Audio.Media._ID});
        }
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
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
