/*
 * Extends the TuneIn browse view to choose a stream: tapping an enabled image row opens an action
 * sheet of the queue actions a StationDetailPage builds for that media, and running one returns to
 * the default view. While attached it listens to the device player and switches to the Now tab
 * when the stream or the queue's current entry is not TuneIn media, or when notified as enabled.
 * The player listener is added in onAttach and removed in onDetach.
 */
package com.velrofen.heos.control.ui.media.tunein;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.List;

import unnamed.ActionItem;
import unnamed.ActionSheetFragment;
import unnamed.CollectionTileMapper;
import unnamed.BindableItem;
import unnamed.ChoosePage;
import unnamed.DevicePlayer;
import unnamed.ImageDataItem;
import unnamed.Navigation;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.StationDetailPage;
import unnamed.TuneInService;

public class ChooseStreamView extends BrowseTuneInView implements DevicePlayer.PlayerListener
{
	/**
	 * Show our now playing
	 */
	private void showNowPlaying()
	{
		ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Now);
	}


	/**
	 * These player callbacks have no effect here; only queue updates and onNotifyEnabled act.
	 */
	@Override
	public void onDeviceUpdate(AiosDevice device, int reason, boolean selected,
			boolean force)
	{
	}


	@Override
	public void onPlayerState(MediaPlayer.PlayerState state)
	{
	}


	@Override
	public void onDetach()
	{
		// Removes the player listener before the parent teardown so no queue updates reach a
		// detached view.
		DevicePlayer.removeListener(this);
		getDataSet().setListener(null);
		super.onDetach();
	}


	@Override
	public void onRepeatModeChanged(PlayQueue.Mode mode)
	{
	}


	@Override
	public void onVolumeChanged(int playerId, int value, boolean isMuted,
			boolean liveUpdate, int channel)
	{
	}


	@Override
	public void playbackRateChanged(int play_rate)
	{
	}


	@Override
	public void newEntry(MediaEntry entry, long pos, MediaPlayer.PlayTimeMode playTimeMode)
	{
	}


	@Override
	public void randomChanged(boolean random)
	{
	}


	@Override
	public void progress(MediaEntry entry, long position, long duration,
			MediaPlayer.PlayTimeMode playTimeMode)
	{
	}


	@Override
	public void onQueueUpdated()
	{
		// With no active player nothing happens. A null stream entry, or a missing queue or
		// current entry, never counts as non-TuneIn media.
		DevicePlayer player = PlayerManager.getActivePlayer();
		if (player != null)
		{
			MediaEntry entry = player.getStreamEntry();
			PlayQueue queue = player.getPlayQueue();
			MediaEntry currentEntry = queue != null ? queue.getCurrent() : null;

			// Show the now playing page if we are no longer listening to or about to
			// play a tunein station.
			if ((entry != null && !TuneInService.isTuneInMedia(entry)) ||
					(currentEntry != null && !TuneInService.isTuneInMedia(currentEntry)))
			{
				showNowPlaying();
			}
		}
	}


	@Override
	public ChoosePage getDataSet()
	{
		// ChoosePage is a subtype of TuneInPage, so this override narrows the parent's return
		// type.
		return (ChoosePage) super.getDataSet();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// Do we have a media item.
		BindableItem bItem = (BindableItem) parent.getAdapter().getItem(position);
		// Rows other than image rows fall through to the TuneIn browse handling; disabled image
		// rows are ignored.
		if (bItem instanceof ImageDataItem)
		{
			ImageDataItem item = (ImageDataItem) bItem;
			if (item.isEnabled())
			{
				// Show action sheet for this item.
				final Media media = item.getCurrentMedia();
				StationDetailPage menu = new StationDetailPage(media.getTitle());
				int showMask = -30000;
				// The StationDetailPage is built only to collect its queue actions for the sheet
				// and is never sent to the host; edit permission is passed as false.
				menu.queueMedia(media, showMask, false);
				// Get the menu's actions.
				List<ActionItem> items = menu.getActions();
				ActionSheetFragment sheet = new ActionSheetFragment();
				sheet.setItems(items);
				sheet.setConfig(CollectionTileMapper.INSTANCE.fromItem(item), null);
				sheet.setListener(new ActionSheetFragment.ActionSheetListener()
				{
					@Override
					public void onCancel()
					{
					}


					@Override
					public void onItemSelected(ActionItem selected)
					{
						// The selected action runs first, then the default view is shown; a null
						// selection still returns to the default view.
						Runnable todo = selected;
						if (todo != null)
							todo.run();
						ViewHandlerProvider.showDefaultView();
					}
				});
				FragmentManager manager = ViewHandlerProvider.getHostFragmentManager();
				// Without a host fragment manager the sheet is not shown.
				if (manager != null)
					sheet.show(manager, "ActionSheetFragment");
			}
		}
		else
			super.onItemClick(parent, v, position, id);

	}


	@Override
	public void onNotifyEnabled()
	{
		showNowPlaying();
	}


	public ChooseStreamView(Context context)
	{
		super(context);
	}


	public ChooseStreamView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	@Override
	public void onAttach(Page page)
	{
		super.onAttach(page);
		TuneInPage dataSet = getDataSet();
		// The data set and player listeners are set only after the parent attach has run.
		dataSet.setListener(this);

		DevicePlayer.addListener(this);
	}
}
