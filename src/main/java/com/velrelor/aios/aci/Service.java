package com.velrelor.aios.aci;

public interface Service {
    int getId();

    String getIdName();

    String getName();
}
