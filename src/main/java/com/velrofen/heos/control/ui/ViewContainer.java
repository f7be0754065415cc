package com.velrofen.heos.control.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.OverlayScreen;
import unnamed.PageView;

/**
 * Swaps views in a frame layout
 */
public class ViewContainer extends FrameLayout implements ViewHandlerProvider.ViewStack, OverlayScreen {

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewContainer(Context context) {
        super(context);
    }

    @Override
    public void detachView(PageView view) {
        // Only removes the view and does not pause or release it. The caller owns its lifecycle.
        super.removeView((View) view);
    }

    @Override
    public void attachView(PageView view) {
        // The new view is added before the old one is removed, so the frame is never empty in
        // between.
        PageView oldView = getCurrentView();
        super.addView((View) view);

        if (oldView != null) {
            removeView((View) oldView);
        }
    }

    @Override
    public PageView getCurrentView() {
        // With no children this reads index 0, which returns null.
        int index = Math.max( getChildCount()-1, 0 );
        return (PageView) getChildAt(index);
    }

    @Override
    public void clear() {
        PageView view;
        // Tears down views from the top until none remain.
        while (true) {
            view = getCurrentView();
            if (view == null) { break; }
            view.onHide();
            view.onDetach();
            view.onCancel();
            removeView((View) view);
        }
    }

    /**
     * The back key: while the screen holds pages under the one shown, that page comes off as its
     * own back does (BaseDataView.navigateBack, which a flow's page hands to its flow); false
     * leaves the key to the activity.
     */
    @Override
    public boolean handleBack() {
        PageView view = getCurrentView();
        if (!ViewHandlerProvider.hasBackStack()) {
            return false;
        }
        if (view instanceof BaseDataView) {
            ((BaseDataView) view).navigateBack();
        } else {
            ViewHandlerProvider.showDefaultView();
        }
        return true;
    }
}
