package com.velrelor.aios.aci;

public interface Stream extends MediaEntry {

}
