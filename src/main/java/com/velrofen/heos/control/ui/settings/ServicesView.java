/*
 * Lists content services as sign-in rows and rebuilds the whole list whenever a service opens,
 * logs in or logs out. onAttach registers this view with ServiceProvider2 as both observer and
 * login listener, then builds the first list; onDetach removes both registrations. Every callback
 * goes through onOpenService. That method clears the rows, adds one ServiceLoginItem for each
 * service that is not a GoogleCastSource, and refreshes.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.BindableItem;
import unnamed.Callback3;
import unnamed.ContentServiceWrapper;
import unnamed.GoogleCastSource;
import unnamed.Page;
import unnamed.ServiceLoginItem;
import unnamed.ServiceProvider2;

public class ServicesView extends BaseDataListView
        implements ServiceProvider2.ObserverListener,
        ServiceProvider2.LoginListener {

    /**
     * Standard constructor.
     */
    public ServicesView(Context context) {
        super(context);
    }

    public ServicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // Service listener implementations
    ///////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onOpenService(ContentServiceWrapper serviceWrapper, boolean success) {
        // Callbacks that arrive while the view is inactive are dropped; the next onAttach rebuilds
        // the list anyway.
        if (!isActive()) {
            return;
        }
        // Neither argument is read: the list is rebuilt from every service, so clearing first
        // keeps rows from being duplicated.
        clearItems();
        // The count is read once, after clearing, so every row's opener receives the same value.
        final int count = getDataSet().getItemCount();
        ServiceProvider2.forEachService(new Callback3<ContentServiceWrapper>() {
            @Override
            public void call(ContentServiceWrapper serviceWrapper) {
                if (!(serviceWrapper instanceof GoogleCastSource)) {
                    BindableItem item = new ServiceLoginItem(serviceWrapper);
                    item.setEndIconVisible(true);
                    item.setItemAction(ServiceProvider2.openerWithSignOut(serviceWrapper.getId(),
                                                         true, count));
                    addItem(item);
                }
            }
        }, true);
        onRefresh();
    }

    @Override
    public void onServiceLogin(ContentServiceWrapper serviceWrapper,
                               boolean isGuest, int loginId) {
        // A login is handled as an open, which rebuilds the list; isGuest is passed as success,
        // and onOpenService ignores it.
        onOpenService(serviceWrapper, isGuest);
    }

    @Override
    public void onServiceLogout(ContentServiceWrapper serviceWrapper) {
        onOpenService(serviceWrapper, false);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // BaseDataListView methods
    ///////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDetach() {
        ServiceProvider2.removeObserver(this);
        ServiceProvider2.removeLoginListener(this);
        super.onDetach();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        ServiceProvider2.addObserver(this);
        ServiceProvider2.addLoginListener(this);
        // Passing null works because onOpenService never reads its arguments; building after
        // registering means later changes also reach this view.
        onOpenService(null, false);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
    }
}
