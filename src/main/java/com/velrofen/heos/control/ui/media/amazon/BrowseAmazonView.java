/*
 * Hosts Amazon Music browse lists and handles taps on their rows. A tap on a disabled toggle row
 * shows the expired-track dialog. On a trial account, track and entry taps open the service home
 * page instead. Track taps build an action sheet whose actions depend on whether the current
 * player can queue Amazon content. Container taps push a paged, filterable child view. Once
 * attached, the view is the data set's listener, and onDataChanged decides whether the leading
 * Play All toggle row is kept, stashed or restored.
 */
package com.velrofen.heos.control.ui.media.amazon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.ActionItem;
import unnamed.AddToQueue;
import unnamed.AmazonMusicService;
import unnamed.AppPreferences;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.FilterableItem;
import unnamed.FilteredBrowseView;
import unnamed.EntryItem;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.ResultCallback;
import unnamed.ServiceProvider2;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.ToggleItem;
import unnamed.BindableItem;
import unnamed.TrackItem;

public class BrowseAmazonView extends BrowseContentView
{
	public BrowseAmazonView(Context context)
	{
		super(context);
	}

	public BrowseAmazonView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onDetach()
	{
		// The listener is cleared before the base detach so that the data set stops calling back
		// into a view that is no longer shown; it pairs with the registration in onAttach.
		getDataSet().setListener(null);
		super.onDetach();
	}

	@Override
	public FilteredBrowseView getDataSet()
	{
		return (FilteredBrowseView) super.getDataSet();
	}

	/**
	 * Shows or hides the leading ToggleItem row. When the flag is false, the row is moved out of
	 * the list into the data set's selected item. When the flag is true, that stored item is put
	 * back at index 0. Each change triggers onRefresh; if nothing changes, no refresh happens.
	 */
	public void updatePlayAllItem(boolean isTrialAccount)
	{
		if (!isTrialAccount)
		{

			// The list must hold at least one row, or get(0) throws; onDataChanged only calls this
			// method when there is more than one row.
			BindableItem firstItem = (BindableItem) getItems2().get(0);
			if (firstItem instanceof ToggleItem)
			{
				// The removed toggle is kept on the data set so that the else branch can later
				// restore the same instance.
				getDataSet().setSelectedItem(firstItem);
				getItems2().remove(0);
				Logger4.log("amazon", "Play All Item Removed");
				onRefresh();

			}
		}
		else
		{

			BindableItem firstItem = (BindableItem) getItems2().get(0);
			if (!(firstItem instanceof ToggleItem))
			{
				// This is null when no toggle was ever stashed, and then the list is left as it
				// is.
				BindableItem item = getDataSet().getSelectedItem();
				if (item != null)
				{
					getItems2().add(0, item);
					Logger4.log("amazon", "Play All Item Added");
					onRefresh();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
	{
		Adapter adapter = parent.getAdapter();
		BindableItem item = (BindableItem) adapter.getItem(position);
		// A disabled toggle row shows why playback is blocked: the error description comes from
		// the track in the second row, and the expired-track dialog is built from it.
		if ((item instanceof ToggleItem) && !item.isEnabled())
		{
			AmazonMusicService amazon = ServiceProvider2.getAmazon();
			if (amazon != null)
			{
				if (getItems2().size() > 1)
				{
					// The cast assumes the row after the toggle is a TrackItem; any other row type
					// here throws ClassCastException.
					TrackItem trackItem = (TrackItem) getItems2().get(1);
					Media track = trackItem.getCurrentMedia();
					if (track != null)
					{
						String error = track.getMetadata(Media.MetadataKey.MD_ERR_DESC);
						ErrorController.showError(amazon.buildExpiredTrackDialog(error));
						Logger4.log("BrowseAmazonView", "Show metaData " + error);
					}
					else
					{
						Logger4.log("BrowseAmazonView", "Track is null");
					}
				}
				else
				{
					Logger4.log("BrowseAmazonView", "No tracks in the list");
				}

			}
			else
			{
				Logger4.log("BrowseAmazonView", "Amazon is null");
			}
			return;
		}

		boolean isTrack = item instanceof TrackItem;
		if (isTrack || item instanceof EntryItem)
		{

			AmazonMusicService amazonService = ServiceProvider2.getAmazon();

			if (amazonService != null)
			{
				// Trial accounts cannot play tracks or entries from here, so the tap opens the
				// service home URL in an external viewer and stops.
				boolean isTrialAccount = amazonService.isTrialAccountForCurrentUser();

				if (isTrialAccount)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(amazonService.getHomeUrl()));

					ViewHandlerProvider.dispatchIntent(intent);
					return;
				}
			}
		}

		if (isTrack)
		{
			final Media media = ((TrackItem) item).getCurrentMedia();
			final MediaList mediaList = MediaList.create();
			// The sheet starts with only the track title; it is sent at the end even when there is
			// no current player, and then it carries no actions.
			final StationDetailPage menu = new StationDetailPage(media.getTitle());

			DevicePlayer player = PlayerManager.getCurrentPlayer();
			final String error = media.getMetadata(Media.MetadataKey.MD_ERR_DESC);
			if (player != null)
			{
				final MediaPlayer mediaPlayer = player.getPlayer();
				if (mediaPlayer != null)
				{
					// A track is treated as blocked when its playable flag is false or it has any
					// non-empty error description; in either case the expired-track dialog
					// replaces every play action.
					if (!media.getBoolMetadata(Media.MetadataKey.MD_PLAYABLE) || !error.isEmpty())
					{
						AmazonMusicService amazonService = ServiceProvider2.getAmazon();
						if (amazonService != null)
						{
							ErrorController.showError(amazonService.buildExpiredTrackDialog(error));
						}
					}
					else if (mediaPlayer.supportPlayAmazonToQueue())
					{
						// Players that can queue Amazon content get a one-item list with direct
						// Play Now and add-to-playlist actions.
						mediaList.append(media);
						menu.playNow(mediaList, -130000);
						menu.addToPlaylist(media);
					}
					else
					{
						// Other players receive the container being browsed followed by the tapped
						// track, for example an album and then one of its tracks, as a two-item
						// list played together.
						Media currentMedia = getDataSet().getMedia();
						if (currentMedia != null)
						{
							mediaList.append(currentMedia);
						}
						mediaList.append(media);

						menu.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.playNow))
						{
							@Override
							public void run()
							{

								// Unless the user has opted out, a warning naming the zone is
								// shown first. Both of its buttons start playback, and the "don't
								// show again" button also stores the opt-out.
								boolean isAmazonDontShowAgain = AppPreferences.isAmazonDontShowAgain();
								if (!isAmazonDontShowAgain)
								{
									String message = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.playNowWarning), mediaPlayer.getName(MediaPlayer.NameOption.NAME_ZONE));
									ErrorMessage errorMessage = new ErrorMessage(StringResources.getString(AppResources.StringIds.dialogTitle), message);

									ActionButton clearOption = new ActionButton(StringResources.getString(AppResources.StringIds.dontShowAgain), new ActionButton.ButtonAction()
									{
										@Override
										public void onClick()
										{
											AppPreferences.setAmazonDontShowAgain(true);
											AddToQueue.addToQueue(mediaList, DevicePlayer.AddAction.PLAY_NOW, -130000);
										}
									}, ActionButton.ButtonType.NEGATIVE);

									ActionButton cancelOption = new ActionButton(StringResources.getString(AppResources.StringIds.ok), new ActionButton.ButtonAction()
									{
										@Override
										public void onClick()
										{
											AddToQueue.addToQueue(mediaList, DevicePlayer.AddAction.PLAY_NOW, -130000);
										}
									}, ActionButton.ButtonType.POSITIVE);
									ErrorController.showError(errorMessage.addButton(clearOption).addButton(cancelOption));
								}
								else
								{
									AddToQueue.addToQueue(mediaList, DevicePlayer.AddAction.PLAY_NOW, -130000);
								}
							}
						});

						// The "not supported" text is formatted once with the zone name and shared
						// by the Play Next, Add to End and Replace Queue actions, which only show
						// it.
						final String msgId = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.actionNotSupported), mediaPlayer.getName(MediaPlayer.NameOption.NAME_ZONE));
						menu.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.playNext))
						{
							@Override
							public void run()
							{
								ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.dialogTitle), msgId).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.ok), null, ActionButton.ButtonType.POSITIVE)));
							}
						});
						menu.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.addToEnd))
						{
							@Override
							public void run()
							{
								ErrorController.showError(new ErrorMessage(StringResources
										.getString(AppResources.StringIds.dialogTitle), msgId).addButton(new ActionButton(StringResources
										.getString(AppResources.StringIds.ok), null, ActionButton.ButtonType.POSITIVE)));
							}
						});
						menu.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.replaceQueue))
						{
							@Override
							public void run()
							{
								ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.dialogTitle), msgId)
										.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.ok), null, ActionButton.ButtonType.POSITIVE)));
							}
						});
					}
				}
			}

			ViewHandlerProvider.sendHostAction(menu);
		}
		else if (item instanceof FilterableItem)
		{
			final MediaContainer container = ((FilterableItem) item).getCurrentMedia();
			// Pages of the tapped container are fetched through the Amazon service. When the
			// service is absent, the INVALID_NULL_ARG code is returned instead of a request
			// result.
			ResultCallback listSource = new ResultCallback()
			{
				@Override
				protected int requestItems(int from, int count)
				{
					AmazonMusicService amazon = ServiceProvider2.getAmazon();
					if (amazon != null)
					{
						return amazon.getContainerMedia(from, count, getMetadata(), container, this);
					}
					return Status.Result.INVALID_NULL_ARG.getCode();
				}
			};

			FilteredBrowseView page = new FilteredBrowseView(listSource, false)
			{
				@Override
				public Media getMedia()
				{
					return container;
				}

				protected boolean allowsWrap()
				{
					return true;
				}

				@Override
				public String getTitle()
				{
					return container.getTitle();
				}

				@Override
				public void onProgress(int code)
				{
					super.onProgress(code);

					DevicePlayer player = PlayerManager.getCurrentPlayer();
					boolean isAccToPlay = player.getPlayer().supportPlayAmazonToQueue();
					// After each load step, once more than one row is present and the player
					// cannot queue Amazon content, the leading toggle is stashed and removed, and
					// the outer view is refreshed.
					if (!getItems().isEmpty() && getItems().size() > 1 && !isAccToPlay)
					{

						BindableItem firstItem = getItems().get(0);
						if (firstItem instanceof ToggleItem)
						{
							setSelectedItem(firstItem);
							getItems().remove(0);
							Logger4.log("amazon", "Play All Item Removed");
							BrowseAmazonView.this.onRefresh();

						}
					}
				}
			};
			// The first request is started before the page is pushed, so loading begins as the
			// view appears.
			listSource.startContainerRequest(container);
			ViewHandlerProvider.pushView(page);
		}
		else
		{
			super.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public void onAttach(Page page)
	{
		super.onAttach(page);
		// Registering here is what routes onDataChanged calls to this view; the closing onRefresh
		// draws the list for its current state.
		getDataSet().setListener(this);
		if (getDataSet().isFilterEnabled())
		{
			setOverlayImage(AppResources.ColorIds2.filterOverlay);
		}
		onRefresh();
	}

	public void onDataChanged()
	{
		DevicePlayer player = PlayerManager.getCurrentPlayer();

		// This is true only when a current player exists and supports queueing Amazon content;
		// that value drives the filter or the Play All update.
		boolean isTrialAccount = player != null && player.getPlayer().supportPlayAmazonToQueue();
		if (!getItems2().isEmpty() && getItems2().size() > 1)
		{
			// When the filter option is selected, the filter decides the rows; otherwise only the
			// Play All toggle is adjusted.
			if (getDataSet() != null && getDataSet().isSelected(AppResources.ViewIds.optionFilter))
			{
				getDataSet().applyFilter(isTrialAccount);
			}
			else
			{
				updatePlayAllItem(isTrialAccount);
			}
		}
	}
}
