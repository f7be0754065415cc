package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.phone.AppResources;

public abstract class AbstractMediaRow extends BrowseRequest {

	public AbstractMediaRow()
	{
		setMaxItems(100);
	}

	@Override
	protected int getChunkSize()
	{
		return 100;
	}
	
	@Override
	public int getDefaultFlags()
	{
		return -90000;
	}
	
	@Override
	protected void cancelQuery(int queryId)
	{
		AbstractMusicService service = ServiceProvider2.getSoundCloud(); 
		if (service != null)
			service.cancel(queryId);
	}
	
	@Override
	protected boolean isPartialAllowed()
	{
		return true;
	}
	
	@Override
	protected ItemNode createArtistItem(Artist artist)
	{
		return new ArtistLocationItem(artist);
	}
	
	@Override
	public ItemNode createPlaylistItem(Playlist playlist)
	{
		return new PlaylistItem(playlist);
	}
	
	@Override
	public ItemNode createTrackItem(Track track)
	{
		ItemNode item = new TrackItem(track);
		item.setItemCode(AppResources.LayoutIds.trackRow);
		return item;
	}
	
}
