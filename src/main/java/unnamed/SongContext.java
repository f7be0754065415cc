package unnamed;

import java.util.List;

/**
 * The songs a phone song is played or offered with (SongBase.setContext): BrowseAlbumPage gives a
 * song a context of itself alone, so the action acts on that track only.
 */
public class SongContext {

    private final List<SongBase> songs;

    public SongContext(List<SongBase> songs) {
        this.songs = songs;
    }

    public List<SongBase> getSongs() {
        return songs;
    }
}
