package com.velrofen.heos.control.ui.media.pandora;

import com.velrofen.heos.phone.AppResources.LayoutIds;

import unnamed.MediaMenuScreen;
import unnamed.RefreshableList;

/**
 * Paged Pandora menu; only the current page holds the playback listener.
 */
public class PandoraRootPage extends MediaMenuScreen
{
	private PandoraSubPage.PlaybackListener listener;

	public PandoraRootPage()
	{
		super( "" );
	}

	@Override
	public void onPageSelected( int pos )
	{
		// The listener moves to the newly selected page after the base class switches pages.
		super.onPageSelected( pos );
		setPlaybackListener( listener );
	}

	@Override
	public PandoraSubPage getPage( int offs )
	{
		return (PandoraSubPage)super.getPage( offs );
	}

	public boolean isCurrentPageChecked()
	{
		PandoraSubPage page = getPage( getCurrentIndex() );
		return page != null && page.isAllLoaded();
	}

	@Override
	public RootView getView()
	{
		RootView view = (RootView)getInflater().inflate( getLayoutId(), null,
		         false );
		view.initViews( getLayoutId() );
		return view;
	}

	public void clearPages()
	{
		for( int i = 0, cnt = getPageCount(); i < cnt; i++ ) {
			RefreshableList presenter = getPage( i );
			// Only pages that already hold items are cleared and reloaded; empty pages are left
			// alone.
			if(presenter.getItemCount() > 0)
			{
				presenter.clear();
				presenter.reload();
			}
		}
	}

	public void setCurrentChecked( boolean value )
	{
		PandoraSubPage page = getPage( getCurrentIndex() );
		if (page != null)
			page.applyAllLoaded( value );
	}

	public void setPlaybackListener( PandoraSubPage.PlaybackListener listener )
	{
		this.listener = listener;
		// Every page loses the listener first, so it is never attached to more than one page.
		for( int i = 0, count = getPageCount(); i < count; i++ ) {
			PandoraSubPage subPage = getPage( i );
			subPage.setListener( null );
		}
		if (listener != null) {
			PandoraSubPage button = getPage( getCurrentIndex() );
			button.setListener( listener );
		}
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.pandora_root_view;
	}
}
