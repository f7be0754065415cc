/*
 * Track details view that offers go-to-artist and go-to-album rows and pushes the matching pages.
 * The album comes from the dataset when known; otherwise AlbumLoader fetches it from the track,
 * stores it on the dataset and runs an AlbumCallback. The artist id is taken from the track, or
 * else from its album. loadArtist then fetches the artist, and showArtistPage pushes a flat page
 * with rows for the artist's tracks and albums, each opening a XimalayaFilterBrowser. Album-based
 * datasets get a vertical layout and no menu button, and each pushed page takes this view's source
 * id.
 */
package com.velrofen.heos.control.ui.media.ximalya;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentRequestParams.SortField;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.BindableItem;
import unnamed.BaseFragmentPage;
import unnamed.BrowseRequest;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ItemListScreen;
import unnamed.ItemRequest;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextInfo;
import unnamed.Tracker;
import unnamed.XimalayaTrackPage;
import unnamed.XimalayaHelper;

public class XimalayaTrackView extends BaseDataListView {

	/**
	 * Read by the album handler, which acts only while this is false; run sets it to false after a
	 * successful request.
	 */
	private boolean albumLoadInProgress;

	public XimalayaTrackView(Context context)
	{
		super(context);
	}

	public XimalayaTrackView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public XimalayaTrackPage getDataSet()
	{
		return (XimalayaTrackPage) super.getDataSet();
	}

	@Override
	protected TextInfo createTextInfo(Media media) {
		return TextInfo.create(media.getTitle(), media.getArtistName());
	}

	@Override
	public void onDetach() {
		// Items are cleared on detach so the next attach, which adds the two rows again, starts
		// from an empty list.
		clearItems();
		super.onDetach();
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);

		MenuItem2 goToAlbum = new MenuItem2(
				StringResources.getString(AppResources.StringIds.go_to_album), 0);
		goToAlbum.setItemAction(new Runnable() {
			@Override
			public void run() {
				Album album = getDataSet().getAlbum();
				if (null != album) {
					showAlbumTracks(getDataSet().getAlbum());
				} else {
					// No album is on the dataset yet, so it is loaded from the track. Inside the
					// callback, album is the callback's own field, which the loader sets before
					// running it.
					new AlbumLoader((Track) getDataSet().getMedia(), new AlbumCallback() {
						@Override
						public void run() {
							if (null != album)
								showAlbumTracks(album);
						}
					}).run();
				}
			}
		});
		goToAlbum.setEndIconVisible(true);

		MenuItem2 goToArtist = new MenuItem2(
				StringResources.getString(AppResources.StringIds.go_to_artist), 0);
		goToArtist.setItemAction(new Runnable() {
			@Override
			public void run() {
				Media mediaToUse;
				// Lookup order: the track's own artist id first, then the album's, loading the
				// album first when the dataset has none.
				if (StringUtils.isEmpty(getDataSet().getMedia().getMetadata(
						Media.MetadataKey.MD_ARTIST_ID))) {
					Album album = getDataSet().getAlbum();
					if (null != album) {
						mediaToUse = getDataSet().getAlbum();
						String artistId = mediaToUse.getMetadata(Media.MetadataKey.MD_ARTIST_ID);
						if (!StringUtils.isEmpty(artistId))
							loadArtist(artistId);
					} else {
						new AlbumLoader((Track) getDataSet().getMedia(), new AlbumCallback() {
							@Override
							public void run() {
								// The loader stores the album on the dataset before running the
								// callback, so getDataSet().getAlbum() here returns the loaded
								// album.
								if (null != album) {
									String artistId = getDataSet().getAlbum()
											.getMetadata(Media.MetadataKey.MD_ARTIST_ID);
									if (!StringUtils.isEmpty(artistId))
										loadArtist(artistId);
								}
							}
						}).run();
					}
				} else {
					mediaToUse = getDataSet().getMedia();
					loadArtist(mediaToUse.getMetadata(Media.MetadataKey.MD_ARTIST_ID));
				}
			}
		});
		goToArtist.setEndIconVisible(true);

		addItem(goToArtist);
		addItem(goToAlbum);

		// Album-based pages skip the menu button and also get the vertical layout below.
		if (!getDataSet().isAlbumBased())
			addMenuButton();
	}

	private void showAlbumTracks(final Album album) {
		BrowseRequest albumRequest = new ItemRequest() {
			@Override
			protected boolean isPartialAllowed() {
				return false;
			}

			@Override
			protected int loadRange(int offset, int limit) {
				// The tag holds whatever XimalayaSortBrowser.onSortSelected stored. Any value
				// other than DESCENDING takes the false branch, and the same value is passed
				// unchanged to getAlbumTracks.
				SortField sortField = (SortField)getTag(AppResources.ViewIds.sort_filter_tag);
				if(sortField == SortField.DESCENDING) {
					setRelativeOffset(true, 1);
				}else{
					setRelativeOffset(false, 1);
				}
				XimalayaHelper service = ServiceProvider2.getXimalaya();
				if (null != service){
					return service.getAlbumTracks(album.getMetadata(Media.MetadataKey.MD_ID), sortField, offset, limit, this);
				}
				return Status.Result.INVALID_NULL_ARG.getCode();
			}
		};
		// This page pins getMedia to the given album, makes every track row selectable and opts
		// out of caching.
		XimalayaSortBrowser ximalayaSortBrowser = new XimalayaSortBrowser(albumRequest){
			@Override
			public Media getMedia() {
				return album;
			}

			@Override
			public void onItemStyled(BindableItem item) {
				item.setSelectable(true);
				super.onItemStyled(item);
			}

			public boolean isCacheable() {
				return false;
			}
		};

		// Loading starts before the page is pushed, and the page takes this view's source id.
		albumRequest.startRequest();
		ximalayaSortBrowser.setSourceId(getSourceId());
		ViewHandlerProvider.pushView(ximalayaSortBrowser);
	}

	private void showArtistPage(final Artist artist) {
		ItemListScreen page = new ItemListScreen(){

			@Override
			public boolean isFlat() {
				return true;
			}

			@Override
			public Media getMedia() {
				return artist;
			}
		};
		// Both rows pass the artist's MD_ID, so the pages they open list that artist's tracks and
		// albums.
		page.getItems().add(createArtistTracksItem(AppResources.StringIds.artist_tracks, true, artist.getMetadata(Media.MetadataKey.MD_ID)));
		page.getItems().add(createArtistAlbumsItem(AppResources.StringIds.artist_albums, true, artist.getMetadata(Media.MetadataKey.MD_ID)));
		page.setSourceId(this.getSourceId());
		ViewHandlerProvider.pushView(page);
	}

	@Override
	public void initViews(int defaultLayoutId) {
		super.initViews(defaultLayoutId);
	}

	@Override
	protected boolean isVerticalLayout()
	{
		if(getDataSet().isAlbumBased())
			return true;
		return false;
	}

	private MenuItem2 createArtistAlbumsItem(int strId, boolean endIcon, final String id)
	{
		// Captured once when the row is built; the row's action later hands it to the page it
		// pushes.
		final int sourceId = this.getSourceId();
		MenuItem2 menuItem = new MenuItem2(StringResources.getString(strId), 0);
		menuItem.setEndIconVisible(endIcon).setItemAction(new Runnable() {
			public void run() {
				BrowseRequest request = new ItemRequest() {
					@Override
					protected int loadRange(int offset, int limit) {
						XimalayaHelper ximalaya = ServiceProvider2.getXimalaya();
						if(null != ximalaya){
							return ximalaya.getArtistAlbums(offset, limit, this, id);
						}
						// Returned when the helper is missing, so the request gets an error code
						// instead of data.
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				};
				BaseFragmentPage page = new XimalayaFilterBrowser(request) {
					@Override
					public String getTitle() {
						return " ";
					}
				};
				request.startRequest();
				page.setSourceId(sourceId);
				ViewHandlerProvider.pushView(page);
			}
		});
		return menuItem;
	}
	private MenuItem2 createArtistTracksItem(int strId, boolean endIcon, final String id) {
		final int sourceId = this.getSourceId();
		MenuItem2 menuItem = new MenuItem2(StringResources.getString(strId), 0);
		menuItem.setEndIconVisible(endIcon).setItemAction(new Runnable() {
			public void run() {
				BrowseRequest request = new ItemRequest() {
					@Override
					protected int loadRange(int offset, int limit) {
						XimalayaHelper ximalaya = ServiceProvider2.getXimalaya();
						if(null != ximalaya){
							return ximalaya.getArtistTracks(offset, limit, this, id);
						}
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				};
				BaseFragmentPage page = new XimalayaFilterBrowser(request) {
					@Override
					public String getTitle() {
						return " ";
					}
				};
				request.startRequest();
				page.setSourceId(sourceId);
				ViewHandlerProvider.pushView(page);
			}
		});
		return menuItem;
	}

	/**
	 * Looks up the artist asynchronously and pushes its page when ready. Tracker 16 is raised
	 * before the request and dismissed in onArtistReady, and a null artist pushes nothing. A
	 * failure code returned right away by getArtist is shown as an error. Without the helper, only
	 * a log line is written.
	 */
	private void loadArtist(String id) {
		XimalayaHelper service = ServiceProvider2.getXimalaya();
		if (null != service) {

			ContentServiceWrapper.ArtistResultHandler handler = new ContentServiceWrapper.ArtistResultHandler() {
				public void onError(int errCode) {
					ErrorController.showError(ErrorController.createErrorWithParam(
									errCode,
									-190000));
				}

				public void onArtistReady(Artist artist) {
					Tracker.dismiss(16);
					if (null != artist)
						showArtistPage(artist);
				}
			};

			Tracker.raise(new Tracker(16));

			int errStringId = service.getArtist(handler, id);
			if (!ErrorController.isSuccessCode(errStringId)) {
				ErrorController.showError(ErrorController.createErrorWithParam(
								errStringId,
								-190000));
			}
		} else {
			Logger4.error(StringResources.getString(AppResources.StringIds.ximalaya_log_tag), "Service object not found");
		}
	}


	/**
	 * Runnable that carries the album the loader hands over; subclasses read the album field
	 * inside run.
	 */
	private abstract class AlbumCallback implements Runnable {
		public Album album;

		public void setAlbum(Album album) {
			this.album = album;
		}
	}

	/**
	 * Fetches the album for a track. On success it stores the album on the dataset, passes it to
	 * the callback and runs the callback.
	 */
	private class AlbumLoader implements Runnable {
		private Track track;
		private AlbumCallback callback;

		public AlbumLoader(Track track, AlbumCallback callback)
		{
			this.track = track;
			this.callback = callback;
		}

		@Override
		public void run() {
			int nRet = track.retrieveAlbum(new ContentServiceWrapper.AlbumResultHandler() {
				public void onError(int code) {
					ErrorController.showError(ErrorController.createErrorWithParam(
							code, -190000));
				}

				// The dataset gets the album before callback.run, so callbacks can read it from
				// either place.
				public void onAlbumReady(Album album) {
					if (!albumLoadInProgress) {
						Tracker.dismiss(16);

						if (callback != null) {
							callback.setAlbum(album);
							getDataSet().setAlbum(album);
							callback.run();
						}
					}
				}
			});
			// A failure code returned right away shows an error and returns before the tracker is
			// raised.
			if (!ErrorController.isSuccessCode(nRet)) {
				ErrorController.showError(ErrorController.createErrorWithParam(
						nRet, -190000));
				return;
			}
			albumLoadInProgress = false;
			Tracker.raise(new Tracker(16));
		}
	}
}
