/*
 * Presents one playlist's tracks as a media list and keeps a running track count and total playing
 * time for a PlaylistCallback. loadPlaylist asks the juke source for the playlist by the current
 * media's id. It swaps in the result on the UI thread, zeroes the counters and reports the
 * selection. onItemAdded then adds each TrackItem's seconds, and onProgress pushes the running
 * totals. While the track_list view is selected, each styled track gets a click action that
 * removes that track from the playlist on the server and reloads the list on success, so the
 * counters restart from zero on each reload.
 */
package com.velrofen.heos.control.ui.media.juke;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata.MetadataKey;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.ActionButton;
import unnamed.BindableItem;
import unnamed.BrowseMediaItemFactory;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.JukeSource;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.TrackItem;
import unnamed.UiThread;

public class PlaylistBrowseView extends MediaListPresenter
{

	/**
	 * Receives the playlist once it has loaded, and the totals each time they are reported;
	 * seconds is the sum of the tracks' MD_PLAYBACK_SECS values.
	 */
	public interface PlaylistCallback
	{
		void onPlaylistSelected(Media playlist);
		void onTotalsChanged(int count, int seconds);		
	}
	
	/**
	 * Only resetCounters clears these counters and only onItemAdded raises them; both callback
	 * methods read them.
	 */
	private int trackCount = 0;
	
	private int totalSecs;

	private Playlist playlist;

	private PlaylistCallback listener;
	
	/**
	 * The playlist given here is what getMedia returns, so loadPlaylist needs it to be non-null to
	 * read the id it requests.
	 */
	public PlaylistBrowseView(BrowseMediaItemFactory dataSet, Playlist playlist) {
		super(dataSet);
		this.playlist = playlist;
	}
	
	public void loadPlaylist()
	{
		ContentServiceWrapper.PlaylistResultHandler handler = new ContentServiceWrapper.PlaylistResultHandler()
		{

			@Override
			public void onPlaylistReady(final Playlist playlist)
			{
				// The indicator raised with id 8, after the request was accepted, is dismissed on
				// both outcomes; a null playlist is dropped without any message.
				Tracker.dismiss(8);
				if (playlist != null)
				{
					
					// The playlist, the counters and the listener are changed on the UI thread.
					UiThread.post(new Runnable()
					{
						public void run()
						{
							setPlaylist(playlist);
							
							JukeSource.filterByIndex(1);
							JukeSource.filterByIndex(2);
							
							// The counters restart at zero so that items added for the new
							// playlist are not summed onto the old totals; the listener therefore
							// first receives 0 and 0.
							resetCounters();
							if ( listener != null )
							{
								listener.onPlaylistSelected(playlist);
								listener.onTotalsChanged(trackCount, totalSecs);
							}
						}
					});
				}
			}

			@Override
			public void onError(int errorCode)
			{
				Tracker.dismiss(8);
				ErrorController.showError(ErrorController
						.createErrorWithParam(errorCode, -160000));
			}	
			
		};

		
		JukeSource juke = ServiceProvider2.getJuke();
		if (juke != null)
		{
			// A non-success return means the request was refused at once, so the error is shown
			// and no progress indicator is raised.
			int result = juke.getPlaylistById(handler, getMedia()
					.getMetadata(MetadataKey.MD_ID), true);
			if (!ErrorController.isSuccessCode(result))
			{
				ErrorController.showError(ErrorController
						.createErrorWithParam(result, -160000));
				return;
			}
			Tracker.raise(new Tracker(8)
					.setMessage(StringResources.getString(StringIds.loading_playlist)));
		}		
	}
	
	public void resetCounters()
	{
		totalSecs = 0;
		trackCount = 0;
	}
	
	public void setPlaylist(Playlist playlist)
	{
		this.playlist = playlist;
	}
	
	public void setCallback(PlaylistCallback listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onItemStyled(BindableItem item)
	{
		// Only track items get the action, and only while the track list is the selected view;
		// other items keep their existing click action.
		if (item instanceof TrackItem && isSelected(ViewIds.track_list))
		{
			Media track = ((TrackItem) item).getTrack();
			// The position sent to the server is the item's span size minus one, as a string: a
			// span size of 3 gives "2".
			final String position = Integer.toString(item.getSpanSize() - 1);
			item.setClickAction( new AddTrackTask( track, position ) );
		}		
	}
	
	/**
	 * Click action that asks the juke source to remove the track at the stored position from the
	 * current playlist; the track itself is used only for the label in the failure message.
	 */
	private class AddTrackTask implements Runnable
	{
		private Media track;
		String position;
		
		public AddTrackTask( Media media, String position )
		{
			this.track = media;
			this.position = position;
		}
		
		@Override
		public void run()
		{
			final String title = ContentServiceWrapper.getMediaTypeLabel(track);
			
			
			JukeSource juke = ServiceProvider2.getJuke();
			if (juke != null)
			{
				int result = juke.removeTrackFromPlaylist(position, playlist, new ServiceRequestObserver()
				{
					@Override
					public void failure(ContentService service, int result, Metadata params)
					{
						// A sync error offers to reload the playlist when the user taps OK; any
						// other failure only reports that removing the track, named by its label,
						// failed.
						if (result == Status.Result.CONTENT_SERVER_SYNC_ERROR.getCode())
						{
							ErrorController.showError(new ErrorMessage(
									StringResources.getString(StringIds.sync_error_title), String.format(StringResources.getString(StringIds.sync_error_message)))
									.addButton(new ActionButton(StringResources
											.getString(StringIds.ok), new ActionButton.ButtonAction()
									{	
										@Override
										public void onClick()
										{
											loadPlaylist();
										}
									}, ActionButton.ButtonType.POSITIVE))
									.addButton(new ActionButton(StringResources
											.getString(StringIds.cancel), null,
											ActionButton.ButtonType.NEGATIVE)));
						}
						else
						{
							String message = String.format(StringResources.getString(StringIds.remove_from_playlist_failed_format), title);
							ErrorController.showError(new ErrorMessage(
									message)
									.addButton(new ActionButton(StringResources
											.getString(StringIds.ok), null,
											ActionButton.ButtonType.POSITIVE)));
						}
					}
	
					@Override
					public void success(ContentService service, Metadata params)
					{
						// The reload goes through loadPlaylist, which resets the counters and
						// reports the new totals.
						Tracker.dismiss(8);
						UiThread.post(new Runnable()
						{
							@Override
							public void run()
							{
								loadPlaylist();
							}
						});
					}
				});
				// A refused request shows a generic error and returns before the indicator is
				// raised.
				if (!ErrorController.isSuccessCode(result))
				{
					ErrorController.showError(ErrorController
							.createErrorWithParam(result, -160000));
					return;
				}
				Tracker.raise(new Tracker(8)
						.setMessage(StringResources.getString(StringIds.removing_from_playlist)));
			}
		}
	}

	@Override
	public Media getMedia() {
		return playlist;
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.juke_playlist_view;
	}

	public boolean isRefreshable() {
		return true;
	}

	public boolean canNavigateBack() {
		// Back navigation and going up are both allowed only while the track list view is
		// selected.
		return hasTrackList();
	}

	public boolean canGoUp() {
		return hasTrackList();
	}
	
	@Override
	public void onProgress(int position)
	{
		super.onProgress(position);
		if ( listener != null )
		{
			// Reports the totals gathered so far on each progress step, so the listener sees them
			// grow as items are added.
			listener.onTotalsChanged(trackCount, totalSecs);
		}
	}
	
	@Override
	public void onItemAdded(BindableItem item)
	{
		super.onItemAdded(item);
		if ( item instanceof TrackItem )
		{
			TrackItem trackItem = (TrackItem)item;
			// Each TrackItem adds its MD_PLAYBACK_SECS to the total and one to the count; tracks
			// of 180 and 240 seconds give a count of 2 and 420 seconds.
			totalSecs += trackItem.getTrack().getIntMetadata(MetadataKey.MD_PLAYBACK_SECS);
			trackCount++;
		}
	}
	
	protected boolean hasTrackList() {
		return isSelected(ViewIds.track_list);
	}
	
	@Override
	public BaseDataView getView() {
		// The layout named by getLayoutId must inflate to a JukePlaylistView, or this cast throws
		// ClassCastException.
		JukePlaylistView view = (JukePlaylistView) createLayoutInflater().inflate(
				getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}
}
