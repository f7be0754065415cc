/*
 * Gives a content service JUKE-specific request builders and UI hooks. Each query or edit method
 * takes a fresh ContentRequestParams from the factory and fills in type, filter, context type and
 * id, and paging. It then passes the params to the inherited get, add, remove or update and
 * returns that call's int code. The ...AndNotify methods and removePlaylist act on that code at
 * once: success raises a Tracker(8) message, and any other code shows an error and runs
 * failRunnable. Later, the observer either dismisses tracker 8 and posts successRunnable, or
 * reports failure on the UI thread. On sign-out, each player's stream of the user's JUKE media is
 * cleared, followed by its queue.
 */
package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.juke.TrackMenuView;
import com.velrofen.heos.phone.AppResources;

public class JukeSource extends ContentServiceWrapper {
	public JukeSource(ContentService contentService) {
		super(contentService);
	}

	/**
	 * Reports the source as available unconditionally, without checking sign-in or service state.
	 */
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Only a null check; any non-null media counts as valid whatever its source.
	 */
	public static boolean isValidMedia(Media media) {
		return media != null;
	}

	/**
	 * Returns true for every argument, including null.
	 */
	public static boolean acceptsMedia(Media media) {
		return true;
	}

	/**
	 * Classifies media by the source SourceType.getSource derives for it; onSignOut uses this to
	 * pick which players' streams to clear.
	 */
	public static boolean isJukeMedia(Media media) {
		return SourceType.getSource(media) == SourceType.JUKE;
	}

	/**
	 * Clears at most the view at the given position, and only when that view is a
	 * MediaListPresenter; for index 2, a MediaListPresenter at position 2 is cleared and views at
	 * other positions never match.
	 */
	public static void filterByIndex(final int index) {
		ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher() {
			@Override
			public boolean matchesView(Page view, int position) {
				return position == index ? (view instanceof MediaListPresenter) : false;
			}
		});
	}

	/**
	 * Copies the metadata's MD_ID into the params as the extra context id; with null metadata the
	 * id stays empty and the params are left untouched.
	 */
	private void applyMetadataContext(ContentRequestParams param, Metadata metadata) {
		String contextId = "";
		if (metadata != null) {
			contextId = metadata.getMetadata(Metadata.MetadataKey.MD_ID);
		}
		if (!StringUtils.isEmpty(contextId)) {
			param.setExtraContextId(contextId);
		}
	}

	public void removePlaylist(final Media playlist, final Runnable successRunnable, final Runnable failRunnable) {
		// Computed before the request so the callbacks, which may run later, can build the failure
		// text from it.
		final String mediaTypeLabel = ContentServiceWrapper.getMediaTypeLabel(playlist);
		// Two outcomes are handled separately: the int returned right away, checked below, and the
		// success or failure the observer delivers afterwards.
		int error = removePlaylistRequest(playlist, new ServiceRequestObserver() {
			@Override
			public void success(ContentService contentService, Metadata metadata) {
				// Removes the Tracker(8) message raised below once the removal reports success.
				Tracker.dismiss(8);
				// Posted so successRunnable runs on the UI thread rather than on whatever thread
				// delivers the callback.
				UiThread.post(new Runnable() {
					@Override
					public void run() {
						if (successRunnable != null) {
							successRunnable.run();
						}
					}
				});
			}

			@Override
			public void failure(ContentService contentService, int status, Metadata metadata) {
				UiThread.post(new Runnable() {
					@Override
					public void run() {
						// The failure dialog offers one positive button, and failRunnable runs
						// only if the user presses it.
						ErrorMessage errorMessage = new ErrorMessage(String.format(
								StringResources.getString(AppResources.StringIds.removeFailedFormat), mediaTypeLabel));
						ActionButton actionButton = new ActionButton(
								StringResources.getString(AppResources.StringIds.positiveButtonLabel), new ActionButton.ButtonAction() {
							@Override
							public void onClick() {
								if (failRunnable != null) {
									failRunnable.run();
								}
							}
						}, ActionButton.ButtonType.POSITIVE);

						ErrorController.show(errorMessage.addAction(actionButton));
					}
				});
			}
		});

		// A successful immediate code raises the "playlist deleted" message under Tracker(8). Any
		// other code shows an error built with -160000, the same value getErrorParam returns, and
		// calls failRunnable directly on the caller's thread.
		if (ErrorController.isSuccess(error)) {
			Tracker.raise(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.playlistDeleted)));
		} else {
			ErrorController.show(ErrorController.createError(error, -160000));
			if (failRunnable != null) {
				failRunnable.run();
			}
		}
	}

	/**
	 * Requires a non-null playlist, because its MD_ID is read with no check. The delete is marked
	 * as a user request and limited to the library filter.
	 */
	public int removePlaylistRequest(Media playlist, ServiceRequestObserver observer) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		param.setType(MediaType.MEDIA_PLAYLIST);
		param.setId(playlist.getMetadata(Media.MetadataKey.MD_ID));
		param.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
		param.setUserRequest(true);
		return remove(param, observer);
	}

	/**
	 * A null filter leaves the params' default filter in place. ctxId names the genre, and start
	 * and count page through the albums, e.g. start 20 with count 20 asks for the third page of
	 * twenty.
	 */
	public int getAlbumsByGenre(int start, int count, Metadata metadata, ContentObserver observer,
								ContentRequestParams.Filter filter, String ctxId) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(MediaType.MEDIA_ALBUM);
		if (filter != null) {
			param.setFilter(filter);
		}
		param.setContextType(MediaType.MEDIA_GENRE);
		param.setContextId(ctxId);
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	/**
	 * The library filter applies when either the media reports itself as library media or the
	 * caller asks for it. media must be non-null, since both the check and the context id read it.
	 */
	public int getAlbumsByArtist(int start, int count, Metadata metadata, ContentObserver observer,
								 Media media, boolean filterByLibrary) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(MediaType.MEDIA_ALBUM);
		if (media.isLibraryMedia() || filterByLibrary) {
			param.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
		}
		param.setContextType(MediaType.MEDIA_ARTIST);
		param.setContextId(media.getMetadata(Media.MetadataKey.MD_ID));
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	/**
	 * Same params as getAlbumsByArtist except the requested type is tracks.
	 */
	public int getTracksByArtist(int start, int count, Metadata metadata, ContentObserver observer,
								 Media media, boolean filterByLibrary) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(MediaType.MEDIA_TRACK);
		if (media.isLibraryMedia() || filterByLibrary) {
			param.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
		}
		param.setContextType(MediaType.MEDIA_ARTIST);
		param.setContextId(media.getMetadata(Media.MetadataKey.MD_ID));
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	/**
	 * mediaType picks which kind of favorites is listed; the favorite filter is always applied.
	 */
	public int getFavorites(int start, int count, Metadata metadata, ContentObserver observer,
							MediaType mediaType) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(mediaType);
		param.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	/**
	 * The type is chosen in order: playlist first, then album or music album, and anything else is
	 * requested as a track. Media that reports both playlist and album is therefore fetched as a
	 * playlist. The request is keyed by MD_ID under the favorite filter, with no paging.
	 */
	@Override
	public int requestMetadata(ContentObserver observer, Media media) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		if (media.isPlaylist()) {
			param.setType(MediaType.MEDIA_PLAYLIST);
		} else if (media.isAlbum() || media.isMusicAlbum()) {
			param.setType(MediaType.MEDIA_ALBUM);
		} else {
			param.setType(MediaType.MEDIA_TRACK);
		}
		param.setId(media.getMetadata(Media.MetadataKey.MD_ID));
		param.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
		return get(param, observer);
	}

	/**
	 * Has no metadata context and no filter, so only paging shapes this request.
	 */
	public int getGenres(int start, int count, ContentObserver observer) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		param.setType(MediaType.MEDIA_GENRE);
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	/**
	 * Same shape as getFavorites but with the picks filter.
	 */
	public int getPicks(int start, int count, Metadata metadata, ContentObserver observer,
						MediaType mediaType) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(mediaType);
		param.setFilter(ContentRequestParams.Filter.FILTER_PICKS);
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	/**
	 * Sets no start or count, so paging is whatever the params default to.
	 */
	public int getPlaylistById(ContentObserver observer, String id, boolean filterByLibrary) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		param.setId(id);
		param.setType(MediaType.MEDIA_PLAYLIST);
		if (filterByLibrary) {
			param.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
		}
		return get(param, observer);
	}

	/**
	 * Lists under the top filter with the type fixed to MEDIA_LIST; getTopByType does the same for
	 * a caller-chosen type.
	 */
	public int getTopList(int start, int count, Metadata metadata, ContentObserver observer) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(MediaType.MEDIA_LIST);
		param.setFilter(ContentRequestParams.Filter.FILTER_TOP);
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	/**
	 * With null media the callback is never invoked. Otherwise the view is prepared before it is
	 * handed over.
	 */
	@Override
	public void resolveFragmentPage(MediaEntry media, MediaEntry parent, ContentCallback callback) {
		if (media != null) {
			TrackMenuView view = new TrackMenuView(media, parent, false);
			view.prepare();
			callback.onResult(view);
		}
	}

	@Override
	public BaseFragmentPage createBrowseScreen() {
		// Navigation is set before the page is built, so it is already in place when the root page
		// is returned.
		ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenJuke);
		return new JukeRootPage();
	}

	@Override
	public BaseFragmentPage createContentScreen(boolean fragmentStyle) {
		return new JukeWelcomePage(fragmentStyle);
	}

	@Override
	public int getDefaultStringRes() {
		// Returns the jukeDefault id from AppResources.ColorIds2.
		return AppResources.ColorIds2.jukeDefault;
	}

	@Override
	public int getErrorParam() {
		// Same constant the add and remove helpers pass to ErrorController.createError.
		return -160000;
	}

	/**
	 * Asks for artists similar to the given artist, using that artist's MD_ID as the context;
	 * media must be non-null.
	 */
	public int getSimilarArtists(int start, int count, Metadata metadata, ContentObserver observer,
								 Media media) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(MediaType.MEDIA_ARTIST);
		param.setFilter(ContentRequestParams.Filter.FILTER_SIMILAR);
		param.setContextType(MediaType.MEDIA_ARTIST);
		param.setContextId(media.getMetadata(Media.MetadataKey.MD_ID));
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	/**
	 * Only metadata context and paging are set; no filter is applied.
	 */
	public int getStations(int start, int count, Metadata metadata, ContentObserver observer) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(MediaType.MEDIA_STATION);
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	public int getTopByType(int start, int count, Metadata metadata, ContentObserver observer,
							MediaType mediaType) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(mediaType);
		param.setFilter(ContentRequestParams.Filter.FILTER_TOP);
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	@Override
	public SourceType createViewModel() {
		// The same value isJukeMedia compares against.
		return SourceType.JUKE;
	}

	/**
	 * Unlike getAlbumsByGenre, no filter is set here, even when one would be available.
	 */
	public int getGenreTracks(int start, int count, Metadata metadata, ContentObserver observer,
							  String ctxId) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(MediaType.MEDIA_TRACK);
		param.setContextType(MediaType.MEDIA_GENRE);
		param.setContextId(ctxId);
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	/**
	 * Lists the tracks inside an album or playlist; media must be non-null.
	 */
	public int getContainerTracks(int start, int count, Metadata metadata, ContentObserver observer,
								  Media media, boolean filterByLibrary) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(MediaType.MEDIA_TRACK);
		if (media.isLibraryMedia() || filterByLibrary) {
			param.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
		}
		// Only albums get an album context; every other media, not just playlists, is asked for as
		// a playlist context.
		if (media.isAlbum()) {
			param.setContextType(MediaType.MEDIA_ALBUM);
		} else {
			param.setContextType(MediaType.MEDIA_PLAYLIST);
		}

		// Playlists carrying a type value use it as the context id instead of their own id
		String type = media.getMetadata(Media.MetadataKey.MD_TYPE);
		if (media.isPlaylist() && !StringUtils.isEmpty(type)) {
			param.setContextId(type);
		} else {
			param.setContextId(media.getMetadata(Media.MetadataKey.MD_ID));
		}
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	public int getLibraryItems(int start, int count, Metadata metadata, ContentObserver observer,
							   MediaType mediaType) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		applyMetadataContext(param, metadata);
		param.setType(mediaType);
		param.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
		param.setStart(start);
		param.setCount(count);
		return get(param, observer);
	}

	/**
	 * id is the track's id. The playlist's MD_VERSION travels as the value next to its MD_ID
	 * context, so the service receives the playlist version the caller last read.
	 */
	public int removeTrackFromPlaylist(String id, Media playlist, ServiceRequestObserver observer) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		param.setType(MediaType.MEDIA_TRACK);
		param.setId(id);
		param.setContextType(MediaType.MEDIA_PLAYLIST);
		param.setContextId(playlist.getMetadata(Media.MetadataKey.MD_ID));
		param.setValue(playlist.getMetadata(Media.MetadataKey.MD_VERSION));
		return remove(param, observer);
	}

	/**
	 * Sends only type and id, with no filter or user-request flag, unlike removePlaylistRequest.
	 */
	public int removeMedia(Media media, MediaType mediaType, ServiceRequestObserver observer) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		param.setType(mediaType);
		param.setId(media.getMetadata(Media.MetadataKey.MD_ID));
		return remove(param, observer);
	}

	@Override
	public String getDisplayName() {
		return "JUKE";
	}

	/**
	 * Follows the same pattern as removePlaylist. The difference is that the success message
	 * depends on the media's class and the failure path dismisses tracker 8 before showing its
	 * dialog.
	 */
	public void removeMediaAndNotify(Media media, MediaType mediaType, final Runnable successRunnable, final Runnable failRunnable) {
		final String mediaTypeLabel = ContentServiceWrapper.getMediaTypeLabel(media);
		int error = removeMedia(media, mediaType, new ServiceRequestObserver() {
			@Override
			public void success(ContentService contentService, Metadata metadata) {
				Tracker.dismiss(8);
				UiThread.post(new Runnable() {
					@Override
					public void run() {
						if (successRunnable != null) {
							successRunnable.run();
						}
					}
				});
			}

			@Override
			public void failure(ContentService contentService, int status, Metadata metadata) {
				UiThread.post(new Runnable() {
					@Override
					public void run() {
						// Here the dismissal happens inside the posted runnable, so it runs on the
						// UI thread, just before the dialog appears.
						Tracker.dismiss(8);
						ErrorMessage errorMessage = new ErrorMessage(String.format(
								StringResources.getString(AppResources.StringIds.removeFailedFormat), mediaTypeLabel));
						ActionButton actionButton = new ActionButton(
								StringResources.getString(AppResources.StringIds.positiveButtonLabel),
								new ActionButton.ButtonAction() {
									@Override
									public void onClick() {
										if (failRunnable != null) {
											failRunnable.run();
										}
									}
								},
								ActionButton.ButtonType.POSITIVE);

						ErrorController.show(errorMessage.addAction(actionButton));
					}
				});
			}
		});

		if (ErrorController.isSuccess(error)) {
			// Uses a per-type "removed" message rather than the generic label captured above.
			Tracker.raise(new Tracker(8)
					.setMessage(getMediaTypeLabel2(media)));
		} else {
			ErrorController.show(ErrorController.createError(error, -160000));
			if (failRunnable != null) {
				failRunnable.run();
			}
		}
	}

	/**
	 * Checks Track, Album, Playlist and Artist in that order and the first match wins. Any other
	 * media leaves resId at 0, which is still passed to StringResources.getString.
	 */
	private static String getMediaTypeLabel2(Media media) {
		int resId = 0;
		if (Track.class.isInstance(media)) {
			resId = AppResources.StringIds.trackRemoved;
		} else if (Album.class.isInstance(media)) {
			resId = AppResources.StringIds.albumRemoved;
		} else if (Playlist.class.isInstance(media)) {
			resId = AppResources.StringIds.playlistRemoved;
		} else if (Artist.class.isInstance(media)) {
			resId = AppResources.StringIds.artistRemoved;
		}
		return StringResources.getString(resId);
	}

	/**
	 * Renames by id alone; name is the new title and the update is flagged as a user request.
	 */
	public int renamePlaylist2(String name, String id, ServiceRequestObserver observer) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		param.setType(MediaType.MEDIA_PLAYLIST);
		param.setId(id);
		param.setName(name);
		param.setUserRequest(true);
		return update(param, observer);
	}

	public int getDescriptionResId() {
		// Returns the jukeDescription id from AppResources.ColorIds2.
		return AppResources.ColorIds2.jukeDescription;
	}

	@Override
	public ServiceSource getSource() {
		return ServiceSource.JUKE;
	}

	@Override
	public Page createNowPlayingScreen() {
		// The panel receives this source instance.
		return new InfoPanel(this);
	}

	// Clears the stream of every player still playing Juke media of the signed-out user
	@Override
	public void onSignOut(String userName) {
		// Base sign-out handling runs first, then every player is visited in turn.
		super.onSignOut(userName);
		PlayerManager.forEachPlayer(new Callback3<DevicePlayer>() {
			@Override
			public void accept(final DevicePlayer player) {
				// One string serves as both the log tag and the ClearQueueTask tag.
				final String tag = "juke";
				// Built per player from the signed-out user name and the player id. Its
				// matchesUser ignores the user and accepts any media that isJukeMedia accepts.
				final ClearQueueTask clearQueueTask = new ClearQueueTask(userName, player.getId()) {
					@Override
					public String getTag() {
						return tag;
					}

					@Override
					public boolean matchesUser(Media media) {
						return isJukeMedia(media);
					}
				};
				final Media currentMedia = player.getCurrentEntry();
				// The local username is the current entry's owner, and the parameter userName is
				// the user signing out; their names differ only in case.
				String username = currentMedia != null ? currentMedia.getUsername() : "";

				// The code stays at EMPTY when there is no current entry, the entry is not JUKE
				// media, or it belongs to another user. Whether the queue task then runs directly
				// depends on how ErrorController.isSuccess treats that code.
				int error = Status.Result.EMPTY.getCode();
				if (currentMedia != null && isJukeMedia(currentMedia)) {
					if (StringUtils.areEqual(username, userName)) {
						// Success and failure both post the queue task, so the queue is cleared
						// after the stream attempt whatever its outcome.
						error = player.clearStream(new PlaylistModifierObserver() {
							@Override
							public void success() {
								Logger4.log(tag, "Success to clear stream on SignOut");
								UiThread.post(clearQueueTask);
							}

							@Override
							public void failure() {
								Logger4.log(tag, "Failed to clear stream on SignOut");
								UiThread.post(clearQueueTask);
							}
						});
					}
				}
				// When clearStream's immediate code, or the untouched EMPTY code, is not a
				// success, the code is logged and the queue task runs at once on the current
				// thread.
				if (!ErrorController.isSuccess(error)) {
					Logger4.log(tag, String.format("Failed to clear stream on SignOut %d", error));
					clearQueueTask.run();
				}
			}
		});
	}

	/**
	 * media must be non-null for its MD_ID to be read. playlistId is used as given, without
	 * checking whether it is empty.
	 */
	public int addTrackToPlaylist(Media media, String playlistId, ServiceRequestObserver requestObserver) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		param.setType(MediaType.MEDIA_TRACK);
		param.setId(media.getMetadata(Media.MetadataKey.MD_ID));
		param.setContextType(MediaType.MEDIA_PLAYLIST);
		param.setContextId(playlistId);
		return add(param, requestObserver);
	}

	/**
	 * Same shape as removeMedia, but it adds instead of removes.
	 */
	public int addMedia(Media media, MediaType mediaType, ServiceRequestObserver requestObserver) {
		ContentRequestParams param = ContentRequestParamsFactory.newInstance();
		param.setType(mediaType);
		param.setId(media.getMetadata(Media.MetadataKey.MD_ID));
		return add(param, requestObserver);
	}

	/**
	 * Mirrors removeMediaAndNotify, using the add-failed text for the dialog and a fixed "media
	 * added" message on immediate success.
	 */
	public void addMediaAndNotify(Media media, MediaType mediaType, final Runnable successRunnable, final Runnable failRunnable) {
		final String mediaTypeLabel = ContentServiceWrapper.getMediaTypeLabel(media);
		int error = addMedia(media, mediaType, new ServiceRequestObserver() {
			@Override
			public void success(ContentService contentService, Metadata metadata) {
				Tracker.dismiss(8);
				UiThread.post(new Runnable() {
					@Override
					public void run() {
						if (successRunnable != null) {
							successRunnable.run();
						}
					}
				});
			}

			@Override
			public void failure(ContentService contentService, int status, Metadata metadata) {
				UiThread.post(new Runnable() {
					@Override
					public void run() {
						Tracker.dismiss(8);
						ErrorMessage errorMessage = new ErrorMessage(String.format(
								StringResources.getString(AppResources.StringIds.addFailedFormat), mediaTypeLabel));
						ActionButton actionButton = new ActionButton(
								StringResources.getString(AppResources.StringIds.positiveButtonLabel),
								new ActionButton.ButtonAction() {
									@Override
									public void onClick() {
										if (failRunnable != null) {
											failRunnable.run();
										}
									}
								},
								ActionButton.ButtonType.POSITIVE);

						ErrorController.show(errorMessage.addAction(actionButton));
					}
				});
			}
		});

		if (ErrorController.isSuccess(error)) {
			Tracker.raise(new Tracker(8)
					.setMessage(StringResources.getString(AppResources.StringIds.mediaAdded)));
		} else {
			ErrorController.show(ErrorController.createError(error, -160000));
			if (failRunnable != null) {
				failRunnable.run();
			}
		}
	}

	/**
	 * On a later failure no dialog is shown; failRunnable is simply posted to the UI thread. An
	 * immediate failure still shows the error built with -160000.
	 */
	public void addTrackToPlaylistAndNotify(Media media, String playlistId, final Runnable successRunnable, final Runnable failRunnable) {
		int error = addTrackToPlaylist(media, playlistId, new ServiceRequestObserver() {
			@Override
			public void success(ContentService contentService, Metadata metadata) {
				Tracker.dismiss(8);
				UiThread.post(new Runnable() {
					@Override
					public void run() {
						if (successRunnable != null) {
							successRunnable.run();
						}
					}
				});
			}

			@Override
			public void failure(ContentService contentService, int status, Metadata metadata) {
				UiThread.post(new Runnable() {
					@Override
					public void run() {
						if (failRunnable != null) {
							failRunnable.run();
						}
					}
				});
			}
		});

		if (ErrorController.isSuccess(error)) {
			Tracker.raise(new Tracker(8)
					.setMessage(StringResources.getString(AppResources.StringIds.trackAddedToPlaylist)));
		} else {
			ErrorController.show(ErrorController.createError(error, -160000));
			if (failRunnable != null) {
				failRunnable.run();
			}
		}
	}
}
