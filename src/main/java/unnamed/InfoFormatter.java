package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * One-line summaries of the phone's own artists and genres (album and song counts).
 */
public final class InfoFormatter {

    private InfoFormatter() {
    }

    public static String describeArtist(Context context, Artist2 artist) {
        return String.format(Locale.US, "%d albums • %d songs", artist.getAlbumCount(), artist.getTrackCount());
    }

    public static String describeGenre(Context context, Genre2 genre) {
        return String.format(Locale.US, "%d songs", genre.songCount);
    }

    public static String describe(Context context, java.util.List<SongBase> songs) {
        return String.format(Locale.US, "%d songs", songs != null ? songs.size() : 0);
    }
}
