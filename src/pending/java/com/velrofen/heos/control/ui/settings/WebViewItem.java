package com.velrofen.heos.control.ui.settings;

import android.view.View;

import com.velrofen.heos.phone.AppResources.LayoutIds;

import unnamed.InputErrorHandler;

/**
 * Page that shows web content inside a wrapper view; subclasses provide the client and can replace
 * the content layout.
 */
public abstract class WebViewItem extends InputErrorHandler {
   public SimpleWebView getView() {
      // The web view is inflated separately and attached before initViews, so it already exists
      // while the content view sets itself up.
      BaseWebView webView = (BaseWebView)this.getInflater().inflate(LayoutIds.baseWebView, null);
      SimpleWebView view = (SimpleWebView)this.getInflater().inflate(this.getContentLayoutId(), null);
      view.setWebView(webView);
      view.initViews(this.getContentLayoutId());
      return view;
   }

   public int getContentLayoutId() {
      return LayoutIds.simpleWebView;
   }

   public WebViewItem.ButtonSpec getButtonSpec() {
      // Null means no extra button.
      return null;
   }

   public abstract BaseWebView.WebViewCallback getWebClient();

   public static class ButtonSpec {
      public View.OnClickListener clickListener;
      public int textId;
   }
}
