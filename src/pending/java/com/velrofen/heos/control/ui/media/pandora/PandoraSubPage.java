package com.velrofen.heos.control.ui.media.pandora;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.ActionButton;
import unnamed.BindableItem;
import unnamed.BrowseRequest;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.LoadNextItem;
import unnamed.Logger4;
import unnamed.PandoraMediaSource;
import unnamed.PlayerManager;
import unnamed.ShufflePage;
import unnamed.SortableBrowseRequest;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;

/**
 * Station list for one Pandora page; the "shuffle" entry sorts first and has no section header.
 */
public abstract class PandoraSubPage extends MediaListPresenter
{

	public interface PlaybackListener
	{
		void onPlayingChanged( boolean playing );

		void start();
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.pandora_root_sub_view;
	}

	/**
	 * Asks for confirmation, then removes the station from the service and from this list.
	 */
	private class DeleteStationRunnable implements Runnable
	{

		private ShufflePage station;

		public DeleteStationRunnable( ShufflePage station )
		{
			super();
			this.station = station;
		}

		@Override
		public void run()
		{
			ErrorController.showError( new ErrorMessage( String.format( StringResources.getString( StringIds.delete_station_confirm ), station.getPrimaryText() ) ).addAction( new ActionButton( StringResources.getString( StringIds.delete ),
			         new ActionButton.ButtonAction() {

				         @Override
				         public void perform()
				         {
					         PandoraMediaSource.removeStation( station.getStation(), new Runnable() {

						         @Override
						         public void run()
						         {
							         // The item leaves the list only in the callback that runs
							         // after removal, not when Delete is tapped.
							         getItems().remove( station );
							         notifyListener();
							         Tracker.sendEvent( 16 );
						         }
					         } );
				         }
			         }, ActionButton.ButtonType.POSITIVE ) ).addAction( new ActionButton( StringResources.getString( StringIds.cancel ), null,
			         ActionButton.ButtonType.NEGATIVE ) ) );
		}
	}

	public PandoraSubPage( SortableBrowseRequest dataSource )
	{
		super( dataSource );
	}

	private String currentStationId = "";
	private PlaybackListener listener;

	private boolean checked;

	@Override
	protected String getSectionKey( BindableItem item )
	{
		if (StringUtils.areEqual( item.getPrimaryText(), "shuffle" ) || item instanceof LoadNextItem)
			return null;
		return super.getSectionKey( item );
	}

	@Override
	public Media getMedia()
	{
		return null;
	}

	@Override
	public void cancel()
	{
		for( BindableItem item : getItems() )
			if(item instanceof ShufflePage)
				((ShufflePage)item).clearShuffleAction();
		super.cancel();
	}

	@Override
	public void clear()
	{
		BrowseRequest request = getDataSource();
		// A clear during a pending query tells the listener playback is not active.
		if (request != null && request.hasPendingQuery() && this.listener != null)
			this.listener.onPlayingChanged( false );
		super.clear();
	}

	@Override
	protected int compareItems( BindableItem op1, BindableItem op2 )
	{
		// Two "shuffle" items compare as -1 either way, so the order between them is undefined.
		if (StringUtils.areEqual( op1.getPrimaryText(), "shuffle" ))
			return -1;
		if (StringUtils.areEqual( op2.getPrimaryText(), "shuffle" ))
			return +1;
		return super.compareItems( op1, op2 );
	}

	@Override
	public boolean isSearchable()
	{
		return false;
	}

	@Override
	public boolean isAllLoaded()
	{
		return checked;
	}

	@Override
	public void applyAllLoaded( boolean loaded )
	{
		// Turning the checked state on or off also switches shuffle for every station and unchecks
		// them before the current station is marked again.
		checked = loaded;
		for( BindableItem item : getItems() ) {
			if(item instanceof ShufflePage)
			{
				ShufflePage station = (ShufflePage)item;
				station.setShuffleEnabled( loaded );
				station.setChecked( false );
			}
		}
		updateCurrentStation();
		notifyListener();
	}

	@Override
	public void onProgress( int pendingCount )
	{
		updateCurrentStation();
		if (this.listener != null)
			this.listener.onPlayingChanged( pendingCount <= 0 );
		super.onProgress( pendingCount );
	}

	@Override
	protected boolean shouldLoadMore()
	{
		SortableBrowseRequest myDataSource = (SortableBrowseRequest)getDataSource();
		if (myDataSource != null) {
			// More items load only for name-sorted lists that already have more than 30 items.
			if (myDataSource.getSortField() == ContentRequestParams.SortField.NAME && getItems().size() > 30)
				return true;
		}
		return false;
	}

	@Override
	public String toString()
	{
		return "Pandora.RootSubPage";
	}

	@Override
	public RootSubView getView()
	{
		RootSubView view = (RootSubView)getInflater().inflate( getLayoutId(), null );
		view.initViews( getLayoutId() );
		return view;
	}

	@Override
	public void onItemAdded( BindableItem item )
	{
		if (item instanceof ShufflePage) {
			ShufflePage station = (ShufflePage)item;
			// New stations take the page's current checked state, so late arrivals match earlier
			// ones.
			station.setShuffleEnabled( checked );
			station.setShuffleAction( new DeleteStationRunnable( station ) );
		}
		super.onItemAdded( item );
	}

	public void setListener( PlaybackListener listener )
	{
		this.listener = listener;
		if (listener != null) {
			BrowseRequest dataSource = getDataSource();
			// A listener attached while a query is pending gets start() at once.
			if (dataSource != null && dataSource.hasPendingQuery())
				listener.start();
		}
	}

	public void updateCurrentStation()
	{
		boolean playing = false;
		// Any failure reading the active player, such as no player, counts as not playing.
		try {
			MediaPlayer.PlayerState currentState = PlayerManager.getActivePlayer().getPlayerState();
			playing = currentState == MediaPlayer.PlayerState.PLAYING || currentState == MediaPlayer.PlayerState.PAUSED;
		} catch( Exception e ) {
			playing = false;
		}

		currentStationId = PandoraMediaSource.getCurrentStationId();
		Logger4.e( "Data", String.format( "Pandora.findCurrentStationId: %s", currentStationId ) );

		for( BindableItem item : getItems() )
			if(item instanceof ShufflePage)
			{
				ShufflePage station = (ShufflePage)item;
				Station currentStation = station.getStation();
				String stationId = PandoraMediaSource.getStationKey( currentStation );
				// A station is marked only while playing or paused and only when a current station
				// id is known.
				boolean currentStationFound = playing && !StringUtils.isEmpty( currentStationId ) && StringUtils.areEqual( stationId, currentStationId );
				if(currentStationFound)
					Logger4.e( "Data", String.format( "Pandora.found CurrentStation: %s", currentStation.getTitle() ) );
				station.setChecked( currentStationFound );
			}
	}

	@Override
	public void onPageLoaded( int index, int count )
	{
		if (this.listener != null)
			this.listener.start();
		super.onPageLoaded( index, count );
	}
}
