package com.velrelor.aios.aci;

public interface MediaEntry extends Media {
    int getDuration();

    int retrieveLink(ContentObserver contentObserver);
}
