package com.velrelor.aios.aci;

public interface FeedbackService extends Service {
    int deleteAllHistory(GeneralRequestObserver observer);

    int deleteAllHistory(GeneralRequestObserver observer, Media.MediaType mediaType);

    int deleteHistory(Media data, GeneralRequestObserver observer);

    String generateLogId();

    int retrieveHistory(ContentObserver observer, Media.MediaType mediaType, int index, int itemCount);

    int retrieveHistory(ContentObserver observer, Media.MediaType mediaType, int index, int itemCount, SDKCache.CachePreferenceType cachePreferenceType);

    int retrieveSettings(ContentObserver observer, String data);

    int uploadLogs(LogUploadObserver observer, String data);
}
