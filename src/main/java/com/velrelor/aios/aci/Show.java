package com.velrelor.aios.aci;

public interface Show extends MediaEntry {

}
