/*
 * Opens the authorization URL held by OAuthUrlObserver. It reads the URL entry from the stored
 * metadata, wraps it in an ACTION_VIEW intent and hands the intent to ViewHandlerProvider.
 */
package com.velrofen.heos.control.ui.settings.wizard.amazonpromo;

import android.content.Intent;
import android.net.Uri;

import com.velrelor.aios.aci.Metadata;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

class OpenAuthUrlRunnable implements Runnable {
    final OAuthUrlObserver observer;

    OpenAuthUrlRunnable(OAuthUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This runs only after complete saw non-null metadata, so getMetadata returns a value
        // here.
        intent.setData(Uri.parse(observer.getMetadata().getMetadata(Metadata.MetadataKey.MD_URL)));
        ViewHandlerProvider.dispatchIntent(intent);
    }
}
