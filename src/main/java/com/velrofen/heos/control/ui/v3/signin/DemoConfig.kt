/*
 * Checks a sign-in against a list of demo accounts that is fetched through the feedback service,
 * decrypted and read as JSON. fetchDemoLogins turns the callback-based settings request into a
 * suspend call. It then passes the reply's "value" field to decryptAes and the decrypted text to
 * matchCredentials. A failed or empty fetch resolves to Bypass, and a known account with a wrong
 * password resolves to Incorrect. An unknown account, or a list that cannot be decrypted or
 * parsed, comes back Ready with the caller's credentials unchanged.
 */
package com.velrofen.heos.control.ui.v3.signin

import android.util.Base64
import com.velrofen.heos.phone.AppResources
import org.json.JSONObject
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.DeviceControl
import unnamed.EventBus
import unnamed.Logger2
import unnamed.FeedbackSettingsCallback
import unnamed.StringResources
import unnamed.Tracker

object DemoConfig {

    @OptIn(ExperimentalStdlibApi::class)
    private fun decryptAes(value: String): String {
        // An empty input gives an empty string. matchCredentials cannot parse that, so it treats
        // the account as not being in the list.
        if ( value.isEmpty() ) return ""
        try {
            val cipherMessage = Base64.decode(value, Base64.DEFAULT)
            // a 12 byte IV followed by the encrypted config
            val iv = cipherMessage.sliceArray(0..11)
            // Everything from index 12 to the end is the ciphertext with its GCM tag. For example,
            // a 40-byte message leaves 28 bytes here.
            val voice = cipherMessage.sliceArray(12..cipherMessage.size - 1)
            val keyStr = StringResources.getString(AppResources.SetupImageIdsAlt.demo_config_key)
            // The key is stored as hex text, so 32 hex characters give a 16-byte key and 64 give a
            // 32-byte key.
            val key = keyStr.hexToByteArray(HexFormat.Default)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE,
                SecretKeySpec(key, "AES"),
                IvParameterSpec(iv)
            )
            // GCM checks the authentication tag in doFinal, so a wrong key or an altered payload
            // throws into the catch below instead of returning bytes.
            val result = cipher.doFinal(voice)
            return String(result, Charsets.UTF_8)
        } catch (ex: Exception) {
            // Every failure is logged and turned into an empty string. This includes bad Base64
            // and a message shorter than 12 bytes, where the IV slice throws.
            Logger2.error("User.Demo", "error decrypting demo config", ex)
            return ""
        }
    }

    /**
     * The config is a JSON object keyed by account name, and each entry may hold "pw_app",
     * "acc_ws" and "pw_ws".
     */
    private fun matchCredentials(config: String, account: String, password: String): DemoLoginResult {
        // Records that the account was found, so that a bad or incomplete entry can still be told
        // apart from an unknown account at the end.
        var containsDemoAccount = false
        try {
            val json = JSONObject(config)
            val user = json.optJSONObject(account)
            if (user != null) {
                containsDemoAccount = true
                // The password must equal this literal or the entry's "pw_app". For example, an
                // entry with pw_app "abc" rejects "abd" at once.
                if (!(password == "********" || password == user.optString("pw_app")) ) {
                    return DemoLoginResult.Incorrect
                }
                val webAccount = user.optString("acc_ws")
                // When the password is that literal, it is passed on as the service password in
                // place of "pw_ws".
                val webPassword = if (password == "********") password else user.optString("pw_ws")
                // optString gives an empty string for a missing key, so an entry without acc_ws or
                // pw_ws falls through to Incorrect.
                if (webAccount.isNotEmpty() && webPassword.isNotEmpty()) {
                    return DemoLoginResult.Ready(
                        acc = webAccount,
                        secret = webPassword
                    )
                }
            }
        } catch (ex: Exception) {
            Logger2.error("User.Demo", "Demo lookup error", ex)
        }

        // A found but unusable entry gives Incorrect. An unknown account, or a config that fails
        // to parse, returns the caller's own credentials.
        return if ( containsDemoAccount ) DemoLoginResult.Incorrect else
            DemoLoginResult.Ready(
                acc = account,
                secret = password
            )
    }

    /**
     * Result of checking a sign-in against the demo config. A demo account signs in to the app
     * with its own password ("pw_app") and is then mapped to a service account ("acc_ws" / "pw_ws").
     */
    sealed interface DemoLoginResult {
        /**
         * account and secret to sign in with
         */
        data class Ready(val acc: String, val secret: String): DemoLoginResult
        /**
         * the demo config could not be fetched or read
         */
        data object Bypass: DemoLoginResult
        /**
         * the account was found in the demo config, but the password does not match or the entry is incomplete
         */
        data object Incorrect: DemoLoginResult
    }

    suspend fun fetchDemoLogins(
        url: String,
        username: String,
        password: String
    ): DemoLoginResult {

        // suspendCoroutine hands the callback's answer back to the caller as this function's
        // return value.
        return suspendCoroutine { continuation ->
            val fbs = DeviceControl.getFeedbackService();
            if (fbs != null) {
                val result = fbs.retrieveSettings(
                    object : FeedbackSettingsCallback() {

                        override fun onSettingReceived(result: String?) {
                            Tracker.dismiss(16)
                            // A null or empty reply means no demo list is available, so the check
                            // is bypassed.
                            if (result.isNullOrEmpty()) {
                                continuation.resume(
                                    DemoLoginResult.Bypass
                                )
                                return
                            }
                            try {
                                val json = JSONObject(result)
                                // A missing "value" field gives an empty string, which decryptAes
                                // returns as an empty config.
                                val demoConfig = decryptAes( json.optString("value") )
                                val match = matchCredentials( demoConfig, username, password)

                                continuation.resume(match)

                            } catch (ex: Exception) {
                                // A reply that is not a JSON object lands here and is treated as
                                // having no demo list.
                                Logger2.error("User.Demo", "error parsing demo config", ex)
                                continuation.resume(
                                    DemoLoginResult.Bypass
                                )
                            }
                        }
                    }, url
                )

                Logger2.d("User.Demo", "fetching Demo logins = $result")
                if (!EventBus.isSuccessCode(result)) {
                    // any error conditions return with bypass
                    continuation.resume(
                        DemoLoginResult.Bypass
                    )
                }
            } else {
                continuation.resume(
                    DemoLoginResult.Bypass
                )
            }
        }
    }
}
