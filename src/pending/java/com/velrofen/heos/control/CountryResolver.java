package com.velrofen.heos.control;

import unnamed.AppPreferences;
import unnamed.CountryList;

/**
 * Looks up the account's country: its name, and the legal documents for it, whose addresses come
 * from the EULA / privacy-policy mapping the remote settings deliver per country code.
 */
public class CountryResolver {

    public static class CountryMatch {
        public final String code;
        public final String name;

        CountryMatch(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    public static class CountryInfo {
        public final String privacyPolicy;
        public final String userAgreement;

        CountryInfo(String code) {
            this.privacyPolicy = AppPreferences.getPrivacyPolicyValue(code);
            this.userAgreement = AppPreferences.getEulaValue(code);
        }

        public String getPrivacyPolicyUrl(String url) {
            return url;
        }

        public String getUserAgreementUrl(String url) {
            return url;
        }
    }

    private CountryList countries = new CountryList();

    public CountryMatch find(String code) {
        CountryList.Entry entry = countries.find(code);
        return entry != null ? new CountryMatch(entry.code, entry.name) : null;
    }

    public CountryInfo resolve(String code) {
        return new CountryInfo(code);
    }

    public void release() {
        countries = null;
    }
}
