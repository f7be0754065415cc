/*
 * Plays analog commands as 16-bit PCM at 44100 Hz through one streaming AudioTrack, with a silence
 * block before and after each one, then runs the command's callback when playback ends. A poller
 * thread wakes every 500 ms. Once idleTimeout has passed since lastActivity, it plays the waiting
 * super command once or else repeats the sub command. The track's notification marker, or a
 * delayed UI-thread post when writing fails, calls onMarkerReached. That stops and flushes the
 * track so the next playCommand can start. The lock monitor guards the track and the instance
 * monitor guards the super command handoff.
 */
package com.velrofen.heos.control.analog;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import unnamed.NetworkMonitor;
import unnamed.Logger4;
import unnamed.UiThread;

/**
 * Codec command playback class.
 * Writes audio data to {@link AudioTrack} object from {@link AnalogCommand} objects.
 * Handles focus change.
 * Handles command execution failure.
 * Provides the name of the last set command.
 */
public class AnalogPlayback implements AudioTrack.OnPlaybackPositionUpdateListener
{
	/**
	 * Source of command samples; each call returns an int code, which SetCommand compares against
	 * the ordinal of ResultCode.RES_ERR.
	 */
	public interface CommandTransport
	{
		int sendCommand(String id, String ssid, String password, CAnalogTwoWayCommunication.SecurityType securityType, String pass);
		int sendCommandWithSamples
			(
				String id,
				String ssid,
				String password,
				CAnalogTwoWayCommunication.SecurityType securityType,
				String pass,
				short[] samples,
				int numSamples
			);
		int readSamples(String id, short[] buffer, int numSamples);
		int writeSamples(String id, boolean even, short[] samples, int numSamples);
		int setMuted(String id, boolean muted);
		int closeSession(String id);
	}
	protected Object lock = new Object();
	/**
	 * Repeated command: the poller plays it again after each idle timeout while no super command
	 * is waiting.
	 */
	protected AnalogCommand subCommand;
	/**
	 * One-shot command: taken ahead of subCommand and cleared by the poller once picked, unless
	 * the network is suspended.
	 */
	protected AnalogCommand superCommand;
	protected AnalogFeedback bridge;
	protected AnalogCommand silenceCommand;
	protected AudioTrack track;
	/**
	 * Milliseconds of SystemClock.elapsedRealtime that must pass since lastActivity before the
	 * poller plays again; with the 500 ms sleep a repeating sub command restarts about every 3.5
	 * s.
	 */
	protected long idleTimeout = 3000;
	/**
	 * Zero makes the next poll fire at once, because elapsedRealtime is then compared against 0.
	 */
	protected long lastActivity = 0;
	protected String commandName = "";
	protected boolean bridgeEnabled;
	protected AnalogCommand pausedSubCommand;
	protected AnalogCommand pausedSuperCommand;
	protected boolean paused;
	protected AnalogCommand lastCommand;

	/**
	 * Cleared by release; volatile so the poller thread sees it and leaves its loop after its
	 * current sleep.
	 */
	protected volatile boolean running = true;
	protected Runnable positionPoller = new Runnable()
	{
		@Override
		public void run()
		{
			Thread.currentThread().setName("DenonController:AnalogPlayback");

			while (running)
			{
				try
				{
					Thread.sleep(500);
				}
				catch (Exception e)
				{
				}

				long currentTime = SystemClock.elapsedRealtime();
				if (running)
				{
					if ((currentTime - lastActivity) > idleTimeout)
					{
						lastActivity = currentTime;

						// While suspended nothing plays and superCommand is kept, so it is tried
						// again on a later timeout.
						boolean suspended = NetworkMonitor.isSuspended();
						AnalogCommand commandToRun;
						synchronized (AnalogPlayback.this)
						{
							commandToRun = superCommand;
							if (commandToRun == null)
								commandToRun = subCommand;

							if (!suspended)
								superCommand = null;
						}
						if (!suspended)
						{
							if (commandToRun != null)
							{
								playCommand(commandToRun);
							}
						}
					}
				}
			}
		}
	};

	public AnalogPlayback(boolean bridgeEnabled)
	{
		Logger4.e("Analog", "Playback:create/start");
		this.bridgeEnabled = bridgeEnabled;
		createTrack();

		(new Thread(positionPoller)).start();
	}

	private void createTrack()
	{
		boolean mono = true;
		// Tries mono first; getMinBufferSize reports ERROR_BAD_VALUE when the format is
		// unsupported, which switches to stereo.
		int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		if (bufferSize == AudioTrack.ERROR_BAD_VALUE)
		{
			Logger4.e("Analog", "AudioTrack: MONO playback is not supported");
			mono = false;
			bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		}

		if (bufferSize != AudioTrack.ERROR_BAD_VALUE)
		{
			track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, mono ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
			track.setPlaybackPositionUpdateListener(this);

			if (bridgeEnabled)
				this.bridge = AnalogFeedback.create();

			// Each silence block is the minimum buffer size long, and the bridge is only created
			// when a track could be built.
			silenceCommand = new SilenceCommand(bufferSize);
		}
		else
		{
			Logger4.e("Analog", "AudioTrack: No playback mode found");
			// With no track, playCommand returns at once and nothing plays.
			track = null;
		}
	}

	private void playCommand(AnalogCommand command)
	{
		synchronized (lock)
		{
			if (track == null)
				return;

			// A command is only started when the track is idle; onMarkerReached stops the track to
			// end each playback.
			if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
			{
				boolean commandExecuted = false;
				command.setReady(AnalogFeedback.isConnected());
				int bufferLength = command.prepare(bridge);
				int silenceLength = silenceCommand.prepare(bridge);

				if (command instanceof SetCommand)
					commandName = command.getId();

				lastCommand = command;

				// The marker sits after front silence, command and back silence; a nonzero result
				// means it could not be set and leads to the simulated end below.
				int result = track.setNotificationMarkerPosition((bufferLength + (silenceLength * 2)));

				Logger4.e("Analog", "Playback:Play " + command.toString());
				track.play();

				long startTime = SystemClock.elapsedRealtime();

				if (silenceCommand.writeTo(track) == silenceLength)
				{
				}
				else
				{
					Logger4.e("Analog", "Front silence could not write");
				}

				if (command.writeTo(track) == bufferLength)
				{
					commandExecuted = true;
					if (bridge != null)
					{
						bridge.checkConnection();
					}
				}
				else
				{
					Logger4.e("Analog", "Front silence could not write");
				}

				if (silenceCommand.writeTo(track) == silenceLength)
				{
				}
				else
				{
					Logger4.e("Analog", "Back silence could not write");
				}

/*
If command was successfully sent to the consumer device, we'll rely on it's playback
position listener to determine when command execution is finished. If result is !=0
then command execution was failed. In this case we'll mimic playback
by delaying callback execution.
 */
				if (!commandExecuted || (result != 0))
				{
					long currentTime = SystemClock.elapsedRealtime();

					// Expected playback time in ms less the time already spent writing; e.g.
					// bufferLength 44100 and silenceLength 4410 give 52920 * 1000 / 44100 = 1200
					// ms.
					long duration = ((bufferLength + (silenceLength * 2)) * 1000);
					duration /= 44100;
					duration -= (currentTime - startTime);

					Logger4.e("Analog", "playback did not happen, using simulation.");
					UiThread.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							onMarkerReached(track);
						}
					}, duration);
				}
			}
		}
	}

	public String getCommandName()
	{
		return commandName;
	}

	public boolean isIdle()
	{
		return subCommand == null && superCommand == null;
	}

	public void pause()
	{
		Logger4.e("Analog", "Playback:Pause");
		// The guard keeps a second pause, such as repeated focus loss, from overwriting the saved
		// commands with the nulls set below.
		if (!paused)
		{
			pausedSubCommand = subCommand;
			pausedSuperCommand = superCommand;
			paused = true;
		}
		subCommand = null;
		superCommand = null;
	}

	public void release()
	{
		Logger4.e("Analog", "Playback:Release");

		subCommand = null;
		superCommand = null;
		running = false;

		// Under lock so the track is not released in the middle of playCommand or onMarkerReached.
		synchronized (lock)
		{
			if (track != null)
			{
				track.stop();
				track.release();
			}

			track = null;
		}

		if (bridge != null)
		{
			bridge.release();
		}

		bridge = null;
	}

	public void resume()
	{
		Logger4.e("Analog", "Playback:Resume");

		subCommand = pausedSubCommand;
		superCommand = pausedSuperCommand;
		paused = false;
	}

	public void setSubCommand(AnalogCommand command)
	{
		Logger4.e("Analog", "Playback:set Sub " + (command == null ? "null" : command.toString()));
		subCommand = command;
		lastActivity = 0;
	}

	public void setSuperCommand(AnalogCommand command)
	{
		Logger4.e("Analog", "Playback:set Super " + (command == null ? "null" : command.toString()));
		synchronized (this)
		{
			superCommand = command;
		}
		lastActivity = 0;
	}

	public void updateAudioFocus(int focusChange)
	{
		Logger4.e("Analog", "Playback: updateAudioFocus");

		// Any focus change other than AUDIOFOCUS_GAIN, including transient losses, pauses.
		if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
			resume();
		else
			pause();
	}

	@Override
	public void onMarkerReached(AudioTrack fin)
	{
		// Stopping and flushing leaves the track out of PLAYSTATE_PLAYING so the next playCommand
		// can start.
		synchronized (lock)
		{
			if (track != null)
			{
				track.stop();
				track.flush();
			}
		}

		// The callback is posted to the UI thread once, then it and lastCommand are cleared so a
		// repeated marker does not run it again.
		if (lastCommand != null && lastCommand.getCallback() != null)
		{
			Logger4.e("Analog", "onCommandPlaybackFinish");
			UiThread.post(lastCommand.getCallback());
			lastCommand.setCallback(null);
			lastCommand = null;
		}
	}

	@Override
	public void onPeriodicNotification(AudioTrack track)
	{
	}
}
