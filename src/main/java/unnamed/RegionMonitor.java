package unnamed;

import java.util.Locale;

/**
 * Start-up monitor added outside the DEV channel (StartupController.initStartupMonitors, given
 * AppPreferences.getRegion()). The region-bound parts of the app (services, legal texts) need the
 * user's country: when a speaker's config comes in and no country is known yet (nobody logged in
 * and no location looked up), the location is asked for once for this run.
 */
public class RegionMonitor extends DeviceDetector {

    private final ReleaseChannel region;
    private boolean requested;

    public RegionMonitor(ReleaseChannel region) {
        this.region = region;
    }

    @Override
    public int getCount() {
        return ConfigEventType.CONFIG_IN.getMask();
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public void bind(int id, ConfigEventType variant) {
        if (!requested && StringUtils.isEmpty(UserSessionManager.getCountry())) {
            requested = true;
            Logger4.info("StartUp", String.format(Locale.US, "RegionMonitor(%s): no country yet, requesting location", region));
            UserSessionManager.requestLocation();
        }
    }

    @Override
    public String getName() {
        return "StartUp.RegionMonitor";
    }
}
