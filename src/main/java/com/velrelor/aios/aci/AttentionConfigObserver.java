package com.velrelor.aios.aci;

public interface AttentionConfigObserver {
    void startFailure(int value1, int value2);

    void startSuccess(int value1, int value2);

    void stopFailure(int value1, int value2);

    void stopSuccess(int value);
}
