package com.velrelor.aios.aci;

public interface Episode extends MediaEntry {
    int getRemainingTime();
}
