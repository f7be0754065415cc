/*
 * Presents PandoraSubPage items as a selectable menu and keeps one playback listener attached only
 * to the selected sub page. It reapplies that listener whenever selectIndex changes the selection,
 * and passes the selected page's checked flag in both directions.
 */
package com.velrofen.heos.control.ui.media.pandora;

import com.velrofen.heos.phone.AppResources.LayoutIds;

import unnamed.MediaMenuScreen;

public class PandoraRootPage extends MediaMenuScreen
{
	/**
	 * Stored so that selectIndex can hand it to whichever sub page becomes selected; may be null.
	 */
	private PandoraSubPage.PlaybackListener listener;

	public PandoraRootPage()
	{
		super( "" );
	}

	@Override
	public void selectIndex( int pos )
	{
		super.selectIndex( pos );
		// Reapplying the listener detaches it from every sub page and attaches it to the new
		// selection, so only one page reports playback.
		setPlaybackListener( listener );
	}

	@Override
	public PandoraSubPage getItem( int offs )
	{
		return (PandoraSubPage)super.getItem( offs );
	}

	public boolean isCurrentPageChecked()
	{
		PandoraSubPage page = getItem( getSelectedIndex() );
		return page != null && page.isAllLoaded();
	}

	@Override
	public RootView getView()
	{
		RootView view = (RootView)createLayoutInflater().inflate( getLayoutId(), null,
		         false );
		view.initViews( getLayoutId() );
		return view;
	}

	public void clearPages()
	{
		for( int i = 0, cnt = getItemCount(); i < cnt; i++ ) {
			PandoraSubPage presenter = getItem( i );
			// Sub pages with no items are skipped, so a page that never loaded is not reloaded
			// here.
			if(presenter.getItemCount() > 0)
			{
				presenter.clear();
				presenter.reload();
			}
		}
	}

	public void setCurrentChecked( boolean value )
	{
		PandoraSubPage page = getItem( getSelectedIndex() );
		if (page != null)
			page.applyAllLoaded( value );
	}

	public void setPlaybackListener( PandoraSubPage.PlaybackListener listener )
	{
		this.listener = listener;
		for( int i = 0, count = getItemCount(); i < count; i++ ) {
			PandoraSubPage subPage = getItem( i );
			subPage.setListener( (PandoraSubPage.PlaybackListener) null );
		}
		if (listener != null) {
			PandoraSubPage button = getItem( getSelectedIndex() );
			button.setListener( listener );
		}
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.pandora_root_view;
	}
}
