package com.velrofen.heos.control.ui.media.rdio;

import com.velrelor.aios.aci.Status;

import unnamed.ListFetcher;
import unnamed.RdioMusicService;
import unnamed.ServiceProvider2;

/**
 * Fetches the stations for the station of the menu.
 * 
 */
class StationListSource extends ListFetcher
{
    /** The task. */
    final StationLoadTask task;

    /**
     * Instantiates a new station list source.
     * 
     * @param task
     *            the task
     */
    StationListSource(StationLoadTask task)
    {
        this.task = task;
    } // end StationListSource()

    /**
     * Fetch page.
     * 
     * @param index
     *            the index
     * @param count
     *            the count
     * @return the int
     */
    @Override
    protected int fetchPage(int index, int count)
    {
        RdioMusicService cs = ServiceProvider2.getRdio();
        if (cs != null)
        {
            // Uses the menu's station; the service call is getGenresFor, though the results are
            // shown as a station list.
            return cs.getGenresFor(index, count, this, MoreRdioMenu.getStationMedia(task.menu));
        }
        else
            return Status.Result.INVALID_NULL_ARG.getCode();
    } // end fetchPage()

} // end StationListSource
