/*
 * Handles clicks in Ximalaya browse lists and builds the next page for each kind of item.
 * onItemClick picks by item type: a toggle adds all to the playlist or explains it is unavailable,
 * a track opens a play sheet or an upgrade prompt, and genre, genre-entry and album items each
 * create a FilterableRequest whose fetch calls the Ximalaya helper, start it and push a browser
 * page that wraps it. A genre page stores its id and title as tags that a later entry click on
 * that page reads back. Filter changes flow through the page: the filter button snapshots the
 * selected filter as the request filter, the options page changes the selection with the page as
 * listener, and onAttach refetches when the two differ.
 */
package com.velrofen.heos.control.ui.media.ximalya;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.ContentCategory;
import unnamed.ActionButton;
import unnamed.ActionItem;
import unnamed.AlbumItem;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.BaseFragmentPage;
import unnamed.BindableItem;
import unnamed.BrowseRequest;
import unnamed.ContentServiceWrapper;
import unnamed.EntryItem;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.EventBuilder;
import unnamed.EventType;
import unnamed.FilterableRequest;
import unnamed.GenreItem;
import unnamed.XimalayaTrackPage;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.ToggleItem;
import unnamed.TrackItem;
import unnamed.XimalayaHelper;

public class BrowseXimalayaView extends BrowseContentView {

	public BrowseXimalayaView(Context context) {
		super(context);
	}

	public BrowseXimalayaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// Items that are none of the listed types fall through to the base class at the end.
		Object dataItem = (BindableItem)paramAdapterView.getAdapter().getItem(paramInt);
		getSourceId();
		if ((dataItem instanceof ToggleItem)) {
			// A disabled toggle shows an error titled with the album's title when the page holds
			// an album, and a generic title otherwise.
			if (((ToggleItem)dataItem).isToggleEnabled()) {
				addAllToPlaylist();
			} else {
				Media currentEntry = getDataSet().getMedia();
				String message = StringResources.getString(AppResources.StringIds.unavailableTitle);
				if ((currentEntry != null) && (currentEntry.isAlbum())) {
					message = currentEntry.getTitle();
				}
				ErrorController.showError(new ErrorMessage(message, StringResources.getString(AppResources.StringIds.unavailableMessage)));
			}
		} else if ((dataItem instanceof TrackItem)) {
			Track track = ((TrackItem)dataItem).getCurrentMedia();
			// Playable tracks get an action sheet with play now, add to playlist and a More action
			// that opens the track details page; unplayable tracks get an upgrade prompt instead.
			if (track.getBoolMetadata(Media.MetadataKey.MD_PLAYABLE)){
				StationDetailPage detailPage = new StationDetailPage(track.getTitle());
				detailPage.playNow(track, -190000);
				detailPage.addToPlaylist(track);
				detailPage.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.moreLabel)) {
					@Override
					public void run() {
						ViewHandlerProvider.pushView(new XimalayaTrackPage(track, false) {
							@Override
							public Media getMedia() {
								return track;
							}

							@Override
							public String getTitle() {
								return StringResources.getString(AppResources.StringIds.detailsTitle);
							}
						});
						Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder().setScreen(AnalyticsScreen.screenUIHome).setCategory("Media Action Sheet").setAction("More"));
					}
				});
				ViewHandlerProvider.sendHostAction(detailPage);
			} else {
				// The link falls back to an empty string when the Ximalaya service is not
				// available.
				ContentServiceWrapper service = ServiceProvider2.getXimalaya();
				String upgradeUrl = "";
				if (service != null) {
					upgradeUrl = service.getPromoUrl();
				}
				final String url = upgradeUrl;
				ErrorMessage errorMessage = new ErrorMessage(StringResources.getString(AppResources.StringIds.upgradeTitle), StringResources.getString(AppResources.StringIds.upgradeMessage));
				errorMessage.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.moreLabel), new ActionButton.ButtonAction() {
					@Override
					public void onAction() {
						Intent actionView = new Intent("android.intent.action.VIEW");
						actionView.setData(Uri.parse(url));
						ViewHandlerProvider.dispatchIntent(actionView);
					}
				}, ActionButton.ButtonType.NEGATIVE));
				// Cancel carries no action, so it only dismisses the message.
				errorMessage.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancelLabel), null, ActionButton.ButtonType.POSITIVE));
				ErrorController.showError(errorMessage);
			}
		} else if ((dataItem instanceof GenreItem)) {
			final Genre genre = ((GenreItem)dataItem).getGenre();
			final String genreId = genre.getMetadata(Media.MetadataKey.MD_ID);
			BrowseRequest request = new FilterableRequest() {
				@Override
				protected String getLabel() {
					return "";
				}
				@Override
				protected int fetch(int paramAnonymousInt1, int paramAnonymousInt2) {
					XimalayaHelper helper = ServiceProvider2.getXimalaya();
					ContentRequestParams.Filter filter = (ContentRequestParams.Filter)getTag(AppResources.ViewIds.requestFilterTag);
					int errorCode = Status.Result.INVALID_NULL_ARG.getCode();
					if (helper != null) {
						boolean isMore = isFilterEnabled();
						if (!isMore) {
							errorCode = helper.getGenreAlbums(genreId, paramAnonymousInt1, paramAnonymousInt2, this, null);
						} else {
							errorCode = helper.getGenreAlbums(genreId, paramAnonymousInt1, paramAnonymousInt2, this, filter);
						}
					}
					return errorCode;
				}
			};
			BaseFragmentPage detailView = new XimalayaFilterBrowser(request) {
				@Override
				public String getTitle() {
					return genre.getTitle();
				}
				@Override
				public void onPositionChanged(int paramAnonymousInt) {
					super.onPositionChanged(paramAnonymousInt);
					// Reaching position 0 turns filtering on once: the data source is reset and
					// resubmitted so results come back filtered, and the isFilterEnabled check
					// keeps later returns to position 0 from refetching.
					if ( paramAnonymousInt == 0 ) {
						if( !((FilterableRequest) getDataSource()).isFilterEnabled() ) {
							((FilterableRequest) getDataSource()).setFilterEnabled(true);
							getDataSource().reset();
							getDataSource().submitRequest(true);
						}
					}
				}
				@Override
				public void onItemStyled(BindableItem paramAnonymousBindableItem) {
					paramAnonymousBindableItem.setEndIconVisible(true);
					super.onItemStyled(paramAnonymousBindableItem);
				}
			};
			// These tags are what an EntryItem click on this genre page reads back as genreId and
			// genreTitle.
			detailView.setTag(AppResources.ViewIds.genreIdTag, genreId);
			detailView.setTag(AppResources.ViewIds.genreTitleTag, genre.getTitle());
			// The request starts before the page is pushed, so loading begins as the page appears.
			request.startRequest();
			ViewHandlerProvider.pushView(detailView);
		} else if ((dataItem instanceof EntryItem)) {
			final MediaEntry entry = (MediaEntry) ((EntryItem)dataItem).getEntry();
			final String entryId = entry.getMetadata(Media.MetadataKey.MD_ID);
			// Both tags are null unless the current page was built by the genre branch above.
			final String genreId = (String)getDataSet().getTag(AppResources.ViewIds.genreIdTag);
			final String genreTitle = (String)getDataSet().getTag(AppResources.ViewIds.genreTitleTag);
			BrowseRequest request = new FilterableRequest() {

				@Override
				protected int fetch(int offset, int count) {
					ContentRequestParams.Filter filter = (ContentRequestParams.Filter)getTag(AppResources.ViewIds.requestFilterTag);
					XimalayaHelper helper = ServiceProvider2.getXimalaya();
					int errorCode = Status.Result.INVALID_NULL_ARG.getCode();
					if (helper != null) {
						errorCode = helper.getGenreTagAlbums(genreId, entryId, offset, count, this, filter);
					}

					return errorCode;
				}
			};

			MediaListPresenter detailView = new XimalayaFilterBrowser(request) {
				@Override
				public String getTitle() {
					// Title reads as the genre and the entry joined by a dash, for example "Music
					// - Pop".
					return String.format(Locale.getDefault(), "%s - %s", new Object[] { genreTitle, entry.getTitle() });
				}
				@Override
				public void onItemStyled(BindableItem paramAnonymousBindableItem) {
					paramAnonymousBindableItem.setEndIconVisible(true);
					super.onItemStyled(paramAnonymousBindableItem);
				}
			};
			// Marking filterEnabled up front makes onAttach add the filter button and run its
			// filter comparison for this page from the start.
			detailView.markSelected(AppResources.ViewIds.filterEnabled);
			request.startRequest();
			ViewHandlerProvider.pushView(detailView);
		} else if ((dataItem instanceof AlbumItem)) {
			final Media album = ((AlbumItem)dataItem).getEntry();

			BrowseRequest request = new FilterableRequest() {

				@Override
				protected int fetch(int offset, int count) {
					// The sort order travels in the same tag slot that filter pages use;
					// DESCENDING switches the relative offset flag on, any other value or no tag
					// leaves it off.
					ContentRequestParams.SortField orderTag = (ContentRequestParams.SortField)getTag(AppResources.ViewIds.requestFilterTag);
					if (orderTag == ContentRequestParams.SortField.DESCENDING) {
						setRelativeOffset(true, 1);
					} else {
						setRelativeOffset(false, 1);
					}
					XimalayaHelper helper = ServiceProvider2.getXimalaya();
					int errorCode = Status.Result.INVALID_NULL_ARG.getCode();
					if (helper != null) {
						errorCode = helper.getAlbumTracks(album.getMetadata(Media.MetadataKey.MD_ID), orderTag, offset, count, this);
					}
					return errorCode;
				}

				@Override
				protected boolean isPartialAllowed() {
					return false;
				}
			};

			XimalayaSortBrowser detailView = new XimalayaSortBrowser(request) {

				@Override
				public Media getMedia() {
					return album;
				}

				@Override
				public void onItemStyled(BindableItem paramAnonymousBindableItem) {
					// Every row is selectable, and tracks whose playable flag is false are drawn
					// with the accent color.
					paramAnonymousBindableItem.setSelectable(true);
					if (paramAnonymousBindableItem instanceof TrackItem) {
						Media track = ((TrackItem)paramAnonymousBindableItem).getEntry();
						if ((track != null) && (!track.getBoolMetadata(Media.MetadataKey.MD_PLAYABLE))) {
							paramAnonymousBindableItem.setUseAccentColor(true);
						}
					}
					super.onItemStyled(paramAnonymousBindableItem);
				}


			};
			// Album pages start with the album as container rather than with startRequest.
			request.startContainerRequest(album);
			ViewHandlerProvider.pushView(detailView);
		} else {
			super.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
		}
	}

	@Override
	public XimalayaFilterBrowser getDataSet() {
		return (XimalayaFilterBrowser)super.getDataSet();
	}

	protected View.OnClickListener actionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View paramAnonymousView) {
			// Recording the selected filter as the request filter before pushing the options lets
			// onAttach tell, on return, whether the options page changed the selection.
			XimalayaFilterBrowser ximalayaFilterBrowser = getDataSet();
			ContentRequestParams.Filter selectedFilter = ximalayaFilterBrowser.getSelectedFilter();
			XimalayaFilterOptions filterOptions = new XimalayaFilterOptions(selectedFilter);
			filterOptions.resetPosition();
			filterOptions.setListener(ximalayaFilterBrowser);
			ximalayaFilterBrowser.setRequestFilter(ximalayaFilterBrowser.getSelectedFilter());
			ViewHandlerProvider.pushView(filterOptions);
		}
	};

	@Override
	public void onRefresh() {
		super.onRefresh();
		FilterableRequest dataSource = (FilterableRequest) getDataSet().getDataSource();
		// Adds the filter button the first time a refresh finds filtering enabled, and marks the
		// page so onAttach restores the button when the view is attached again.
		if (dataSource.isFilterEnabled() && !hasViewId(AppResources.ViewIds.filterButton)) {
			getDataSet().markSelected(AppResources.ViewIds.filterEnabled);
			addTextButton(StringResources.getString(AppResources.StringIds.filterLabel), actionClickListener, AppResources.ViewIds.filterButton, 0);
		}
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		// Only pages marked filterEnabled get the button and the refetch check.
		if ( getDataSet().isSelected(AppResources.ViewIds.filterEnabled) ) {
			if (!hasViewId(AppResources.ViewIds.filterButton)) {
				addTextButton(StringResources.getString(AppResources.StringIds.filterLabel), actionClickListener, AppResources.ViewIds.filterButton, 0);
			}
			// Compared by reference; on a change the old items are cleared, the request restarts
			// and the new filter is recorded as the request filter, so a later attach without a
			// change does not refetch.
			if ( getDataSet().getRequestFilter() != getDataSet().getSelectedFilter() ) {
				clearItems();
				getDataSet().getDataSource().startRequest();
				getDataSet().setRequestFilter(getDataSet().getSelectedFilter());
			}
		}

	}
}
