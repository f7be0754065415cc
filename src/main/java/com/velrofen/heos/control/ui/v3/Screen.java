/*
 * Base layout for v3 screens; it tracks the page attached to it and shapes an optional top bar
 * from that page. bindViews looks up the title, close and back views. onAttach records the page
 * and the attach time, passes that time to the page's seekTo, and shows or hides each top-bar view
 * according to the page's flags. onDetach resets the time and clears the page, and onCancel drops
 * the views. A layout may lack any of the top-bar views, which the null checks allow.
 */
package com.velrofen.heos.control.ui.v3;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.AppPreferences;
import unnamed.Navigation;
import unnamed.Page;
import unnamed.PageView;
import unnamed.StringUtils;

public class Screen extends ConstraintLayout implements PageView {
    protected Page currentItem;
    protected long lastShownTime;

    protected AppCompatTextView titleView;
    protected ImageView actionButton;
    protected ImageView secondaryButton;

    public Screen(Context context) {
        super(context);
    }

    public Screen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When AppPreferences.isAlwaysTrue reports true, back is allowed only while the current
     * navigation screen comes before Settings in its enum order. Otherwise it is allowed only when
     * a page is attached and its index is -1 or lower.
     */
    @Override
    public boolean canGoBack() {
        if (AppPreferences.isAlwaysTrue())
            return (Navigation.getCurrentScreen().ordinal() < Navigation.NavigationScreen.Settings.ordinal());

        return (currentItem != null && currentItem.getIndex() <= -1);
    }

    @Override
    public boolean isAttached() {
        return currentItem != null;
    }

    @Override
    public long getAttachTime() {
        return lastShownTime;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * Returns -1 when no page is attached.
     */
    public int getItemIndex() {
        return currentItem != null ? currentItem.getIndex() : -1;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDetach() {
        // Needs an attached page, because currentItem is read without a check. The view's time and
        // the page's time both go back to 0.
        lastShownTime = 0L;
        currentItem.seekTo(0L);currentItem = null;
    }

    public Page getCurrentItem() {
        return currentItem;
    }

    public void bindViews() {
        titleView = findViewById(ViewIds.ec);
        actionButton = findViewById(ViewIds.Q1);
        secondaryButton = findViewById(ViewIds.T);
    }

    @Override
    public void onCancel() {
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(null);
            secondaryButton = null;
        }

        if (actionButton != null) {
            actionButton.setOnClickListener(null);
            actionButton = null;
        }

        titleView = null;
    }

    @Override
    public void onAttach(Page page){
        currentItem = page;
        // Milliseconds of elapsed realtime since boot. This clock keeps counting through deep
        // sleep and ignores wall-clock changes.
        lastShownTime = SystemClock.elapsedRealtime();

        page.seekTo(lastShownTime);

        if (titleView != null) {
            String title = page.getTitle();
            // The title shows only when the page has a top bar and a non-empty title. Otherwise
            // the view is hidden, rather than left showing the previous page's text.
            if (page.hasTopBar() && !StringUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }
        }

        if (actionButton != null) {
            boolean show = page.hasTopBarCloseIcon();

            if (show) {
                // The close action switches to the home tab, then asks the handler to reselect the
                // current tab.
                actionButton.setOnClickListener(view -> {
                    Navigation.selectTab(Navigation.homeTab());
                    ViewHandlerProvider.reselectCurrentTab();
                });

                actionButton.setVisibility(VISIBLE);
            } else {
                actionButton.setVisibility(GONE);
            }
        }

        if (secondaryButton != null) {
            boolean show = page.hasTopBarBackIcon();

            if (show) {
                // Listeners are replaced on each attach and removed in onCancel.
                secondaryButton.setOnClickListener(view -> ViewHandlerProvider.showDefaultView());
                secondaryButton.setVisibility(VISIBLE);
            } else {
                secondaryButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Active while a page is attached (onAttach to onDetach); the v3 screens that are listeners
     * answer ActiveListener.isActive with it.
     */
    public boolean isActive() {
        return isAttached();
    }
}
