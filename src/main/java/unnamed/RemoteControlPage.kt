/*
 * Remote-control settings page for one device, whose id is kept as payload. It keeps a
 * ViewStateObservable in step with the device's power state and turns view callbacks into remote
 * commands. Construction registers a power-event listener, then reads the device's model name and
 * power state; cancel removes that listener and the data binding again. Each button callback
 * checks the view id, builds a RemoteCommandRunnable, runs it at once and logs the action.
 * createView binds the same viewState to the inflated screen, so power and dialog state set on the
 * page reach the layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrelor.aios.aci.ConfigDevice
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.classe.remote.RemoteControlScreen
import com.velrofen.heos.phone.AppResources
import unnamed.DialogFragmentBase as RemoteControlDialog

/**
 * The page is also its own viewState's listener. Each view callback below dispatches on view id,
 * so it acts only for the ids it matches and ignores all others.
 */
public class RemoteControlPage(deviceId: Int) : BasePage(), ViewStateObservable.Listener {
    private var binding: RemoteControlScreenBinding? = null
    var dialog: RemoteControlDialog? = null

    /**
     * Device id used by every command, every device lookup and the power-event filter; fixed at
     * construction.
     */
    val payload: Int = deviceId
    /**
     * Model name read once in init. It stays null when the device is missing, and the log
     * templates then print the text null.
     */
    private var subtitle: String? = null
    private val isDebugMode = true
    private val tag = "RemoteControlPage"
    /**
     * Shared with the layout through createView: isPressed mirrors power, and isVisible and
     * isEnabled reflect whether a dialog was set at inflation.
     */
    private val viewState = ViewStateObservable()

    /**
     * Registered in init and removed in cancel. bind ignores events for other player ids, so only
     * this device's changes trigger a refresh.
     */
    private val powerListener = object : DeviceDetector() {
        override fun bind(playerId: Int, eventType: ConfigEventType?) {
            if (playerId == payload) {
                refreshPowerState()
            }
        }

        override fun getPosition(): Int = payload

        override fun getCount(): Int = ConfigEventType.CONFIG_UPDATED.code

        override fun isExpandable(): Boolean = false

        override fun getName(): String = "RemoteControlPage: power state handling"
    }

    /**
     * viewState gets its listener before the first refreshPowerState sets isPressed, so this page
     * sees that first value.
     */
    init {
        DetectorRegistry.register(powerListener)
        viewState.listener = this
        val device = DeviceConfigProvider.getDevice(deviceId)
        if (device != null) {
            subtitle = device.modelName
        }
        refreshPowerState()
    }

    private fun refreshPowerState() {
        // When the device lookup returns null the function returns early, and isPressed keeps its
        // last value.
        val isPowerOn = DeviceConfigProvider.getDevice(payload)?.isPowerOn ?: return
        viewState.isPressed = isPowerOn
    }

    private fun logAction(message: String) {
        // isDebugMode is the constant true, so every action is logged, wrapped as ":: message ::".
        if (isDebugMode) {
            Logger4.info(tag, String.format(":: %s ::", message))
        }
    }

    /**
     * Undoes init and createView. After unregistering, power events no longer call
     * refreshPowerState, and clearing viewState.listener drops the page reference before the base
     * class cancels.
     */
    public override fun cancel() {
        DetectorRegistry.unregister(powerListener)
        var dataBinding = binding
        dataBinding?.unbind()
        viewState.listener = null
        super.cancel()
    }

    /**
     * Dismisses the dialog if one was set, then logs; with no dialog only the log runs.
     */
    public override fun onDismiss() {
        var dialogInstance = dialog
        dialogInstance?.dismiss()
        logAction("$subtitle -Close Click-")
    }

    public override fun getTitle(): String {
        return StringResources.getString(AppResources.StringIds.remoteControlTitle)
    }

    public override fun getView(): PageView {
        val inflater = ViewHandlerProvider.getInflater()
        return createView(inflater, null)
    }

    /**
     * Returns viewState.isVisible, which createView sets true only when no dialog is set.
     */
    fun isPowerEnabled(): Boolean {
        return viewState.isVisible
    }

    /**
     * Sends the home command for homeButton only; other ids do nothing.
     */
    override fun onViewDetached(view: View) {
        if (view.id == AppResources.ViewIds.homeButton) {
            RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_HOME,
                payload
            ).run()
            logAction("$subtitle -Home Click-")
        }
    }

    /**
     * Same pattern as onViewDetached, for menuButton and the menu command.
     */
    override fun onViewShown(view: View) {
        if (view.id == AppResources.ViewIds.menuButton) {
            RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_MENU,
                payload
            ).run()
            logAction("$subtitle -Menu Click-")
        }
    }

    /**
     * Toggles power from the device's current state, not from viewState. For example, isPowerOn
     * true sends setPowerState(false), and on success sets isPressed false and logs STANDBY.
     */
    override fun onViewHidden(view: View) {
        if (view.id == AppResources.ViewIds.powerButton) {
            val device = DeviceConfigProvider.getDevice(payload)
            if (device != null) {
                val isPowerOn = device.isPowerOn
                val result = device.setPowerState(!isPowerOn)
                // On a non-success code the error is shown and isPressed is left unchanged, so the
                // UI keeps the device's previous state.
                if (!ErrorController.isSuccessCode(result)) {
                    ErrorController.showError(ErrorController.createErrorFromCode(result))
                    logAction("$subtitle -Power Click- Error")
                    return
                }
                viewState.isPressed = !isPowerOn
                logAction("$subtitle -Power Click- Selected --> ${if (!isPowerOn) "ON" else "STANDBY"}")
            }
        }
    }

    /**
     * Maps the four direction ids and enter to commands; any other id yields null, so nothing is
     * sent or logged.
     */
    override fun onViewLongPress(view: View) {
        val commandRunnable = when (view.id) {
            AppResources.ViewIds.remoteUp -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_UP,
                payload
            )
            AppResources.ViewIds.remoteDown -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_DOWN,
                payload
            )
            AppResources.ViewIds.remoteLeft -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_LEFT,
                payload
            )
            AppResources.ViewIds.remoteRight -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_RIGHT,
                payload
            )
            AppResources.ViewIds.remoteEnter -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_ENTER,
                payload
            )
            else -> null
        }
        commandRunnable?.run()
        // Logging runs only for the five ids matched above, and getActionString names exactly
        // those, so its UNKNOWN branch is not reached from here.
        commandRunnable?.let { logAction("$subtitle -Remote Click- Button ${getActionString(view.id)}") }
    }

    /**
     * Same scheme for function1 to function8; getFunctionString names the same eight ids.
     */
    override fun onViewAttached(view: View) {
        val commandRunnable = when (view.id) {
            AppResources.ViewIds.function1 -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_FUNCTION_1,
                payload
            )
            AppResources.ViewIds.function2 -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_FUNCTION_2,
                payload
            )
            AppResources.ViewIds.function3 -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_FUNCTION_3,
                payload
            )
            AppResources.ViewIds.function4 -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_FUNCTION_4,
                payload
            )
            AppResources.ViewIds.function5 -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_FUNCTION_5,
                payload
            )
            AppResources.ViewIds.function6 -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_FUNCTION_6,
                payload
            )
            AppResources.ViewIds.function7 -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_FUNCTION_7,
                payload
            )
            AppResources.ViewIds.function8 -> RemoteCommandRunnable(
                ConfigDevice.RemoteControl.REMOTE_CONTROL_FUNCTION_8,
                payload
            )
            else -> null
        }
        commandRunnable?.run()
        commandRunnable?.let { logAction("$subtitle -Function Click- ${getFunctionString(view.id)}") }
    }

    override fun getMode(): Navigation.NavigationScreen {
        return Navigation.NavigationScreen.Settings
    }

    fun getFooterHeight(): Int {
        return 0
    }

    /**
     * dialog is read at inflation time. With a dialog set, isVisible is false and isEnabled true;
     * without one, the reverse. Setting dialog later changes neither until createView runs again.
     */
    fun createView(inflater: LayoutInflater, parent: ViewGroup?): PageView {
        val dataBinding = RemoteControlScreenBinding.inflate(inflater, parent, false)
        val vs = viewState
        vs.isVisible = dialog == null
        vs.isEnabled = dialog != null
        dataBinding.setViewModel(vs)
        dataBinding.setLifecycleOwner(dataBinding.getLifecycleOwner())
        // Kept so cancel can unbind it; a second createView replaces the reference.
        binding = dataBinding
        // The layout root is cast to RemoteControlScreen, and its views are bound before the
        // screen is returned.
        val screen = dataBinding.getRoot() as RemoteControlScreen
        screen.bindViews()
        return screen
    }

    private fun getActionString(viewId: Int): String {
        return when (viewId) {
            AppResources.ViewIds.remoteEnter -> "ENTER"
            AppResources.ViewIds.remoteUp -> "UP"
            AppResources.ViewIds.remoteDown -> "DOWN"
            AppResources.ViewIds.remoteLeft -> "LEFT"
            AppResources.ViewIds.remoteRight -> "RIGHT"
            else -> "UNKNOWN"
        }
    }

    private fun getFunctionString(viewId: Int): String {
        return when (viewId) {
            AppResources.ViewIds.function1 -> "FUNCTION1"
            AppResources.ViewIds.function2 -> "FUNCTION2"
            AppResources.ViewIds.function3 -> "FUNCTION3"
            AppResources.ViewIds.function4 -> "FUNCTION4"
            AppResources.ViewIds.function5 -> "FUNCTION5"
            AppResources.ViewIds.function6 -> "FUNCTION6"
            AppResources.ViewIds.function7 -> "FUNCTION7"
            AppResources.ViewIds.function8 -> "FUNCTION8"
            else -> "UNKNOWN"
        }
    }

    /**
     * Looks up the device when run, not when built. A missing device makes run do nothing, and a
     * non-success result from setRemoteControl is shown through ErrorController. Callers invoke
     * run directly, so it executes on the calling thread.
     */
    private class RemoteCommandRunnable(
        private val action: ConfigDevice.RemoteControl,
        private val playerId: Int
    ) : Runnable {
        override fun run() {
            val device = DeviceConfigProvider.getDevice(playerId)
            if (device != null) {
                val result = device.setRemoteControl(action)
                if (!ErrorController.isSuccessCode(result)) {
                    ErrorController.showError(ErrorController.createErrorFromCode(result))
                }
            }
        }
    }
}
