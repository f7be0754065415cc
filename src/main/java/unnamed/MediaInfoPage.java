/*
 * A browse page that describes one Media item: it uses the media info layout, always wants a
 * header, cannot collapse and hides the queue and play buttons. getView inflates that layout and
 * initialises it with the same layout id.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.awa.MediaInfoView;
import com.velrofen.heos.phone.AppResources;

public class MediaInfoPage extends BrowsePanel
{
    private Media media;

    public MediaInfoPage(JukeMediaItemFactory factory, Media media)
    {
        super(factory);
        this.media = media;
    }

    @Override
    public Media getMedia() {
        return media;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.mediaInfoView;
    }

    @Override
    public boolean isHeaderNeeded() {
        return true;
    }

    @Override
    public String getTitle() {

        // Order matters here: playlist wins over artist, artist wins over album, and any other
        // media shows its own title.
        if(media.isPlaylist()) {

            return StringResources.getString(AppResources.StringIds.playlistInfo);
        }else if(media.isMusicArtist() || media.isArtist()){

            return StringResources.getString(AppResources.StringIds.artistInfo);
        }else if(media.isMusicAlbum() || media.isAlbum()){

            return StringResources.getString(AppResources.StringIds.albumInfo);
        }else{
            return media.getTitle();
        }
    }

    public boolean showsQueueButton() {
        return false;
    }

    public boolean showsPlayButton() {
        return false;
    }

    @Override
    protected boolean isCollapsible() {
        return false;
    }


    @Override
    public MediaInfoView getView()
    {
        // The cast requires the root of the inflated layout to be a MediaInfoView.
        MediaInfoView mediaInfoView = (MediaInfoView)createLayoutInflater().inflate(getLayoutId(), null);
        mediaInfoView.initViews(getLayoutId());

        return   mediaInfoView;
    }
}
