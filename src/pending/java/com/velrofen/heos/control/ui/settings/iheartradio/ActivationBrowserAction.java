package com.velrofen.heos.control.ui.settings.iheartradio;

import android.content.Intent;
import android.net.Uri;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.IHeartRadioSource;

/**
 * Opens the service's home address in a browser with the activation code as a query parameter.
 */
class ActivationBrowserAction extends ActionButton.ButtonAction {
   final ActivationTask activationTask;
   final String code;
   final IHeartRadioSource source;

   ActivationBrowserAction(ActivationTask activationTask, IHeartRadioSource source, String code) {
      this.activationTask = activationTask;
      this.source = source;
      this.code = code;
   }

   @Override
   public void onClick() {
      String homeUrl = this.source.getHomeUrl();
      Object[] args = new Object[3];
      args[0] = homeUrl;
      String separator;
      // Avoids a double slash: "example/" and "example" both give "example/?code=ABC".
      if (homeUrl.endsWith("/")) {
         separator = "";
      } else {
         separator = "/";
      }

      args[1] = separator;
      args[2] = this.code;
      String url = String.format(Locale.US, "%s%s?code=%s", args);
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      ViewHandlerProvider.dispatchIntent(intent);
   }
}
