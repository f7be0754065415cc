package com.velrelor.aios.aci;

public interface LocationConfigCapability extends ConfigCapability {
    public enum TimeZone {
        TZ_UNKNOWN(0);

        private final int code;

        TimeZone(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum Language {
        LANG_UNKNOWN(0);

        private final int code;

        Language(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    TimeZone convertTimeZone(int timeZoneCode);

    Language getLanguage();

    TimeZone getTimeZone();

    boolean isDaylightSaving();

    int setDaylightSaving(boolean bEnable);

    int setLanguage(Language l);

    int setTimeZone(TimeZone tz, String timeZoneId);
}
