/*
 * Stand-in for ML Kit's model manager (com.google.mlkit:common, which no registry the build uses
 * serves): a phone with no model downloaded, so the list of downloaded models is empty and a
 * delete succeeds with nothing to do.
 */
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        return Tasks.forResult(Collections.<T>emptySet());
    }

    public Task<Void> deleteDownloadedModel(RemoteModel model) {
        return Tasks.forResult(null);
    }
}
