/*
 * Tracks playback position in static state for one controller at a time, combining a local clock
 * with values read from the current player. start spawns a daemon thread that adds elapsed time to
 * the local progress while playing and posts an idle check to the UI thread on each tick. A player
 * listener resyncs on queue, entry, progress and state events, and zeroes both values on STOPPED.
 * stop clears the controller, which ends the thread's loop, and removes the listener.
 */
package com.velrofen.heos.control.ui.now;

import android.os.SystemClock;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;

import java.util.Locale;

import unnamed.ActiveListener;
import unnamed.DevicePlayer;
import unnamed.Logger4;
import unnamed.PlayerManager;
import unnamed.UiThread;

public class PlaybackProgress {


	public interface PlaybackController extends ActiveListener {
		public boolean isIdle();

		public void reset();
	}

	/**
	 * Guards the controller field across start, stop, the tracking loop and the idle check; the
	 * progress updates use the class monitor instead.
	 */
	private static final Object lock = new Object();

	private static PlaybackController controller;
	/**
	 * syncProgress stores the player's duration here and reads it back to detect a change; the
	 * field is volatile so reads from other threads see updates.
	 */
	private static volatile long remoteProgress;
	/**
	 * Milliseconds of progress kept locally. The tracking thread advances it, and syncProgress
	 * replaces it with the player's position when it overrides.
	 */
	private static volatile long localProgress;
	/**
	 * Last state stored from the player; the loop counts time only when both this and a fresh read
	 * say PLAYING.
	 */
	private static MediaPlayer.PlayerState playerState = MediaPlayer.PlayerState.UNKNOWN;

	/**
	 * Runs on the UI thread after each tick. It reads the controller under the lock, then calls
	 * reset only on an active controller that is not already idle.
	 */
	private static Runnable idleResetTask = new Runnable() {

		@Override
		public void run() {
			PlaybackController idleController = null;

			synchronized (lock) {
				idleController = getController();
			}

			if (idleController != null && idleController.isActive()) {
				if (!idleController.isIdle()) {
					idleController.reset();
				}
			}
		}
	};

	// Advances the local progress every 250 ms while playing, until the controller changes.
	private static Runnable progressTask = new Runnable() {

		@Override
		public void run() {

			Thread.currentThread().setName("SampleController:ProgressTracking");

			syncProgress();

			DevicePlayer deviceplayer = PlayerManager.getCurrentPlayer();
			if(deviceplayer != null)
				storePlayerState(deviceplayer.getPlayerState());

			// The controller at thread start. The loop ends once start or stop replaces it, so a
			// superseded thread exits within one tick.
			PlaybackController threadController = getController();
			while (true) {
				synchronized (lock) {
					if (getController() != threadController) {
						break;
					}
				}

				// The time is taken before the sleep, so the whole measured interval is added. For
				// example, a wake after 263 ms adds 263.
				long before = SystemClock.elapsedRealtime();
				try {
					Thread.sleep(250);
				} catch (Exception ex) {
				}
				
                DevicePlayer deviceplayerTemp = PlayerManager.getCurrentPlayer();
				if (deviceplayerTemp != null) {
					MediaPlayer.PlayerState playerstate = deviceplayerTemp.getPlayerState();

					if (playerstate == MediaPlayer.PlayerState.PLAYING
							&& getPlayerState() == MediaPlayer.PlayerState.PLAYING) {
						long after = SystemClock.elapsedRealtime();
						// Uses the same monitor as the static synchronized syncProgress, so an
						// increment cannot interleave with a resync.
						synchronized (PlaybackProgress.class) {
							setLocalProgress(getLocalProgress()+(after-before));
						}
					}
				}

				UiThread.post(idleResetTask);
			}

		}
	};

	private static DevicePlayer.PlayerListener playbackListener = new DevicePlayer.PlayerListener() {

		@Override
		public void onQueueUpdated() {
			Logger4.e("Progresss","playQueueChanged()");
			syncProgress();
		}

		@Override
		public void onPlayerState(MediaPlayer.PlayerState state) {

			// Stored before the STOPPED check, so the tracking loop stops counting on its next
			// tick.
			storePlayerState(state);
			Logger4.e("Progresss",
					String.format(Locale.US, "stateChanged(%s)", state.name()));
			if (state == MediaPlayer.PlayerState.STOPPED) {
				reset();
			} else {
				syncProgress();
			}
		}

		@Override
		public void onVolumeChanged(int playerId, int value, boolean isMuted,
				boolean liveUpdate, int channel) {
		}

		@Override
		public void onNotifyEnabled() {
		}

		@Override
		public void newEntry(MediaEntry entry, long position,
				MediaPlayer.PlayTimeMode playTimeMode) {
			Logger4.e("Progresss","newEntry()");
			syncProgress();
		}

		@Override
		public void randomChanged(boolean onoff) {
		}

		@Override
		public void playbackRateChanged(int playbackrate) {
		}

		@Override
		public void onDeviceUpdate(AiosDevice dev, int updateflags,
				boolean connected, boolean disconnected) {
		}

		@Override
		public void progress(MediaEntry entry, long position, long total,
				MediaPlayer.PlayTimeMode playtimemode) {
			Logger4.e("Progresss",
					String.format(Locale.US, "progress: %d / %d", position,
							total));
			syncProgress();
		}

		@Override
		public boolean isActive() {
			return true;
		}

		@Override
		public void onRepeatModeChanged(PlayQueue.Mode repeatMode) {
		}
	};

	public static long getRemotePosition() {
		return remoteProgress;
	}

	private static PlaybackController getController() {
		return controller;
	}

	public static long getLocalProgress() {
		return localProgress;
	}

	private static MediaPlayer.PlayerState getPlayerState() {
		return playerState;
	}

	/**
	 * A repeated call with the running controller does nothing, so no extra thread starts. A new
	 * controller zeroes both values and gets its own daemon thread, and the previous thread sees
	 * the change and leaves its loop.
	 */
	public static void start(PlaybackController controller) {

		synchronized (lock) {
			if (PlaybackProgress.controller != controller) {
				reset();

				PlaybackProgress.controller = controller;

				Thread progressThread = new Thread(progressTask);
				progressThread.setDaemon(true);
				progressThread.start();
				DevicePlayer.addListener(playbackListener);

			}
		}
	}

	/**
	 * Nulling the controller ends the tracking loop at its next check.
	 */
	public static void stop() {
		synchronized (lock) {
			controller = null;
			DevicePlayer.removeListener(playbackListener);
		}
	}

	private static void reset() {
		setLocalProgress(0);
		setRemotePosition(0);
	}

	public static void setRemotePosition(long val) {
		remoteProgress = val;
	}

	public static void setLocalProgress(long val) {
		localProgress = val;
	}
	
	private static void storePlayerState(MediaPlayer.PlayerState state) {
		playerState = state;
	}

	// Takes the player's position when it differs by more than 3 s or the duration changed.
	private static synchronized void syncProgress() {
		long remotePosition = getRemotePosition();

		// With no current player, remoteProgress becomes 0, newValue stays true, and the local
		// progress is left unchanged.
		boolean newValue = true;
		long newRemotePosition = 0;

		DevicePlayer player = PlayerManager.getCurrentPlayer();
		if (player != null) {

			newRemotePosition = player.getDuration();
			newValue = remotePosition != newRemotePosition;

		}

		setRemotePosition(newRemotePosition);

		long localProgress = getLocalProgress();
		if (player != null) {


			long newLocalProgress = player.getPosition();
			// For example, local 10000 and player position 14500 give diff 4500, which is over
			// 3000, so local jumps to 14500. With the player at 12000 and an unchanged duration,
			// diff 2000 keeps local at 10000.
			long diff = Math.abs(localProgress - newLocalProgress);
			boolean override = diff > (3 * 1000) || newValue;

			Logger4.e("Progresss",
					String.format(Locale.US,
							"update(local:%d, remote:%d, diff:%d, of %d)%s",
							localProgress, newLocalProgress, diff,
							newRemotePosition, override ? ".override" : ""));
			if (override) {
				localProgress = newLocalProgress;
			}

		}

		setLocalProgress(localProgress);
	}

}
