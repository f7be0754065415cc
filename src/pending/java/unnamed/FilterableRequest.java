package unnamed;

/**
 * Browse request of the Ximalaya service. Subclasses fetch one range through the Ximalaya helper;
 * the filter flag tells them whether to use the filtered browse.
 */
public abstract class FilterableRequest extends BrowseRequest
{
    private boolean filterEnabled;

    /**
     * Fetches one range.
     * @param offset the current start offset
     * @param count the number of items to return
     * @return the query id, or an error status code.
     */
    protected abstract int fetch(int offset, int count);

    @Override
    protected int sendRequest(int startIndex, int numItems)
    {
        return fetch(startIndex, numItems);
    }

    @Override
    protected void cancelQuery(int queryId)
    {
        XimalayaHelper helper = ServiceProvider2.getXimalaya();
        if (helper != null)
        {
            helper.cancel(queryId);
        }
    }

    @Override
    public int getDefaultFlags()
    {
        // The Ximalaya error base, as XimalayaHelper.getDefaultErrorCode gives it.
        return -190000;
    }

    public boolean isFilterEnabled()
    {
        return filterEnabled;
    }

    public void setFilterEnabled(boolean enabled)
    {
        filterEnabled = enabled;
    }
}
