package com.velrofen.heos.control.ui.media.rdio;

import unnamed.Tracker;

/**
 * Performs a request to load the stations for the station of the Rdio more
 * menu.
 * 
 * @see MoreRdioMenu
 */
class StationLoadTask implements Runnable
{
    /** The menu. */
    final MoreRdioMenu menu;

    /**
     * Instantiates a new station load task.
     * 
     * @param menu
     *            the menu
     */
    StationLoadTask(MoreRdioMenu menu)
    {
        this.menu = menu;
    } // end StationLoadTask()

    /**
     * Starts the request that loads the station list.
     */
    public void run()
    {
        // The event is ended in StationLoadCallback.onCount.
        Tracker.startEvent(new Tracker(8));
        StationListSource slist = new StationListSource(this);
        // The callback wraps the source as its request and starts it; results come back through
        // onCount.
        new StationLoadCallback(this, slist).start();
    } // end run()

} // end class StationLoadTask
