// Stand-in for the native speaker library's feedback service (libaioscontrol): the cloud service's remote settings
// and the account's listening history.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.GeneralRequestObserver;
import com.velrelor.aios.aci.LogUploadObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CContentObserverHandler;
import com.velrelor.bridge.CFeedbackService;
import com.velrelor.bridge.CGeneralRequestObserverHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The feedback service of {@link SpeakerNetwork}. retrieveSettings answers, as the library does, with one entry whose
 * description (MD_DESC) is the setting's text: the data file's setting.NAME; a setting the file does not give is
 * answered with no entry. The service keeps the names it was asked for (SpeakerNetwork.getSettingRequests).
 * retrieveHistory lists the signed-in account's history (the data file's account.N.history.M.item: a music
 * service's item), most recent first, of the media type asked for (MEDIA_UNDEFINED: all); none when no one is signed
 * in. deleteHistory removes one entry, deleteAllHistory every entry of the type (MEDIA_UNDEFINED: all); the service
 * keeps the change and tells the request's observer it succeeded.
 * generateLogId hands out a new log id; uploadLogs keeps the upload under the id the app gives
 * (SpeakerNetwork.getLogUploads) and tells the observer it succeeded, with the id.
 */
@Implements(value = CFeedbackService.class, isInAndroidSdk = false)
public class ShadowCFeedbackService {

    @Implementation
    protected int retrieveSettings(long internalObject, ContentObserver observer, String name) {
        SpeakerNetwork network = SpeakerNetwork.get();
        String value = network.requestSetting(name);
        if (value != null) {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("title", name);
            fields.put("desc", value);
            CContentObserverHandler.numResults(observer, 1, 1);
            CContentObserverHandler.addEntry(observer, network.putMedia(fields));
        } else {
            CContentObserverHandler.numResults(observer, 0, 0);
        }
        CContentObserverHandler.complete(observer);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int retrieveHistory(long internalObject, ContentObserver observer, int mediaType, int index,
            int itemCount, int cachePreferenceType) {
        SpeakerNetwork network = SpeakerNetwork.get();
        SpeakerNetwork.Account account = network.signedInAccount();
        java.util.List<Long> items = account != null ? network.history(account, mediaType) : new java.util.ArrayList<>();
        network.musicServices().answer(items, index, itemCount, observer);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int deleteHistory(long internalObject, long data, GeneralRequestObserver observer) {
        SpeakerNetwork network = SpeakerNetwork.get();
        SpeakerNetwork.Account account = network.signedInAccount();
        if (account == null) return Status.Result.INVALID_NULL_ARG.getCode();
        boolean removed;
        synchronized (network) {
            removed = account.history.remove(Long.valueOf(data));
        }
        if (removed) CGeneralRequestObserverHandler.success(observer);
        else CGeneralRequestObserverHandler.failure(observer, Status.Result.ITEM_NOT_AVAILABLE.getCode());
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int deleteAllHistory(long internalObject, GeneralRequestObserver observer, int mediaType) {
        SpeakerNetwork network = SpeakerNetwork.get();
        SpeakerNetwork.Account account = network.signedInAccount();
        if (account == null) return Status.Result.INVALID_NULL_ARG.getCode();
        synchronized (network) {
            account.history.removeAll(network.history(account, mediaType));
        }
        CGeneralRequestObserverHandler.success(observer);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected byte[] generateLogId(long internalObject) {
        return SpeakerNetwork.get().newLogId().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    @Implementation
    protected int uploadLogs(long internalObject, LogUploadObserver observer, String logId) {
        SpeakerNetwork.get().uploadLogs(logId);
        if (observer != null) observer.success(logId);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
