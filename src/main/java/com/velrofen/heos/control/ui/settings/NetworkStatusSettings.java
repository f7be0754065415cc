/*
 * Shows a row for each fully discovered player that is neither an extender nor a compound device.
 * Each row shows its wired or wireless link state. For wireless players a DetailsDeliverer polls
 * the device for signal details about every five seconds and writes them into the row. After a
 * failure it shows a ten-second countdown and then requests again. Tapping a row starts, or
 * reuses, a cached Wi-Fi scan for that device. A one-second poll then opens the scan results once
 * the scan is done. rebuild runs on construction, on registry events and on the next device
 * update, and it clears and recreates all rows and pollers.
 */
package com.velrofen.heos.control.ui.settings;

import android.os.SystemClock;
import android.util.SparseArray;

import com.velrelor.aios.aci.WirelessDetailsRequestObserver;
import com.velrelor.aios.aci.WirelessProfile;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.networktools.WifiScanModel;
import com.velrofen.heos.control.ui.settings.networktools.WifiScanResultsList;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseFragmentPage;
import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DeviceObserver;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.ScanConfigObserver;
import unnamed.DeviceCounts;
import unnamed.SignalStrengthItem;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;

public class NetworkStatusSettings extends BasePage2
{

	/**
	 * Drives the details loop for one row. It stays registered with DetectorRegistry and listed in
	 * deliverers until an event, an error or a rebuild stops it.
	 */
	private class DetailsDeliverer extends DeviceDetector implements WirelessDetailsRequestObserver
	{

		private SignalStrengthItem row;
		private int playerId;
		private String ssid;
		private long startTime;
		/**
		 * Cleared by bind and by rebuild, so that pending posted runnables find isActive false and
		 * stop.
		 */
		private boolean active = true;

		public DetailsDeliverer(int playerId, String ssid, SignalStrengthItem row)
		{
			this.playerId = playerId;
			this.ssid = ssid;
			this.row = row;
			this.startTime = SystemClock.elapsedRealtime();
		}

		/**
		 * Removes this deliverer from both the registry and the page's list, so cancel and rebuild
		 * no longer touch it.
		 */
		private void unregister()
		{
			DetectorRegistry.unregister(this);
			deliverers.remove(this);
		}

		/**
		 * Each scheduled run issues one new details request, with this deliverer as the observer,
		 * and the next success or failure continues the loop.
		 */
		private void scheduleDelivery(long delay, final boolean isSecondCheck)
		{
			UiThread.postDelayed(new Runnable()
			{
				public void run()
				{
					if (!isActive()) return;

					DeviceConfigWrapper player = DeviceConfigProvider.getDevice(playerId);
					if (player == null) return;

					int result = player.retrieveWirelessDetails(DetailsDeliverer.this);
					if (!ErrorController.isSuccessCode(result))
					{
						unregister();
						// A failed request ends polling for this row; the row shows the error code
						// with -1 signal, RSSI and channel.
						publishResult(-1, -1, 0, String.format(Locale.US, "%s: %d", StringResources.getString(StringIds.wireless_details_error), result), null, -1);
						return;
					}
					// startTime marks when the request went out, so success can measure the reply
					// time from it.
					startTime = SystemClock.elapsedRealtime();

					// Only the request that follows a countdown shows the retry text, replacing
					// the last countdown line.
					if (isSecondCheck)
					{
						publishResult(0, 0, 0, StringResources.getString(StringIds.wireless_details_retry), null, 0);
					}
				}
			}, delay);
		}

		/**
		 * Writes every field of the row at once. Callers pass -1 or 0 with a null name for error
		 * and waiting states.
		 */
		private void publishResult(int signal, int strength, long time, String info, String ssid, int channel)
		{
			row.setSignalPercent(signal);
			row.setRssi(strength);
			row.setLastSeen(time);
			row.setDescription(info);
			row.setNetworkName(ssid);
			row.setChannel(channel);
			if (listener != null)
			{
				listener.onChanged();
			}
		}

		@Override
		public boolean isActive()
		{
			// All three must hold: the registry still has it active, no bind or rebuild has
			// stopped it, and the page itself is active.
			return super.isActive() && active && NetworkStatusSettings.this.isActive();
		}

		@Override
		public int getCount()
		{
			return ConfigEventType.CONFIG_OUT.getMask();
		}

		@Override
		public int getPosition()
		{
			return playerId;
		}

		@Override
		public boolean isExpandable()
		{
			return true;
		}

		@Override
		public void bind(int targetId, ConfigEventType eventType)
		{
			active = false;
			unregister();
		}

		@Override
		public String getName()
		{
			return String.format("DetailsDeliverer.[%s]", ssid);
		}

		@Override
		public void success(final WirelessProfile details)
		{
			// The delay until the next request depends on how long this reply took. Example: a
			// reply after 1200 ms schedules the next request in 3800 ms, and a reply after 6000 ms
			// requests again at once.
			long lastSeen = SystemClock.elapsedRealtime() - startTime;
			final long finalLastSeen = lastSeen;
			final int signal = details.getQuality();
			final int strength = details.getRssi();
			final String name = details.getSsid();
			final int channel = details.getChannel();
			UiThread.post(new Runnable()
			{
				public void run()
				{
					if (isActive())
					{
						// The values are read on the callback thread and written to the row on the
						// UI thread, and only if polling was not stopped meanwhile.
						publishResult(signal, strength, finalLastSeen, "", name, channel);
					}
				}
			});
			// Request fresh details about every five seconds
			long delay = 0;
			if (lastSeen < 5000)
			{
				delay = 5000 - lastSeen;
			}
			scheduleDelivery(delay, false);
		}

		@Override
		public void failure(WirelessProfile details, int errorCode)
		{
			UiThread.post(new RetryTask(10));
		}

		/**
		 * The same instance reposts itself every second, showing 10, 9 and so on down to 1. When
		 * it shows 1 it schedules a new request one second later.
		 */
		private class RetryTask implements Runnable
		{

			private int retries;

			public RetryTask(int retries)
			{
				this.retries = retries;
			}

			@Override
			public void run()
			{
				if (!isActive()) return;

				publishResult(-1, -1, 0, String.format(Locale.US, "%s %d %s", StringResources.getString(StringIds.retry_countdown_prefix), retries, StringResources.getString(StringIds.retry_countdown_suffix)), null, -1);
				if (retries > 1)
				{
					UiThread.postDelayed(this, 1000);
				}
				else
				{
					scheduleDelivery(1000, true);
				}
				// The decrement comes after the repost, but the repost is delayed a second, so the
				// next run already sees the lower count.
				retries--;
			}

		}

	}

	/**
	 * Makes the page rebuild once on the next device update.
	 */
	private class ScanCompleteObserver extends DeviceObserver
	{

		@Override
		public void onDeviceUpdated(DeviceConfigWrapper player)
		{
			// It left the registry as it fired, so the rebuild registers the next one.
			scanCompleteObserver = null;
			rebuild();
		}

	}

	/**
	 * Opens the scan results page when the scan's request id is a success code; otherwise it shows
	 * the error built from that code.
	 */
	private class NetworkToolsLaunchTask implements Runnable
	{

		private int playerId;
		private WifiScanModel scan;

		public NetworkToolsLaunchTask(int playerId, WifiScanModel scan)
		{
			this.scan = scan;
			this.playerId = playerId;
		}

		@Override
		public void run()
		{
			if (ErrorController.isSuccessCode(scan.getRequestId()))
			{
				BaseFragmentPage page = new WifiScanResultsList(playerId, scan);
				page.getChild(getPosition());
				ViewHandlerProvider.pushView(page);
			}
			else
			{
				ErrorController.showError(ErrorController.createErrorFromCode(scan.getRequestId()));
			}
		}

	}

	/**
	 * Polls a scan once a second until it reports isScanned and then runs the launch task.
	 * Removing the scan from waitingScans lets a later tap start a new wait.
	 */
	private class ScanWaitTask implements Runnable
	{

		private WifiScanModel scan;
		private NetworkToolsLaunchTask launchTask;

		public ScanWaitTask(WifiScanModel scan, NetworkToolsLaunchTask launchTask)
		{
			this.scan = scan;
			this.launchTask = launchTask;
			// The loading tracker appears as soon as the wait is created, and the run that sees a
			// finished scan dismisses it.
			Tracker.raise(new Tracker(16).setMessage(StringResources.getString(StringIds.wifi_scan_loading)));
		}

		@Override
		public void run()
		{
			if (scan.isScanned())
			{
				waitingScans.remove(scan);
				Tracker.dismiss(16);
				launchTask.run();
			}
			else
			{
				UiThread.postDelayed(this, 1000);
			}
		}

	}

	/**
	 * Rebuilds the whole list on every config-in or config-out event it receives while registered.
	 */
	private class WirelessPerformanceObserver extends DeviceDetector
	{

		@Override
		public int getCount()
		{
			return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask();
		}

		@Override
		public int getPosition()
		{
			return 0;
		}

		@Override
		public boolean isExpandable()
		{
			return true;
		}

		@Override
		public void bind(int playerId, ConfigEventType eventType)
		{
			rebuild();
		}

		@Override
		public String getName()
		{
			return "Settings:Advanced:WirelessPerformanceView";
		}
	}

	public interface NetworkStatusListener
	{
		void onChanged();
	}

	/**
	 * The live pollers, one for each wireless row, which rebuild and cancel stop.
	 */
	private List<DetailsDeliverer> deliverers = new ArrayList<DetailsDeliverer>();
	/**
	 * Scans cached by device id, so later taps on a row reuse the first scan instead of starting
	 * another.
	 */
	private SparseArray<WifiScanModel> scanStates = new SparseArray<WifiScanModel>();
	/**
	 * Scans that already have a ScanWaitTask polling them; this stops repeated taps from starting
	 * more than one wait.
	 */
	private List<WifiScanModel> waitingScans = new ArrayList<WifiScanModel>();
	private NetworkStatusListener listener;
	private WirelessPerformanceObserver performanceObserver;
	private ScanCompleteObserver scanCompleteObserver;

	public NetworkStatusSettings()
	{
		// rebuild runs before the performance observer is registered, so the first list is built
		// without it.
		rebuild();
		performanceObserver = new WirelessPerformanceObserver();
		DetectorRegistry.register(performanceObserver);
	}

	private void addNetworkRow(final DeviceConfigWrapper player)
	{
		// Compound devices are labelled with their parent's name.
		String label = player.isCompoundDevice() ? player.getParentName() : player.getDeviceName();
		SignalStrengthItem row = new SignalStrengthItem(player.getDeviceId(), label);
		row.putExtraValue(ViewIds.device_id_tag, player.getDeviceId());
		row.putExtraValue(ViewIds.device_tag, player);
		if (!player.isCompoundDevice())
		{
			row.setItemAction(new Runnable()
			{
				@Override
				public void run()
				{
					// The first tap starts a scan through startConfiguring and caches it by id.
					// Later taps find the cached scan and do not start another.
					WifiScanModel scan = scanStates.get(player.getDeviceId());
					if (scan == null)
					{
						scan = new WifiScanModel();
						scanStates.append(player.getDeviceId(), scan);

						int result = player.startConfiguring(new ScanConfigObserver(player.getDeviceId(), scan), true, false);
						Logger4.e("Wifi Scan", String.format(Locale.US, "%s.startConfiguring(true)=%d", player.toString(), result));
					}

					NetworkToolsLaunchTask task = new NetworkToolsLaunchTask(player.getDeviceId(), scan);
					if (scan.isScanned())
					{
						task.run();
					}
					else if (!waitingScans.contains(scan))
					{
						waitingScans.add(scan);
						UiThread.postDelayed(new ScanWaitTask(scan, task), 1000);
					}
				}
			});
		}
		addItem(row);

		if (player.isWireless())
		{
			DetailsDeliverer deliverer = new DetailsDeliverer(player.getDeviceId(), player.getDeviceName(), row);
			// A failed first request leaves the row showing the error and registers no poller; on
			// success the row shows loading until details arrive.
			int result = player.retrieveWirelessDetails(deliverer);
			if (!ErrorController.isSuccessCode(result))
			{
				String description = String.format(Locale.US, "%s: %d", StringResources.getString(StringIds.wireless_details_error), result);
				row.setDescription(description);
			}
			else
			{
				row.setDescription(StringResources.getString(StringIds.wireless_details_loading));
				deliverers.add(deliverer);
				DetectorRegistry.register(deliverer);
			}
		}
		else
		{
			// Wired rows get a zero signal and a fixed wired description and no poller.
			row.setSignalPercent(0);
			row.setDescription(StringResources.getString(StringIds.wired_connection));
		}

		if (listener != null)
		{
			listener.onChanged();
		}
	}

	/**
	 * Does nothing while the page is inactive. With no devices it posts a switch to the default
	 * view instead of building rows.
	 */
	private void rebuild()
	{
		if (!isActive())
		{
			return;
		}

		if (DeviceConfigProvider.hasNoDevices())
		{
			UiThread.post(new Runnable()
			{
				public void run()
				{
					ViewHandlerProvider.showDefaultView();
				}
			});
			return;
		}

		// Clears the rows before adding them again. Pollers from earlier rows are stopped and
		// unregistered first.
		for (DetailsDeliverer deliverer : deliverers)
		{
			// deliverer.unregister() is not used here because it removes from deliverers during
			// this iteration; the list is cleared once afterwards instead.
			deliverer.active = false;
			DetectorRegistry.unregister(deliverer);
		}
		deliverers.clear();
		clear();
		DeviceConfigProvider.forEachDevice(new ScanResultObserver());
		// Only one observer waits at a time; it fires once, on the next device update.
		if (scanCompleteObserver == null)
		{
			scanCompleteObserver = new ScanCompleteObserver();
			DetectorRegistry.register(scanCompleteObserver);
		}
		// Sorting and section headers are applied only when DeviceCounts finds sortable items
		// among the new rows.
		if (DeviceCounts.hasSortableItems(getItems()))
		{
			assignSortFields();
			sortItems();
			updateSectionHeaders();
		}

		if (listener != null)
		{
			listener.onChanged();
		}
	}

	@Override
	protected String getSectionKey(BindableItem item)
	{
		// Rows with an empty player name fall back to the base class section key.
		String label = DeviceCounts.getPlayerName(item);
		if (StringUtils.isEmpty(label))
		{
			return super.getSectionKey(item);
		}
		return label;
	}

	@Override
	protected String[][] getSortFields()
	{
		return DeviceCounts.getCategoryLabels();
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.network_status_view;
	}

	@Override
	public void cancel()
	{
		DetectorRegistry.unregister(performanceObserver);
		performanceObserver = null;
		if (scanCompleteObserver != null)
		{
			DetectorRegistry.unregister(scanCompleteObserver);
			scanCompleteObserver = null;
		}
		for (DetailsDeliverer deliverer : deliverers)
		{
			DetectorRegistry.unregister(deliverer);
		}
		deliverers.clear();
		scanStates.clear();
		super.cancel();
	}

	@Override
	public String getTitle()
	{
		return StringResources.getString(StringIds.network_status_title);
	}

	@Override
	public NetworkStatusView getView()
	{
		NetworkStatusView view = (NetworkStatusView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	public void setListener(NetworkStatusListener listener)
	{
		this.listener = listener;
	}

	private class ScanResultObserver extends Callback3<DeviceConfigWrapper>
	{

		@Override
		public void accept(DeviceConfigWrapper player)
		{
			// Extenders, compound devices and players not yet fully discovered get no row.
			if (!player.isExtender() && !player.isCompoundDevice() && player.isFullyDiscovered())
			{
				addNetworkRow(player);
			}
		}

	}

}
