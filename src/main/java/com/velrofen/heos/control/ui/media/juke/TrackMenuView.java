/*
 * Builds the "more" menu for a single track, or for a track played from a station, out of fixed
 * menu items whose actions read the current media when tapped. The constructor picks the items: a
 * station gets bookmark, artist and album, and anything else gets favourite, add to playlist,
 * artist and album, with the first item given the first-item background. Favourite state starts
 * from the constructor flag, can be confirmed by a metadata lookup, and is toggled through the
 * juke source; title changes are announced through DoneListener. The artist and album actions
 * fetch their target asynchronously under a progress indicator with id 16 and push the resulting
 * page.
 */
package com.velrofen.heos.control.ui.media.juke;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrelor.aios.aci.Metadata.MetadataKey;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.AlbumTracksPage;
import unnamed.ArtistPage;
import unnamed.BaseFragmentPage;
import unnamed.BindableItem;
import unnamed.PlaylistPicker;
import unnamed.BrowseMediaItemFactory;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.IndexedItemList;
import unnamed.JukeSource;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.TrackItem;
import unnamed.UserSessionManager;

public class TrackMenuView extends IndexedItemList
{

	/**
	 * Set by the constructor and cleared by cancel; the artist and album actions do nothing while
	 * it is null.
	 */
	private Media media;

	private Media stationMedia;

	/**
	 * Decides whether the favourite item adds or removes; the metadata lookup and markSelected set
	 * it true, and a toggle flips it only after the user confirms the result dialog.
	 */
	boolean favorite;

	private DoneListener listener;

	/**
	 * Field initialisers run before the constructor body assigns media, so each action reads media
	 * when it runs rather than when the item is built.
	 */
	private MenuItem2 addToPlaylistItem = (MenuItem2) new MenuItem2(
			StringResources.getString(StringIds.add_to_playlist), 0)
			.setItemAction(new Runnable()
			{

				@Override
				public void run()
				{
					BrowseMediaItemFactory factory = new BrowseMediaItemFactory()
					{

						@Override
						protected int sendRequest(int offset, int count)
						{
							JukeSource juke = ServiceProvider2.getJuke();
							if (juke != null)
							{
								// Fetches one window of library items of list type starting at
								// offset; without a juke source the factory receives an
								// invalid-argument status instead.
								return juke.getLibraryItems(offset, count, getNextRef(), this, MediaType.MEDIA_LIST);
							}
							return Status.Result.INVALID_NULL_ARG.getCode();
						}

					};

					final PlaylistPicker dataSet = new PlaylistPicker(factory)
					{
						@Override
						public String getTitle()
						{
							return StringResources.getString(StringIds.add_to_playlist);
						}
					};

					dataSet.getChild(getPosition());
					dataSet.setViewId(ViewIds.select_playlist_view);
					// The cast requires media to be a Track; SelectPlayListView reads this track
					// back through getTrack and hasTrack.
					dataSet.setTrack((Track) media);
					// The first request is started before the picker is pushed.
					dataSet.getDataSource().startRequest();
					ViewHandlerProvider.pushView(dataSet);

				}

			});

	private MenuItem2 favoriteItem = (MenuItem2) new MenuItem2(
			StringResources.getString(StringIds.add_to_favorites), 0)
			.setItemAction(new Runnable() {

				@Override
				public void run()
				{
					JukeSource juke = ServiceProvider2.getJuke();
					if (juke != null)
					{
						if (!favorite)
						{
							// The media is captured here so that the message can still use its
							// title if cancel clears the field before the callback.
							final Media favMedia = media;
							juke.addMediaAndNotify(media,
									MediaType.MEDIA_TRACK, new Runnable()
									{
										@Override
										public void run()
										{
											String message = String
													.format(StringResources
															.getString(StringIds.added_to_favorites_format),
															favMedia
																	.getTitle());
											ErrorController
													.showError(new ErrorMessage(
															message)
															.addButton(new ActionButton(StringResources.getString(StringIds.ok),
																	new ActionButton.ButtonAction()
																	{

																		@Override
																		public void onClick()
																		{
																			// The menu title, the refresh and the flag change
																			// only when the user taps OK on the confirmation,
																			// not when the server call completes.
																			favoriteItem
																					.setTitle(StringResources
																							.getString(StringIds.remove_from_favorites));
																			if (listener != null)
																			{
																				listener
																						.onRefresh();
																			}
																			favorite = true;
																		}

																	},
																	ActionButton.ButtonType.POSITIVE)));
										}
									}, null);
						}
						else
						{
							final Media favMedia = media;
							// Removal follows the same pattern, restoring the add title and
							// clearing the flag when the user taps OK.
							juke.removeMediaAndNotify(media,
									MediaType.MEDIA_TRACK, new Runnable() {
										@Override
										public void run()
										{
											String message = String
													.format(StringResources
															.getString(StringIds.removed_from_favorites_format),
															favMedia
																	.getTitle());
											ErrorController
													.showError(new ErrorMessage(
															message)
															.addButton(new ActionButton(
																	StringResources
																			.getString(StringIds.ok),
																	new ActionButton.ButtonAction() {

																		@Override
																		public void onClick()
																		{
																			favoriteItem
																					.setTitle(StringResources
																							.getString(StringIds.add_to_favorites));
																			if (listener != null)
																			{
																				listener
																						.onRefresh();
																			}
																			favorite = false;
																		}

																	},
																	ActionButton.ButtonType.POSITIVE)));
										}
									}, null);
						}
					}
				}

			});

	private MenuItem2 artistItem = (MenuItem2) new MenuItem2(
			StringResources.getString(StringIds.go_to_artist), 0)
			.setItemAction(new Runnable()
			{

				@Override
				public void run()
				{
					if (media != null && media instanceof Track)
					{
						Track track1 = (Track) media;

						Tracker.raise(new Tracker(16)
								.setMessage(StringResources
										.getString(StringIds.loading_artist)));
						// A track without an artist id reaches its artist through its album via
						// showAlbum; otherwise the artist is fetched directly.
						if (media
								.getMetadata(MetadataKey.MD_ARTIST_ID)
								.isEmpty())
						{
							showAlbum(track1);
						}
						else
						{
							showArtist(track1);
						}
					}
				}

			});

	private MenuItem2 albumItem = (MenuItem2) new MenuItem2(
			StringResources.getString(StringIds.go_to_album), 0)
			.setItemAction(new Runnable()
			{

				@Override
				public void run()
				{
					if (media != null && media instanceof Track)
					{
						Track track1 = (Track) media;

						Tracker.raise(new Tracker(16)
								.setMessage(StringResources
										.getString(StringIds.loading_album)));

						int result = track1
								.retrieveAlbum(new ContentServiceWrapper.AlbumResultHandler()
								{

									@Override
									public void onError(int errorCode)
									{
										ErrorController
												.showError(ErrorController
														.createErrorWithParam(
																errorCode,
																-160000));
									}

									@Override
									public void onAlbumReady(final Album album)
									{
										Tracker.dismiss(16);
										if (album != null)
										{
											// Album tracks are fetched with the
											// album_tracks_filter selection read at request time,
											// partial results are not allowed, and each track uses
											// the album track layout.
											BrowseMediaItemFactory factory = new BrowseMediaItemFactory()
											{
												@Override
												protected int sendRequest(
														int offset, int count)
												{
													JukeSource juke = ServiceProvider2
															.getJuke();
													if (juke != null)
													{
														return juke
																.getContainerTracks(
																		offset,
																		count,
																		getNextRef(),
																		this,
																		album,
																		TrackMenuView.this.isSelected(ViewIds.album_tracks_filter));
													}
													return Status.Result.INVALID_NULL_ARG
															.getCode();
												}

												@Override
												protected boolean isPartialAllowed()
												{
													return false;
												}

												@Override
												public BindableItem createTrackItem(
														Track track)
												{
													BindableItem item = new TrackItem(
															track);
													item.setItemCode(LayoutIds.album_track_item);
													return item;
												}
											};

											BaseFragmentPage page = new AlbumTracksPage(
													factory, album)
											{
												@Override
												public void onItemAdded(
														BindableItem item)
												{
													// Each item is made selectable before the base class
													// handles it.
													item.setSelectable(true);
													super.onItemAdded(item);
												}
											};
											// The first request starts before the page is pushed.
											factory.startRequest();
											page.getChild(getPosition());
											ViewHandlerProvider.pushView(page);

										}
										else
										{
											ErrorController
													.showError(new ErrorMessage(
															StringResources
																	.getString(StringIds.album_not_found)));
										}
									}
								});

						if (!ErrorController.isSuccessCode(result))
						{
							ErrorController.showError(ErrorController
									.createErrorWithParam(result, -160000));
						}
					}
				}

			});

	private MenuItem2 stationItem = (MenuItem2) new MenuItem2(
			StringResources.getString(StringIds.add_station_bookmark), 0)
			.setItemAction(new Runnable()
			{

				@Override
				public void run()
				{
					// Bookmarks the station media, not the track.
					UserSessionManager.addBookmark(stationMedia);
				}

			});

	public TrackMenuView(Media media, Media stationMedia, boolean favStatus)
	{
		this.media = media;
		this.stationMedia = stationMedia;
		favorite = favStatus;

		// The station branch requires stationMedia to be a Station instance that also reports
		// itself as a station; otherwise the track items are used.
		if (stationMedia != null && Station.class.isInstance(stationMedia)
				&& stationMedia.isStation())
		{
			getItems().add(stationItem);
			stationItem.setBackgroundRes(ColorIds2.menu_item_first_background);
			getItems().add(artistItem);
			getItems().add(albumItem);

		}
		else
		{
			getItems().add(favoriteItem);
			favoriteItem.setBackgroundRes(ColorIds2.menu_item_first_background);
			getItems().add(addToPlaylistItem);
			getItems().add(artistItem);
			getItems().add(albumItem);
		}
		// A flag that is already true skips the lookup; the lookup can only turn the flag true.
		if (!favorite)
			loadFavoriteStatus(media);
	}

	private void loadFavoriteStatus(Media media)
	{
		JukeSource juke = ServiceProvider2.getJuke();
		if (juke != null)
		{
			juke.requestMetadata(new ContentServiceWrapper.TrackResultHandler()
			{
				@Override
				public void onError(int errorCode)
				{
					Logger4.e("Error", "Failed to Receive Favorite Status");
				}

				@Override
				public void onTrackReady(Track track)
				{
					// Any returned track is taken as favourite status; a null track leaves the
					// flag unchanged, and an error is only logged.
					if (track != null)
					{
						favorite = true;
						favoriteItem
								.setTitle(StringResources
										.getString(StringIds.remove_from_favorites));
						if (listener != null)
						{
							listener.onRefresh();
						}
					}
				}
			}, media);
		}
	}

	@Override
	public Media getMedia()
	{
		return media;
	}

	public boolean isFavorite()
	{
		return favorite;
	}

	public int getLayoutId()
	{
		return LayoutIds.more_juke_view;
	}

	@Override
	public MoreJukeView getView()
	{
		MoreJukeView view = (MoreJukeView) createLayoutInflater().inflate(
				getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	@Override
	public void cancel()
	{
		// With the listener cleared, later favourite callbacks skip the refresh, and with media
		// cleared the artist and album actions do nothing.
		media = null;
		listener = null;
		super.cancel();
	}

	public boolean isRefreshable()
	{
		return true;
	}

	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.more);
	}

	public void showArtist(final Track track1)
	{
		// When the artist arrives, indicator 16 is dismissed and an ArtistPage is pushed; a null
		// artist shows artist-not-found, and any failure is shown and logged.
		int result = track1.retrieveArtist(new ContentServiceWrapper.ArtistResultHandler()
		{
			@Override
			public void onError(int errorCode)
			{
				ErrorController.showError(ErrorController.createErrorWithParam(
						errorCode, -160000));
				Logger4.e("MoreJukeView", String.format(Locale.US, "%s %s",
						"Retreive Artist - Artist Supplier Failed - Error Code:",
						errorCode));
			}

			@Override
			public void onArtistReady(Artist artist)
			{
				Tracker.dismiss(16);
				if (artist != null)
				{
					BaseFragmentPage page = new ArtistPage(artist);
					page.getChild(getPosition());
					ViewHandlerProvider.pushView(page);
				}
				else
				{
					ErrorController.showError(new ErrorMessage(StringResources
							.getString(StringIds.artist_not_found)));
					Logger4.e("MoreJukeView", String.format(Locale.US, "%s",
							"Retreive Artist - Artist received null"));
				}
			}
		});

		if (!ErrorController.isSuccessCode(result))
		{
			ErrorController.showError(ErrorController.createErrorWithParam(
					result, -160000));
			Logger4.e("MoreJukeView", String.format(Locale.US, "%s %s",
					"Retreive Artist - checkResult Failed - Error Code:",
					result));
		}
	}

	public void showAlbum(final Track track1)
	{
		// Two-step lookup for a track without an artist id: fetch the album, then the album's
		// artist. An album that is null or has no artist id ends with artist-not-found, and so
		// does a null artist; a refused request at either step shows its status code and is
		// logged.
		int result = track1.retrieveAlbum(new ContentServiceWrapper.AlbumResultHandler()
		{
			@Override
			public void onError(int errorCode)
			{
				ErrorController.showError(ErrorController.createErrorWithParam(
						errorCode, -160000));
				Logger4.e(
						"MoreJukeView",
						String.format(Locale.US, "%s %s",
								"Retreive Artist - AlbumSupplier Failed - Error Code:",
								errorCode));
			}

			@Override
			public void onAlbumReady(final Album album)
			{
				if (album == null
						|| album.getMetadata(MetadataKey.MD_ARTIST_ID)
								.isEmpty())
				{
					ErrorController.showError(new ErrorMessage(StringResources
							.getString(StringIds.artist_not_found)));
					Logger4.e(
							"MoreJukeView",
							String.format(Locale.US, "%s",
									"Album received null or Album received doesnt have Artist ID"));
					return;
				}
				int artistResult = album.retrieveArtist(new ContentServiceWrapper.ArtistResultHandler()
				{
					@Override
					public void onError(int errorCode)
					{
						ErrorController.showError(ErrorController
								.createErrorWithParam(errorCode, -160000));
						Logger4.e(
								"MoreJukeView",
								String.format(Locale.US, "%s %s",
										"Retreive Artist - Artist Supplier Failed - Error Code:",
										errorCode));
					}

					@Override
					public void onArtistReady(Artist artist)
					{
						Tracker.dismiss(16);
						if (artist != null)
						{
							BaseFragmentPage page = new ArtistPage(artist);
							page.getChild(getPosition());
							ViewHandlerProvider.pushView(page);
						}
						else
						{
							ErrorController
									.showError(new ErrorMessage(
											StringResources
													.getString(StringIds.artist_not_found)));
							Logger4.e(
									"MoreJukeView",
									String.format(Locale.US, "%s",
											"Retreive Artist - Artist received null"));
						}
					}
				});

				if (!ErrorController.isSuccessCode(artistResult))
				{
					ErrorController.showError(ErrorController.createErrorWithParam(
							artistResult, -160000));
					Logger4.e("MoreJukeView", String.format(Locale.US, "%s %s",
							"Retreive Artist - checkResult Failed - Error Code:",
							artistResult));
				}
			}
		});

		if (!ErrorController.isSuccessCode(result))
		{
			ErrorController.showError(ErrorController.createErrorWithParam(
					result, -160000));
			Logger4.e("MoreJukeView",
					String.format(Locale.US, "%s %s",
							"Retreive Album - checkResult Failed - Error Code:",
							result));
		}
	}

	public void setListener(DoneListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void markSelected(int viewId)
	{
		super.markSelected(viewId);
		// Selecting the favourite button sets the flag and the title directly, without notifying
		// the listener.
		if (viewId == ViewIds.favorite_button)
		{
			favorite = true;
			favoriteItem.setTitle(StringResources.getString(StringIds.remove_from_favorites));
		}
	}

	/**
	 * Told to refresh each time the favourite item's title changes.
	 */
	public interface DoneListener
	{
		void onRefresh();
	}

}
