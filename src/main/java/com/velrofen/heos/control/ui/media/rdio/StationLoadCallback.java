package com.velrofen.heos.control.ui.media.rdio;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.BaseFragmentPage;
import unnamed.BrowseRequest;
import unnamed.RequestCallback;
import unnamed.StationListPage;
import unnamed.Tracker;

/**
 * Waits for the finish of the load request and either shows the station list
 * or disables the load action.
 */
class StationLoadCallback extends RequestCallback
{

    /** The task. */
    final StationLoadTask task;

    /**
     * Instantiates a new station load callback.
     * 
     * @param task
     *            the task
     * @param request
     *            the request
     */
    StationLoadCallback(StationLoadTask task, BrowseRequest request)
    {
        super(request);
        this.task = task;
    } // end StationLoadCallback()

    /**
     * On count.
     * 
     * @param count
     *            the count
     */
    @Override
    public void onCount(int count)
    {

        // Ends event 8, which StationLoadTask starts.
        Tracker.dismiss(8);
        // A list opens only when there is more than one result; with zero or one the action is
        // disabled, so a second tap makes no new request.
        if (count > 1)
        {
            BaseFragmentPage pv = new StationListPage(
                    MoreRdioMenu.getStationMedia(task.menu),
                    getItems());
            pv.setSourceId(task.menu.viewFlag);
            ViewHandlerProvider.pushView(pv);
        }
        else
        {
            // Disable the stations action when there is at most one result.
            MoreRdioMenu.getStationsAction(task.menu)
                    .setEnabled(false);
            // Refresh lets the host redraw the now disabled item.
            if (MoreRdioMenu.getCloseListener(task.menu) != null)
            {
                MoreRdioMenu.getCloseListener(task.menu).onRefresh();
            }
        }

    } // end onCount()

} // end class StationLoadCallback
