package com.velrelor.aios.aci;

public interface ContentObserver {
    void addAlbum(Album album);

    void addArtist(Artist artist);

    void addAudiobook(Audiobook audiobook);

    void addContainer(MediaContainer mediaContainer);

    void addEntry(MediaEntry mediaEntry);

    void addEpisode(Episode episode);

    void addGenre(Genre genre);

    void addImage(Image image);

    void addPlaylist(Playlist playlist);

    void addPodcast(Podcast podcast);

    void addShow(Show show);

    void addStation(Station station);

    void addStream(Stream stream);

    void addTrack(Track track);

    void complete();

    void numResults(int cachedCount, int totalCount);

    void offset(int value);

    void addNextRef(Metadata metadata);

    void addPrevRef(Metadata metadata);

    void error(int value, Metadata metadata);
}
