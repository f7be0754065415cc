/*
 * Shows a browsable TuneIn list and turns row taps into actions. Entry rows open a station detail
 * menu with queue, favourite, playlist and More actions. Folder and show rows push a new
 * TuneInPage fed by a TuneInSource that requests pages from the TuneIn service. The toggle row
 * builds a play-all menu from the page's playable entries. The view listens to its TuneInPage data
 * set between onAttach and onDetach, and onAttach may reset the page when a presets or root mark
 * is pending before it refreshes. Menus go to the host through sendHostAction and pages are pushed
 * through ViewHandlerProvider.
 */
package com.velrofen.heos.control.ui.media.tunein;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.control.ui.v3.playlists.PlaylistAddTrackPage;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import unnamed.ContentCategory;
import unnamed.ActionItem;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;
import unnamed.BaseItem;
import unnamed.BaseFragmentPage;
import unnamed.BindableItem;
import unnamed.ErrorController;
import unnamed.EntryItem;
import unnamed.EventBuilder;
import unnamed.EventType;
import unnamed.MediaActionEvent;
import unnamed.MediaActionPage;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.ShowItem;
import unnamed.ShowRowPresenter;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.TextInfo;
import unnamed.ToggleItem;
import unnamed.TuneInService;
import unnamed.UserUseCase;

public class BrowseTuneInView extends BrowseContentView
{
	/**
	 * Whether the given title contains the editable folder keyword
	 *
	 * @param entry
	 *            String
	 * @return boolean
	 */
	private boolean matchesSearchText(String entry)
	{
		// Both the keyword and the title are lowercased with the default locale, so the match
		// ignores case, and the keyword may appear anywhere in the title, not only as a whole
		// word.
		String searchTxt = StringResources.get(AppResources.StringIds.editable_folder_keyword).toLowerCase(Locale.getDefault());
		entry = entry.toLowerCase(Locale.getDefault());
		return entry.contains(searchTxt);
	}


	@Override
	public void onDetach()
	{
		// Unhooks this view from the data set before the parent teardown so the page stops sending
		// updates to a view that is leaving; onAttach sets it again.
		getDataSet().setListener(null);
		super.onDetach();
	}


	public BrowseTuneInView(Context context)
	{
		super(context);
	}


	public BrowseTuneInView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	@Override
	public boolean isPlayModeButtonVisible()
	{
		return true;
	}


	@Override
	protected TextInfo createTextInfo(Media item)
	{
		// Show rows get the name as the first line and the short description as the second; every
		// other media type uses the parent's text.
		if (item instanceof Show)
		{
			String title = item.getMetadata(Media.MetadataKey.MD_NAME);
			String msg = item.getMetadata(Media.MetadataKey.MD_SHORT_DESC);
			return TextInfo.of(title, msg);
		}
		return super.createTextInfo(item);
	}


	@Override
	public TuneInPage getDataSet()
	{
		// The cast assumes the page attached to this view is a TuneInPage; any other data set
		// makes it throw ClassCastException.
		return (TuneInPage) super.getDataSet();
	}


	@Override
	protected OnClickListener getItemClickListener()
	{
		// A listener exists only when the page allows removal; otherwise null is returned. Edit
		// mode and media are read now, so the MediaActionPage opened later uses these values even
		// if the page changes them afterwards.
		if (getDataSet().allowsRemove())
		{
			final boolean editMode = getDataSet().getEditMode();
			final Media media = getDataSet().getMedia();
			OnClickListener c = new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					BaseFragmentPage p = new MediaActionPage(media, editMode, null);
					p.setSourceId(getSourceId());
					ViewHandlerProvider.pushView(p);
				}
			};
			return c;
		}
		return null;
	}


	/**
	 * Called when item is selected
	 *
	 * @param parent
	 *            the view that called this method
	 * @param v
	 *            View
	 * @param position
	 *            Integer selected position in list
	 * @param id
	 *            Long
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// Taps are dropped while the data set is loading.
		if (getDataSet().isLoading())
		{
			return;
		}
		BindableItem item = (BindableItem) parent.getAdapter().getItem(position);
		// These rows do nothing on click.
		if (item instanceof ShowRowPresenter)
			return;

		// Edit mode is read once here and captured by the More actions built below.
		boolean editable = getDataSet().getEditMode();
		if (item instanceof EntryItem)
		{
			// Show details from entry
			final Media media = ((EntryItem) item).getMedia();
			// Unfetched media is prefetched first; if that fails the error is shown and no menu
			// opens.
			if (!media.isFetched())
			{
				int result = media.prefetch();
				if (!ErrorController.isSuccess(result))
				{
					ErrorController.showError(ErrorController.resolveError(result, -30000));
					return;
				}
			}
			StationDetailPage menu = new StationDetailPage(media.getTitle());
			int showMask = -30000;
			menu.queueMedia(media, showMask, getDataSet().canEdit());
			// More is offered only for media that is neither a music track nor a Track instance.
			if (!(media.isMusicTrack() || Track.class.isInstance(media)))
			{
				String label = StringResources.get(AppResources.StringIds.more);
				ActionItem act = new ActionItem(label)
				{
					@Override
					public void run()
					{
						Analytics.logEventWithParams(ContentCategory.MEDIA_ACTION_SHEET,
								new MediaActionEvent(MediaActionEvent.MediaActionType.More));
						Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder().screen(AnalyticsScreen.screenUIHome).category("Media Action Sheet").action("More"));
						BaseFragmentPage p = new MediaActionPage(media, editable, null);
						p.setSourceId(getSourceId());
						ViewHandlerProvider.pushView(p);

					}
				};
				menu.addAction(act);
			}
			// Add to playlist depends on the page's own media being a show, not on the tapped
			// entry, and it adds just the tapped entry.
			Media showMedia = getDataSet().getMedia();
			if (showMedia != null && showMedia.isShow())
			{
				ActionItem act = new ActionItem(
						StringResources.get(AppResources.StringIds.add_to_playlist))
				{
					@Override
					public void run()
					{
						ViewHandlerProvider.pushView(new PlaylistAddTrackPage(null, Collections.singletonList(media)));
					}
				};
				menu.addAction(act);
			}
			// Stations get exactly one favourite action: remove when already a favourite, add
			// otherwise.
			if (media instanceof Station)
			{
				if (UserUseCase.isFavourite(media))
					menu.removeFromFavorites(media);
				else
					menu.addToFavorites(media);
			}
			// The built menu goes to the host, which presents it; nothing is shown here directly.
			ViewHandlerProvider.sendHostAction(menu);
		}
		else if (item instanceof BaseItem)
		{
			// Go to sub folder.
			BaseItem fileItem = (BaseItem) item;
			MediaContainer container = fileItem.getCurrentMedia();
			// Title and container are held in final locals so the anonymous source and page can
			// capture them.
			final String title = item.getTitle();
			final MediaContainer finalC = container;
			TuneInSource source = new TuneInSource()
			{
				@Override
				protected int sendRequest(int fromIndex, int maxCount)
				{
					// The service is looked up on each page request; if none is available the
					// request returns the invalid null argument code instead of calling out.
					// Paging uses the container's URL metadata with the given start index and
					// count.
					TuneInService service = ServiceProvider2.getTuneIn();
					if (service != null)
					{
						String url = finalC.getMetadata(Media.MetadataKey.MD_URL);
						return service.getContainerItems(fromIndex, maxCount, this, url);
					}
					return Status.Result.INVALID_NULL_ARG.getCode();
				}
			};
			TuneInPage p = new TuneInPage(source, false)
			{
				@Override
				public String getTitle()
				{
					return title;
				}


				@Override
				public Media getMedia()
				{
					return finalC;
				}


				@Override
				public void onItemStyled(BindableItem item)
				{
					// Rows in sub folders always show their end icon before the default styling
					// runs.
					item.setEndIconVisible(true);
					super.onItemStyled(item);
				}
			};
			// A sub folder opens in edit mode when its title contains the editable folder keyword
			// or when the current page is already in edit mode, so edit mode carries down through
			// nested folders.
			p.setEditMode(matchesSearchText(title) || getDataSet().getEditMode());
			// The first request starts before the page is pushed, so loading is under way when the
			// page appears.
			source.startRequest();
			ViewHandlerProvider.pushView(p);
		}
		else if (item instanceof ShowItem)
		{
			// Get the item for this media.
			ShowItem showItem = (ShowItem) item;
			Show show = showItem.getCurrentMedia();
			final String title = item.getTitle();
			// The show id is read once here and every later page request for this show uses it.
			final String showId = show.getMetadata(Media.MetadataKey.MD_ID);
			TuneInSource source = new TuneInSource()
			{
				@Override
				protected int sendRequest(int fromIndex, int maxCount)
				{
					TuneInService service = ServiceProvider2.getTuneIn();
					if (service != null)
					{
						// Requests the show's tracks by its id, paged by start index and count.
						return service.getNewTracks(fromIndex, maxCount, this, false, Media.MediaType.MEDIA_SHOW, showId);
					}
					return Status.Result.INVALID_NULL_ARG.getCode();
				}
			};
			TuneInPage p = new TuneInPage(source, false)
			{
				@Override
				public String getTitle()
				{
					return title;
				}


				public boolean isShowContent()
				{
					return true;
				}


				@Override
				public Media getMedia()
				{
					return show;
				}
			};
			source.startRequest();
			ViewHandlerProvider.pushView(p);
		}
		else if (item instanceof ToggleItem)
		{
			ToggleItem tItem = (ToggleItem) item;
			// Nothing happens when the toggle is disabled.
			if (tItem.isToggleEnabled())
			{
				// Create a media list of the playable entries on this page.
				MediaList list = MediaList.create();
				ArrayList<Media> playList = new ArrayList<Media>();
				// i walks every item while j counts only entry rows, stopping at the list's
				// capacity. j rises for each entry, playable or not, so with a capacity of 3 and
				// entries A (not playable), B, C, D, the loop stops after C and the list holds B
				// and C.
				for (int i = 0, j = 0; j < list.getMaxCapacity() && i < getDataSet()
						.getItems().size(); i++)
				{
					BindableItem vi = (BindableItem) getDataSet().getItems().get(i);
					if (vi instanceof EntryItem)
					{
						Media media = ((EntryItem) vi).getMedia();
						if (media.getBoolMetadata(Media.MetadataKey.MD_PLAYABLE))
						{
							list.append(media);
							// playList mirrors the MediaList so the add-all action can pass the
							// same entries to the playlist page.
							playList.add(media);
						}
						j++;
					}
				}
				int showMask = -30000;
				Media showMedia = getDataSet().getMedia();
				// The menu is titled with the page's media title, or a generic actions title when
				// there is no media or it is an artist.
				String label = (showMedia == null || showMedia.isArtist()) ? StringResources
						.get(AppResources.StringIds.actions_title) : showMedia
						.getTitle();
				StationDetailPage menu = new StationDetailPage(label);
				menu.playNow(list, showMask);
				if (showMedia != null && showMedia.isShow())
				{
					ActionItem act = new ActionItem(StringResources.get(AppResources.StringIds.add_all_to_playlist))
					{
						@Override
						public void run()
						{
							ViewHandlerProvider.pushView(new PlaylistAddTrackPage(null, playList));
						}
					};
					menu.addAction(act);
				}

				// This More action acts on the page's media, not on a single entry.
				final Media current = getDataSet().getMedia();

				String toDisplay = StringResources.get(AppResources.StringIds.more);
				ActionItem act = new ActionItem(toDisplay)
				{
					@Override
					public void run()
					{
						Analytics.logEventWithParams(ContentCategory.MEDIA_ACTION_SHEET, new MediaActionEvent(MediaActionEvent.MediaActionType.More));
						Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder().screen(AnalyticsScreen.screenUIHome).category("Media Action Sheet").action("More"));
						BaseFragmentPage p = new MediaActionPage(current, editable, null);
						p.setSourceId(getSourceId());
						ViewHandlerProvider.pushView(p);
					}
				};
				menu.addAction(act);
				ViewHandlerProvider.sendHostAction(menu);
			}
		}
		else
			super.onItemClick(parent, v, position, id);
	}


	@Override
	public void onAttach(Page parent)
	{
		// The parent attach runs first, then this view registers as the data set's listener.
		super.onAttach(parent);

		// Listen to our data set
		getDataSet().setListener(this);

		// Set overlay
		if (getDataSet().isServiceBased())
		{
			setOverlayImage(AppResources.ColorIds2.service_overlay);
		}
		else
			clearOverlay();

		// A pending presets mark is consumed only on a page in edit mode, and a pending root mark
		// only on a service-based page; either one resets the view once and is cleared so later
		// attaches do not reset again. Presets is checked first, so when both apply only the
		// presets mark is cleared.
		if (TuneInPage.isPageMarked(TuneInPage.BrowsePage.ON_PRESETS)
				&& getDataSet().getEditMode())
		{
			TuneInPage.unmarkPage(TuneInPage.BrowsePage.ON_PRESETS);
			getDataSet().resetView();
		}
		else if (TuneInPage.isPageMarked(TuneInPage.BrowsePage.ON_ROOT)
				&& getDataSet().isServiceBased())
		{
			TuneInPage.unmarkPage(TuneInPage.BrowsePage.ON_ROOT);
			getDataSet().resetView();
		}
		// Get this page data.
		onRefresh();
	}
}
