/*
 * Wraps one device's PowerConfigCapability, passing reads and commands straight through and
 * logging the sleep-timer calls. A shared static registry maps device ids to host listeners.
 * addHost registers a host, then calls ensureObserverActive on the powerConfig of the device found
 * by DeviceLookup. When the capability reports an event, that wrapper's observer logs it and
 * forwards it to a snapshot of the hosts for its device plus those registered under id 0. release
 * detaches the observer, and the next ensureObserverActive attaches it again.
 */
package unnamed

import com.velrelor.aios.aci.PowerConfigCapability
import com.velrelor.aios.aci.PowerConfigCapability.BatteryError
import com.velrelor.aios.aci.PowerConfigCapability.EcoMode
import com.velrelor.aios.aci.PowerConfigCapability.EcoModeOnScreenDisplay
import com.velrelor.aios.aci.PowerConfigCapability.EcoModePowerOnDefault
import com.velrelor.aios.aci.PowerConfigCapability.PowerCapabilities
import com.velrelor.aios.aci.PowerConfigCapability.PowerZoneId
import com.velrelor.aios.aci.PowerConfigCapability.ZoneSleepTimerMode
import com.velrelor.aios.aci.PowerConfigObserver
import com.velrelor.aios.aci.Status

/**
 * This class is used to wrap the [PowerConfigCapability] by decorating the events and methods.
 *
 * This class also tracks attached [PowerConfigHost] instances and broadcasts capability events to
 * those listeners. Also see the companion object for managing multiple listeners.
 */
class PowerConfigCapabilityWrapper
internal constructor(private val capability: PowerConfigCapability, val deviceId: Int) {
  companion object {
    /**
     * Hosts per device id, in registration order; id 0 holds listeners for every device. It is
     * guarded by synchronizing on the map itself.
     */
    private val hostsByDevice = LinkedHashMap<Int, MutableList<PowerConfigHost>>()

    /**
     * Returns the same map object, so synchronized(hosts) and synchronized(hostsByDevice) take the
     * same lock.
     */
    val hosts: MutableMap<Int, MutableList<PowerConfigHost>> get() = hostsByDevice

    fun addHost(host: PowerConfigHost) {
      val deviceId = host.deviceId
      synchronized(hosts) {
        val list = hosts.getOrPut(deviceId) { ArrayList() }
        // Duplicate adds are ignored, so a host registered twice still receives each event once.
        if (!list.contains(host)) {
          list.add(host)
        }
        Logger.e(
          "PowerConfigCapabilityWrapper",
          "addHost deviceId=$deviceId size=${list.size} host=$host",
        )
      }
      // Ensure the underlying capability observer is attached on the device's wrapper instance.
      val devices = DeviceLookup.findDeviceByIndex(deviceId)
      // This runs after the lock is released. If no device matches, or it has no power config, the
      // host stays registered but no observer is attached here.
      val power = devices?.powerConfig
      power?.ensureObserverActive()
    }

    fun removeHost(host: PowerConfigHost) {
      val deviceId = host.deviceId
      synchronized(hosts) {
        hosts[deviceId]?.remove(host)
        // Removing an unknown host does nothing. Size 0 covers both an emptied list and a device
        // that had no list.
        val size = hosts[deviceId]?.size ?: 0
        Logger.e(
          "PowerConfigCapabilityWrapper",
          "removeHost deviceId=$deviceId size=$size host=$host",
        )
        // Dropping empty lists leaves the map holding only devices with at least one host.
        if (size == 0) {
          hosts.remove(deviceId)
        }
      }
    }
  }

  // Prevents a second attach. release clears it so that a later ensureObserverActive attaches
  // again.
  private var observerAttached = false

  /** Ensure the underlying capability observer is set for this wrapper instance. */
  fun ensureObserverActive() {
    Logger.e(
      "PowerConfigCapabilityWrapper",
      "ensureObserverActive INSTANCE=${System.identityHashCode(this)} deviceId=$deviceId",
    )
    // Only the first call after construction or after release reaches the capability; later calls
    // only log.
    if (!observerAttached) {
      Logger.e(
        "PowerConfigCapabilityWrapper",
        "attachObserver deviceId=$deviceId",
      )
      capability.setPowerConfigObserver(null)
      capability.setPowerConfigObserver(observer)
      observerAttached = true
    }
  }

  fun release() {
    Logger.e(
      "PowerConfigCapabilityWrapper",
      "INSTANCE=${System.identityHashCode(this)} deviceId=$deviceId release()",
    )
    observerAttached = false
    // The result of clearing is only logged; the flag is already reset whatever it returns.
    val removed = capability.setPowerConfigObserver(null)
    Logger.e(
      "PowerConfigCapabilityWrapper",
      "INSTANCE=${System.identityHashCode(this)} deviceId=$deviceId setPowerConfigObserver(null)=$removed",
    )
  }

  // Copies under the lock so callbacks run without holding it, and a host may add or remove hosts
  // during dispatch. For device 0 the wildcard list is its own list, so it is added only once.
  private fun collectHosts(): List<PowerConfigHost> {
    return synchronized(hosts) {
      buildList {
        // Device hosts come first, then wildcard hosts. For example, deviceId 3 with hosts[3]=[A]
        // and hosts[0]=[W] gives [A, W].
        hosts[deviceId]?.let { addAll(it) }
        // Also include wildcard listeners registered for "all devices" (deviceId 0)
        if (deviceId != 0) hosts[0]?.let { addAll(it) }
      }
    }
  }

  private fun logEventForDevice(kind: String, details: String) {
    // Targets are collected here only to log their count. Callers collect again for dispatch, so
    // the logged count can differ if hosts change in between.
    val targets = collectHosts()
    Logger.e(
      "PowerConfigCapabilityWrapper",
      "INSTANCE=${System.identityHashCode(this)} deviceId=$deviceId $kind $details targets=${targets.size}",
    )
  }

  /**
   * Minimal contract for per-device PowerConfig event listeners.
   */
  interface PowerConfigHost {
    /**
     * Routing key: 0 receives events from every wrapper, and any other value only from the wrapper
     * with the same deviceId.
     */
    val deviceId: Int
    /**
     * The bodies are empty by default, so an implementer only needs to override the events it
     * uses.
     */
    fun ecoModeChanged(ecoMode: EcoMode) {}
    fun ecoModeDefaultChanged(ecoModePowerOnDefault: EcoModePowerOnDefault) {}
    fun ecoModeOsdChanged(ecoModeOnScreenDisplay: EcoModeOnScreenDisplay) {}
    fun ecoModeControlChanged(ecoModeControl: Boolean) {}
    fun batteryLevelChanged(level: Int) {}
    fun batteryChargingStatusChanged(isCharging: Boolean) {}
    fun batteryErrorChanged(error: BatteryError) {}
    fun sleepTimerChanged(
      powerZoneId: PowerZoneId,
      zoneSleepTimerMode: ZoneSleepTimerMode,
      minutes: Int,
    ) {}
  }

  /**
   * Convenience adapter with no-op defaults so implementers only override what they need.
   */
  abstract class PowerConfigHostAdapter : PowerConfigHost {
    /**
     * Repeats the interface's empty defaults.
     */
    override fun ecoModeChanged(ecoMode: EcoMode) {}
    override fun ecoModeDefaultChanged(ecoModePowerOnDefault: EcoModePowerOnDefault) {}
    override fun ecoModeOsdChanged(ecoModeOnScreenDisplay: EcoModeOnScreenDisplay) {}
    override fun ecoModeControlChanged(ecoModeControl: Boolean) {}
    override fun batteryLevelChanged(level: Int) {}
    override fun batteryChargingStatusChanged(isCharging: Boolean) {}
    override fun batteryErrorChanged(error: BatteryError) {}
    override fun sleepTimerChanged(
      powerZoneId: PowerZoneId,
      zoneSleepTimerMode: ZoneSleepTimerMode,
      minutes: Int,
    ) {}
  }

  // Read from the capability on every access, with no caching.
  val ecoMode: EcoMode get() = capability.ecoMode

  val batteryLevel: Int get() = capability.batteryLevel

  /**
   * Whether the battery is currently charging.
   */
  val isBatteryCharging: Boolean get() = capability.isBatteryCharging

  /**
   * Checks if the current capability supports the given [capabilities].
   */
  fun hasCapability(capabilities: PowerCapabilities) =
    (capabilities.value.toLong() and capability.subCapabilities) != 0L

  /**
   * Converts [capability.isEcoModeControlEnabled] into a [Boolean] value.
   */
  val isEcoModeControlEnabled get() = capability.isEcoModeControlEnabled() > Status.Result.OK.code

  // Per-zone query passed straight to the capability.
  fun getSleepTimerMode(powerZoneId: PowerZoneId): ZoneSleepTimerMode =
    capability.getSleepTimerMode(powerZoneId)

  fun getSleepTimerRemaining(powerZoneId: PowerZoneId): Int =
    capability.getSleepTimerRemaining(powerZoneId)

  fun setEcoMode(mode: EcoMode) = capability.setEcoMode(mode)

  // Returns the capability's result unchanged and logs it together with this wrapper's device
  // description.
  fun setSleepTimer(powerZoneId: PowerZoneId, minutes: Int) =
    capability.setSleepTimer(powerZoneId, minutes)
      .also {
        Logger.e(
          "PowerConfigCapabilityWrapper",
          "${toString()}.setSleepTimer(powerZoneId=${powerZoneId.name}, minutes=$minutes)=$it",
        )
      }

  fun cancelSleepTimer(powerZoneId: PowerZoneId) =
    capability.cancelSleepTimer(powerZoneId).also {
      Logger.e(
        "PowerConfigCapabilityWrapper",
        "${toString()}.cancelSleepTimer(powerZoneId=${powerZoneId.name})=$it",
      )
    }

  // Uses the string of the device that DeviceLookup lists with this deviceId, or else for example
  // "{deviceId=7}". Each log line that uses it repeats the lookup.
  override fun toString() =
    DeviceLookup.getAllDevices().firstOrNull {
      it.deviceId == deviceId
    }?.toString() ?: "{deviceId=$deviceId}"

  // One observer per wrapper; ensureObserverActive installs it. Each callback logs, then calls the
  // hosts in snapshot order on the thread that delivered the event.
  private val observer =
    object : PowerConfigObserver {
      override fun ecoModeChanged(newMode: EcoMode) {
        Logger.e(
          "PowerConfigCapabilityWrapper",
          "$this.ecoModeChanged(newMode=${newMode.name})",
        )
        collectHosts().forEach { it.ecoModeChanged(newMode) }
      }

      override fun ecoModeDefaultChanged(newMode: EcoModePowerOnDefault) {
        Logger.e(
          "PowerConfigCapabilityWrapper",
          "$this.ecoModeDefaultChanged(newMode=${newMode.name})",
        )
        collectHosts().forEach { it.ecoModeDefaultChanged(newMode) }
      }

      override fun ecoModeOsdChanged(newMode: EcoModeOnScreenDisplay) {
        Logger.e(
          "PowerConfigCapabilityWrapper",
          "$this.ecoModeOsdChanged(newMode=${newMode.name})",
        )
        collectHosts().forEach { it.ecoModeOsdChanged(newMode) }
      }

      override fun ecoModeControlChanged(isEnabled: Boolean) {
        Logger.e(
          "PowerConfigCapabilityWrapper",
          "$this.ecoModeControlChanged(isEnabled=$isEnabled)",
        )
        collectHosts().forEach { it.ecoModeControlChanged(isEnabled) }
      }

      override fun batteryLevelChanged(level: Int) {
        // Battery events log through logEventForDevice, which adds the number of targets.
        logEventForDevice(kind = "batteryLevelChanged", details = "level=$level")
        collectHosts().forEach { it.batteryLevelChanged(level) }
      }

      override fun batteryChargingStatusChanged(isCharging: Boolean) {
        logEventForDevice("batteryChargingStatusChanged", "charging=$isCharging")
        collectHosts().forEach { it.batteryChargingStatusChanged(isCharging) }
      }

      override fun batteryErrorChanged(error: BatteryError) {
        logEventForDevice(kind = "batteryErrorChanged", details = "batteryError=${error.name}")
        collectHosts().forEach { it.batteryErrorChanged(error) }
      }

      override fun sleepTimerChanged(
        powerZoneId: PowerZoneId,
        zoneSleepTimerMode: ZoneSleepTimerMode,
        minutes: Int,
      ) {
        // The log labels the timer mode as "grace".
        Logger.e(
          "PowerConfigCapabilityWrapper",
          "$this.sleepTimerChanged(zoneId=${powerZoneId.name}, grace=${zoneSleepTimerMode.name}, minutes=$minutes)",
        )
        collectHosts().forEach {
          it.sleepTimerChanged(powerZoneId, zoneSleepTimerMode, minutes)
        }
      }

      // Makes "$this" in the callbacks above print the wrapper's device description.
      override fun toString(): String = this@PowerConfigCapabilityWrapper.toString()
    }
}
