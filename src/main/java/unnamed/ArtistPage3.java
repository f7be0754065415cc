/*
 * Artist page with two menu entries built in the constructor: artist radio and artist tracks,
 * added in that order. The radio entry, when run, opens a station detail page titled with the
 * artist's title and offers two station tasks, play now and add bookmark, before handing the page
 * to the host. The tracks entry pushes an ArtistTracksPage for the same artist. Both actions read
 * the artist field when they run, and cancel clears that field before delegating to the
 * superclass.
 */
package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.iheart.ArtistView;

public class ArtistPage3 extends IndexedItemList {

    private Artist artist;

    public int getLayoutId() {
        return com.velrofen.heos.phone.AppResources.LayoutIds.iheart_artist_view;
    }

    public ArtistPage3(final Artist artist) {
        this.artist = artist;

        String radioTitle = StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.artist_radio);
        MenuItem2 radioAction = (MenuItem2) new MenuItem2(radioTitle,
                0).setAction(new Runnable() {
            @Override
            public void run() {
                // The field is read when the action runs, not when the page is built
                StationDetailPage detailPage = new StationDetailPage(
                        String.format(StringResources
                                .getString(com.velrofen.heos.phone.AppResources.StringIds.artist_radio_title),
                                ArtistPage3.this.artist.getTitle()));
                // Each StationPlayTask is given the artist and reports back through onStation; the
                // first queues the station with PLAY_NOW, the second bookmarks it in the user
                // session.
                detailPage.addAction(new IHeartRadioSource.StationPlayTask(
                        StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.play_now),
                        ArtistPage3.this.artist) {
                    @Override
                    public void onStation(Station station) {
                        AddToQueue.addToQueue(station, DevicePlayer.AddAction.PLAY_NOW,
                                -70000);
                    }
                });
                detailPage.addAction(
                        new IHeartRadioSource.StationPlayTask(
                                StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.add_bookmark),
                                ArtistPage3.this.artist) {
                            @Override
                            public void onStation(Station station) {
                                UserSessionManager.addBookmark(station);
                            }
                        });
                ViewHandlerProvider.sendHostAction(detailPage);
            }
        });

        String tracksTitle = StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.artist_tracks);
        MenuItem2 trackAction = (MenuItem2) new MenuItem2(tracksTitle,
                0).setAction(new Runnable() {
            @Override
            public void run() {
                MediaListPresenter tracksPage = new ArtistTracksPage(getArtist());
                // getChild is called with this list's position before the push, and its result is
                // not kept.
                tracksPage.getChild(getPosition());
                ViewHandlerProvider.pushView(tracksPage);
            }
        });
        addItem(radioAction);
        addItem(trackAction);
    }

    public Artist getArtist() {
        return artist;
    }

    @Override
    public ArtistView getView() {
        // The layout is inflated without a parent, then initialised with the same id that
        // getLayoutId returns; the cast requires that layout's root to be an ArtistView.
        ArtistView root = (ArtistView) createLayoutInflater().inflate(getLayoutId(), null);
        root.initViews(getLayoutId());
        return root;
    }

    @Override
    public void cancel() {
        artist = null;
        super.cancel();
    }

    @Override
    public boolean isReady() {
        // The page is always ready because both items exist once the constructor returns, so there
        // is nothing to load.
        return true;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.artist_title);
    }
}
