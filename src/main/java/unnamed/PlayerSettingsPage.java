package unnamed;

import android.os.SystemClock;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.PlayerView;
import com.velrofen.heos.phone.AppResources;

/**
 * Settings page for a single player.
 */
public class PlayerSettingsPage extends BasePage2
{
    private long lastUpdateTime;

    private PageListener listener;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.playerSettings;
    }

    @Override
    public void onPause() {
        super.onPause();
        DetectorRegistry.unregister(listener);
    }

    public String getPlayerName() {
        String strData;
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getPlayerId());
        if (device != null) {
            strData = device.getDeviceName();
        } else {
            strData = "";
        }
        return strData;
    }

    /**
     * Returns the player ID associated with the settings page.
     *
     * @return player ID
     */
    public int getPlayerId()
    {
        return this.playerId;
    }

    @Override
    public PlayerView getView() {
        PlayerView view = (PlayerView)createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    /**
     * Sets the last update time. Config events within a second of it are ignored.
     *
     * @param lastUpdateTime last update time
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Sets the player ID associated with the settings page.
     *
     * @param playerId player ID
     */
    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    private int playerId;

    /**
     * Instantiates a new player settings page.
     *
     * @param playerId
     *            the player id
     */
    public PlayerSettingsPage(int playerId)
    {
        this.playerId = playerId;
        listener = new PageListener();
    }

    @Override
    public void cancel() {
        listener = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        PlayerManager.getPlayerById(getPlayerId());
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getPlayerId());
        if (device != null) {
            if (device.isCompoundDevice()) {
                return device.getDisplayName();
            }
            return device.getModelName();
        }
        return getPlayerName();
    }

    /**
     * Reacts to config changes of this player.
     */
    private class PageListener extends DeviceDetector
    {
        public String getName() {
            return "SettingsPlayerPage";
        }

        @Override
        public int getCount() {
            return ConfigEventType.CONFIG_OUT.getCode();
        }

        @Override
        public int getPosition() {
            return PlayerSettingsPage.this.getPlayerId();
        }

        @Override
        public void bind(int changeType, ConfigEventType configEventType) {
            if (!NetworkMonitor.isSuspended() &&
                    SystemClock.elapsedRealtime() - lastUpdateTime > 1000) {
                ViewHandlerProvider.showViewWithFilter(new NavigationFilter() {
                    @Override
                    public boolean shouldStop(Page page) {
                        return page instanceof PlayersSettingsScreen;
                    }
                });
            }
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    }

    @Override
    public void onResume() {
        DetectorRegistry.register(listener);
        super.onResume();
    }
}
