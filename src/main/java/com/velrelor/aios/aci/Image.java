package com.velrelor.aios.aci;

public interface Image extends Media {
    int fetch(ImageFetchObserver imageFetchObserver);

    long getHeight();

    String getImageLocation();

    String getURI();

    long getWidth();
}
