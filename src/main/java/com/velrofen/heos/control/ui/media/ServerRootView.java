/*
 * A list view for a ServerRootList data set, the page that LocalView pushes when a searchable
 * server is opened. It narrows getDataSet to that type and adds a menu button after the base views
 * are built.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.ServerRootList;

public class ServerRootView extends BaseDataListView
{
    public ServerRootView(Context context)
    {
        super(context);
    }

    public ServerRootView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public ServerRootList getDataSet()
    {
        return (ServerRootList)super.getDataSet();
    }

    @Override
    public void initViews(int viewId)
    {
        super.initViews(viewId);
        addMenuButton();
    }
}
