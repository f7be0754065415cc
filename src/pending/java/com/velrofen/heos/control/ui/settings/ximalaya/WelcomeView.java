package com.velrofen.heos.control.ui.settings.ximalaya;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Metadata;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.Page;
import unnamed.XimalayaWelcomePresenter;

/**
 * Welcome page for the service; both help and sign-in open the OAuth URL.
 */
public class WelcomeView extends BaseWelcomeServiceView {

  public WelcomeView(Context context) {
    super(context);
  }

  public WelcomeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onShow(Page page) {
    super.onShow(page);
  }

  @Override
  public XimalayaWelcomePresenter getPresenter() {
    return (XimalayaWelcomePresenter) super.getPresenter();
  }

  @Override
  public int getIconResId() {
    return AppResources.ColorIds2.ca;
  }

  @Override
  public int getTitleResId() {
    return AppResources.StringIds.mp;
  }

  @Override
  public int getSubtitleResId() {
    return AppResources.StringIds.Oc;
  }

  @Override
  public void onHelpRequested() {
    // Help goes through the same OAuth URL request as sign-in.
    requestOAuthUrl();
  }

  @Override
  public void onSignInRequested() {
    requestOAuthUrl();
  }

  @Override
  public void logOAuthUrl(Metadata metadata) {
    Intent it = new Intent(Intent.ACTION_VIEW);
    // The URL comes from the MD_URL metadata entry and is opened by whatever app handles
    // ACTION_VIEW.
    it.setData(Uri.parse(metadata.getMetadata(Metadata.MetadataKey.MD_URL)));

    ViewHandlerProvider.dispatchIntent(it);
  }
}
