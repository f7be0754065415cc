package com.velrelor.aios.aci;

public interface AttentionConfigObserver {
    void startFailure(int arg0, int arg1);

    void startSuccess(int arg0, int arg1);

    void stopFailure(int arg0, int arg1);

    void stopSuccess(int arg0);
}
