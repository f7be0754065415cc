/*
 * A storage-browsing list whose page data is a BrowseStorageItem. Tapping a row runs that row's
 * own item action. A Done button in the header saves the current browse position for the music
 * sharing view and then leaves the browse.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BindableItem;

public class BrowseStorageView extends BaseDataListView implements AdapterView.OnItemClickListener
{
    // =========================================================================
    // Constructor
    // =========================================================================

    public BrowseStorageView(Context context)
    {
        super(context);
    }

    public BrowseStorageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // =========================================================================
    // Query helpers
    // =========================================================================

    @Override
    public BrowseStorageItem getDataSet()
    {
        // Narrows the base class's data set; the cast fails at runtime if the view is attached to
        // a page whose data is not a BrowseStorageItem.
        return (BrowseStorageItem)super.getDataSet();
    }

    // =========================================================================
    // List view class
    // =========================================================================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ((BindableItem)getOrCreateAdapter().getItem(position)).performItemAction();
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    @Override
    public void initViews(int baseLayout)
    {
        super.initViews(baseLayout);

        addMenuButton();
        // Hands the current path and level to the music sharing view, then leaves the browser
        addRightButton(AppResources.ColorIds.browseStorageDone, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Path and level are read before returnFromBrowse runs, so the pending path holds
                // the position the user was at when tapping Done.
                MusicSharingView.setPendingPath(new MusicSharingView.PendingPath(getDataSet().getPath(), getDataSet().getLevel()));
                getDataSet().returnFromBrowse();
            }
        }, AppResources.ViewIds.browseStorageDoneButton, 0);
    }
}
