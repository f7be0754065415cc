/*
 * Turns a device's authentication mode and encryption into a localized security label string.
 */
package unnamed;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.phone.AppResources;

public class SecurityLabels {



    public static String getSecurityLabel(ConfigDevice.AuthMode authMode, ConfigDevice.Encryption encryption) {

        // Auth mode decides first. Either WPA3 variant, WPA2-PSK or WPA-PSK returns its label
        // before encryption is looked at, and any other mode falls through.
        switch (authMode) {

            case AUTH_WPA3_SAE:

            case AUTH_WPA3_SAE_TRANSITION:
                return StringResources.getString(AppResources.StringIds.securityWpa3);
            case AUTH_WPA2_PSK:
                return StringResources.getString(AppResources.StringIds.securityWpa2);
            case AUTH_WPA_PSK:
                return StringResources.getString(AppResources.StringIds.securityWpa);
        }

        // Only the three WEP variants get a label here. Every other encryption ends on the none
        // label.
        switch (encryption) {
            case ENC_WEP:
            case ENC_WEP64:
            case ENC_WEP128:
                return StringResources.getString(AppResources.StringIds.securityWep);
        }

        return StringResources.getString(AppResources.StringIds.securityNone);
    }



}
