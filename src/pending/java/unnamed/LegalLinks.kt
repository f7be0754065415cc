package unnamed

import com.velrofen.heos.control.ui.v3.china.AgreementType
import com.velrofen.heos.phone.R

/**
 * Where the agreement dialog's links lead. The dialog is the one shown in China, so the
 * addresses are the ones the remote settings' EULA / privacy-policy mapping gives for the
 * country code "cn" ("" while the mapping has none).
 */
object LegalLinks {
    const val COUNTRY_CODE = "cn"

    fun getUrl(type: AgreementType): String = when (type) {
        AgreementType.USER_AGREEMENT -> AppPreferences.getEulaValue(COUNTRY_CODE)
        AgreementType.PRIVACY_POLICY -> AppPreferences.getPrivacyPolicyValue(COUNTRY_CODE)
    }

    fun getTitleRes(type: AgreementType): Int = when (type) {
        AgreementType.USER_AGREEMENT -> R.string.user_agreement
        AgreementType.PRIVACY_POLICY -> R.string.privacy_policy
    }
}
