package com.velrelor.aios.aci;

public interface AiosController {
    public enum TDiscoveryMethod {
        BONJOUR_AIRPLAY(0),
        BONJOUR_HEOS(1);

        private final int code;

        TDiscoveryMethod(int code) {
            this.code = code;
        }

        public int getDiscoveryMethod() {
            return code;
        }
    }

    public enum LogLevel {
        DEBUG,
        ERROR,
        INFO;
    }

    public enum DeviceControl {
        LOCAL_ONLY(0),
        CLOUD_ONLY(1),
        BOTH(2);

        private final int code;

        DeviceControl(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    void setAiosObserver(AiosObserver aIObject);

    MediaPlayerManager GetMediaPlayerManager();

    MediaServerManager GetMediaServerManager();

    void clearDeviceCacheFile();

    void disableLogging();

    void discoverByIP(String aIPAddress, TDiscoveryMethod aDiscoveryMethod, int aTimeoutInSeconds, byte[] aPrivateKey);

    void enableLogging();

    boolean enterDemoMode();

    boolean exitDemoMode();

    String getACIResultString(int aResult);

    byte[] getBleSecurityResponse(byte[] aRemoteSessionId, String aDeviceId, String aPassword);

    ContentServiceManager getContentServiceManager();

    DeviceInfo getFailedDevice(int aIndex, int aFailedDeviceIndex);

    FeedbackService getFeedbackService();

    String getGitCommitID();

    GroupPresetManager getGroupPresetManager();

    int getMaxMediaPlayers();

    int getMaxZoneMembers();

    int getNetworkId(int aIdentifier);

    int getNumExpectedDevices(int aCategory);

    MultiIntResult getNumFailedDevices();

    UpgradeService getUpgradeService();

    UserService getUserService();

    void log(AiosController.LogLevel aLevel, String aTag, String aMessage);

    void log(AiosController.LogLevel level, String tag, Throwable throwable);

    void pause();

    void refresh();

    void refreshCloudDiscovery();

    int registerDevice(String aDeviceId, String aDeviceName, String aDeviceType, String aDeviceDescription, GeneralRequestObserver anObserver);

    void restart();

    void resume();

    void runAciCallbacks();

    void runCallbacks();

    void setCacheLocation(String aParentDirectory);

    void setConfigDeviceObserver(ConfigDeviceObserver anObserver);

    void setDemoFileLocation(String aPackagePath);

    void setDeviceDiscoveryCache(int aCacheTimeMS);

    void setDeviceId(String aDeviceId, String aPassword);

    void setFileCache(int aNumberOfCacheEntries, int aCacheSizeKB);

    void setMaxCacheEntries(int aCacheEntries);

    void setNetworkIdentifier(String aPrefix);

    void setObserving(boolean aIsObserving);

    void setPlayerObserver(PlayerObserver anObserver);

    void setServerObserver(ServerObserver anObserver);

    void setServiceObserver(ServiceObserver anObserver);

    void setThreadSwitcher(ThreadSwitcher aSwitcher);

    void start();

    void stop();
}
