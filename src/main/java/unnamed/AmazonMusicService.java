/*
 * Turns a content service into a music source with a fixed source type, labels, icons and screens.
 * Its request builders fill a ContentRequestParams (type, filter, start, count, context ids) and
 * pass it to the inherited get, search or add calls. Browse and container lists are
 * ResultCallbacks whose requestItems calls back into getLinks or getContainerMedia. Like and
 * dislike send a rating through addRating and report the outcome on the UI thread. Error dialogs
 * are built from a JSON description whose option buttons can stop playback, open a URL or post it
 * to the library, after which PostRequestObserver resumes play on that device.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmazonMusicService extends ContentServiceWrapper {

    /**
     * Shared by every request object from createRequestObject and only ever set to true here, so a
     * user-account error is shown once for this service instance and later ones end their list
     * quietly.
     */
    private Boolean accountErrorFlag = false;


    public AmazonMusicService(ContentService service) {
		super(service);
	}

	@Override
	public SourceType createViewModel() {
		return SourceType.AMAZON;
	}

	@Override
	public int getErrorParam() {
		// The same value is passed as the error parameter to ErrorController.createErrorWithParam
		// by like and dislike.
		return -130000;
	}
	
	@Override
	public String getDisplayName() {
		return "AMAZON MUSIC";
	}

	@Override
	public boolean canRefresh() {
		return true;
	}

	public boolean supportsPlaylists() {
		return true;
	}

	public boolean supportsSharing() {
		return true;
	}

	@Override
	public ServiceSource getSource() {
		return ContentServiceWrapper.ServiceSource.AMAZON;
	}

	@Override
	public ThemeMode getSyncMode() {
		return ThemeMode.DARK;
	}

	@Override
	public int getIconRes() {
			return AppResources.ColorIds.amazonIcon;
	}

	@Override
	public int getDefaultTitleRes() {
			return AppResources.ColorIds.amazonLabel;
	}

	public int getIconResId() {
			return AppResources.ColorIds2.amazonIconResId;
	}

	@Override
	public int getDefaultStringRes() {
		return AppResources.ColorIds2.amazonDefaultString;
	}

	@Override
	public int getTotalCount() {
		return AppResources.ColorIds2.amazonTotalCount;
	}

	@Override
	public Page createNowPlayingScreen() {
		// Worked out from the stored region on each call, so a region change affects the next
		// screen created.
		boolean swapScreens = !ReleaseChannel.isLoginNeeded(AppPreferences.getRegion());
		return new InfoPanel(this, swapScreens);
	}

	@Override
	public Pager createPager() {
		return new AmazonBrowseSections(this);
	}

	@Override
	public MenuProvider getMenuProvider() {
		return new MusicBrowseDataSource(this);
	}

	@Override
	public BaseFragmentPage createContentScreen(boolean hasHeader) {
		boolean swapScreens = !ReleaseChannel.isLoginNeeded(AppPreferences.getRegion());
		return new PlaylistSource(hasHeader, swapScreens);
	}

	@Override
	public Page createBrowseScreen() {
		
		ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenAmazon);
		
		// The callback passes itself as the observer, so getLinks results come back to the same
		// ResultCallback that asked for the range.
		ResultCallback listSource = new ResultCallback() {
			@Override
			protected int requestItems(int from, int to) {
				return getLinks(from, to, this);
			}
		};
		
		return new FilteredBrowseView(listSource, true) {
			@Override
			public String getTitle() {
				return "";
			}
		};
	}
	
	@Override
	public BrowseRequest getBrowseRequest() {
		// Same link-listing callback as the browse screen, without setting the host navigation.
		return new ResultCallback() {
			@Override
			protected int requestItems(int from, int to) {
				return getLinks(from, to, this);
			}
		};
	}
	
	@Override
	public BaseFragmentPage getFragmentPage() {
		return new FavoritesSource();
	}	
	
	@Override
	public BrowseRequest createRequestObject(MediaContainer container) {
		// Pages through one container's items; the callback's own getMetadata() can supply a
		// context id that takes precedence over the container's id, as getContainerMedia shows.
		return new ResultCallback() {
			@Override
			protected int requestItems(int from, int to) {
				return getContainerMedia(from, to, getMetadata(), container, this);
			}
			
			@Override
			public void error (int status, com.velrelor.aios.aci.Metadata metadata)
	    	{
				// The first account error takes the normal error path and sets the shared flag;
				// any later one resets this callback and completes it, so the list ends without a
				// second error. Every other status takes the normal path.
				if (status == Status.Result.CONTENT_USER_ACCOUNT_ERROR.getCode()) {
					if (getAccountErrorFlag()) {
						//if error has been shown already, then just complete this
						reset();
						complete();
					} else {
						super.error(status, metadata);
						setAccountErrorFlag(true);
					}
					return;
				} else {
					super.error(status, metadata);
				}
	    	}
	    	
		};
	}

	/**
	 * The cached rating picks the value sent: a cached 1 sends "1", and any other cached value
	 * sends "0". addRating returns a code at once, and the observer reports the result later.
	 */
	@Override
	public void like(final MediaEntry extra, final MediaEntry entry, final Runnable onSuccess,
			final Runnable onFailure) {
		final int ratingValue = MediaRatingCache.getRating(extra);
		
		int code = addRating(ratingValue == 1 ? "1" : "0", extra, entry, new ServiceRequestObserver() {
			@Override
			public void success(ContentService sender, com.velrelor.aios.aci.Metadata data) {
				// onSuccess is posted to the UI thread; a non-empty description in the reply is
				// shown as an info snackbar before now-playing is refreshed.
				UiThread.post(onSuccess);
				
				if (data != null) {
					String desc = data.getMetadata(Metadata.MetadataKey.MD_DESC);
					if (!StringUtils.isEmpty(desc)) {
						SnackbarProvider.showInfo(desc);
					}					
				}
				NowPlayingHelper.getInstance().refresh();
			}

			@Override
			public void failure(ContentService sender, int status, com.velrelor.aios.aci.Metadata data) {
				UiThread.post(onFailure);
				// The failure status is reported with the same error parameter as getErrorParam.
				ErrorController.showError(ErrorController.createErrorWithParam(status, -130000));
			}
		});
		
		// A non-success code from submission shows the error and runs onFailure directly on the
		// calling thread, not through a UI post.
		if (!ErrorController.isSuccessCode(code)) {
			ErrorController.showError(ErrorController.createErrorWithParam(code, -130000));
			onFailure.run();
		}
	}
	
	@Override
	public void dislike(final MediaEntry extra, final MediaEntry entry, final Runnable onSuccess,
			final Runnable onFailure) {
		// Mirror of like: a cached -1 sends "-1", and any other cached value sends "0".
		final int ratingValue = MediaRatingCache.getRating(extra);

		int code = addRating(ratingValue == -1 ? "-1" : "0", extra, entry, new ServiceRequestObserver() {
			@Override
			public void success(ContentService sender, com.velrelor.aios.aci.Metadata data) {
				UiThread.post(onSuccess);
				
				if (data != null) {
					String desc = data.getMetadata(Metadata.MetadataKey.MD_DESC);
					if (!StringUtils.isEmpty(desc)) {
						SnackbarProvider.showInfo(desc);
					}					
				}

				NowPlayingHelper.getInstance().refresh();

				// Only after a cached -1 does the callback thread wait 100 ms and then also call
				// refreshNowView; an interruption is logged and the refresh still runs.
				if (ratingValue == -1) {
					// short pause before refreshing the now playing state
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						Logger4.e("amazon", "ThumbsDown Delay Exception" + e.getMessage());
					}
					NowPlayingHelper.getInstance().refreshNowView();
				}
			}

			@Override
			public void failure(ContentService sender, int status, com.velrelor.aios.aci.Metadata data) {
				UiThread.post(onFailure);
				ErrorController.showError(ErrorController.createErrorWithParam(status, -130000));
			}
		});
		
		if (!ErrorController.isSuccessCode(code)) {
			ErrorController.showError(ErrorController.createErrorWithParam(code, -130000));
			onFailure.run();
		}
	}

	@Override
	public void resolveFragmentPage(MediaEntry entry, final MediaEntry parent, ContentServiceWrapper.ContentCallback callback) {
			// With a null entry the callback is never invoked.
			if (entry != null) {
				// The page is built as non-editable, and its position is reset before it goes to
				// the callback.
				BaseFragmentPage interactor = new EntryPlayable(entry, parent, true) {
					@Override
					public boolean isEditable() {
						return false;
					}
				};
				
				interactor.resetPosition();
				callback.onResult(interactor);
			}
	}

	public boolean canPlayLater(MediaEntry extra, final MediaEntry entry) {
		// Delegates to canPlayNext, so play-later and play-next follow the same rules.
		return canPlayNext(extra, entry); // both behaves the same
	}

	/**
	 * Station items can always be queued and track items never. Otherwise the entry can be queued
	 * unless its MD_TYPE is "playlist", and a null entry cannot; an entry typed "album" gives
	 * true.
	 */
	@Override
	public boolean canQueue(MediaEntry extra, MediaEntry entry) {
		if (SourceType.isAvsStation(extra)) {
			return true;
		} else if (SourceType.isAvsTrack(extra)) {
			return false;
		} else {
			boolean bRC = false;
			if ( entry != null ) {
				final String entryType = entry.getMetadata(Media.MetadataKey.MD_TYPE);
				if ( !StringUtils.areEqual(entryType,"playlist") )
					bRC = true;
			}
			return bRC;
		}
	}

	/**
	 * Stations can never play next and tracks always can. For other items, an active player whose
	 * supportPlayAmazonToQueue() is true defers to the parent rule; otherwise only an entry typed
	 * "playlist" can.
	 */
	@Override
	public boolean canPlayNext(MediaEntry extra, final MediaEntry entry) {
		boolean bRC = false;
		if (SourceType.isAvsStation(extra)) {
			return false;
		} else if (SourceType.isAvsTrack(extra)) {
			return true;
		} else {
			DevicePlayer player = PlayerManager.getActivePlayer();
			if (player != null && player.getPlayer().supportPlayAmazonToQueue()) {
				bRC = super.canPlayNext(extra, entry);
			} else {
				if (entry != null) {
					final String entryType = entry.getMetadata(Media.MetadataKey.MD_TYPE);
					if (StringUtils.areEqual(entryType,"playlist")) {
						bRC = true;
					}
				}
			}
		}
		return bRC;
	}
	
    public static boolean canSkipNext(Media media, Media nowPlaying) {
        // Without a now-playing item the answer is just whether media is non-null. With one and an
        // active player, the player's isNextSupported decides and media is ignored; with no active
        // player it falls back to media != null.
        boolean bRC = media != null;

        if (nowPlaying != null) {
            DevicePlayer devicePlayer = PlayerManager.getActivePlayer();
            if (devicePlayer != null) {
                MediaPlayer municPlayer = devicePlayer.getPlayer();
                return municPlayer != null && municPlayer.isNextSupported();
            }
        }
        return bRC;
    }
    
    /**
     * Returns true for any argument, null included.
     */
    public static boolean isPlayable(Media media) {
    	return true;
    }

    public static boolean canSkipPrevious(Media media, Media nowPlaying) {
        // Same rule as canSkipNext, using isPrevSupported.
        boolean bRC = media != null;

        if (nowPlaying != null) {
            DevicePlayer devicePlayer = PlayerManager.getActivePlayer();
            if (devicePlayer != null) {
                MediaPlayer municPlayer = devicePlayer.getPlayer();
                return municPlayer != null && municPlayer.isPrevSupported();
            }
        }

        return bRC;
    }

    /**
     * Flips between NORMAL and REPEAT_QUEUE; any other current mode returns NORMAL, and a null
     * mode throws NullPointerException from the switch.
     */
    public static DevicePlayer.RepeatMode toggleRepeatMode(DevicePlayer.RepeatMode currentMode) {
        DevicePlayer.RepeatMode repeatMode = DevicePlayer.RepeatMode.NORMAL;

        switch (currentMode){
            case NORMAL:
                repeatMode = DevicePlayer.RepeatMode.REPEAT_QUEUE;
                break;
            case REPEAT_QUEUE:
                repeatMode = DevicePlayer.RepeatMode.NORMAL;
                break;
        }

        return repeatMode;
    }

    public int getNewTracks(int from, int to, ContentObserver callback) {
    	// Same request as getNewTracksWithContext with null options.
    	return getNewTracksWithContext(from, to, callback, null);
    }

    public int getPicks(int from, int to, ContentObserver callback) {
    	return getPicksWithContext(from, to, callback, null);
    }
    
    /**
     * Requests new tracks: from becomes the start, and the second argument is passed unchanged as
     * the count.
     */
    public int getNewTracksWithContext(int from, int to, ContentObserver callback, ContentOptions options) {
    	ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_TRACK);
        requestParams.setFilter(ContentRequestParams.Filter.FILTER_NEW);
        requestParams.setStart(from);
        requestParams.setCount(to);
        requestParams.setUserRequest(Boolean.TRUE);
        // Options are applied after the fixed type, filter, range and user-request fields are set.
        ContentFilters.apply(requestParams, options);
        
        return get(requestParams, callback);
    }
    
    /**
     * Same layout as getNewTracksWithContext, but with the picks filter.
     */
    public int getPicksWithContext(int from, int to, ContentObserver callback, ContentOptions options) {
    	ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_TRACK);
        requestParams.setFilter(ContentRequestParams.Filter.FILTER_PICKS);
        requestParams.setStart(from);
        requestParams.setCount(to);
        requestParams.setUserRequest(Boolean.TRUE);
        ContentFilters.apply(requestParams, options);
        
        return get(requestParams, callback);
    }
    
    public int getContainerMedia(int from, int to, Metadata data, MediaContainer container, ContentObserver callback) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();

        requestParams.setType(Media.MediaType.MEDIA_MIXED);
        requestParams.setContextType(Media.MediaType.MEDIA_LINK);
        // The context id comes from the metadata's MD_ID when it is present and non-empty. With
        // null metadata or an empty id it falls back to the container's MD_ID; null metadata and a
        // container id "c1" give "c1".
        String contextId = (data != null) ? data.getMetadata(Metadata.MetadataKey.MD_ID) : "";
        if (StringUtils.isEmpty(contextId)) {
        	contextId = container.getMetadata(Media.MetadataKey.MD_ID);
		}
        
        requestParams.setContextId(contextId);
        requestParams.setStart(from);
        requestParams.setCount(to);
        requestParams.setUserRequest(Boolean.TRUE);
        
        return get(requestParams, callback);
    }
    
    /**
     * Lists link items for the given range; both browse callbacks above page through this.
     */
    public int getLinks(int from, int to, ContentObserver callback) {
    	ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_LINK);
        requestParams.setStart(from);
        requestParams.setCount(to);
        requestParams.setUserRequest(Boolean.TRUE);
        
        return get(requestParams, callback);
    }
    
    /**
     * Searches by name with the custom-report filter; no type, start or count is set.
     */
    public int searchAmazon(String query, ContentObserver callback) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setName(query);
        requestParams.setUserRequest(Boolean.TRUE);
        requestParams.setFilter(ContentRequestParams.Filter.FILTER_REPORT_CUSTOM);

        return search(requestParams, callback);
    }

    /**
     * Adds a link with the given id to the library; postAmazonRequest passes a URL from a dialog
     * option as the id.
     */
    public int addLinkToLibrary(String id, ServiceRequestObserver callback) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_LINK);
        requestParams.setId(id);
        requestParams.setUserRequest(Boolean.TRUE);

        return add(requestParams, callback);
    }

    /**
     * The track context is the second argument's MD_ID, and the station-typed extra context is its
     * MD_ALBUM_ID; like and dislike pass their extra entry here, and a null one throws.
     */
    public int addRating(String value, MediaEntry entry, MediaEntry entry2, ServiceRequestObserver observer) {
        ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
        requestParams.setType(Media.MediaType.MEDIA_RATING);
        requestParams.setContextId(entry.getMetadata(Media.MetadataKey.MD_ID));
        requestParams.setContextType(Media.MediaType.MEDIA_TRACK);
        requestParams.setExtraContextId(entry.getMetadata(Media.MetadataKey.MD_ALBUM_ID));
        requestParams.setExtraContextType(Media.MediaType.MEDIA_STATION);
        requestParams.setValue(value);
        requestParams.setUserRequest(Boolean.TRUE);
        
        return add(requestParams, observer);
    }
    
    @Override
    public void onSignOut(final String username) {
        // After the parent sign-out, each player is visited. One playing this source's media owned
        // by the signed-out user has its stream cleared, and the queue-clear task is posted
        // whether the clear succeeds or fails.
        super.onSignOut(username);
        PlayerManager.forEachPlayer(new Callback<DevicePlayer>() {
            @Override
            public void onItem(DevicePlayer player) {
                // Tagged "amazon" and matching queue items by source type; it is built for each
                // player even when it ends up unused.
                final ContentServiceWrapper.ClearQueueTask clearTask = new ContentServiceWrapper.ClearQueueTask(username, player.getId()) {
                    @Override
                    public String getTag() {
                        return "amazon";
                    }

                    @Override
                    public boolean matchesUser(Media media) {
                        return isAmazonMedia(media);
                    }
                };
                Media media = player.getEntry();
                String owner = media != null ? media.getUsername() : "";
                // When clearStream is not called the code stays EMPTY's code, so whether the task
                // then runs at once depends on ErrorController.isSuccessCode for that code.
                int code = Status.Result.EMPTY.getCode();
                // Null media gives an empty owner and skips clearing; otherwise media must be from
                // this source and its username must equal the signed-out user.
                if (media != null && isAmazonMedia(media) && StringUtils.areEqual(owner, username)) {
                    code = player.clearStream(new PlaylistModifierObserver() {
                        @Override
                        public void failure() {
                            Logger4.e("amazon", "Failed to clear stream on SignOut");
                            UiThread.post(clearTask);
                        }

                        @Override
                        public void success() {
                            Logger4.e("amazon", "Success to clear stream on SignOut");
                            UiThread.post(clearTask);
                        }
                    });
                }
                // A rejected clear request runs the task synchronously here instead of posting it.
                if (!ErrorController.isSuccessCode(code)) {
                    Logger4.e("amazon", String.format("Failed to clear stream on SignOut %d", code));
                    clearTask.run();
                }
            }
        });
    }

	public static boolean isAmazonMedia(Media media) {
		// Membership is decided only by SourceType.getSource, not by the owner.
		return SourceType.getSource(media) == SourceType.AMAZON;
	}

	/**
	 * Only "stop" and "play" are acted on; any other action, or a null device, does nothing.
	 */
	private void handlePlaybackCommand(String action, AiosDevice device) {
		if(device != null) {
			// An unknown device id yields no player, and the command is then ignored.
			DevicePlayer player = PlayerManager.getPlayerById(device.getId(false));
			if(player != null && StringUtils.areEqual(action, "stop")) {
				player.stop();
			} else if(player != null && StringUtils.areEqual(action, "play")) {
				player.play();
			}
		}
	}

	/**
	 * Posts through the service returned by ServiceProvider2.getAmazon(), which need not be this
	 * instance, while the observer keeps this instance and the device. If the provider returns
	 * null, status stays OK and nothing is logged.
	 */
	private void postAmazonRequest(String url, AiosDevice device) {
		int status = Status.Result.OK.getCode();
		PostRequestObserver callback = new PostRequestObserver(this, device);

		AmazonMusicService amazonService = ServiceProvider2.getAmazon();
		if (amazonService != null)
			status = amazonService.addLinkToLibrary(url, callback);

		if (!ErrorController.isSuccessCode(status)) {
			Logger4.e("Error", String.format("Amazon Post returned Error %d", status));
		}
	}

	/**
	 * Static bridges that let dialog buttons and PlayOnDeviceRunnable reach the private handlers.
	 */
	static void invokePlaybackCommand(AmazonMusicService service, String action, AiosDevice device) {
		service.handlePlaybackCommand(action, device);
	}

	static void invokePostRequest(AmazonMusicService service, String url, AiosDevice device) {
		service.postAmazonRequest(url, device);
	}

	private Boolean getAccountErrorFlag() { return accountErrorFlag; }
	private void setAccountErrorFlag(Boolean flag ) { accountErrorFlag = flag; }

	/**
	 * Expects MD_DESC to be a JSON object once doubled backslashes are collapsed. A non-empty Name
	 * sets the title, and a non-empty Description sets the message. Up to three Options become
	 * buttons; with none, a single dismiss button with no action is added. Null metadata leaves
	 * the dialog unchanged, and a parse error is logged, keeping whatever was set before it.
	 */
	public void fillDialogFromMetadata(ErrorMessage oErrMsg, Metadata metadata, AiosDevice device) {
		if (metadata != null) {
			// Timeout 0 and high priority are set before parsing, so they stay even when the JSON
			// is invalid.
			oErrMsg.setTimeout(0);
			oErrMsg.setPriority(ErrorMessage.DialogPriority.HIGH);
			String desc = metadata.getMetadata(Metadata.MetadataKey.MD_DESC).replace("\\\\", "\\");
			try {
				JSONObject json = new JSONObject(desc);
				String name = json.optString("Name").toString();
				if(!StringUtils.isEmpty(name))
					oErrMsg.setTitle(name);

				String description = json.optString("Description").toString();
				if(!StringUtils.isEmpty(description))
				oErrMsg.setMessage(description);

				JSONArray options = json.optJSONArray("Options");

				ActionButton.ButtonType buttonType = ActionButton.ButtonType.NEUTRAL;

				if(options == null || options.length() <= 0)
					oErrMsg.addButton(new ActionButton(StringResources.getString(AppResources.Strings.dismiss), null, buttonType));
				else {
					// The button type carries over between iterations and only changes at index 1
					// and 2, so five options still give three buttons: neutral, positive,
					// negative.
					for (int i = 0; i < options.length() && i < 3; i++) {
						JSONObject option = options.getJSONObject(i);

						final String label = option.optString("Name").toString();
						final String requestType = option.optString("RequestType").toString();
						final String requestURL = option.optString("Url").toString();
						final String action = option.optString("Action").toString();

						if (i == 1)
							buttonType = ActionButton.ButtonType.POSITIVE;
						else if (i == 2)
							buttonType = ActionButton.ButtonType.NEGATIVE;

						oErrMsg.addButton(new ActionButton(label, new ActionButton.ButtonAction() {
							@Override
							public void onClick() {
								// Only a "stop" action is sent to the player; any other Action
								// value is ignored here.
								if(StringUtils.areEqual(action, "stop"))
									invokePlaybackCommand(AmazonMusicService.this, action, device);
								// no 'else': a stop action may still open or post its URL
								if(StringUtils.areEqual("www", requestType) && !StringUtils.isEmpty(requestURL)){
									// A "www" option opens its URL with an ACTION_VIEW intent
									// dispatched through the view handler.
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(requestURL));
									ViewHandlerProvider.dispatchIntent(intent);
								}else if(StringUtils.areEqual("post", requestType) && !StringUtils.isEmpty(requestURL)){
									// A "post" option adds the URL as a library link; on success
									// PostRequestObserver sends "play" to this dialog's device.
									invokePostRequest(AmazonMusicService.this, requestURL, device);
								}
							}
						}, buttonType));
					}
				}
			} catch (JSONException jsonParseEx){
				Logger4.e("Error", jsonParseEx.toString());
			}
		}
	}

	/**
	 * Same JSON layout and button rules as fillDialogFromMetadata, but it reads a raw string and
	 * returns a new dialog. A null desc returns the dialog with no timeout, priority or buttons
	 * set. Buttons carry a null device, so stop does nothing, and the play after a successful post
	 * does nothing either.
	 */
	public ErrorMessage buildExpiredTrackDialog(String desc) {
		ErrorMessage oErrMsg = new ErrorMessage(desc);
		if (desc != null) {

			oErrMsg.setTimeout(0);
			oErrMsg.setPriority(ErrorMessage.DialogPriority.HIGH);
			desc = desc.replace("\\\\", "\\");
			try {
				JSONObject json = new JSONObject(desc);
				String name = json.optString("Name").toString();
				if(!StringUtils.isEmpty(name))
					oErrMsg.setTitle(name);

				String description = json.optString("Description").toString();
				if(!StringUtils.isEmpty(description))
					oErrMsg.setMessage(description);

				JSONArray options = json.optJSONArray("Options");

				ActionButton.ButtonType buttonType = ActionButton.ButtonType.NEUTRAL;

				if(options == null || options.length() <= 0) {
					oErrMsg.addButton(new ActionButton(StringResources.getString(AppResources.Strings.dismiss), null, buttonType));
					// Returns early with only the dismiss button, the same result as falling
					// through the empty loop.
					return oErrMsg;
				}

				for (int i = 0; i < options.length() && i < 3; i++) {
					JSONObject option = options.getJSONObject(i);

					final String label = option.optString("Name").toString();
					final String requestType = option.optString("RequestType").toString();
					final String requestURL = option.optString("Url").toString();
					final String action = option.optString("Action").toString();

					if (i == 1)
						buttonType = ActionButton.ButtonType.POSITIVE;
					else if (i == 2)
						buttonType = ActionButton.ButtonType.NEGATIVE;

					oErrMsg.addButton(new ActionButton(label, new ActionButton.ButtonAction() {
						@Override
						public void onClick() {
							if(StringUtils.areEqual(action, "stop"))
								invokePlaybackCommand(AmazonMusicService.this, action, null);
							// no 'else': a stop action may still open or post its URL
							if(StringUtils.areEqual("www", requestType) && !StringUtils.isEmpty(requestURL)){
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(requestURL));
								ViewHandlerProvider.dispatchIntent(intent);
							}else if(StringUtils.areEqual("post", requestType) && !StringUtils.isEmpty(requestURL)){
								invokePostRequest(AmazonMusicService.this, requestURL, null);
							}

						}
					}, buttonType));
				}
			} catch (JSONException jsonParseEx){
				Logger4.e("ExpiredTrackError", "Failed to parse JSON for expired track: " + jsonParseEx.toString());
			}
		}
		return oErrMsg;
	}



}
