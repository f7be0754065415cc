package com.velrofen.heos.control.ui.media.iheart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.AddToQueue;
import unnamed.ArtistItem;
import unnamed.DevicePlayer;
import unnamed.ImageDataItem;
import unnamed.ItemNode;
import unnamed.MediaItem;
import unnamed.StationActions;
import unnamed.StationDetailPage;
import unnamed.StationItem;
import unnamed.StringResources;
import unnamed.UserSessionManager;

/**
 * Search results view for iHeart: artist, media and station rows open a station action sheet, any
 * other row falls back to the browse behaviour.
 */
public class SearchIheartView extends BrowseIheartView {

	public SearchIheartView(Context context) {
		super(context);
	}

	public SearchIheartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ItemNode item = (ItemNode)parent.getAdapter().getItem(position);
		// Only these three item kinds are handled here; the cast below relies on each of them
		// being an ImageDataItem.
		if ((item instanceof ArtistItem) || (item instanceof MediaItem) || (item instanceof StationItem)) {
			final ImageDataItem mdiItem = (ImageDataItem)item;
			final Media media = mdiItem.getCurrentMedia();
			
			String addTitle;
			// Station rows keep their own title; artist and media rows are wrapped in the station
			// title format, since playing them starts a station built from them.
			if (item instanceof StationItem) {
				addTitle = media.getTitle();
			} else {
				addTitle = String.format(StringResources.getString(AppResources.StringIds.station_title_format), media.getTitle());
			}
			final String title = addTitle;
			final StationDetailPage menuView = new StationDetailPage(title);
			
			// Both actions resolve the media to a Station first and only then run onStation, so
			// queueing and bookmarking always act on a station, never on the raw search result.
			menuView.addAction(new StationActions.StationPlayTask(StringResources.getString(AppResources.StringIds.play_station), media) {
				@Override
				public void onStation(Station station) {
					AddToQueue.addToQueue(station, DevicePlayer.AddAction.PLAY_NOW, -70000);
				}
			});

			menuView.addAction(new StationActions.StationPlayTask(StringResources.getString(AppResources.StringIds.add_bookmark), media) {
				@Override
				public void onStation(Station station) {
					UserSessionManager.addBookmark(station);
				}
			});
			
			ViewHandlerProvider.sendHostAction(menuView);
		} else {
			super.onItemClick(parent, view, position, id);
		}
	}

}
