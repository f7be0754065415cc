package com.velrofen.heos.control.ui.media.pandora;

import android.os.SystemClock;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.BindableItem;
import unnamed.BrowseRequest;
import unnamed.ContentServiceWrapper;
import unnamed.ImageDataItem;
import unnamed.IndexedItemList;
import unnamed.PandoraMediaSource;
import unnamed.ServiceProvider2;
import unnamed.StringResources;

/**
 * Search results list that can keep one earlier load's items on screen until the newest load
 * delivers its first item, so a new query does not blank the list.
 */
public class PandoraSearchPage extends IndexedItemList
{
	/**
	 * One submitted search; its loadTime tags every item it adds, so items can be told apart by
	 * the load that produced them.
	 */
	private class PendingLoad implements BrowseRequest.BrowseListener
	{
		private class SearchRequest extends BrowseRequest
		{
			@Override
			public int getDefaultFlags()
			{
				return -10000;
			}

			@Override
			protected String getLabel()
			{
				return String.format(StringResources.getString(StringIds.searching_for), query);
			}

			@Override
			public void cancelQuery( int requestId )
			{
				ContentServiceWrapper pandora = ServiceProvider2.getPandora();
				if (pandora != null)
					pandora.cancel( requestId );
			}

			@Override
			public int loadChunk( int from, int to )
			{
				PandoraMediaSource media = ServiceProvider2.getPandora();
				if (media != null)
					return media.searchMedia( query, from, to, this, forceRefresh );
				else
					return Status.Result.UNCLASSIFIED_ERROR.getCode();
			}

		}

		/**
		 * Released loads set this to null, so start() must not be called after release().
		 */
		private SearchRequest request = new SearchRequest();
		public String query;
		public List<BindableItem> items = new ArrayList<>();
		public boolean forceRefresh;
		public long loadTime;

		public PendingLoad( long loadTime, String query, boolean forceRefresh )
		{
			super();
			this.loadTime = loadTime;
			this.query = query;
			this.forceRefresh = forceRefresh;
			// release() clears this listener before cancelling, so callbacks from a cancelled
			// request do not reach the page.
			request.setListener( this );
		}

		public void release()
		{
			request.setListener( null );
			request.cancel();
			request = null;
		}

		public void start()
		{
			request.submitRequest( true );
		}

		@Override
		public void onItemRemoved( BindableItem item )
		{
			PandoraSearchPage.this.getItems().remove( item );
			notifyListener();
		}

		@Override
		public List<BindableItem> getItems()
		{
			return items;
		}

		@Override
		public void onPageLoaded( int from, int to )
		{
			notifyListener();
		}

		@Override
		public void onProgress( int pending )
		{
			// Items are re-sorted and regrouped only when the load is not a forced refresh; a
			// forced refresh keeps arrival order.
			if( !isForceRefresh() )
			{
				assignSortFields();
				sortItems();
				updateSectionHeaders();
			}
			notifyListener();
		}

		@Override
		public void onItemAdded( BindableItem item )
		{
			addLoadedItem( item, this );
		}
	}

	public interface ChangeListener
	{
		void onRefresh();
	}

	private String query = "";
	protected PendingLoad previousLoad;
	protected PendingLoad currentLoad;
	private WeakReference<ChangeListener> listener = new WeakReference<ChangeListener>( null );

	protected String searchFields[][] = {
	         {"artist", StringResources.getString( StringIds.artist )},
	         {"track", StringResources.getString( StringIds.track )}
	};

	public PandoraSearchPage()
	{
		init();
	}

	// Drops the items that do not belong to the load started at newTime
	private void discardPreviousLoad( long newTime )
	{
		if (previousLoad != null) {
			// The index steps back after each removal so the element shifted into slot i is
			// checked too.
			for( int i = 0; i < getItems().size(); i++ ) {
				BindableItem item = getItems().get( i );
				Object pending = item.getPayload();
				// Items whose payload is not a PendingLoad are always kept.
				if(pending instanceof PendingLoad && ((PendingLoad)pending).loadTime != newTime)
				{
					getItems().remove( i );
					i--;
				}
			}
			previousLoad.release();
			previousLoad = null;
		}
	}

	@Override
	protected String getSectionKey( BindableItem item )
	{
		Object media;
		// Search results are grouped by the media's MD_TYPE metadata when the item carries Media;
		// others use the default key.
		if ((item instanceof ImageDataItem) && Media.class.isInstance((media = ((ImageDataItem)item).getCurrentMedia())))
			return ((Media)media).getMetadata( Media.MetadataKey.MD_TYPE );
		return super.getSectionKey( item );
	}

	@Override
	protected String[][] getSortFields()
	{
		return searchFields;
	}

	public String getQuery()
	{
		return query;
	}

	public int getLayoutId()
	{
		return LayoutIds.new_station_view;
	}

	public String getSearchHint()
	{
		return StringResources.getString( StringIds.search_hint );
	}

	@Override
	public BaseDataView getView()
	{
		NewStationView v = (NewStationView)getInflater().inflate( getLayoutId(), null );
		v.initViews( getLayoutId() );
		return v;
	}

	/**
	 * Returns false when there is no current load, since reading a field of a null currentLoad
	 * throws.
	 */
	public boolean isForceRefresh()
	{
		try {
			return currentLoad.forceRefresh;
		} catch( Exception ex ) {
			return false;
		}
	}

	public void startLoad( String query, boolean force )
	{
		// The load before the outgoing one is dropped now, so at most two loads are held at a
		// time.
		if (currentLoad != null) {
			discardPreviousLoad( currentLoad.loadTime );
			previousLoad = currentLoad;
		}
		this.query = query;
		currentLoad = new PendingLoad( SystemClock.elapsedRealtime(), query, force );
		currentLoad.start();
	}

	public void setListener( ChangeListener listener )
	{
		this.listener = new WeakReference<PandoraSearchPage.ChangeListener>( listener );
	}

	@Override
	public void cancel()
	{
		if(previousLoad != null)
			previousLoad.release();
		previousLoad = null;
		if(currentLoad != null)
			currentLoad.release();
		currentLoad = null;
		// After cancel, searchFields is null, so getSortFields returns null.
		searchFields = null;
		setListener( null );
		super.cancel();
	}

	@Override
	public String getTitle()
	{
		return StringResources.getString( StringIds.new_station );
	}

	protected void addLoadedItem( BindableItem item, PendingLoad pending )
	{
		if (pending != null) {
			item.setPayload( pending );
			// Items from the previous load are dropped once the current load has added its first
			// item, which keeps the old results visible until then. The check reads pending.items,
			// so it relies on that list holding this load's items.
			if(pending.loadTime == currentLoad.loadTime && pending.items.size() == 1)
				discardPreviousLoad( pending.loadTime );
			getItems().add( item );
		}
		notifyListener();
	}

	protected void notifyListener()
	{
		ChangeListener l = listener.get();
		if (l != null)
			l.onRefresh();
	}
}
