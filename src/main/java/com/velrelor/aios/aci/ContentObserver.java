package com.velrelor.aios.aci;

public interface ContentObserver {
    void addAlbum(Album arg0);

    void addArtist(Artist arg0);

    void addAudiobook(Audiobook arg0);

    void addContainer(MediaContainer arg0);

    void addEntry(MediaEntry arg0);

    void addEpisode(Episode arg0);

    void addGenre(Genre arg0);

    void addImage(Image arg0);

    void addPlaylist(Playlist arg0);

    void addPodcast(Podcast arg0);

    void addShow(Show arg0);

    void addStation(Station arg0);

    void addStream(Stream arg0);

    void addTrack(Track arg0);

    void complete();

    void numResults(int arg0, int arg1);

    void offset(int arg0);

    void addNextRef(Metadata arg0);

    void addPrevRef(Metadata arg0);

    void error(int arg0, Metadata arg1);
}
