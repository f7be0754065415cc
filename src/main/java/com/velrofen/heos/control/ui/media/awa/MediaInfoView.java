/*
 * Shows the detail page for one AWA media item (album, playlist or other) with a favorite button
 * in the leading slot and an optional play link. Its data comes from a MediaInfoPage, and the view
 * registers itself as that page's listener between onAttach and onDetach. On attach, the favorite
 * button starts highlighted for items opened from the library. Otherwise it starts normal, and an
 * asynchronous metadata lookup highlights it if the item is found. Tapping the button flips its
 * state at once, asks the AWA source to add or remove the item, and flips it back if the request
 * fails; the play link ends in a MoreAwaPresenter popup.
 */
package com.velrofen.heos.control.ui.media.awa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.control.ui.BaseThumbButton;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.now.FavoriteButton;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AppContext;
import unnamed.AwaBrowseSource;
import unnamed.BaseFragmentPage;
import unnamed.ContentServiceWrapper;
import unnamed.EventBus;
import unnamed.TextInfo;
import unnamed.Logger4;
import unnamed.MediaInfoPage;

import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.SourceType;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;

public class MediaInfoView extends BrowseAwaView {
	private FavoriteButton favoriteButton;
	/**
	 * Set while an add or remove request is outstanding, so further taps on the favorite button
	 * are ignored. It is cleared by the request's success or failure callback, or at once when the
	 * request is rejected synchronously.
	 */
	protected boolean actionInProgress = false;
	/**
	 * Stays null unless the page selects show_play_link.
	 */
	private TextView playLink;

	public MediaInfoView(Context context) {
		super(context);
	}

	public MediaInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public MediaInfoPage getDataSet() {
		return (MediaInfoPage) super.getDataSet();
	}

	@Override
	protected ImageButton createLeadingIcon() {
		// The button is left out only when the page selects the no_favorite_button flag; otherwise
		// the instance built in initViews is returned.
		if(!getDataSet().isSelected(AppResources.ViewIds.no_favorite_button)) {
			return favoriteButton;
		} else {
			return null;
		}
	}

	@Override
	protected boolean allowsWrap() {
		return true;
	}


	@Override
	public void onDetach() {
		getDataSet().setListener(null);
		super.onDetach();
	}

	@Override
	protected TextInfo createTextInfo(Media item) {
		// Albums get a third line that combines the count label and the release year.
		if (item.isMusicAlbum() || item.isAlbum()) {
			String count = AwaBrowseSource
					.formatPluralLabel(item
							.getMetadata(Media.MetadataKey.MD_COUNT));
			String year = item
					.getMetadata(Media.MetadataKey.MD_RELEASE_DATE);

			// Example: a count label "C" and year "2019" give "C / 2019". A year alone gives
			// "2019", a count alone keeps the count, and when both are empty the year value is
			// used.
			if (!StringUtils.isEmpty(year) && !StringUtils.isEmpty(count)) {
				count = String.format(Locale.getDefault(), "%s / %s",
						count, year);
			} else if (!StringUtils.isEmpty(year) || StringUtils.isEmpty(count)) {
				count = year;
			}

			return TextInfo.threeLines(item.getTitle(),
					item.getArtistName(), count);
		} else if(item.isPlaylist()) {
			return TextInfo.twoLines(
					item.getTitle(),
					item.getMetadata(Media.MetadataKey.MD_DESC_AUTHOR));
		} else {
			return TextInfo.ofTitle(item.getTitle());
		}
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		getDataSet().setListener(this);
		// Items opened from the library are known favorites, so the lookup runs only for the
		// others.
		boolean isFavorite = getDataSet().isSelected(AppResources.ViewIds.from_library);
		updateFavoriteState(isFavorite);
		if(!isFavorite) {
			loadFavoriteStatus(getDataSet().getMedia());
		}

		// The play link is wired and made visible only when this flag is selected.
		if (getDataSet().isSelected(AppResources.ViewIds.show_play_link)) {
			playLink = findViewById(AppResources.ViewIds.play_link);
			playLink.setOnClickListener(playClickListener);
			playLink.setVisibility(VISIBLE);
		}
		onRefresh();
	}

	@Override
	public void initViews(int layout) {
		super.initViews(layout);

		// The favorite button is created in code rather than found in the layout, and it is tied
		// to the AWA source type and the favorite click handler here.
		favoriteButton = new FavoriteButton(AppContext.getContext());
		favoriteButton.setOnClickListener(favoriteClickListener);
		favoriteButton.setServiceType(SourceType.AWA);
		favoriteButton.setBackgroundColor(StringResources.getColor(AppResources.ColorIds.favorite_button_background));
		addMenuButton();
	}

	@Override
	protected void navigateBack() {
		// Leave the library screens when the item is no longer a favorite
		if (getDataSet().isSelected(AppResources.ViewIds.from_library)
				&& favoriteButton.getState() == BaseThumbButton.ThumbState.NORMAL) {
			AwaBrowseSource.closeBrowseScreens(2);
		}
		super.navigateBack();
	}


	private void updateFavoriteState(boolean isFavorite) {
		if (isFavorite) {
			favoriteButton.setState(BaseThumbButton.ThumbState.HIGHLIGHT);
		} else {
			favoriteButton.setState(BaseThumbButton.ThumbState.NORMAL);
		}
	}

	/**
	 * Only playlists, artists and albums are looked up; for any other item no request is made and
	 * the button keeps its state. A non-null result highlights the button, while errors are only
	 * logged, leaving the button normal.
	 */
	private void loadFavoriteStatus(Media item) {
		AwaBrowseSource awa = ServiceProvider2.getAwa();
		if(awa == null) {
			return;
		}

		if(item instanceof Playlist) {
			awa.requestMetadata(new ContentServiceWrapper.PlaylistResultHandler() {
				@Override
				public void onError(int result) {
					Logger4.e("Error", "Failed to Receive Favorite Status");
				}

				@Override
				public void onPlaylistReady(Playlist playlist) {
					if(playlist != null) {
						updateFavoriteState(true);
					}
				}
			}, item);
		} else if(item instanceof Artist) {
			awa.requestMetadata(new ContentServiceWrapper.ArtistResultHandler() {
				@Override
				public void onError(int result) {
					Logger4.e("Error", "Failed to Receive Favorite Status");
				}

				@Override
				public void onArtistReady(Artist artist) {
					if(artist != null) {
						updateFavoriteState(true);
					}
				}
			}, item);
		} else if(item instanceof Album) {
			awa.requestMetadata(new ContentServiceWrapper.AlbumResultHandler() {
				@Override
				public void onError(int result) {
					Logger4.e("Error", "Failed to Receive Favorite Status");
				}

				@Override
				public void onAlbumReady(Album album) {
					if(album != null) {
						updateFavoriteState(true);
					}
				}
			}, item);
		}
	}


	/**
	 * Updates the button before the request returns: a normal button becomes highlighted and an
	 * add is sent, and a highlighted one becomes normal and a remove is sent. Nothing happens when
	 * there is no media, a request is already running, or the AWA source is unavailable.
	 */
	protected View.OnClickListener favoriteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final Media item = getDataSet().getMedia();
			if(item == null || actionInProgress) {
				return;
			}

			AwaBrowseSource awa = ServiceProvider2.getAwa();
			if(awa != null) {
				actionInProgress = true;

				if (favoriteButton.getState() == BaseThumbButton.ThumbState.NORMAL) {
					updateFavoriteState(true);
					int result = awa.addToLibrary(
							item, new ServiceRequestObserver() {

								@Override
								public void failure(ContentService contentService, int errorCode,
										Metadata metadata) {
									actionInProgress = false;
									// The asynchronous revert is posted through UiThread, whereas
									// the synchronous rejection below updates the button directly.
									UiThread.post(new Runnable() {
										@Override
										public void run() {
											updateFavoriteState(false);
										}
									});
									EventBus
											.post(EventBus.errorFor(errorCode,
													-170000));
								}

								@Override
								public void success(ContentService contentService, Metadata metadata) {
									actionInProgress = false;
								}
							});

					// A non-success return means the request was rejected before any callback, so
					// the flag and the button are restored here and the error is posted.
					if (!EventBus.isSuccess(result)) {
						actionInProgress = false;
						updateFavoriteState(false);
						EventBus.post(EventBus.errorFor(result,
								-170000));
					}

				} else if (favoriteButton.getState() == BaseThumbButton.ThumbState.HIGHLIGHT) {
					updateFavoriteState(false);
					int result = awa.removeFromLibrary(
							item, new ServiceRequestObserver() {

								@Override
								public void failure(ContentService contentService, int errorCode,
										Metadata metadata) {
									actionInProgress = false;
									UiThread.post(new Runnable() {
										@Override
										public void run() {
											updateFavoriteState(true);
										}
									});
									EventBus
											.post(EventBus.errorFor(errorCode,
													-170000));
								}

								@Override
								public void success(ContentService contentService, Metadata metadata) {
									actionInProgress = false;
								}
							});
					if (!EventBus.isSuccess(result)) {
						actionInProgress = false;
						updateFavoriteState(true);
						EventBus.post(EventBus.errorFor(result,
								-170000));
					}
				}
			}
		}
	};


	protected View.OnClickListener playClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final Media item = getDataSet().getMedia();
			// Playlists open the options menu for the item itself; other items are first fetched
			// by their MD_ID so the menu gets the full entry.
			if (item.isPlaylist()) {
				showMediaOptions(item);
				return;
			}
			AwaBrowseSource awa = ServiceProvider2.getAwa();
			if(awa != null) {
				// Raises tracker 16, which onEntryReady dismisses once the entry arrives.
				Tracker.raise(new Tracker(16));
				int result = awa.browseItem(item.getMetadata(Media.MetadataKey.MD_ID),
						new ContentServiceWrapper.MediaEntryResultHandler() {
							@Override
							public void onError(int result) {
								EventBus.post(EventBus.errorFor(result, -170000));
							}

							@Override
							public void onEntryReady(MediaEntry entry) {
								Tracker.dismiss(16);
								if(entry != null) {
									showMediaOptions(entry);
								}
							}
						});
				if(!EventBus.isSuccess(result)) {
					EventBus.post(EventBus.errorFor(result, -170000));
				}
			}
		}
	};

	/**
	 * The presenter gets no parent and inCollection false, so the menu offers "add to library" and
	 * no share entry. It inherits this view's source id.
	 */
	private void showMediaOptions(Media media) {
		BaseFragmentPage page = new MoreAwaPresenter(media, null, false);
		page.setSourceId(getSourceId());
		ViewHandlerProvider.pushView(page);
	}
}
