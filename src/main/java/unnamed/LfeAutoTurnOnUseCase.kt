package unnamed

import com.velrelor.aios.aci.Status

/**
 * Use case for LFE (Low-Frequency Effects) auto-turn on.
 */
class LfeAutoTurnOnUseCase(private val playerId: Int) {

  /**
   * Retrieves the LFE auto turn on.
   *
   * @return `true` if auto turn on is enabled, `false` otherwise, or `null` if the device or its audio config is unavailable.
   */
  fun getAutoTurnOn(): Boolean? {
    // Null when no device has this index or the device has no audio config; both cases return
    // null.
    val audioConfig = DeviceLookup.findDeviceByIndex(playerId)?.audioConfig
    val autoTurnOn = audioConfig?.inputAutoTurnOn
    // Logged at error level on every read, including successful ones.
    Logger4.e(TAG, "get=$autoTurnOn")
    return autoTurnOn;
  }

  /**
   * Sets the LFE auto turn on.
   *
   * @param enable `true` to enable auto turn on, `false` to disable.
   * @return auto turn on status code.
   */
  fun setAutoTurnOn(enable: Boolean): Int {
    val audioConfig = DeviceLookup.findDeviceByIndex(playerId)?.audioConfig
    if (audioConfig != null) {
      // The device's own status code is returned without logging.
      return audioConfig.setInputAutoTurnOn(enable)
    }
    // Missing device or audio config is reported as an invalid null argument code rather than
    // thrown.
    val code = Status.Result.INVALID_NULL_ARG.code;
    Logger4.e(TAG, "set($enable)=$code")
    return code
  }

  companion object {
    private const val TAG = "LFEAutoTurnOnUseCaseImpl"
  }
}
