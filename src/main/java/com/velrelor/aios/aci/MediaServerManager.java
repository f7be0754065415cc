package com.velrelor.aios.aci;

public interface MediaServerManager {

}
