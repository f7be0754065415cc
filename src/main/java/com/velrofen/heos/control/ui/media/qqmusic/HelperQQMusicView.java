/*
 * Shows a switch and an action link for QQ Music. The switch writes the inverse of its state to
 * the helper-shown preference. The link opens the installed QQ Music app, trying the tablet target
 * first on tablets, or otherwise opens the matching download target as a view intent. Launch
 * targets come from the QQ helper service, and every intent is dispatched through
 * ViewHandlerProvider with FLAG_ACTIVITY_NEW_TASK added.
 */
package com.velrofen.heos.control.ui.media.qqmusic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.phone.AppResources.Bools;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.AppContext;
import unnamed.AppPreferences;
import unnamed.Page;
import unnamed.QqMusicHelper;
import unnamed.ServiceProvider2;
import unnamed.StringResources;

public class HelperQQMusicView extends BaseDataView
{
	private AutoFitTextView actionText;
	private CustomSwitch switchView;
	/**
	 * This is a local copy of the switch state that flips on each change event; it does not read
	 * isChecked.
	 */
	private boolean checked;
	 
	public HelperQQMusicView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}
 
	@Override
	public void onCancel()
	{
		if(switchView != null)
			switchView.release();
		switchView = null;
		actionText.setOnClickListener( null );
		actionText = null;
		super.onCancel();
	}
	
	@Override
	public void initViews( int layoutId )
	{
		super.initViews( layoutId );
		switchView = (CustomSwitch)findViewById( ViewIds.helper_switch );
		switchView.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				checked = !checked;
				switchView.setChecked( checked );
				// The preference holds the opposite of the switch, so a checked switch sets the
				// helper-shown preference to false.
				AppPreferences.setQqMusicHelperShown( !checked );
			}

		} );
		actionText = (AutoFitTextView)findViewById( ViewIds.action_text );
		// The label is chosen once during setup and is not updated if the app is installed later.
		actionText.setText( hasQQMusicApp() ? StringIds.open_qq_music : StringIds.get_qq_music );
		actionText.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick( View v )
			{
				Page playable = getPlayable();
				QqMusicHelper qq = ServiceProvider2.getQq();
				// Does nothing when there is no playable page or no QQ helper.
				if(playable == null || qq == null)
					return;
				if( hasQQMusicApp() )
				{
					PackageManager pkgManager = AppContext.get().getPackageManager();
					Intent launchIntent = pkgManager.getLaunchIntentForPackage(qq.getLaunchTarget( "ANDROID_PHONE_APP" ));
					Intent tabletLaunchIntent = pkgManager.getLaunchIntentForPackage(qq.getLaunchTarget( "ANDROID_TABLET_APP" ));
					
					// The phone app is used when the device is not a tablet or the tablet app has
					// no launch intent. If neither resolves, nothing is launched, but the default
					// view is still shown.
					if( StringResources.getResources().getBoolean( Bools.is_tablet ) && tabletLaunchIntent != null)
						startIntent( tabletLaunchIntent );
					else if( launchIntent != null)
						startIntent( launchIntent );
					ViewHandlerProvider.showDefaultView();
				}
				else
				{
					Intent launchIntent;
					if( StringResources.getResources().getBoolean( Bools.is_tablet ) )
						launchIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( qq.getLaunchTarget( "ANDROID_TABLET_DOWNLOAD" ) ) );
					else
						launchIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( qq.getLaunchTarget( "ANDROID_PHONE_DOWNLOAD" ) ) );
					startIntent( launchIntent );
				}
			}
		} );
	}
	
	private boolean hasQQMusicApp()
	{
		boolean hasApp = false;
		PackageManager pkgManager = AppContext.get().getPackageManager();
		QqMusicHelper qq = ServiceProvider2.getQq();
		if(qq != null)
		{							
			Intent launchIntent = pkgManager.getLaunchIntentForPackage(qq.getLaunchTarget( "ANDROID_PHONE_APP" ));
			Intent tabletLaunchIntent = pkgManager.getLaunchIntentForPackage(qq.getLaunchTarget( "ANDROID_TABLET_APP" ));
			
			// True if either the phone target or the tablet target has a launch intent.
			hasApp = (launchIntent != null) || (tabletLaunchIntent != null);
		}
		return hasApp;
	}
	
	private static void startIntent( Intent i )
	{
		// A null intent is ignored, so callers can pass an unresolved launch intent.
		if(i != null)
		{
			i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			ViewHandlerProvider.dispatchIntent( i );
		}
	}
}
