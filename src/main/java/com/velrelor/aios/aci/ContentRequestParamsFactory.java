package com.velrelor.aios.aci;

public class ContentRequestParamsFactory {
    public static ContentRequestParams newInstance() {
        return new com.velrelor.bridge.CContentRequestParams();
    }
}
