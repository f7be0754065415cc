package com.velrelor.aios.aci;

public interface ContentService extends Service {
    int add(MediaList list, MediaContainer container, ServiceRequestObserver caller);

    void cancel(int opCode);

    int createPlaylist(String name, ContentObserver callback);

    int deletePlaylist(MediaContainer playlist, ServiceRequestObserver caller);

    int get(ContentRequestParams params, ContentObserver callback);

    int getActivationCode(MetadataObserver callback);

    String getConfigSettings();

    String getDescription();

    String getHomeUrl();

    int getLogoHeight();

    String getLogoUrl();

    int getLogoWidth();

    String getPromoStatus(User aciUser);

    String getPromoUrl();

    String getServiceUserName(User aciUser);

    int getThumbnailHeight();

    String getThumbnailUrl();

    int getThumbnailWidth();

    int getTrialCountdown(User user);

    int hide(User user, ServiceRequestObserver caller);

    boolean isEnabled(User aciUser);

    boolean isHidden(User user);

    boolean isTrialAccount(User user);

    boolean loginAvailable();

    boolean loginRequired();

    int remove(MediaList list, MediaContainer container, ServiceRequestObserver callback);

    int renamePlaylist(MediaContainer playlist, String newName, ServiceRequestObserver caller);

    int reorder(MediaList list, MediaContainer container, int position, ServiceRequestObserver callback);

    int retrieveOAuthUrl(MetadataObserver callback);

    int search(ContentRequestParams params, ContentObserver callback);

    int show(User user, ServiceRequestObserver caller);

    int update(ContentRequestParams params, ServiceRequestObserver caller);

    int add(MediaList list, ServiceRequestObserver callback);

    int remove(MediaList list, ServiceRequestObserver callback);

    int add(Media media, ServiceRequestObserver callback);

    int remove(Media media, ServiceRequestObserver callback);

    int add(Media media, ContentObserver callback);

    int remove(ContentRequestParams params, ServiceRequestObserver callback);

    int add(ContentRequestParams params, ServiceRequestObserver callback);

    int add(ContentRequestParams params, ContentObserver callback);
}
