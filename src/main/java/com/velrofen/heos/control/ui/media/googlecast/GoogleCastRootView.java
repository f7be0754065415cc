/*
 * Shows a browse list whose plain items each stand for an app. Tapping one reads the item's URL
 * metadata as a package name and then either launches that app or opens its store listing. Any
 * other kind of item goes to the base browse view's click handling. A menu button is added once
 * the base views are built.
 */
package com.velrofen.heos.control.ui.media.googlecast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;

import unnamed.AppContext;
import unnamed.AppInfo;
import unnamed.BaseItem;
import unnamed.BindableItem;

public class GoogleCastRootView extends BrowseContentView {
    public GoogleCastRootView(Context context) {
        super(context);
    }

    public GoogleCastRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolves the intent from the application context and hands it to the view handler to start,
     * rather than starting it from this view.
     */
    public void openApp(String pkg) {
        Context ctxt = AppContext.getInstance();
        Intent intent = ctxt.getPackageManager().getLaunchIntentForPackage(pkg);
        // The package manager returns no launch intent when the package is not installed or has no
        // launcher entry. In that case a view intent for the package's store page is built
        // instead: Amazon devices get the Amazon app store scheme and other devices get the Play
        // store scheme.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            if (AppInfo.isAmazonDevice()) {
                intent.setData(Uri.parse("amzn://apps/android?p=" + pkg));
            } else {
                intent.setData(Uri.parse("market://details?id=" + pkg));
            }
        }
        // NEW_TASK is required for starting an activity from a non-activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ViewHandlerProvider.dispatchIntent(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        final BindableItem viewItem = (BindableItem) parent.getAdapter().getItem(position);
        if (viewItem instanceof BaseItem) {
            final BaseItem item = (BaseItem) viewItem;
            final MediaContainer container = item.getCurrentMedia();
            final String pkgName = container.getMetadata(Media.MetadataKey.MD_URL);
            openApp(pkgName);
        } else {
            super.onItemClick(parent, view, position, rowId);
        }
    }

    @Override
    public void initViews(int hash) {
        super.initViews(hash);
        addMenuButton();
    }
}
