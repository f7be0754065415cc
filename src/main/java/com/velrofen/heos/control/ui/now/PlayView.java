/*
 * Builds the now-playing screen state from the active player's current entry and pushes most of it
 * into the shared NowPlayingViewModel2 and NowPlayingHelper singletons rather than setting widgets
 * directly. refreshDisplay is the central path: it updates the view mode, text lines, control
 * visibility, scan flag, layout gap and CD status in that order, and reloads album art only when
 * the art key changes or the refresh is forced. Player, service-login and zone callbacks trigger
 * those refreshes; attachListeners and detachListeners register and remove them, and
 * createZoneListener must run before onAttach. In wide layout the view measures album art against
 * the metadata block and then either pads the content, sizes a spacer, or moves the metadata into
 * an overlay that fades out after seven seconds without a new entry. The static gap measurements
 * are shared by every instance of the class.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.components.roundimageview.RoundedImageView;
import com.velrofen.heos.control.ui.v3.nowplaying.VideoSourceUseCase;
import com.velrofen.heos.phone.AppResources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.ActiveSourceMedia;
import unnamed.AiosDeviceHandle;
import unnamed.Analytics;
import unnamed.TransportEvent;
import unnamed.AnalyticsScreen;
import unnamed.AppInfo;
import unnamed.BannerVisibility;
import unnamed.ControlState;
import unnamed.CdConfig;
import unnamed.ConfigEventType;
import unnamed.ContentCategory;
import unnamed.ContentServiceWrapper;
import unnamed.ActionButtonsBinder;
import unnamed.DeezerContentService;
import unnamed.AppPreferences;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.BrowseMode;
import unnamed.DevicePlayer;
import unnamed.DisplayMetricsHelper;
import unnamed.ErrorController;
import unnamed.EventBuilder;
import unnamed.EventKey;
import unnamed.FormattedTime;
import unnamed.GroupRegistry;
import unnamed.ImageUtil;
import unnamed.Logger4;
import unnamed.MediaImageProvider;
import unnamed.MetadataLines;
import unnamed.NowPlayingHelper;
import unnamed.NowPlayingViewData;
import unnamed.NowPlayingViewModel2;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.QobuzService;
import unnamed.ServiceProvider2;
import unnamed.SiriusXmSource;
import unnamed.SoundCloudService;
import unnamed.SourceType;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TidalSource;
import unnamed.ProgressTimeFormatter;
import unnamed.Tracker;
import unnamed.UiThread;
import kotlin.Unit;
import unnamed.ZoneInfoSupport;

public class PlayView extends BaseDataView implements DevicePlayer.PlayerListener, ServiceProvider2.ObserverListener {
	/**
	 * Height from the last onSizeChanged call; applyLayoutGap does nothing until it is positive.
	 * Being static, it is shared by all instances.
	 */
	private static int measuredHeight;
	/** -5000 marks a gap that has not been measured yet. */
	private static int readGap = -5000;
	/**
	 * Metadata block height, captured once while it is still zero, with the badge allowance
	 * removed.
	 */
	private static int metadataHeight;
	/**
	 * Horizontal padding chosen by applyLayoutGap plus the gap inset; updateCdStatus adds it to
	 * the CD status padding so that text lines up with the padded content.
	 */
	private static int horizontalGap;

	/** The quality badge on top of album art */
	private ImageView qualityBadge;
	/**
	 * Zone-status detector made by createZoneListener, registered in attachListeners and
	 * unregistered in detachListeners; onAttach reads its position.
	 */
	private DeviceDetector zoneListener;
	/**
	 * Built in onAttach over controlsLayout and released in onCancel.
	 */
	private ActionButtonsBinder seekPanel;
	/**
	 * Set by updateControlVisibility; when true, updateTimeText shows the placeholder string
	 * instead of the elapsed time.
	 */
	private boolean timeDisplayed;
	/**
	 * Slider value chosen by the user, at least 1; commitSeek sends it divided by 1000 to the
	 * player and resets it to 1.
	 */
	private int seekPosition;
	/**
	 * Set in createZoneListener and onShow, cleared in onHide; the service-login listener
	 * refreshes only while it is true.
	 */
	private boolean attached;
	/**
	 * Source type from VideoSourceUseCase, refreshed by updateViewMode; EMPTY hides the progress
	 * and track controls.
	 */
	private VideoSourceUseCase.SourceType viewMode;
	/**
	 * Cached progress controller; getPlayTimeListener replaces it when asked to reset.
	 */
	private PlaybackProgress.PlaybackController playTimeListener;

	protected LinearLayout headerLayout;
	protected LinearLayout contentLayout;
	/** The visible root layout */
	protected LinearLayout rootLayout;
	/** The controls layout. */
	protected LinearLayout controlsLayout;
	protected RelativeLayout metadataLayout;
	protected ImageView albumArtView2;
	protected FrameLayout overlayLayout;
	protected View gapSpacer;
	protected TextView primaryText;
	protected TextView cdStatusView;
	/** The album art view. */
	protected RoundedImageView albumArt;
	protected View controlsSpacer;
	protected Uri albumArtUri;
	/** The progress bar. */
	protected SeekBar progressBar;
	/** The seek bar. */
	protected SeekBar seekBar;
	/**
	 * True between markSeekPending and commitSeek; the progress controller reports it through
	 * isIdle.
	 */
	protected boolean seekPending;
	protected TextView timeView;
	/** The duration view. */
	protected TextView durationView;
	/** The title view. */
	protected TextView titleView5;
	/** The artist view. */
	protected TextView artistView;
	/** The album view. */
	protected TextView albumView;
	/**
	 * Media key of the entry whose art was last loaded; a non-forced refresh with the same key
	 * skips the art reload.
	 */
	private String lastAlbumKey;
	/**
	 * Set once a gap strategy has been applied, so refreshDisplay stops calling applyLayoutGap for
	 * this instance.
	 */
	private boolean gapApplied;
	/**
	 * Set when the metadata has been moved into the overlay, which enables the fade-out and
	 * fade-in behaviour.
	 */
	private boolean metadataFadePending;
	/**
	 * True while the overlay metadata is faded out.
	 */
	private boolean metadataHidden;
	/**
	 * Elapsed-realtime stamp of the last new entry; the hide task waits until 7000 ms have passed
	 * since it.
	 */
	private long lastUpdateTime;
	/**
	 * Created only on the overlay path of applyLayoutGap; setMetadataVisible reposts it after a
	 * fade-in.
	 */
	private Runnable hideMetadataTask;
	private ImageView infoIcon;
	/** Indicates whether the layout is wide or narrow. */
	public boolean isWideLayout = true;
	private MediaImageProvider artLoader2 = new MediaImageProvider();
	/**
	 * Posted from onSizeChanged so a forced refresh runs after the new size is recorded.
	 */
	private Runnable sizeRunnable = () -> refreshIfAttached();
	/**
	 * Starts at 0, which matches neither 1 (time seek supported) nor -1, so the first
	 * updateShuffle with an active player always publishes the flag.
	 */
	private int shuffleState = 0;
	/**
	 * MD_ID of the last entry whose release year was requested; repeated ids are skipped so one
	 * track triggers only one lookup.
	 */
	String lastMetadataId = null;

	/**
	 * Forces a full refresh when a service logs in successfully while the view is attached and
	 * that service's source type equals the current entry's source.
	 */
	private ServiceProvider2.LoginListener playbackListener = new ServiceProvider2.LoginListener() {
		@Override
		public void onServiceLogin(ContentServiceWrapper service, boolean loggedIn, int status) {
			if (attached && loggedIn && ErrorController.isSuccess(status)) {
				SourceType src = SourceType.getSource(getCurrentEntry());
				SourceType serviceType = service.createViewModel();
				if (serviceType != null && src == serviceType) {
					refreshDisplay(true);
				}
			}
		}

		@Override
		public void onServiceLogout(ContentServiceWrapper service) {
		}

		@Override
		public boolean isActive() {
			return PlayView.this.isActive();
		}
	};

	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayView(Context context) {
		super(context);
	}

	/**
	 * Derives the gap from the art view's current size. Example: width 300 and height 360 with the
	 * badge hidden gives readGap 60; with the badge visible at density 2 the height becomes 402
	 * and readGap 102.
	 */
	private void measureGap() {
		int aw = albumArt.getWidth();
		int ah = albumArt.getHeight();
		if (qualityBadge.getVisibility() == View.VISIBLE) {
			// The badge takes 21 dp above the art, so it is counted as part of the art height.
			ah += DisplayMetricsHelper.getDensity() * 21;
		}
		int g = ah - aw;
		// A zero difference leaves the previous value, so on a first call the sentinel stays and
		// the next refresh measures again.
		if (g != 0) {
			readGap = g;
		}

		if (metadataHeight == 0) {
			metadataHeight = metadataLayout.getHeight();
			if (qualityBadge.getVisibility() == View.VISIBLE) {
				metadataHeight -= DisplayMetricsHelper.getDensity() * 21;
			}
		}
		Logger4.notice("NowGap", String.format(Locale.US, "Read gap: %d, Metadata: %d    aw=%d  ah=%d", readGap,
				metadataHeight, aw, ah));
	}

	/**
	 * Picks one gap strategy. Example at density 2 (threshold 48 px): readGap -30 pads both sides
	 * by 15 plus the side padding; readGap -100 moves the metadata into the overlay; readGap 60
	 * sizes the spacer. With the sentinel still set, nothing happens and gapApplied stays false.
	 */
	private void applyLayoutGap() {
		if (measuredHeight > 0 && gapSpacer != null) {
			if (readGap == -5000) {
				measureGap();
			}

			if (!gapApplied && readGap != -5000) {
				if (readGap < 0) {
					int sidePadding = getResources().getDimensionPixelSize(AppResources.Dimens.nowSidePadding);
					if (Math.abs(readGap) <= DisplayMetricsHelper.getDensity() * 24) {
						// Move contents horizontally
						int padding = Math.abs(readGap / 2) + sidePadding;
						if (qualityBadge.getVisibility() == View.VISIBLE) {
							padding += (DisplayMetricsHelper.getDensity() * 21) / 2;
						}
						contentLayout.setPadding(padding, 0, padding, 0);
						// Stored for updateCdStatus, which offsets the CD status text by the same
						// amount.
						horizontalGap = getResources().getDimensionPixelSize(AppResources.Dimens.nowGapInset) + padding;
						gapApplied = true;
						Logger4.notice("NowGap", String.format(Locale.US, "Set horizontal gap: %d", padding));
					} else {
						Logger4.notice("NowGap", "Move metadata");
						// Large negative gaps leave no room below the art, so the metadata is
						// drawn over it instead.
						applyNowPlayingLayout();
						// Example: metadataHeight 140 and readGap -100 give delta 40, so the
						// spacer becomes 40 plus the extra; metadataHeight 80 gives -20, so each
						// side gets the side padding plus 10.
						int delta = metadataHeight + readGap;
						if (delta >= 0) {
							setViewHeight(gapSpacer, delta + StringResources.getResources()
									.getDimensionPixelSize(AppResources.Dimens.nowGapSpacerExtra));
						} else {
							contentLayout.setPadding(sidePadding + Math.abs(delta / 2), 0,
									sidePadding + Math.abs(delta / 2), 0);
						}
						gapApplied = true;
						// Fades the metadata only after 7000 ms without a new entry; if newEntry
						// moved lastUpdateTime, it reposts itself for the rest. Example: an entry
						// 5000 ms after scheduling makes the delay 2000 at firing, so it waits
						// another 5000.
						hideMetadataTask = new Runnable() {
							@Override
							public void run() {
								if (isActive()) {
									long delay = SystemClock.elapsedRealtime() - lastUpdateTime;
									if (delay < 7000) {
										UiThread.postDelayed(this, 7000 - delay);
										return;
									}
									setMetadataVisible(false);
								}
							}
						};
						// Starts the fade countdown from now.
						lastUpdateTime = SystemClock.elapsedRealtime();
						UiThread.postDelayed(hideMetadataTask, 7000);
					}
				}
				if (readGap > 0) {
					// Example: readGap 60 with extra 8 and the badge visible at density 2 gives 60
					// + 8 - 42 = 26 pixels of spacer.
					int gap = readGap
							+ StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.nowGapSpacerExtra);
					if (qualityBadge.getVisibility() == View.VISIBLE) {
						gap -= DisplayMetricsHelper.getDensity() * 21;
					}
					setViewHeight(gapSpacer, gap);
					gapApplied = true;
					Logger4.notice("NowGap", String.format(Locale.US, "Set vertical gap: %d", gap));
				}
			}
		}
	}

	/**
	 * Publishes an art URI to the view model and banner without storing it in albumArtUri; it is a
	 * no-op while the view is inactive.
	 */
	private void showAlbumArt(Uri uri) {
		if (!isActive()) {
			return;
		}

		NowPlayingViewModel2.getInstance().setAlbumArtUri(uri);
		NowPlayingHelper.getInstance().updateBannerInfo(uri, null, null, false, null, null);
	}

	/**
	 * Non-positive heights are ignored, and the cast requires the view to sit in a LinearLayout.
	 */
	private void setViewHeight(View view, int height) {
		if (height > 0) {
			LinearLayout.LayoutParams view_params = (LinearLayout.LayoutParams) view.getLayoutParams();
			view_params.height = height;
			view.setLayoutParams(view_params);
		}
	}

	/**
	 * The banner gets the progress ratio with the divisor floored at 1, e.g. 30000 over a remote
	 * position of 0 is sent as 30000.
	 */
	private void updateProgress(long localProgress, long remotePosition) {
		NowPlayingViewModel2.getInstance().setScanPosition((int) localProgress);
		NowPlayingViewModel2.getInstance().setSliderPosition((int) remotePosition);
		NowPlayingHelper.getInstance().setBannerVolume(localProgress * 1.0f / (remotePosition > 1 ? remotePosition : 1),
				null);
	}

	/**
	 * The remaining-time string is handed to the view model's setLyricsSource setter.
	 */
	private void updateTimeText(long localProgress, long remotePosition) {
		FormattedTime contents = ProgressTimeFormatter.formatProgress(localProgress, remotePosition);
		String currentTime = timeDisplayed ? StringResources.getString(AppResources.Strings.timePlaceholder)
				: contents.getElapsed();
		NowPlayingViewModel2.getInstance().setNowPlayingTitle(currentTime);
		String remotePostionFormat = contents.getRemaining();
		NowPlayingViewModel2.getInstance().setLyricsSource(remotePostionFormat);
	}

	/**
	 * Does nothing when there is no current entry. For CD_DATA the status text is shown, with a
	 * smaller end padding when the info icon is visible; updateArtVisibility is called here for
	 * its return value but also updates the info icon.
	 */
	private void updateCdStatus() {
		MediaEntry entry = getCurrentEntry();
		if (entry != null) {
			SourceType playerState = SourceType.getSource(entry);
			if (cdStatusView != null) {
				if (playerState == SourceType.CD_DATA) {
					int margin = (int) StringResources.getResources().getDimension(AppResources.Dimens.cdStatusPadding)
							+ horizontalGap;
					int smallMargin = (int) StringResources.getResources()
							.getDimension(AppResources.Dimens.cdStatusPaddingEnd) + horizontalGap;
					DevicePlayer player = PlayerManager.getActivePlayer();
					int visibility = player != null ? updateArtVisibility(player.getId()) : View.INVISIBLE;
					if (visibility == View.VISIBLE) {
						cdStatusView.setVisibility(View.VISIBLE);
						cdStatusView.setPadding(margin, 0, smallMargin, margin);
					} else {
						cdStatusView.setVisibility(View.VISIBLE);
						cdStatusView.setPadding(margin, 0, margin, margin);
					}
				} else {
					cdStatusView.setVisibility(View.GONE);
				}
			}
			// The transport icon flag is VISIBLE only for CD_DATA and GONE for every other source.
			if (playerState == SourceType.CD_DATA) {
				NowPlayingViewModel2.getInstance().setTransportIconSize(View.VISIBLE);
				return;
			}
			NowPlayingViewModel2.getInstance().setTransportIconSize(View.GONE);
		}
	}

	/**
	 * Converts a service release date into its year.
	 *
	 * @param date
	 *            release date of the track from the service
	 * @param dateFormat
	 *            release date format from the service
	 * @param sourceType
	 *            service SourceType
	 * @return the year, or null if it cannot be read
	 */
	private String formatReleaseYear(String date, String dateFormat, SourceType sourceType) {
		// Translates the service's percent tokens into SimpleDateFormat patterns: a Deezer format
		// "%YYYY-%mm-%dd" and another service's "%Y-%m-%d" both become "yyyy-MM-dd", so
		// "2019-04-12" yields "2019". Parse errors are logged and give null.
		String albumDate = null;
		if (date != null && dateFormat != null) {
			if (sourceType == SourceType.DEEZER) {
				dateFormat = dateFormat.replaceAll("%YYYY", "yyyy").replace("%mm", "MM").replace("%dd", "dd");
			} else {
				dateFormat = dateFormat.replaceAll("%Y", "yyyy").replace("%d", "dd").replace("%m", "MM");
			}
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
				Date result = formatter.parse(date);
				if (result != null) {
					Calendar releaseYear = Calendar.getInstance();
					releaseYear.setTime(result);
					albumDate = String.valueOf(releaseYear.get(Calendar.YEAR));
				}
			} catch (Exception e) {
				Logger4.notice("NowPlay - MoreInfo", "Date Format Exception: " + e);
			}
		}
		return albumDate;
	}

	/**
	 * Restarts the hide countdown and brings the overlay metadata back if it has faded out.
	 */
	private void onPlaybackResumed() {
		lastUpdateTime = SystemClock.elapsedRealtime();
		if (metadataFadePending && metadataHidden) {
			setMetadataVisible(true);
		}
	}

	/**
	 * Publishes whether the active player supports time seek as the view model's scanning flag,
	 * only when that state changes; with no active player the last state is kept.
	 */
	private void updateShuffle() {
		DevicePlayer player = PlayerManager.getActivePlayer();
		if (player != null) {
			boolean hasTimeSeek = player.hasTimeSeek();
			int newState = hasTimeSeek ? 1 : -1;
			if (shuffleState != newState) {
				shuffleState = newState;
				NowPlayingViewModel2.getInstance().setIsScanning(shuffleState > 0);
			}
		}
	}

	/**
	 * Fades albumArtView2 over 2000 ms when hiding and 800 ms when showing; fillAfter keeps the
	 * final alpha. After a fade-in the hide task is reposted at 7800 ms, the fade time plus the
	 * 7000 ms wait.
	 */
	private void setMetadataVisible(boolean visible) {
		metadataHidden = !visible;
		long duration = 2000;
		if (visible) {
			duration = 800;
		}

		Animation anim = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
		anim.setDuration(duration);
		anim.setFillAfter(true);
		albumArtView2.startAnimation(anim);
		if (visible) {
			UiThread.postDelayed(hideMetadataTask, 7800);
		}
	}

	/**
	 * Loads the release year of the track from its service.
	 *
	 * @param service
	 * @param playerEntry
	 */
	private void loadReleaseYear(final ContentServiceWrapper service, Media playerEntry) {
		if (service == null || playerEntry == null) {
			return;
		}
		String id = playerEntry.getMetadata(Media.MetadataKey.MD_ID);

		if (StringUtils.isEmpty(id) || StringUtils.areEqual(lastMetadataId, id)) {
			return;
		}

		lastMetadataId = id;
		if (service instanceof SoundCloudService) {
			try {
				((SoundCloudService) service).loadItems(0, 1, new ContentServiceWrapper.TrackResultHandler() {
					@Override
					public void onError(int error) {
						// Every callback path calls Tracker.dismiss(16), whether it ends in
						// success or error.
						Tracker.dismiss(16);
					}

					@Override
					public void onTrackReady(Track track) {
						Tracker.dismiss(16);
						if (track != null) {
							String date = track.getMetadata(Media.MetadataKey.MD_RELEASE_DATE);
							String dateFormat = track.getMetadata(Media.MetadataKey.MD_RELEASE_DATE_FORMAT);
							date = formatReleaseYear(date, dateFormat, service.createViewModel());
							NowPlayingViewModel2.getInstance().updateAlbumName(date);
						}
					}
				}, playerEntry.getMetadata(Media.MetadataKey.MD_ID));
			} catch (Exception e) {
				Logger4.notice("NowPlaying - MoreInfo", String.format("Get SOUNDCLOUD Year info exception: %s", e));
				// A synchronous failure clears the year field instead of leaving the previous
				// track's value.
				NowPlayingViewModel2.getInstance().updateAlbumName(null);
			}
		} else if (service instanceof TidalSource || service instanceof DeezerContentService) {
			try {
				((Track) playerEntry).retrieveAlbum(new ContentServiceWrapper.AlbumResultHandler() {
					@Override
					public void onError(int error) {
						Tracker.dismiss(16);
					}

					@Override
					public void onAlbumReady(Album album) {
						Tracker.dismiss(16);
						if (album != null) {
							String date = album.getMetadata(Media.MetadataKey.MD_RELEASE_DATE);
							String dateFormat = album.getMetadata(Media.MetadataKey.MD_RELEASE_DATE_FORMAT);
							date = formatReleaseYear(date, dateFormat, service.createViewModel());
							NowPlayingViewModel2.getInstance().updateAlbumName(date);
						}
					}
				});
			} catch (Exception e) {
				Logger4.notice("NowPlay - MoreInfo", String.format("Get TIDAL Year info exception: %s", e));
				NowPlayingViewModel2.getInstance().updateAlbumName(null);
			}
		} else if (service instanceof QobuzService) {
			try {
				((QobuzService) service).getAlbumFromTrack(id, Media.MediaType.MEDIA_TRACK,
						new ContentServiceWrapper.AlbumResultHandler() {
							@Override
							public void onError(int error) {
								Logger4.notice("NowPlay - MoreInfo", String.format("OnError Code : %s", error));
								Tracker.dismiss(16);
							}

							@Override
							public void onAlbumReady(Album album) {
								Tracker.dismiss(16);
								if (album != null) {
									String date = album.getMetadata(Media.MetadataKey.MD_RELEASE_DATE);
									String dateFormat = album.getMetadata(Media.MetadataKey.MD_RELEASE_DATE_FORMAT);
									date = formatReleaseYear(date, dateFormat, service.createViewModel());
									NowPlayingViewModel2.getInstance().updateAlbumName(date);
								}
							}
						});
			} catch (Exception e) {
				Logger4.notice("NowPlay - MoreInfo", String.format("Qobuz Year Exception: %s", e));
				NowPlayingViewModel2.getInstance().updateAlbumName(null);
			}
		}
	}

	/**
	 * Null when there is no active player.
	 */
	protected static MediaEntry getCurrentEntry() {
		DevicePlayer player = PlayerManager.getActivePlayer();
		return player != null ? player.getEntry() : null;
	}

	/**
	 * Listener for progress bar updates
	 *
	 * @param reset
	 *            creates a new listener when true
	 * @return the play time listener
	 */
	private PlaybackProgress.PlaybackController getPlayTimeListener(boolean reset) {
		// reset replaces the cached controller; PlaybackProgress sees it as idle while a seek is
		// pending, and its reset callback republishes the progress and time text.
		if (playTimeListener == null || reset) {
			playTimeListener = new PlaybackProgress.PlaybackController() {
				@Override
				public boolean isIdle() {
					return isSeekPending();
				}

				@Override
				public boolean isActive() {
					return PlayView.this.isActive();
				}

				@Override
				public void reset() {
					refreshProgress();
				}
			};
		}
		return playTimeListener;
	}

	/**
	 * Hi-res wins over lossless. Example: 16-bit at 96000 Hz gives the hi-res badge, 16-bit at
	 * 44100 Hz FLAC the lossless badge, and 16-bit at 44100 Hz AAC gives null.
	 */
	private static Integer getQualityIcon(int sampleSize, int sampleRate, String encoder) {
		Integer icon = null;
		if ((sampleSize >= 24 || sampleRate > 44100)) {
			icon = AppResources.Drawables.tidalHiResBadge;
		} else if (StringUtils.areEqual(encoder, "FLAC")) {
			icon = AppResources.Drawables.tidalLosslessBadge;
		}

		return icon;
	}

	/**
	 * Spotify art gets square corners and every other source the dimension radius; the radius is
	 * applied only in wide layout with the art view present.
	 */
	public void updateAlbumArtCorner() {
		DevicePlayer p = PlayerManager.getActivePlayer();
		MediaEntry entry = null;
		if (p != null) {
			entry = p.getCurrentEntry();
		}
		float spotifyRadius;

		if (entry != null && SourceType.getSource(entry) == SourceType.SPOTIFY) {
			spotifyRadius = 0;
		} else {
			spotifyRadius = getResources().getDimension(AppResources.Dimens.albumArtCornerRadius);
		}

		if (isWideLayout && albumArt != null) {
			albumArt.setCornerRadius(spotifyRadius);
		}
	}

	/**
	 * True only when the active player reports that neither previous nor next is supported.
	 */
	private boolean isTransportDisabled() {
		DevicePlayer playerInfo = PlayerManager.getActivePlayer();
		if (playerInfo != null) {
			MediaPlayer player = playerInfo.getPlayer();
			if (player != null && !player.isPrevSupported() && !player.isNextSupported()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the entry exists, isPlayerActive holds and the source is an extended or physical
	 * input; updateControlVisibility then hides all three control groups.
	 */
	private boolean isCustomStation() {
		MediaEntry entry = getCurrentEntry();
		boolean shouldHide = false;
		if (entry != null && isPlayerActive()) {
			SourceType onlineSrc = SourceType.getSource(entry);
			shouldHide = SourceType.isExtendedInput(onlineSrc) || SourceType.isPhysicalInput(onlineSrc);
		}
		return shouldHide;
	}

	private void refreshProgress() {
		long localProgress = PlaybackProgress.getLocalProgress();
		long remotePosition = PlaybackProgress.getRemotePosition();
		updateProgress(localProgress, remotePosition);
		updateTimeText(localProgress, remotePosition);
	}

	/**
	 * True only when isPlayerActive holds and the current entry's source is an extended input.
	 */
	public static boolean isStreamEntry() {
		MediaEntry entry = getCurrentEntry();
		boolean isStream = false;
		if (entry != null && isPlayerActive()) {
			isStream = SourceType.isExtendedInput(SourceType.getSource(entry));
		}
		return isStream;
	}

	/**
	 * True only when the active player's device config exists and reports isAvrFamily.
	 */
	protected static boolean isPlayerActive() {
		boolean playerActive = false;
		DevicePlayer ap = PlayerManager.getActivePlayer();
		if (ap != null) {
			DeviceConfigWrapper zi = DeviceConfigProvider.getDevice(ap.getId());
			if (zi != null) {
				playerActive = zi.isAvrFamily();
			}
		}
		return playerActive;
	}

	/**
	 * Hides the title for extended inputs on devices whose config matches either of the two model
	 * checks.
	 */
	private boolean shouldHideTitle() {
		DevicePlayer player = PlayerManager.getActivePlayer();
		if (player != null) {
			MediaEntry entry = getCurrentEntry();
			DeviceConfigWrapper config = DeviceConfigProvider.getDevice(player.getId());
			if (config != null && (config.isFy20AvrOrFy21d() || config.isDenonFy22OrFy23())
					&& SourceType.isExtendedInput(SourceType.getSource(entry))) {
				return true;
			}
		}
		return false;
	}

	private boolean isSeekPending() {
		return seekPending;
	}

	/**
	 * A blank URL falls back to the AirPlay URI through showAlbumArt, which does not cache it; a
	 * real URL is cached through setAlbumArtUri. It returns null to satisfy the Kotlin Unit
	 * callback type.
	 */
	private Unit onAlbumArtLoaded(MediaEntry entry, String artUrl, Media media) {
		if (artUrl.isBlank()) {
			showAlbumArt(SourceType.getAirplayUri(entry));
		} else {
			setAlbumArtUri(Uri.parse(artUrl));
		}
		Logger4.debug("NowPlaying", "AlbumArt: " + artUrl);
		return null;
	}

	private void refreshIfAttached() {
		if (isActive()) {
			refreshDisplay(true);
		}
	}

	/**
	 * Reuses the cached URI unless forced; refreshDisplay clears albumArtUri first, so calls from
	 * there always start a new load. With no entry, the empty URI is published.
	 */
	private void loadAlbumArt(final MediaEntry media, final boolean force) {
		if (!force && albumArtUri != null) {
			showAlbumArt(albumArtUri);
			return;
		}
		if (media != null) {
			int size = DisplayMetricsHelper.getPreferredWidth(BrowseMode.RequestType.PLAY);
			artLoader2.launchLoadImageWithSize(media, size, (artUrl, mediaEntry) -> onAlbumArtLoaded(media, artUrl,
					mediaEntry));
			return;
		}
		showAlbumArt(Uri.EMPTY);
	}

	/**
	 * Checks whether the current entry is playing
	 */
	private boolean isPlaying() {
		MediaEntry entry = getCurrentEntry();
		if (entry == null) {
			return false;
		}

		try {
			if (PlayerManager.getActivePlayer().getPlayerState() == MediaPlayer.PlayerState.PLAYING) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Moves metadataLayout and infoIcon from rootLayout into overlayLayout and restyles them for
	 * drawing over the art. gapApplied keeps this to one call, since a second addView of a view
	 * that already has a parent is rejected by Android.
	 */
	private void applyNowPlayingLayout() {
		rootLayout.removeView(metadataLayout);
		overlayLayout.addView(metadataLayout);

		int dim5 = getResources().getDimensionPixelSize(AppResources.Dimens.overlayPadding);

		titleView5.setPadding(dim5, 0, dim5, 0);
		artistView.setPadding(dim5, 0, dim5, 0);
		albumView.setPadding(dim5, 0, dim5, 0);
		int shadowRadius = StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.overlayShadowRadius);
		int shadowOffset = StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.overlayShadowOffset);
		int shadowColor = StringResources.getResources().getColor(AppResources.Colors.overlayShadowColor);
		titleView5.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
		artistView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
		albumView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
		qualityBadge.setPadding(dim5, 0, dim5, 0);

		albumArtView2.setImageResource(AppResources.Drawables.metadataOverlayShade);

		// addView converts the old LinearLayout params into FrameLayout params, which this cast
		// relies on.
		FrameLayout.LayoutParams meta_params = (FrameLayout.LayoutParams) metadataLayout.getLayoutParams();
		meta_params.width = FrameLayout.LayoutParams.MATCH_PARENT;
		meta_params.topMargin = dim5;
		meta_params.bottomMargin = dim5;
		metadataLayout.setLayoutParams(meta_params);

		// Enables the fade behaviour in onPlaybackResumed.
		metadataFadePending = true;

		// Move and adjust info button
		rootLayout.removeView(infoIcon);
		overlayLayout.addView(infoIcon);
		FrameLayout.LayoutParams infoParams = (FrameLayout.LayoutParams) infoIcon.getLayoutParams();
		infoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		infoParams.rightMargin = getResources().getDimensionPixelSize(AppResources.Dimens.overlayPadding);
		infoParams.bottomMargin = getResources().getDimensionPixelSize(AppResources.Dimens.overlayPadding);
		infoIcon.setLayoutParams(infoParams);
		infoIcon.setImageResource(AppResources.Drawables.overlayInfoIcon);
	}

	@Override
	public void onNotifyEnabled() {
		refreshDisplay(false);
	}

	/**
	 * Sends the chosen position to the player; on success it records the start point, seeds local
	 * progress and restarts the progress updates. Example: seekPosition 95000 becomes seek(95)
	 * through integer division, capped by the view model's getVolumeLevel value. Analytics are
	 * logged even when the seek fails.
	 */
	public void commitSeek() {
		DevicePlayer player = PlayerManager.getActivePlayer();
		if (player != null) {
			if (player.seek(Math.min(seekPosition / 1000, NowPlayingViewModel2.getInstance().getVolumeLevel()))) {
				player.setPlayStart(seekPosition);
				PlaybackProgress.setLocalProgress(seekPosition);
				PlaybackProgress.start(getPlayTimeListener(false));
			}

			Media media = getCurrentEntry();
			if (media != null) {
				String containerName = media.getOrigin();
				// The analytics channel is UPNP when the player controls the queue itself and
				// CLOUD otherwise.
				String actionChannel = (player.canControlQueue() ? EventKey.UPNP : EventKey.CLOUD).getKey();
				TransportEvent event = new TransportEvent(TransportEvent.TransportAction.ControlSeek.getValue(),
						TransportEvent.Location.LocationNowPlaying.getValue(), containerName, actionChannel);
				if (AppPreferences.hasProfile()) {
					event.setProfile(AppPreferences.getProfile());
				}
				Analytics.logEventWithParams(ContentCategory.TRANSPORT_TAP, event);
			}
			Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder().setScreen(AnalyticsScreen.screenUINowPlaying)
					.setCategory("Transport Controls").setAction("Seek"));
		}
		// Resetting the position and the pending flag lets the progress updates move the slider
		// again.
		seekPosition = 1;
		seekPending = false;
		updateShuffle();
	}

	/**
	 * Makes the next non-forced refresh reload album art even if the key is unchanged.
	 */
	public void clearMetadataKey() {
		lastAlbumKey = null;
	}

	/**
	 * Unlike showAlbumArt, this caches the URI and publishes it whether or not the view is active.
	 */
	protected void setAlbumArtUri(Uri uri) {
		albumArtUri = uri;
		NowPlayingViewModel2.getInstance().setAlbumArtUri(albumArtUri);
		NowPlayingHelper.getInstance().updateBannerInfo(albumArtUri, null, null, false, null, null);
	}

	@Override
	public void onOpenService(ContentServiceWrapper service, boolean loggedIn) {
		// Treats opening a service as a successful login so the same matching-source refresh runs.
		playbackListener.onServiceLogin(service, loggedIn, Status.Result.OK.getCode());
	}

	/**
	 * Picks progress, track and queue visibility for the source. When the playback rate is 1200 or
	 * -1200 nothing is published and the previous visibility stays. Example: TuneIn streaming that
	 * is not a station gives progress INVISIBLE, queue GONE and track VISIBLE.
	 */
	protected void updateControlVisibility(MediaEntry entry, SourceType src) {
		DevicePlayer player = PlayerManager.getActivePlayer();
		int playbackRate = player == null ? 100 : player.getPlaybackRate();
		if (player != null) {
			player.getId();
		}
		if (playbackRate != 1200 && playbackRate != -1200) {
			boolean streaming = isStreamingMedia();
			boolean customStation = isCustomStation();
			int progress = View.INVISIBLE;
			int progressVisibility;
			int trackVisibility;
			int queueVisibility;

			// Extended or physical inputs on AVR-family devices hide every control group.
			if (customStation) {
				queueVisibility = View.GONE;
				trackVisibility = View.GONE;
				progressVisibility = View.GONE;
			} else if (src == SourceType.AWA && SourceType.isAvsTrack(entry)) {
				progressVisibility = View.INVISIBLE;
				trackVisibility = View.VISIBLE;
				queueVisibility = View.GONE;
			} else if ((src == SourceType.KINDLE || src == SourceType.SPOTIFY) && SourceType.isAvs(entry)) {
				progressVisibility = View.INVISIBLE;
				queueVisibility = View.GONE;
				trackVisibility = View.GONE;
			} else if (src == SourceType.PANDORA && SourceType.isAvsStation(entry)) {
				boolean disabled = isTransportDisabled();
				progressVisibility = disabled ? View.INVISIBLE : View.VISIBLE;
				queueVisibility = disabled ? View.GONE : View.VISIBLE;
				trackVisibility = View.VISIBLE;
			} else if (src == SourceType.GIMMERADIO) {
				if (entry.isStream()) {
					progressVisibility = View.INVISIBLE;
					trackVisibility = View.VISIBLE;
					queueVisibility = View.GONE;
				} else {
					queueVisibility = View.VISIBLE;
					trackVisibility = View.VISIBLE;
					progressVisibility = View.VISIBLE;
				}
			} else if (src == SourceType.TUNEIN || src == SourceType.TUNEIN_PREMIUM) {
				if (isStationMedia(entry)) {
					queueVisibility = View.VISIBLE;
					trackVisibility = View.VISIBLE;
					progressVisibility = View.VISIBLE;
				} else {
					progressVisibility = streaming ? View.INVISIBLE : View.VISIBLE;
					queueVisibility = streaming ? View.GONE : View.VISIBLE;
					trackVisibility = View.VISIBLE;
				}
			} else if (src == SourceType.IHEART) {
				Media streamMedia = player != null ? player.getStreamEntry() : null;
				if (streamMedia != null && !streamMedia.isStation()) {
					progressVisibility = View.INVISIBLE;
					queueVisibility = View.GONE;
				} else {
					queueVisibility = View.VISIBLE;
					progressVisibility = View.VISIBLE;
				}
				trackVisibility = View.VISIBLE;
			} else if (src == SourceType.SIRIUSXM) {
				progressVisibility = SiriusXmSource.isSiriusXmStream(entry) ? View.VISIBLE : View.INVISIBLE;
				queueVisibility = SiriusXmSource.isSiriusXmStream(entry) ? View.VISIBLE : View.GONE;
				trackVisibility = View.VISIBLE;
			} else if (src == SourceType.BLUETOOTH || src == SourceType.GOOGLECAST || src == SourceType.AIRPLAY
					|| src == SourceType.CD_DATA || src == SourceType.CD_EMPTY || src == SourceType.HIFI_TUNER) {
				trackVisibility = View.INVISIBLE;
				progressVisibility = View.INVISIBLE;
				queueVisibility = View.GONE;
			} else if (src == SourceType.USB || src == SourceType.UPNP || src == SourceType.LINE
					|| src == SourceType.AUX || src == SourceType.OPTICAL || src == SourceType.COAX
					|| src == SourceType.BLUERAY || src == SourceType.CABLE_SAT || src == SourceType.CD
					|| src == SourceType.DVD || src == SourceType.GAME || src == SourceType.GAME1
					|| src == SourceType.GAME2 || src == SourceType.TV || src == SourceType.HD_RADIO
					|| src == SourceType.MEDIA_PLAYER || src == SourceType.PHONO || src == SourceType.AUX_8K
					|| src == SourceType.TUNER || src == SourceType.TV_AUDIO) {
				progressVisibility = streaming ? View.INVISIBLE : View.VISIBLE;
				queueVisibility = streaming ? View.GONE : View.VISIBLE;
				trackVisibility = View.VISIBLE;
			} else if (src == SourceType.ALEXA) {
				trackVisibility = View.INVISIBLE;
				progressVisibility = View.INVISIBLE;
				queueVisibility = View.GONE;
			} else if (src == SourceType.ROON) {
				boolean seeking = player != null && player.hasTimeSeek();
				trackVisibility = seeking ? View.VISIBLE : View.GONE;
				queueVisibility = seeking ? View.VISIBLE : View.GONE;
				progressVisibility = seeking ? View.VISIBLE : View.GONE;
			} else if (src == SourceType.CD_MUSIC) {
				// With no active player the mode defaults to normal, which falls to the
				// all-visible default case.
				MediaPlayer.PlayTimeMode mode = player != null ? player.getPlayTimeMode()
						: MediaPlayer.PlayTimeMode.PLAY_TIME_MODE_NORMAL;
				switch (mode) {
					case PLAY_TIME_MODE_ELAPSED:
						progressVisibility = View.INVISIBLE;
						trackVisibility = View.VISIBLE;
						queueVisibility = View.GONE;
						break;
					case PLAY_TIME_MODE_REMAINED:
						progressVisibility = View.INVISIBLE;
						queueVisibility = View.VISIBLE;
						trackVisibility = View.GONE;
						break;
					case PLAY_TIME_MODE_NONE:
					case PLAY_TIME_MODE_INVALID:
						trackVisibility = View.GONE;
						queueVisibility = View.GONE;
						progressVisibility = View.GONE;
						break;
					default:
						trackVisibility = View.VISIBLE;
						queueVisibility = View.VISIBLE;
						progressVisibility = View.VISIBLE;
						break;
				}
				// Republishes the progress and time text at once so they match the new mode.
				refreshProgress();
			} else if (src == SourceType.HDMI_ARC) {
				trackVisibility = View.VISIBLE;
				queueVisibility = View.GONE;
				progressVisibility = View.GONE;
			} else {
				queueVisibility = View.VISIBLE;
				trackVisibility = View.VISIBLE;
				progressVisibility = View.VISIBLE;
			}

			// Example: an Amazon entry with duration 0 gives noDuration, so the progress stays
			// INVISIBLE and the queue goes GONE whatever the branch chose.
			boolean noDuration = (src == SourceType.AMAZON || src == SourceType.USB_DAC || src == SourceType.ANALOG)
					&& entry != null && entry.getDuration() <= 0;
			if (!noDuration && viewMode != VideoSourceUseCase.SourceType.EMPTY) {
				progress = progressVisibility;
			} else {
				queueVisibility = View.GONE;
			}
			int track = viewMode != VideoSourceUseCase.SourceType.EMPTY ? trackVisibility : View.GONE;
			// The placeholder time is used for online services whose queue position is hidden but
			// which have a duration.
			timeDisplayed = !noDuration && queueVisibility != View.VISIBLE && SourceType.isOnlineService(src);
			NowPlayingViewModel2.getInstance().setProgress(progress);
			NowPlayingHelper.getInstance().setBannerVolume(null, progress == View.VISIBLE);
			NowPlayingViewModel2.getInstance().setTrackIndex(track);
			NowPlayingViewModel2.getInstance().setQueuePosition(queueVisibility);
		}
	}

	/**
	 * Builds the three text lines, the subtitle, the quality badge and the input flags for the
	 * entry, then calls updateMoreInfo. getMetadataLines returns title, artist and album, and the
	 * swap below moves them so the view model receives title, artist and album in its expected
	 * slots. Null lines become empty strings.
	 */
	protected void updateTextFields(MediaEntry entry, SourceType src) {
		MetadataLines duality;
		if (src == SourceType.TUNEIN || src == SourceType.IHEART || src == SourceType.TUNEIN_PREMIUM) {
			duality = getStationMetadata(entry);
		} else if (src == SourceType.CUSTOM_URI) {
			duality = MetadataLines.of(entry.getTitle(), entry.getMetadata(Media.MetadataKey.MD_ID), "");
		} else {
			duality = getMetadataLines(entry);
		}
		if (entry != null) {
			entry.getDuration();
		}

		DevicePlayer player = PlayerManager.getActivePlayer();
		if (player != null) {
			player.getId();
		}

		String primary = duality != null ? duality.getLine1() : "";
		String secondary = duality != null ? duality.getLine2() : "";
		String tertiary = duality != null ? duality.getLine3() : "";
		primary = primary == null ? "" : primary;
		secondary = secondary == null ? "" : secondary;
		tertiary = tertiary == null ? "" : tertiary;
		if (src == SourceType.AWA && SourceType.isAvsTrack(entry)) {
			tertiary = secondary = "";
		}

		// && binds tighter than ||, so this clears the line for every SiriusXM entry, and for
		// Pandora only when the entry is AVS and the transport is disabled.
		if (src == SourceType.SIRIUSXM || src == SourceType.PANDORA && SourceType.isAvs(entry) && isTransportDisabled()) {
			tertiary = "";
		}

		if (src == SourceType.GIMMERADIO && SourceType.isAvs(entry)) {
			secondary = "";
		}

		// The swap is skipped only for AVS entries from Audible or Kindle, whose lines already
		// arrive in display order.
		if (!SourceType.isAvs(entry) || src != SourceType.AUDIBLE && src != SourceType.KINDLE) {
			String swap = secondary;
			secondary = tertiary;
			tertiary = swap;
		}

		if (src == SourceType.ALEXA) {
			tertiary = secondary = "";
		}

		if (src == SourceType.SPOTIFY && entry != null && entry.isShow()) {
			tertiary = "";
		}

		Media streamEntry = getCurrentMedia2();
		if (streamEntry != null && streamEntry.isEpisode()) {
			tertiary = "";
		}

		boolean isVolumeMuted = SourceType.isAvInput(src);
		NowPlayingViewModel2.getInstance().setIsVolumeMuted(isVolumeMuted);
		NowPlayingViewModel2.getInstance().setTrackSummaryWithSubtitle(null, primary, tertiary, null, secondary);
		NowPlayingHelper.getInstance().updateBannerInfo(null, null, primary, false, null, null);
		// With an active player but no current entry, the banner shows the nothing-playing string
		// and its sections are set to off or unavailable.
		DevicePlayer current = PlayerManager.getActivePlayer();
		if (current != null) {
			MediaEntry nowPlaying = current.getCurrentEntry();
			if (nowPlaying == null) {
				boolean hasButtons = nowPlaying instanceof ActiveSourceMedia
						|| viewMode == VideoSourceUseCase.SourceType.TV;
				NowPlayingHelper.getInstance().setBannerControls(hasButtons ? ControlState.OFF : ControlState.UNAVAILABLE);
				NowPlayingHelper.getInstance().setBannerSection(ControlState.OFF);
				NowPlayingHelper.getInstance().updateBannerInfo(null, null,
						StringResources.getString(AppResources.Strings.nothingPlaying), false, null, null);
			}
		}
		int metadataCount;
		String artSubtitle;
		// Chooses the art subtitle and whether it counts. Google Cast shows the casting-from
		// string and AirPlay the sender name; CD, tuner and USB DAC sources show none. Other
		// non-stream entries keep the subtitle only for streaming media outside the long source
		// list.
		if (src == SourceType.GOOGLECAST) {
			artSubtitle = String.format(StringResources.getString(AppResources.Strings.castingFrom),
					entry.getMetadata(Media.MetadataKey.MD_SOURCE_NAME));
			metadataCount = 1;
		} else if (src == SourceType.AIRPLAY
				&& !StringUtils.isEmpty(entry.getMetadata(Media.MetadataKey.MD_SOURCE_NAME))) {
			artSubtitle = entry.getMetadata(Media.MetadataKey.MD_SOURCE_NAME);
			metadataCount = 1;
		} else if (src == SourceType.CD_MUSIC || src == SourceType.CD_DATA || src == SourceType.CD_EMPTY
				|| src == SourceType.HIFI_TUNER || src == SourceType.USB_DAC) {
			artSubtitle = "";
			metadataCount = 0;
		} else if (!isStreamEntry()) {
			artSubtitle = getDisplaySubtitle(src);
			if (entry != null && isStreamingMedia() && src != SourceType.SPOTIFY && src != SourceType.TIDAL_CONNECT
					&& src != SourceType.QOBUZ_CONNECT && src != SourceType.QQMUSIC && src != SourceType.AUX
					&& src != SourceType.LINE && src != SourceType.OPTICAL && src != SourceType.ANALOG
					&& src != SourceType.COAX && src != SourceType.HDMI && src != SourceType.HDMI_ARC
					&& src != SourceType.BLUERAY && src != SourceType.CABLE_SAT && src != SourceType.CD
					&& src != SourceType.DVD && src != SourceType.GAME && src != SourceType.HD_RADIO
					&& src != SourceType.MEDIA_PLAYER && src != SourceType.PHONO && src != SourceType.TUNER
					&& src != SourceType.TV_AUDIO && src != SourceType.BLUETOOTH && src != SourceType.AIRPLAY
					&& src != SourceType.USB && src != SourceType.UPNP) {
				metadataCount = 1;
			} else {
				metadataCount = 0;
			}

			if (metadataCount == 0) {
				artSubtitle = "";
			}
		} else {
			artSubtitle = getDisplaySubtitle(src);
			metadataCount = 1;
		}

		// These four sources clear the subtitle field; CUSTOM_URI leaves it unchanged.
		if (src == SourceType.ROON || src == SourceType.TIDAL_CONNECT || src == SourceType.QOBUZ_CONNECT
				|| src == SourceType.SPOTIFY) {
			NowPlayingViewModel2.getInstance().setTrackSummary(null, null, null, "");
		} else if (src != SourceType.CUSTOM_URI) {
			NowPlayingViewModel2.getInstance().setTrackSummary(null, null, null, artSubtitle);
		}
		// Stream entries blank the track lines and show only the subtitle; when not playing the
		// subtitle replaces the title; while playing it fills the subtitle only if the current UI
		// state has none.
		if (metadataCount != 0 && !isVolumeMuted) {
			if (isStreamEntry()) {
				NowPlayingViewModel2.getInstance().setTrackSummaryWithSubtitle(null, "", "", "", "");
				NowPlayingHelper.getInstance().updateBannerInfo(null, null, artSubtitle, false, null, null);
			} else if (!isPlaying()) {
				NowPlayingViewModel2.getInstance().setAlbumArtAndTitle(null, artSubtitle);
				NowPlayingHelper.getInstance().updateBannerInfo(null, null, artSubtitle, false, null, null);
			} else if (StringUtils.isEmpty(((NowPlayingViewData) NowPlayingViewModel2.getInstance().getUiState()
					.getValue()).getTrackMetadata().getSubtitle())) {
				NowPlayingViewModel2.getInstance().setAlbumArtAndTitle(null, artSubtitle);
				NowPlayingHelper.getInstance().updateBannerInfo(null, null, artSubtitle, false, null, null);
			}
		}
		// Rearranges iHeart live lines. Example: "Song", "Artist", "Station" stay in order; with
		// no title the artist moves to line one; with neither, the station name fills line one
		// alone.
		if (src == SourceType.IHEART && "live"
				.equals(streamEntry != null ? streamEntry.getMetadata(Media.MetadataKey.MD_TYPE) : null)) {
			// iHeart live station
			boolean noPrimary = StringUtils.isEmpty(primary);
			boolean noTertiary = StringUtils.isEmpty(tertiary);
			if (StringUtils.isEmpty(artSubtitle)) {
				artSubtitle = "";
			}

			String one;
			String two;
			String three;
			if (!noPrimary && !noTertiary) {
				one = primary;
				two = tertiary;
				three = artSubtitle;
			} else if (!noPrimary) {
				two = "";
				one = primary;
				three = artSubtitle;
			} else if (noTertiary) {
				two = "";
				three = "";
				one = artSubtitle;
			} else {
				two = "";
				one = tertiary;
				three = artSubtitle;
			}
			NowPlayingViewModel2.getInstance().setTrackSummaryWithSubtitle(null, one, two, three, "");
		}

		// for Deezer
		if (src == SourceType.DEEZER && streamEntry != null) {
			NowPlayingViewModel2.getInstance().setTrackSummaryWithSubtitle(null, primary, tertiary, null, secondary);
		}

		// Chooses the quality badge per source, e.g. Qobuz at 24 bits gets its hi-res badge; Tidal
		// prefers the badge from MetadataLines and falls back to getQualityIcon. A Dolby Atmos
		// format replaces any earlier choice.
		int formatText = AppResources.Drawables.qualityBadgeNone;
		boolean displayFormat;
		if (entry != null) {
			// Quality badge for the current track
			int sampleSize = entry.getIntMetadata(Media.MetadataKey.MD_SAMPLE_BIT_SIZE);
			int sampleRate = entry.getIntMetadata(Media.MetadataKey.MD_SAMPLE_RATE);
			String format = BaseDataView.getFormatName(entry);
			switch (src) {
				case AMAZON:
					if (sampleSize >= 24) {
						formatText = isWideLayout ? AppResources.Drawables.amazonHiResBadge
								: AppResources.Drawables.amazonHiResBadgeNarrow;
						displayFormat = true;
					} else if (StringUtils.areEqual(format, "FLAC")) {
						formatText = isWideLayout ? AppResources.Drawables.amazonLosslessBadge
								: AppResources.Drawables.amazonLosslessBadgeNarrow;
						displayFormat = true;
					} else {
						displayFormat = false;
					}
					break;
				case TIDAL:
				case TIDAL_CONNECT:
					Integer icon = MetadataLines.getQualityBadge(entry, true);
					icon = icon == null ? getQualityIcon(sampleSize, sampleRate, format) : icon;
					if (icon != null) {
						formatText = icon;
						displayFormat = true;
					} else {
						displayFormat = false;
					}
					break;
				case QOBUZ_CONNECT:
				case QOBUZ:
					if (sampleSize >= 24) {
						formatText = AppResources.Drawables.qobuzHiResBadge;
						displayFormat = true;
					} else {
						displayFormat = false;
					}
					break;
				case SONY_HI_RES:
					if (sampleSize > 16) {
						formatText = AppResources.Drawables.sonyHiResBadge;
						displayFormat = true;
					} else {
						displayFormat = false;
					}
					break;
				case DEEZER:
					if (StringUtils.areEqual(format, "FLAC")) {
						formatText = AppResources.Drawables.deezerFlacBadge;
						displayFormat = true;
					} else {
						displayFormat = false;
					}
					break;
				default:
					displayFormat = false;
					break;
			}

			// Lowercasing the format makes the Atmos check case-insensitive.
			if (StringUtils.containsText(format.toLowerCase(), "dolby atmos")) {
				formatText = AppResources.Drawables.dolbyAtmosBadge;
				displayFormat = true;
			}
		} else {
			displayFormat = false;
		}

		// Art stays active unless the source is a physical input with a non-EMPTY view mode.
		boolean no8KArt = !SourceType.isPhysicalInput(src) || viewMode == VideoSourceUseCase.SourceType.EMPTY;
		NowPlayingViewModel2.getInstance().setIsAlbumArtActive(no8KArt);
		NowPlayingViewModel2.getInstance().setIsSeekBarEnabled(!SourceType.isLiveInput(src));
		NowPlayingViewModel2.getInstance().updateVolume(formatText, displayFormat);
		updateMoreInfo(entry);
	}

	/**
	 * Called when player info changes
	 *
	 * @param playerEntry
	 */
	protected void updateMoreInfo(Media playerEntry) {
		if (playerEntry == null) {
			return;
		}

		String containerName = playerEntry.getOrigin();
		SourceType sourceType = NowPlayingViewModel2.getInstance().getPlayingState();
		MediaEntry player = getCurrentEntry();
		MediaEntry streamEntry = getCurrentMedia2();
		ContentServiceWrapper serviceInfo = SourceType.getServiceInfo(sourceType);
		String displayedFormat = null;

		// Only Track entries from these four service types with a signed-in user get a year
		// lookup; every other case clears the field.
		if (playerEntry instanceof Track && serviceInfo != null && serviceInfo.hasServiceUserName()
				&& (serviceInfo instanceof SoundCloudService || serviceInfo instanceof TidalSource
						|| serviceInfo instanceof DeezerContentService || serviceInfo instanceof QobuzService)) {
			loadReleaseYear(serviceInfo, playerEntry);
		} else {
			NowPlayingViewModel2.getInstance().updateAlbumName(null);
		}

		String format = BaseDataView.getFormatName(playerEntry);
		// The unknown-format string is treated as no format, so no quality class matches.
		if (StringUtils.isEmpty(format)
				|| StringUtils.areEqual(format, StringResources.getString(AppResources.Strings.unknownFormat))) {
			format = null;
		}

		boolean isOpus = StringUtils.equalsIgnoreCase(format, "OPUS");
		String bitrate = playerEntry.getMetadata(Media.MetadataKey.MD_BITRATE);
		if (StringUtils.isEmpty(bitrate)) {
			bitrate = null;
		}

		String sampleRate = playerEntry.getMetadata(Media.MetadataKey.MD_SAMPLE_RATE);
		if (StringUtils.isEmpty(sampleRate)) {
			sampleRate = null;
		}

		String bitSize = playerEntry.getMetadata(Media.MetadataKey.MD_SAMPLE_BIT_SIZE);
		if (StringUtils.isEmpty(bitSize)) {
			bitSize = null;
		}

		boolean isPcmBased, isLossless, isAiff, isLossy, isVorbis, isDolbyAtmos, isDolbyDigital;
		isPcmBased = StringUtils.areEqual(format, "PCM");
		isLossless = isPcmBased || StringUtils.areEqual(format, "ALAC");
		isLossless = isLossless || StringUtils.areEqual(format, "FLAC");
		isAiff = StringUtils.areEqual(format, "AIFF");
		isAiff = isAiff || StringUtils.areEqual(format, "DSD");
		isAiff = isAiff || StringUtils.areEqual(format, "DFF");
		isLossy = StringUtils.areEqual(format, "AAC");
		isLossy = isLossy || StringUtils.areEqual(format, "HE-AAC");
		isLossy = isLossy || StringUtils.areEqual(format, "MP3");
		isLossy = isLossy || StringUtils.areEqual(format, "WMA");
		isLossy = isLossy || StringUtils.areEqual(format, "OGG");
		isLossy = isLossy || isOpus;
		isVorbis = StringUtils.areEqual(format, "VORBIS");
		isDolbyAtmos = StringUtils.equalsIgnoreCase(format, "dolby atmos");
		isDolbyDigital = StringUtils.equalsIgnoreCase(format, "dolby digital");

		Logger4.notice("NowPlaying - MoreInfo", String.format(Locale.US,
				"MediaMoreInfo for %s: ReleaseDate:%s, Format:%s, Bitrate:%s, SampleRate:%s, BitSize: %s",
				StringUtils.isEmpty(containerName) ? "Unknown" : containerName,
				((NowPlayingViewData) NowPlayingViewModel2.getInstance().getUiState().getValue()).getTrackMetadata()
						.getReleaseDate(),
				format, bitrate, sampleRate, bitSize));

		// Example: FLAC with rate "96000" and size "24" gives "96000 / 24"; MP3 gives the bitrate;
		// DSD gives the sample rate; Vorbis and Dolby formats prefer the bitrate over the sample
		// rate.
		String quality;
		if (isLossless) {
			quality = (sampleRate != null && bitSize != null)
					? String.format(Locale.getDefault(), "%s / %s", sampleRate, bitSize)
					: null;
		} else if (isAiff) {
			quality = sampleRate;
		} else if (isLossy) {
			quality = bitrate;
		} else if (!isVorbis && !isDolbyAtmos && !isDolbyDigital) {
			quality = null;
		} else {
			quality = bitrate != null ? bitrate : sampleRate;
		}
		// The quality string replaces bitrate for display, except for Opus without a bitrate,
		// which falls back to the sample rate.
		if (quality == null && isOpus) {
			if (bitrate == null) {
				bitrate = sampleRate;
			}
		} else {
			bitrate = quality;
		}

		String sourcename = SourceType.getServiceName(sourceType);
		// Check if this is a CUSTOM_URI Live Stream
		if (SourceType.isCustomStation(player)) {
			sourcename = StringResources.getString(AppResources.Strings.customStreamSource);
			bitrate = null;
		} else {
			displayedFormat = format;
		}
		NowPlayingViewModel2.getInstance().updateTrackMetadata2(player, streamEntry, displayedFormat, serviceInfo,
				bitrate, sourcename);
	}

	/**
	 * Falls back to the stored current player id when no player is active.
	 */
	void updateViewMode() {
		DevicePlayer player = PlayerManager.getActivePlayer();
		viewMode = VideoSourceUseCase.INSTANCE
				.getSourceType(player != null ? player.getId() : AppPreferences.getCurrentPlayerId());
	}

	/**
	 * Called when player info changes
	 */
	protected void refreshDisplay(boolean forced) {
		updateViewMode();
		MediaEntry entry = getCurrentEntry();
		SourceType auxType = SourceType.getSource(entry);
		NowPlayingViewModel2.getInstance().updateOrigin(auxType);
		updateTextFields(entry, auxType);
		updateControlVisibility(entry, auxType);
		updateShuffle();

		if (isWideLayout && !gapApplied) {
			applyLayoutGap();
		}

		updateCdStatus();
		// The art key comes from the player's album-art entry, which can differ from the current
		// entry.
		MediaEntry albumArtSource = getNextEntry();
		String metadataKey = DevicePlayer.buildMediaKey(albumArtSource);
		if (!forced && StringUtils.areEqual(metadataKey, lastAlbumKey)) {
			return;
		}
		albumArtUri = null;
		lastAlbumKey = StringUtils.isEmpty(metadataKey) ? null : metadataKey;
		// Sources with a fixed icon show it as an android.resource URI built from the package name
		// and drawable id, skipping the remote art load.
		int sourceIcon = ImageUtil.getSourceIcon(auxType);
		if (sourceIcon != 0) {
			Uri uri = Uri.parse(String.format(Locale.US, "android.resource://%s/%d", AppInfo.getPackageName(),
					sourceIcon));
			NowPlayingViewModel2.getInstance().setAlbumArtUri(uri);
			NowPlayingHelper.getInstance().updateBannerInfo(uri, null, entry != null ? entry.getTitle() : null, false, null, null);
		} else {
			Logger4.debug("Nowplaying", "load album art");
			loadAlbumArt(albumArtSource, forced);
		}
		updateAlbumArtCorner();
	}

	@Override
	public void onQueueUpdated() {
		updateViewMode();
		PlaybackProgress.start(getPlayTimeListener(true));
		updateShuffle();
		if (!isWideLayout) {
			refreshDisplay(true);
		}
	}

	/**
	 * The info icon is visible when the player is grouped or has zone-info support; in wide layout
	 * stream entries hide it. Wide layout sets the icon directly, narrow publishes the flag to the
	 * view model.
	 */
	public int updateArtVisibility(int playerId) {
		AiosDeviceHandle group = GroupRegistry.getPlayerById(playerId);
		int visibility;
		if (group != null && group.isGrouped() || ZoneInfoSupport.isSupported(playerId)) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.INVISIBLE;
		}
		if (isWideLayout) {
			visibility = !isStreamEntry() ? visibility : View.INVISIBLE;
		}
		if (isWideLayout) {
			infoIcon.setVisibility(visibility);
			return visibility;
		}
		NowPlayingViewModel2.getInstance().setIsInfoVisible(visibility == View.VISIBLE);
		return visibility;
	}

	@Override
	public void onDeviceUpdate(AiosDevice device, int state, boolean connected, boolean changed) {
	}

	@Override
	public void onPlayerState(MediaPlayer.PlayerState state) {
		updateShuffle();
	}

	/**
	 * Registers the service, login, zone and player listeners, then syncs the progress, info icon
	 * and rate for the current player. The zone listener comes from createZoneListener.
	 */
	public void attachListeners() {
		ServiceProvider2.addObserver(this);
		ServiceProvider2.addLoginListener(playbackListener);
		DetectorRegistry.register(zoneListener);
		onQueueUpdated();
		DevicePlayer.addListener(this);
		DevicePlayer p = PlayerManager.getActivePlayer();
		if (p != null) {
			updateArtVisibility(p.getId());
			playbackRateChanged(p.getPlaybackRate());
		}
	}

	/**
	 * After this detachListeners unregisters null, so call it only after detaching.
	 */
	public void clearZoneListener() {
		zoneListener = null;
	}

	/**
	 * Mirrors attachListeners, stops progress updates and clears the art key so the next attach
	 * reloads art.
	 */
	public void detachListeners() {
		DetectorRegistry.unregister(zoneListener);
		DevicePlayer.removeListener(this);
		ServiceProvider2.removeObserver(this);
		ServiceProvider2.removeLoginListener(playbackListener);
		PlaybackProgress.stop();
		clearMetadataKey();
	}

	protected MediaEntry getCurrentMedia2() {
		DevicePlayer p = PlayerManager.getActivePlayer();
		if (p != null) {
			return p.getStreamEntry();
		}
		return null;
	}

	@Override
	public boolean isActive() {
		return !isWideLayout || super.isAttached();
	}

	@Override
	public void onDetach() {
		detachListeners();
		super.onDetach();
	}

	/**
	 * Returns the player's album-art entry, which refreshDisplay uses for the art key and image.
	 */
	protected MediaEntry getNextEntry() {
		DevicePlayer p = PlayerManager.getActivePlayer();
		if (p != null) {
			return p.getAlbumArtEntry();
		}
		return null;
	}

	/**
	 * Station lines are title and artist, with the artist falling back to the MD_ARTIST_NAME
	 * metadata; the third line is empty.
	 */
	protected MetadataLines getStationMetadata(Media playerEntry) {
		String primary = playerEntry.getTitle();
		primary = StringUtils.isEmpty(primary) ? playerEntry.getTitle() : primary;
		String secondary = playerEntry.getArtistName();
		secondary = StringUtils.isEmpty(secondary) ? playerEntry.getMetadata(Media.MetadataKey.MD_ARTIST_NAME)
				: secondary;
		return MetadataLines.of(primary, secondary, "");
	}

	/**
	 * Chooses the subtitle from the stream entry by source. AVS media give the title for Amazon, a
	 * formatted station name for iHeart AVS stations, and empty otherwise. Non-AVS TuneIn uses the
	 * album name or, for Alexa media, the title; iHeart chooses by MD_TYPE; Spotify uses the album
	 * name; the rest use the title. Returns empty with no player or stream entry.
	 */
	protected String getDisplaySubtitle(SourceType sourceType) {
		String source = "";
		DevicePlayer player = PlayerManager.getActivePlayer();
		if (player != null && player.getPlayer() != null) {
			Media media = player.getStreamEntry();
			if (media != null) {
				String type;
				if (SourceType.isAvs(media)) {
					if (sourceType == SourceType.AMAZON) {
						source = media.getTitle();
					} else if (sourceType == SourceType.IHEART && SourceType.isAvsStation(media)) {
						source = String.format(StringResources.getString(AppResources.Strings.stationNameFormat),
								media.getTitle());
					} else {
						source = "";
					}
				} else {
					if (sourceType == SourceType.TUNEIN) {
						if (!SourceType.isAlexaMedia(media)) {
							source = media.getAlbumName();
						} else {
							source = media.getTitle();
						}
					} else if (sourceType == SourceType.IHEART) {
						type = media.getMetadata(Media.MetadataKey.MD_TYPE);
						if (StringUtils.areEqual(type, "live")) {
							source = media.getAlbumName();
						} else if (StringUtils.areEqual(type, "custom_talk")) {
							source = media.getTitle();
						} else {
							source = String.format(StringResources.getString(AppResources.Strings.stationNameFormat),
									media.getTitle());
						}
					} else if (sourceType == SourceType.SPOTIFY) {
						source = media.getAlbumName();
					} else {
						source = media.getTitle();
					}
				}
			}
		}
		return source;
	}

	@Override
	public void onVolumeChanged(int playerId, int value, boolean isMuted, boolean liveUpdate, int channel) {
	}

	/**
	 * Creates the zone-status detector and marks the view attached. On each event for a non-zero
	 * player id it refreshes the info icon, and it forces a full refresh only when the id is the
	 * active player's leader.
	 */
	public void createZoneListener() {
		zoneListener = new DeviceDetector() {
			@Override
			public boolean isActive() {
				return super.isActive() && PlayView.this.isActive();
			}

			@Override
			public int getCount() {
				return ConfigEventType.ZONE_STATUS.getValue();
			}

			@Override
			public int getPosition() {
				// onAttach uses this current player id to build the action buttons.
				return AppPreferences.getCurrentPlayerId();
			}

			@Override
			public boolean isExpandable() {
				return false;
			}

			@Override
			public void bind(int playerId, ConfigEventType type) {
				if (playerId != 0 && isActive()) {
					DevicePlayer player = PlayerManager.getActivePlayer();
					boolean linkedChanged = false;
					if (player != null) {
						DevicePlayer linked = player.getLeader();
						if (linked != null && linked.getId() == playerId) {
							linkedChanged = true;
						}
						updateArtVisibility(player.getId());
					}
					if (linkedChanged) {
						refreshDisplay(true);
					}
				}
			}

			@Override
			public String getName() {
				return String.format(Locale.US, "PlayView[%s]", getClass().getName());
			}
		};
		attached = true;
	}

	/**
	 * Returns title, artist and album in that order. An empty CD shows fixed strings, with a
	 * narrow-layout artist line as well; CD_DATA and hidden titles blank the title. Empty artist
	 * and album fall back to their metadata keys. Null input gives null.
	 */
	protected MetadataLines getMetadataLines(Media playerEntry) {
		if (playerEntry == null) {
			return null;
		}

		String primary = playerEntry.getTitle();
		String tertiary = playerEntry.getArtistName();
		boolean hideEntryTitle = shouldHideTitle();

		if (!hideEntryTitle) {
			if (SourceType.getSource(playerEntry) == SourceType.CD_EMPTY) {
				if (isWideLayout) {
					primary = StringResources.getString(AppResources.Strings.cdEmptyTitle);
				} else {
					primary = StringResources.getString(AppResources.Strings.cdEmptyTitleNarrow);
					tertiary = StringResources.getString(AppResources.Strings.cdEmptySubtitleNarrow);
				}
			} else if (SourceType.getSource(playerEntry) != SourceType.CD_DATA) {
				primary = StringUtils.isEmpty(primary) ? playerEntry.getTitle() : primary;
			} else {
				primary = "";
			}
		} else {
			primary = "";
		}

		tertiary = StringUtils.isEmpty(tertiary) ? playerEntry.getMetadata(Media.MetadataKey.MD_ARTIST_NAME) : tertiary;
		String secondary = playerEntry.getAlbumName();
		secondary = StringUtils.isEmpty(secondary) ? playerEntry.getMetadata(Media.MetadataKey.MD_ALBUM_NAME)
				: secondary;
		return MetadataLines.of(primary, tertiary, secondary);
	}

	/**
	 * True only for Alexa media while the stream entry is a station.
	 */
	protected boolean isStationMedia(Media entry) {
		Media playEntry = getCurrentMedia2();
		return SourceType.isAlexaMedia(entry) && playEntry != null && playEntry.isStation();
	}

	@Override
	public void onHide() {
		attached = false;
		super.onHide();
	}

	@Override
	public void newEntry(MediaEntry search, long trackLength, MediaPlayer.PlayTimeMode playMode) {
		if (getCurrentEntry() != null) {
			PlaybackProgress.start(getPlayTimeListener(false));
			refreshDisplay(false);
			if (isWideLayout) {
				onPlaybackResumed();
			}
		}
	}

	/**
	 * Called when we are terminating - for cleanup.
	 */
	@Override
	public void onCancel() {
		albumArt.setImageResource(0);
		albumArt.setOnClickListener(null);

		albumArt = null;
		titleView5 = null;
		artistView = null;
		albumView = null;
		primaryText = null;
		timeView = null;
		durationView = null;
		progressBar = null;
		seekBar.setOnSeekBarChangeListener(null);
		seekBar = null;
		contentLayout = null;
		controlsSpacer = null;
		headerLayout = null;
		overlayLayout = null;
		metadataLayout = null;
		if (seekPanel != null) {
			seekPanel.release();
		}
		seekPanel = null;
		clearZoneListener();
		super.onCancel();
	}

	/**
	 * Records the height for applyLayoutGap and posts the forced refresh, so it runs after this
	 * callback returns.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		measuredHeight = h;
		Logger4.notice("NowGap", String.format(Locale.US, "PlayView height=%d", measuredHeight));
		UiThread.post(sizeRunnable);
	}

	@Override
	public void playbackRateChanged(int playbackRate) {
	}

	@Override
	public void progress(MediaEntry search, long trackLength, long position, MediaPlayer.PlayTimeMode mode) {
		if (getCurrentEntry() == null) {
			return;
		}

		PlaybackProgress.start(getPlayTimeListener(false));
		refreshDisplay(false);
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		attachListeners();
		setBackgroundColor(0);
		seekPanel = new ActionButtonsBinder(controlsLayout, zoneListener.getPosition(), 4);
	}

	@Override
	public void onRepeatModeChanged(PlayQueue.Mode repeatMode) {
	}

	/**
	 * True when the current entry is a stream or a station.
	 */
	public boolean isStreamingMedia() {
		DevicePlayer player = PlayerManager.getActivePlayer();
		if (player != null) {
			Media playerEntry = player.getCurrentEntry();
			if (playerEntry != null && (playerEntry.isStream() || playerEntry.isStation())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void randomChanged(boolean random) {
	}

	@Override
	public void onShow() {
		super.onShow();
		attached = true;
	}

	/**
	 * Toggles the CD display mode only for CD music on a device with a CD config; a failing result
	 * code is reported through ErrorController.
	 */
	public void toggleDisplayMode() {
		SourceType type = SourceType.getSource(getCurrentEntry());
		DeviceConfigWrapper zi = DeviceConfigProvider.getDevice(AppPreferences.getCurrentPlayerId());
		CdConfig cdConfig;
		if (zi != null) {
			cdConfig = zi.getCdConfig();
		} else {
			cdConfig = null;
		}
		if (cdConfig != null && SourceType.isCdMusic(type)) {
			int mode = cdConfig.toggleDisplayMode();
			Logger4.notice("Now", String.format(Locale.US, "cd.toggleDisplayMode()=%d", mode));
			if (!ErrorController.isSuccess(mode)) {
				ErrorController.report(ErrorController.fromCode(mode));
			}
		}
	}

	/**
	 * Called when the SeekBar changes.
	 *
	 * @param position
	 * @param fromUser
	 */
	public void seekTo(int position, boolean fromUser) {
		if (fromUser) {
			seekPosition = Math.max(1, position);
			long duration = PlaybackProgress.getRemotePosition();
			updateTimeText(seekPosition, duration);
			NowPlayingViewModel2.getInstance().setScanPosition(seekPosition);
			// The slider ratio divides by the remote position, with a divisor never below 1.
			NowPlayingHelper.getInstance().setBannerVolume(seekPosition * 1.0f / (duration > 1 ? duration : 1), null);
		}
	}

	/**
	 * Called before a drag so progress updates stop moving the slider until commitSeek.
	 */
	public void markSeekPending() {
		seekPending = true;
	}
}
