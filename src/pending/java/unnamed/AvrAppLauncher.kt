package unnamed

import android.content.Intent
import android.net.Uri
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.ts.TsDialogBuilder
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import java.util.Locale

/**
 * Encapsulates the logic for launching an AVR application.
 *
 * @param coroutineContext The context the brand flow runs on
 */
open class AvrAppLauncher(
    private val coroutineContext: u82 = Dispatchers.b()
) : BrandProvider {
    /**
     * Gets or sets the detected brand of AVR at the current location.
     */
    open var avrType: BrandProvider.Brand = BrandProvider.Brand.NONE


    /**
     * Gets or sets the Remote UDN of the AVR to launch application with.
     */
    open var udn: String? = null

    /**
     * Gets or sets the Remote IP Address of the AVR to launch application with.
     */
    open var ipAddress: String? = null

    /**
     * Intent that opens the app store page of the AVR application.
     */
    private var launchIntent: Intent? = null

    /**
     * Each collection emits Idle and then the current brand. It then re-emits on player events
     * until the collector cancels, which unregisters the host.
     */
    override val brands: Flow<Result<BrandProvider.Brand>>
        get() = callbackFlow {
            send(Result.Idle())
            // Detection runs on `coroutineContext` because of the flowOn below.
            send(Result.Success(detectAvrType()))

            val observer = AvrDeviceHost(this, this@AvrAppLauncher)
            DetectorRegistry.register(observer)

            awaitClose {
                DetectorRegistry.unregister(observer)
            }
        }.flowOn(coroutineContext)

    override fun refresh() {
        // Nothing happens until detection has stored a brand, an IP address and a UDN.
        if (avrType == BrandProvider.Brand.NONE || ipAddress == null || udn == null) {
            return
        }

        val installed = isAppInstalled(avrType)
        if (installed) {
            // For example, a UDN of "abc" becomes "uuid:abc". Locale.US keeps the formatting
            // independent of the device locale.
            val udnFormatted = String.format(Locale.US, "uuid:%s", udn)

            val url: String? = when (avrType) {
                BrandProvider.Brand.DENON -> {
                    StringResources.perform(AppResources.StringIds.primary_app_scheme) +
                        StringResources.perform(AppResources.StringIds.avr_app_url_suffix)
                }

                BrandProvider.Brand.MARANTZ -> {
                    StringResources.perform(AppResources.StringIds.secondary_app_scheme) +
                        StringResources.perform(AppResources.StringIds.avr_app_url_suffix)
                }

                else -> null
            }
            // A null URL only arises for brands other than DENON and MARANTZ. NONE has already
            // returned above.
            url ?: return

            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                    putExtra("AVRLaunchViewKey", "home")
                    putExtra("IpAddress", ipAddress)
                    putExtra("UDN", udnFormatted)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                ViewHandlerProvider.dispatchIntent(intent)
            } catch (e: Exception) {
                Logger.logWithThrowable(
                    "App switching",
                    "Error launching AVR app: ", e
                )
            }
        } else {
            // A missing app leads to the store, unless the restriction dialog is shown instead.
            openAppStore(avrType)
        }
    }

    /**
     * Returns the brand of AVR at the current location by looking up the device of the current player.
     * Sets the UDN from the current player and, unless the device disallows the remote app,
     * the IP Address and avrType members.
     *
     * @return the detected AVR brand at the current location
     */
    open fun detectAvrType(): BrandProvider.Brand {
        val activePlayer = PlayerManager.getActivePlayer()
        val leader = activePlayer?.leader
        if (leader != null) {
            // The UDN is updated even when no device is found or the remote app is disabled.
            udn = leader.uuid
            val device = DeviceConfigProvider.getDevice(leader.id)
            if (device != null) {
                // In this case the previous avrType is returned, and the IP address and brand stay
                // unchanged.
                if (device.isRemoteAppDisabled) {
                    return avrType
                }

                ipAddress = device.deviceIp
                val isPrimary = device.isPrimaryAvr || device.isPrimaryFy20Avr || device.isPrimaryFy22Avr
                val isSecondary = device.isSecondaryAvr || device.isSecondaryFyAvr || device.isSecondaryAvp
                // Primary is checked first, so a device matching both groups is reported as DENON.
                val brand = when {
                    isPrimary -> BrandProvider.Brand.DENON
                    isSecondary -> BrandProvider.Brand.MARANTZ
                    else -> BrandProvider.Brand.NONE
                }
                avrType = brand
            }
        }

        // Without a leader or a device, the last detected value is returned unchanged.
        return avrType
    }

    /**
     * Launches an app store for the given [brand], unless the restriction dialog is shown instead.
     */
    private fun openAppStore(brand: BrandProvider.Brand) {
        if (showRestrictionDialog()) {
            return
        }

        // Without an application context the store is not opened.
        val context = AppContext.application ?: return
        val id = when (brand) {
            BrandProvider.Brand.DENON -> {
                StringResources.perform(AppResources.StringIds.primary_app_package)
            }

            BrandProvider.Brand.MARANTZ -> {
                StringResources.perform(AppResources.StringIds.secondary_app_package)
            }

            BrandProvider.Brand.NONE -> return
        }

        setStoreIntent(id)
        val intent = launchIntent
        if (intent != null) {
            val manager = context.packageManager
            val resolveInfos = manager.queryIntentActivities(intent, 0)
            // The intent is only started when some activity can handle the store URI. Otherwise
            // nothing happens.
            if (resolveInfos.size > 0) {
                // Assigning `flags` replaces any flags already on the intent.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }

    /**
     * Checks if the app associated with the [brand] is installed.
     *
     * @return true if the app associated with the [brand] is installed, false otherwise
     */
    private fun isAppInstalled(brand: BrandProvider.Brand): Boolean {
        return when (brand) {
            BrandProvider.Brand.DENON -> {
                ViewHandlerProvider.hostHasOption(StringResources.perform(AppResources.StringIds.primary_app_package))
            }

            BrandProvider.Brand.MARANTZ -> {
                ViewHandlerProvider.hostHasOption(StringResources.perform(AppResources.StringIds.secondary_app_package))
            }

            BrandProvider.Brand.NONE -> false
        }
    }

    /**
     * Builds the intent that opens the store page of the app with the given package [id].
     */
    private fun setStoreIntent(id: String) {
        val format = if (DeviceInfo.isAmazonDevice()) "amzn://apps/android?p=%s" else "market://details?id=%s"
        val uri = Uri.parse(String.format(format, id))
        launchIntent = Intent(Intent.ACTION_VIEW, uri)
    }

    /**
     * Shows the restriction dialog when the current player does not allow control.
     *
     * @return true if the dialog was shown
     */
    private fun showRestrictionDialog(): Boolean {
        val activePlayer = PlayerManager.getActivePlayer()
        if (activePlayer != null) {
            val leader = activePlayer.leader
            // The dialog is shown only when a leader exists and disallows control. With no player
            // this returns false and the store opens.
            if (leader != null && !leader.isControlAllowed) {
                val builder = TsDialogBuilder()
                    .setTitle(StringResources.perform(AppResources.StringIds.restriction_title))
                val locale = Locale.getDefault()
                // The message is formatted with the leader's display name under the default
                // locale.
                val format = StringResources.resources().getString(AppResources.StringIds.restriction_message)
                DialogManager.show(
                    builder.setMessage(String.format(locale, format, leader.displayName))
                        .setErrorCode(ErrorCode.CODD_RESTRICT_GENERIC.code())
                        .setPlayerId(leader.id)
                        .build()
                )
                return true
            }
        }
        return false
    }
}
