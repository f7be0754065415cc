/*
 * Lists playlists so that a track held by the PlaylistPicker data set can be added to one of them.
 * Clicking a playlist builds a content request that names the track in that playlist's context and
 * sends it through the juke source. Success returns to the default view, and failure shows a
 * message with the playlist title. When the picker has a track, a create-playlist button is shown
 * that opens a page for a new playlist containing that track; other clicks fall through to the
 * browse behaviour.
 */
package com.velrofen.heos.control.ui.media.juke;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrelor.aios.aci.Metadata.MetadataKey;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.ActionButton;
import unnamed.BindableItem;
import unnamed.PlaylistPicker;
import unnamed.ContentServiceWrapper;
import unnamed.CreatePlaylistPage2;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.ImageDataItem;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;

public class SelectPlayListView extends BrowseJukeView
{
	private AutoFitTextView titleView;

	private View container;

	public SelectPlayListView(Context context) {
		super(context);
	}

	@Override
	public void onCancel()
	{
		// titleView is assigned in onAttach, so this expects onAttach to have run; the listeners
		// are cleared before super.onCancel.
		getListView().setOnCreateContextMenuListener(null);
		titleView.setOnClickListener(null);
		titleView = null;
		super.onCancel();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		BindableItem item = (BindableItem) parent.getAdapter().getItem(
				position);
		// Only a playlist item with a track to add is handled here; anything else uses the
		// parent's click handling.
		if (item instanceof ImageDataItem && getDataSet().getTrack() != null)
		{
			ContentServiceWrapper juke = ServiceProvider2.getJuke();
			Media track = getDataSet().getTrack();
			Media playlist = ((ImageDataItem) item).getCurrentMedia();
			final String title = playlist.getTitle();
			if (juke == null || track == null)
			{
				return;
			}
			// Build out Content Request Params
			ContentRequestParams crp = ContentRequestParamsFactory
					.newInstance();
			crp.setType(MediaType.MEDIA_TRACK);
			crp.setId(track.getMetadata(MetadataKey.MD_ID));
			crp.setContextType(MediaType.MEDIA_PLAYLIST);
			crp.setContextId(playlist.getMetadata(MetadataKey.MD_ID));
			crp.setUserRequest(true);
			int result = juke.add(crp, new ServiceRequestObserver()
			{

				@Override
				public void failure(ContentService service, int result,
						Metadata params)
				{
					String message = String.format(
							StringResources.getString(StringIds.add_to_playlist_failed_format),
							title);
					ErrorController
							.showError(new ErrorMessage(
									message)
									.addButton(new ActionButton(
											StringResources
													.getString(StringIds.ok),
											null,
											ActionButton.ButtonType.POSITIVE)));
				}

				@Override
				public void success(ContentService service, Metadata params)
				{
					// The indicator with id 8, raised once the request was accepted, is dismissed
					// before the default view is shown on the UI thread.
					Tracker.dismiss(8);
					UiThread.post(new Runnable()
					{

						@Override
						public void run()
						{
							ViewHandlerProvider.showDefaultView();
						}

					});
				}

			});

			// A refused request gets a generic error and returns before the indicator is raised.
			if (!ErrorController.isSuccessCode(result))
			{
				ErrorController
						.showError(ErrorController
								.createErrorWithParam(result, -160000));
				return;
			}
			Tracker.raise(new Tracker(8)
					.setMessage(StringResources.getString(StringIds.adding_to_playlist)));
			return;
		}
		super.onItemClick(parent, view, position, id);
	}

	@Override
	public void onAttach(Page page)
	{
		super.onAttach(page);
		container = findViewById(ViewIds.create_playlist_container);
		titleView = findViewById(ViewIds.create_playlist_button);
		// The create-playlist button is wired up and its container shown only when there is a
		// track; without one the button stays hidden and has no click action.
		if (getDataSet().hasTrack())
		{
			final Track track = getDataSet().getTrack();
			titleView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ViewHandlerProvider.pushView(new CreatePlaylistPage2(track));
				}
			});
		}
		container.setVisibility(getDataSet().hasTrack() ? View.VISIBLE
				: View.GONE);
		onRefresh();
	}
	
	@Override
	public PlaylistPicker getDataSet()
	{
		// The data set must be a PlaylistPicker, or this cast throws ClassCastException.
		return (PlaylistPicker)super.getDataSet();
	}
	
	public SelectPlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
