/*
 * Lists the inputs that media server inputId reports for player playerId, adding one StreamItem
 * per input as the server hands each stream to a callback. For some device models, inputs whose
 * short description or name ends in CD or TUNER are skipped. The listener is told after each item
 * is added.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Stream;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.DeviceConfigWrapper;
import unnamed.MediaServerWrapper;
import unnamed.MediaServers;
import unnamed.BasePage2;
import unnamed.ErrorController;
import unnamed.DeviceConfigProvider;
import unnamed.StreamItem;

public class SelectedDeviceInputsPage extends BasePage2
{
	public interface SelectedDeviceListener
	{
		void onChanged ( );
	}

	private int inputId;
	private int playerId;
	private String title;
	private SelectedDeviceListener listener;

	public SelectedDeviceInputsPage ( int inputSource, int playerId, String title )
	{
		this.inputId = inputSource;
		this.playerId = playerId;
		this.title = title;
	}

	public int getPlayerId ( )
	{
		return playerId;
	}

	public int getLayoutId ( )
	{
		return AppResources.LayoutIds.inputsSelectedDevice;
	}

	public int getInputId ( )
	{
		return inputId;
	}

	@Override
	public InputsSelectedDeviceView getView ( )
	{
		InputsSelectedDeviceView view = (InputsSelectedDeviceView)this.createLayoutInflater( ).inflate( this.getLayoutId( ),
				null );
		view.initViews( this.getLayoutId( ) );
		return view;
	}

	public void populateInputs ( )
	{
		// The old items are cleared first, so repeated calls rebuild the list instead of adding to
		// it.
		this.clear( );
		// Stays DEVICE_UNKNOWN when the player's device is not found, so no inputs are filtered.
		ConfigDevice.DeviceModel model = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;
		DeviceConfigWrapper device = DeviceConfigProvider.getDevice( playerId );
		if ( device != null )
		{
			model = device.getDeviceModel( );
		}

		MediaServerWrapper mediaServer = MediaServers.get( inputId );
		// Without a media server the list stays empty and no error is shown.
		if ( mediaServer != null )
		{
			final ConfigDevice.DeviceModel deviceModel = model;
			int result = mediaServer.getInputs2( new MediaServerWrapper.StreamSupplier( )
			{
				@Override
				public void onStream ( Stream stream )
				{
					// these models skip their CD and tuner inputs
					if ( deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HIFI
							||
							deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI
							||
							deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_MINI
							||
							deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_MINI
							||
							deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_CY26_MINI
							)
					{
						String desc = stream.getMetadata( Media.MetadataKey.MD_SHORT_DESC );
						String name = stream.getMetadata( Media.MetadataKey.MD_NAME );

						// Upper-casing with Locale.US makes the match case-insensitive, so a name
						// of "Aux Cd" becomes "AUX CD" and is skipped. Missing metadata becomes
						// "", which never matches.
						desc = desc != null ? desc.toUpperCase( Locale.US ) : "";
						name = name != null ? name.toUpperCase( Locale.US ) : "";


						if ( desc.endsWith( "CD" ) || name.endsWith( "CD" ) || desc.endsWith( "TUNER" ) || name.endsWith(
								"TUNER" ) )
						{
							return;
						}
					}
					addItem( new StreamItem( getInputId( ), stream ).setExpanded( true ).setEndIconVisible( true ) );
					// Fires once per added stream, not once for the whole list.
					if ( getListenerOf( SelectedDeviceInputsPage.this ) != null )
					{
						getListenerOf( SelectedDeviceInputsPage.this ).onChanged( );
					}
				}
			} );
			// Items already added before a failure code stay in the list.
			if ( !ErrorController.isSuccessCode( result ) )
			{
				ErrorController.showError( ErrorController.createErrorFromCode( result ) );
			}
		}
	}

	public void setListener ( SelectedDeviceInputsPage.SelectedDeviceListener listener )
	{
		this.listener = listener;
	}

	@Override
	public String getTitle ( )
	{
		return title;
	}

	static SelectedDeviceListener getListenerOf ( SelectedDeviceInputsPage page )
	{
		return page.listener;
	}

	static int getInputIdOf ( SelectedDeviceInputsPage page )
	{
		return page.getInputId( );
	}
}
