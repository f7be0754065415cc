/*
 * Backs the audio-delay screen, which inflates a MediumLatencyAudioDelayView. The page keeps a
 * LatencyDelayTarget, which supplies the delay choices and applies a chosen delay through the
 * device's LowLatencyConfig. The current value is read once, when the page is built.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.DeviceConfigWrapper;
import unnamed.LowLatencyConfig;
import unnamed.Logger4;
import unnamed.InputErrorHandler;
import unnamed.StringResources;
import unnamed.ErrorController;
import unnamed.DeviceConfigProvider;

public class LatencyDelayPage extends InputErrorHandler
{
	public abstract static class LatencyDelayTarget
	{
		public int[] getDelayOptions ( )
		{
			// Default choices in milliseconds. Subclasses may override them.
			return new int[]{10,40,300};
		}

		public abstract int getCurrentDelay ( );// returns the player id

		public void setLatencyDelay ( int latencyDelay )
		{
			// The value from getCurrentDelay is used here as the device id for the config lookup.
			int playerId = getCurrentDelay( );
			DeviceConfigWrapper dcw = DeviceConfigProvider.getDevice( playerId );
			// If the device or its LowLatencyConfig is missing, nothing is sent, logged or shown.
			if ( dcw != null )
			{
				LowLatencyConfig ldc = dcw.getLowLatencyConfig( );
				if ( ldc != null )
				{
					int result = ldc.setDelay( latencyDelay );
					Logger4.info( "LowLatency", String.format( Locale.US, "%s.setLatencyDelay(%d ms) result %d", dcw.toString( ), latencyDelay, result ) );
					if ( !ErrorController.isSuccess( result ) )
					{
						ErrorController.show( ErrorController.fromCode( result ) );
					}
				}
			}
		}
	}

	private int latencyDelay;
	private LatencyDelayPage.LatencyDelayTarget delayController;

	public LatencyDelayPage ( LatencyDelayPage.LatencyDelayTarget delayController )
	{
		this.delayController = delayController;
		// Read only once here, so later changes on the target are not reflected in
		// getLatencyDelay().
		latencyDelay = delayController.getCurrentDelay( );
	}

	@Override
	public MediumLatencyAudioDelayView getView ( )
	{
		MediumLatencyAudioDelayView view = (MediumLatencyAudioDelayView)this.getInflater( ).inflate( this.getLayoutId( ),
				null );
		view.initViews( this.getLayoutId( ) );
		return view;
	}

	@Override
	public String getTitle ( )
	{
		return StringResources.getString( AppResources.StringIds.audioDelay );
	}

	public int getLatencyDelay ( )
	{
		return latencyDelay;
	}

	public LatencyDelayTarget getDelayController ( )
	{
		return delayController;
	}

	public int getLayoutId ( )
	{
		return AppResources.LayoutIds.mediumLatencyAudioDelay;
	}
}
