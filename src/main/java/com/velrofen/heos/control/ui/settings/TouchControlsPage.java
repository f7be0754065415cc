/*
 * Backs the touch-controls screen for one player, inflating a TouchControlsView. The title depends
 * on the player's playback state, which is read from the device config on each call.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.DeviceConfigWrapper;
import unnamed.BasePage2;
import unnamed.StringResources;
import unnamed.DeviceConfigProvider;

public class TouchControlsPage extends BasePage2
{
	public interface TouchControlsListener
	{
	}

	private int playerId;
	private TouchControlsPage.TouchControlsListener listener;

	public TouchControlsPage ( int playerId )
	{
		this.playerId = playerId;
	}

	@Override
	public int getLayoutId ( )
	{
		return AppResources.LayoutIds.touchControls;
	}

	@Override
	public BaseDataView getView ( )
	{
		TouchControlsView view = (TouchControlsView)this.createLayoutInflater( ).inflate( this.getLayoutId( ), null );
		view.initViews( this.getLayoutId( ) );
		return view;
	}

	public int getPlayerId ( )
	{
		return playerId;
	}

	public boolean isPlayerPlaying ( )
	{
		DeviceConfigWrapper dcw = DeviceConfigProvider.getDevice( playerId );
		// Returns false when no device is found for the player.
		return dcw != null && dcw.isPlaying( );
	}

	public boolean isPlayerPaused ( )
	{
		DeviceConfigWrapper dcw = DeviceConfigProvider.getDevice( playerId );
		return dcw != null && dcw.isPaused( );
	}

	public void setListener ( TouchControlsPage.TouchControlsListener listener )
	{
		this.listener = listener;
	}

	@Override
	public String getTitle ( )
	{
		String title = null;
		// Playing gives the formatted title and paused gives null. Any other state, including a
		// missing device where both checks are false, gives the plain touch-controls title.
		if ( isPlayerPlaying( ) )
		{
			title = StringResources.format( AppResources.StringIds.touchControlsTitleFormat, StringResources.getString(
					AppResources.StringIds.touchControlsTarget
			) );
		}
		else
		{
			if( isPlayerPaused( )) return null;

			title = StringResources.getString( AppResources.StringIds.touchControls );
		}
		return title;
	}
}
