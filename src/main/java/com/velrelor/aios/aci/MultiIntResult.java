package com.velrelor.aios.aci;

public interface MultiIntResult {
    int getValue(int index);

    int getCount();
}
