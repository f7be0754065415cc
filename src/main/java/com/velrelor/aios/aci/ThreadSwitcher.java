package com.velrelor.aios.aci;

public interface ThreadSwitcher {
    void switchThread();
}
