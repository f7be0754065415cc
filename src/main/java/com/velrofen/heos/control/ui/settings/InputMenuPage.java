/*
 * Shows the settings for one input stream of a device: a rename item, an input-level item for some
 * device types, and a hide toggle. reload() either builds the items from the stream it already
 * holds, or, after the rename editor was opened, fetches the inputs again and rebuilds from the
 * one whose MD_ID matches. The enabled flag stops new hide requests while one is in flight, and
 * the request's observer callbacks set it back. The listener is told after each load and after
 * each accepted hide request, and cancel() drops the stream, items and listener.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.InputModifyObserver;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Stream;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter;
import com.velrofen.heos.phone.AppResources;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.BasePage2;
import unnamed.Logger4;
import unnamed.MediaServerWrapper;
import unnamed.MediaServers;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.SubtitledItem;
import unnamed.SwitchItem;
import unnamed.UiThread;
import unnamed.ErrorController;
import unnamed.ServiceLocator;

public class InputMenuPage extends BasePage2
{
	public interface InputMenuListener
	{
		void onChanged ( );
	}

	private int deviceId;
	private int sourceId;
	private Stream stream;
	private InputMenuListener listener;
	private SubtitledItem nameItem;
	private SwitchItem hiddenToggle;
	private String name;
	/**
	 * Set when the rename item is tapped, so the next reload() fetches fresh stream metadata
	 * instead of reusing the stream held here.
	 */
	private boolean needsReload;
	/**
	 * Guards the hide toggle: false from an accepted hideInput call until its observer reports
	 * success or failure.
	 */
	private boolean enabled = true;

	public InputMenuPage ( Stream stream, int sourceId, int deviceId )
	{
		this.sourceId = sourceId;
		this.deviceId = deviceId;
		setStream( stream );
	}

	@Override
	public int getLayoutId ( )
	{
		return AppResources.LayoutIds.inputMenu;
	}

	@Override
	public void cancel ( )
	{
		// Listeners are cleared from the toggle before it is dropped, and super.cancel() runs
		// last, after this page's own state is reset.
		listener = null;
		nameItem = null;
		if ( hiddenToggle != null )
		{
			hiddenToggle.clearListeners( );
		}
		hiddenToggle = null;
		setStream( null );
		sourceId = 0;
		clear( );
		super.cancel( );
	}

	@Override
	public String getTitle ( )
	{
		// Needs a non-null stream, which cancel() removes.
		return getStream( ).getTitle( );
	}

	public int getDeviceId ( )
	{
		return deviceId;
	}

	public int getSourceId ( )
	{
		return sourceId;
	}

	@Override
	public InputMenuView getView ( )
	{
		// The inflated root must be an InputMenuView for this cast to hold.
		InputMenuView view = (InputMenuView)this.createLayoutInflater( ).inflate( this.getLayoutId( ), null );
		view.initViews( this.getLayoutId( ) );
		return view;
	}

	public void reload ( )
	{
		// needsReload is only cleared once reloadByMetadata finds a matching stream, so while it
		// is set each call fetches the inputs again.
		if ( needsReload )
		{
			reloadByMetadata( );
		}
		else
		{
			loadStream( );
		}
	}

	public void setListener ( InputMenuPage.InputMenuListener listener )
	{
		this.listener = listener;
	}

	private Stream getStream ( )
	{
		return stream;
	}

	private void buildItems ( )
	{
		// Looked up once per build and captured by the rename action, so that action sees the
		// device as it was when the items were built.
		DeviceConfigWrapper device = DeviceConfigProvider.getDevice( getDeviceId( ) );

		addItem( nameItem = (SubtitledItem) new SubtitledItem( StringResources.getString( AppResources.StringIds.inputName ), name ).setEndIconVisible( true ).setItemAction( new Runnable( )
		{
			@Override
			public void run ( )
			{
				// Set before the media-server check, so a reload is requested even when the editor
				// never opens because no server is found.
				needsReload = true;
				boolean FY20 = false;
				ConfigDevice.DeviceModel model;

				if ( device != null )
				{
					model = device.getDeviceModel();
				}
				else
				{
					model = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;
				}

				// Models in this list get a 16-character limit in getMaxLength below.
				if ( model == ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR ||  model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR ||  model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY21_AVP ||  model == ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR ||  model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP ||  model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR)
				{
					FY20 = true;
				}

				boolean avr = false;
				// Models in this list get a 12-character limit, unless they also matched the list
				// above.
				if ( model == ConfigDevice.DeviceModel.DEVICE_DENON_AVR ||  model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR ||  model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVP )
				{
					avr = true;
				}

				final MediaServerWrapper mediaServer = MediaServers.get(getSourceIdOf( InputMenuPage.this ) );
				if ( mediaServer == null )
				{
					return;
				}
				boolean hasMaxLength = mediaServer.getMaxInputNameLength( ) > 0;
				Logger4.debug( "InputMenuPage", "Input name max length: " + mediaServer.getMaxInputNameLength( ) );
				NameEditPresenter nameEditor = (NameEditPresenter) ServiceLocator.get(NameEditPresenter.class);
				final boolean isFy20 = FY20;
				final boolean isAvr = avr;
				final boolean serverHasLimit = hasMaxLength;

				NameEditPresenter.NameWizardItem namePage = new NameEditPresenter.NameWizardItem( getStreamOf( InputMenuPage.this ), getSourceIdOf( InputMenuPage.this ) )
				{
					@Override
					public String getWizardTitle ( )
					{
						return StringResources.getString( AppResources.StringIds.renameInput );
					}

					@Override
					public int getMaxLength ( )
					{
						// The checks run in order: the first list gives 16, the second gives 12,
						// then a positive server limit, then the default. For example,
						// DEVICE_DENON_AVR with a server limit of 20 gets 12, because the model
						// check comes first.
						if ( isFy20 )
						{
							return 16;
						}
						if ( isAvr )
						{
							return 12;
						}
						if ( serverHasLimit ) return mediaServer.getMaxInputNameLength( );

						return super.getMaxLength( );
					}

					@Override
					public int getHintResId ( )
					{
						return AppResources.StringIds.renameInputHint;
					}

					@Override
					public String getCurrentName ( )
					{
						return getName( InputMenuPage.this );
					}

					@Override
					public boolean isInputRename ( )
					{
						return true;
					}

					@Override
					public boolean allowEmpty ( )
					{
						return false;
					}

					@Override
					public boolean showSuggestions ( )
					{
						return false;
					}
				};

				// only models or servers with a name length limit get the length check
				nameEditor.setItem( namePage.withLengthCheck( FY20 || avr || hasMaxLength ? NameEditPresenter.LENGTH_CHECK : null ) );
			}
		} ) );

		if(device!=null)
		{
			boolean isLsAvr = device.isLsAvr( );
			boolean isSoundBar = device.isSoundbar( );
			boolean isHomeCinema40 = device.isHomeCinema40( );
			boolean isDt3dMini = device.isDt3dMini( );
			boolean isDt3dWide = device.isDt3dWide( );
			boolean isBar550 = device.isDenonBar550( );
			boolean isM1 = device.isMarantzM1( );
			boolean isHomeAmp = device.isDenonHomeAmp( );
			boolean isFlex = device.isBwFlex();
			boolean isPano = device.isBwPano();
			ConfigDevice.DeviceModel model = device.getDeviceModel();
            boolean HorizonFamily = (model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HORIZON || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_GD_HORIZON);
			// The input-level item is added only for these device types. Without a device, only
			// the rename and hide items are built.
			if ( isLsAvr||isSoundBar||isHomeCinema40||isDt3dMini||isDt3dWide||isBar550||HorizonFamily||isM1||isHomeAmp||isFlex||isPano)
			{
				MediaServerWrapper mediaServer = MediaServers.get( sourceId );
				// Falls back to 0 when there is no media server for this source.
				int level = mediaServer != null ? mediaServer.getInputLevel( stream ) : 0;
				// Built once, with the sourceId and stream as they are at build time.
				final InputLevelPage inputMenu = new InputLevelPage( sourceId, stream );
				addItem( (SubtitledItem) new SubtitledItem( StringResources.getString( AppResources.StringIds.inputLevel ), String.valueOf( level ) ).setEndIconVisible( true ).setItemAction( new Runnable( )
				{
					@Override
					public void run ( )
					{
						// The container id is copied at tap time, so it follows the page's
						// container when the item is tapped.
						inputMenu.setContainerId( InputMenuPage.this.getContainerId( ) );
						ViewHandlerProvider.pushView( inputMenu );
					}
				} ) );
			}
		}

		hiddenToggle = new SwitchItem( StringResources.getString( AppResources.StringIds.hideInput ), isInputHidden( ) );
		hiddenToggle.setToggleAction( new Runnable( )
		{
			@Override
			public void run ( )
			{
				if ( enabled )
				{
					// The new state flips the stream's MD_HIDDEN metadata, not the switch, so a
					// switch left out of step by a failure does not skew the request.
					boolean newHiddenState = !isHiddenOf( InputMenuPage.this );
					MediaServerWrapper mediaServer = MediaServers.get( getSourceIdOf( InputMenuPage.this ) );
					if ( mediaServer != null )
					{
						int result = mediaServer.hideInput( getStreamOf( InputMenuPage.this ), newHiddenState, new InputModifyObserver( )
						{
							@Override
							public void failure ( int inputType, int error )
							{
								// On failure the state reverts to enabled, and the toggle is set
								// back to the stream's hidden metadata.
								ErrorController.showError( ErrorController.createErrorFromCode( error ) );
								UiThread.post( new Runnable( )
								{
									@Override
									public void run ( )
									{
										SwitchItem toggle = getHiddenToggle( InputMenuPage.this );
										if ( toggle != null )
										{
											toggle.setSwitchChecked( isHiddenOf( InputMenuPage.this ) );
										}
									}
								} );

								enabled = true;
							}

							@Override
							public void success ( int inputType )
							{
								UiThread.post( new Runnable( )
								{
									@Override
									public void run ( )
									{
										reloadFromMetadata( InputMenuPage.this );
										if ( getListener( InputMenuPage.this ) != null )
										{
											getListener( InputMenuPage.this ).onChanged( );
										}

										enabled = true;
									}
								} );
							}
						} );

						// If the call is refused at once, the error is shown, the switch is left
						// unchanged and enabled stays true.
						if ( !ErrorController.isSuccessCode( result ) )
						{
							ErrorController.showError( ErrorController.createErrorFromCode( result ) );
						}
						else
						{
							// When the call is accepted, the switch is set at once and enabled
							// stays false until the observer replies. On success the page then
							// reloads from fresh metadata on the UI thread.
							enabled = false;
							getHiddenToggle( InputMenuPage.this ).setSwitchChecked( newHiddenState );
							if ( getListener( InputMenuPage.this ) != null )
							{
								getListener( InputMenuPage.this ).onChanged( );
							}
						}
					}
				}
			}
		} );
		addItem( hiddenToggle );
	}

	private boolean isInputHidden ( )
	{
		Media media = getStream( );
		// False when there is no stream, as after cancel().
		return media != null && media.getBoolMetadata( Media.MetadataKey.MD_HIDDEN );
	}

	private void loadStream ( )
	{
		// buildItems must run before the two setters below, because it creates nameItem and
		// hiddenToggle.
		name = StringUtils.normalize( stream.getTitle( ) );
		buildItems( );
		boolean hidden = isInputHidden( );
		hiddenToggle.setSwitchChecked( hidden );
		nameItem.setSubtitle( name );

		// The listener is read once into a local before it is tested and called.
		InputMenuListener listenerNow = listener;
		if ( listenerNow != null )
		{
			listenerNow.onChanged( );
		}
	}

	private void reloadByMetadata ( )
	{
		Media media = getStream( );
		if ( media != null )
		{
			final String id = media.getMetadata( Media.MetadataKey.MD_ID );
			MediaServerWrapper mediaServer = MediaServers.get( sourceId );
			if ( mediaServer != null )
			{
				mediaServer.getInputs2( new MediaServerWrapper.StreamSupplier( )
				{
					// Makes sure only the first stream with the same MD_ID is used if the server
					// reports more than one.
					private boolean matched;

					@Override
					public void onStream ( Stream stream )
					{
						final String streamId = stream.getMetadata( Media.MetadataKey.MD_ID );
						// Streams that arrive after the page stops being active are ignored. If
						// none match, needsReload stays true, so the next reload() tries again.
						if ( InputMenuPage.this.isActive( ) && !matched && StringUtils.areEqual( id, streamId ) )
						{
							setStreamOf( InputMenuPage.this, stream );
							matched = true;
							needsReload = false;
							// The old items are cleared before loadStream adds a full new set, so
							// items are not duplicated.
							InputMenuPage.this.clear( );
							InputMenuPage.this.loadInitial( InputMenuPage.this );
						}
					}
				} );
			}
		}
	}

	private void setStream ( Stream stream )
	{
		this.stream = stream;
	}

	/**
	 * These static helpers give the anonymous inner classes above access to the page's private
	 * state and methods.
	 */
	static int getSourceIdOf ( InputMenuPage inputMenuPage )
	{
		return inputMenuPage.getSourceId( );
	}

	static Stream getStreamOf ( InputMenuPage inputMenuPage )
	{
		return inputMenuPage.getStream( );
	}

	static SwitchItem getHiddenToggle ( InputMenuPage page )
	{
		return page.hiddenToggle;
	}

	static void loadInitial ( InputMenuPage page )
	{
		page.loadStream( );
	}

	static void reloadFromMetadata ( InputMenuPage page )
	{
		page.reloadByMetadata( );
	}

	static void setStreamOf ( InputMenuPage page, Stream stream )
	{
		page.setStream( stream );
	}

	static void setEnabled ( InputMenuPage page, boolean en )
	{
		page.enabled = en;
	}

	static void setNeedsReload ( InputMenuPage page, boolean doReload )
	{
		page.needsReload = doReload;
	}

	static boolean isHiddenOf ( InputMenuPage page )
	{
		return page.isInputHidden( );
	}

	static String getName ( InputMenuPage page )
	{
		return page.name;
	}

	static boolean isEnabled ( InputMenuPage page )
	{
		return page.enabled;
	}

	static InputMenuListener getListener ( InputMenuPage page )
	{
		return page.listener;
	}
}
