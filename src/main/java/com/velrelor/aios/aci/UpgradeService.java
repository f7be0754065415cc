package com.velrelor.aios.aci;

public interface UpgradeService extends Service {
    void cancel();

    boolean check(String platform, String currentVersion, MetadataObserver observer);

    boolean checkByAlias(String alias, String currentVersion, MetadataObserver observer);

    int download(Metadata metadata, UpgradeDownloadObserver observer);

    void upgrade();
}
