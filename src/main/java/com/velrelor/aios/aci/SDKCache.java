package com.velrelor.aios.aci;

public interface SDKCache {
    public enum CachePreferenceType {
        CP_USE_WS_ONLY,
        CP_USE_CACHE_IF_VALID;
    }
}
