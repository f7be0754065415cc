/*
 * Message class on GeneratedMessageLite2 holding five integer settings with preset defaults. A
 * single default instance is created and registered when the class loads. dispatchProtoMethod
 * answers the runtime's requests by operation code, returning message info, new instances, a
 * SurveyTimingSettingsBuilder or the shared default. The constructor is private, so instances come
 * only from inside the class.
 */
package unnamed;

public final class SurveyTimingSettings extends GeneratedMessageLite2 implements ProtoMessageOrBuilder {
    static final SurveyTimingSettings DEFAULT_INSTANCE;
    private int bitField0_;
    private int promptDelayDays_ = 14;
    private int retryDays_ = 11;
    private int timeoutSeconds_ = 60;
    private int maxRetries_ = 13;
    private int pollIntervalMinutes_ = 11;


    static {
        // Registering the default lets GeneratedMessageLite2 look it up by class before any
        // instance is requested.
        SurveyTimingSettings instance = new SurveyTimingSettings();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite2.registerDefaultInstance(SurveyTimingSettings.class, instance);
    }

    private SurveyTimingSettings() {
    }

    @Override
    protected final Object dispatchProtoMethod(int operation, Object arg1, Object arg2) {
        switch (operation) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = {"", "", "", "", "", ""};
                return GeneratedMessageLite2.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 4:
                return new SurveyTimingSettings();
            case 5:
                return new SurveyTimingSettingsBuilder(null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }


}
