package com.velrofen.heos.control.ui.media;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.Show;
import com.velrofen.heos.phone.AppResources;

import java.util.List;
import java.util.Locale;

import unnamed.AlbumItem;
import unnamed.BindableItem;
import unnamed.BrowseRequest;
import unnamed.DevicePlayer;
import unnamed.EntryItem;
import unnamed.IndexedItemList;
import unnamed.Logger4;
import unnamed.MediaPage;
import unnamed.MediaServerManager;
import unnamed.MediaServerWrapper;
import unnamed.PageView;
import unnamed.PendingTasks;
import unnamed.PlayerManager;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.ToggleItem;
import unnamed.TrackItem;

/**
 * Presents a browse request as an item list, with an optional play header row and per-item layouts
 * chosen by parent media type.
 */
public class MediaListPresenter extends IndexedItemList implements unnamed.PlaybackControllerBase.ControlState, MediaPage
{
    /**
     * Represents any listener that wants to be informed when the list content
     * changes and when loading of the items finished
     */
    public interface MediaListListener
    {
        /**
         * Called when loading finished or failed
         * 
         * @param hasItems whether any items were loaded
         */
        void onLoadComplete(boolean hasItems);

        void onRefresh();
    }

    /**
     * A listener that only redraws on each change (the hi-res RootScreen); the load result
     * asks nothing of it.
     */
    public interface Callback extends MediaListListener
    {
        @Override
        default void onLoadComplete(boolean hasItems)
        {
        }
    }
    
    private Media.MediaType mediaType;

    private ToggleItem headerItem;
    private boolean hasPlayable = false;
    private int itemCount = 0;
    private boolean allLoaded = false;
    private boolean usbSource = false;
    private boolean typeSet = false;
    private boolean headerEnabled = true;
    private boolean personalized = false;
    /**
     * Default play-queue limit, replaced in the constructor by the current player's queue capacity
     * when one exists.
     */
    private int maxCapacity = 300;

    private BrowseRequest dataSource;
    private MediaListListener listener;
    private PendingTasks.Task callback;
    
    /**
     * Constructor.
     * @param dataSource The request that loads the items to present to the user.
     */
    public MediaListPresenter(BrowseRequest dataSource)
    {
        // Save off the data source
        this.dataSource = dataSource;
        // The presenter becomes the request's listener straight away, so items added after this go
        // to onItemAdded.
        this.dataSource.setListener(this);
        DevicePlayer p = PlayerManager.getCurrentPlayer();
        if (p != null)
        {
            PlayQueue playQueue = p.getPlayQueue();
            if (playQueue != null)
            {
                // The capacity is narrowed to int; it is read once and not updated if the player
                // changes later.
                maxCapacity = (int)playQueue.getMaxCapacity();
            }
        }
    }
    
    @Override
    public void reload()
    {
        getDataSource().startRequest();
    }
    
    public void onItemAdded2(BindableItem item)
    {
    }
    
    @Override
    public Media getParentMedia()
    {
        return null;
    }
    
    protected boolean isActionable()
    {
        return true;
    }
    
    protected boolean isHeaderNeeded()
    {
        return headerEnabled;
    }
    
    /**
     * Turns the play-all header row on or off; it is on unless a page turns it off.
     */
    public void setHeaderEnabled(boolean enabled)
    {
        headerEnabled = enabled;
    }
    
    public void setSelectionMode(boolean enabled)
    {
    }

    /**
     * Whether the list is of the user's own library (BrowseRhapsodyView asks its tracks with the
     * library filter and passes the flag on to the pages it opens); false unless a page sets it.
     */
    public boolean isPersonalized()
    {
        return personalized;
    }

    public void setPersonalized(boolean personalized)
    {
        this.personalized = personalized;
    }
    
    protected String getHeaderOverride()
    {
        return "";
    }
    
    public String getDisplayTitle()
    {
        return getTitle();
    }

    public int getLayoutId()
    {
        return AppResources.LayoutIds.browseContentLayout;
    }

    @Override
    public String getFilter()
    {
        String filter = "";
        BrowseRequest source = getDataSource();
        if (source != null)
        {
            // The tag may be unset, so this can return null rather than the empty default.
            filter = (String)source.getTag(AppResources.ViewIds.filterTag);
        }

        return filter;
    }

    public PendingTasks.Task getCallback()
    {
        return callback;
    }
    
    @Override
    public void cancel()
    {
        // Listeners are detached before cancelling so no late callbacks reach the view; after this
        // dataSource is null and methods that use it without a check would throw.
        this.setListener(null);
        dataSource.cancel2();
        dataSource.setListener(null);
        dataSource = null;
        super.cancel();
    }
    
    @Override
    public void clear()
    {
        // Dropping headerItem lets onItemAdded create a new header after a reload.
        itemCount = 0;
        headerItem = null;
        if (dataSource != null)
        {
            dataSource.reset();
        }
        super.clear();
    }
    
    @Override
    public void onItemRemoved(BindableItem item)
    {
        notifyListener();
    }

    @Override
    public boolean isAlbumMedia()
    {
        Media fromMedia = getParentMedia();
        return fromMedia != null && (fromMedia.isAlbum() || fromMedia.isMusicAlbum());
    }

    @Override
    public void clearCallback()
    {
        callback = null;
    }

    @Override
    public boolean matchesFilter(String filter)
    {
        return StringUtils.areEqual(filter, (String)getDataSource().getTag(AppResources.ViewIds.filterTag));
    }
    
    @Override
    public String getTitle()
    {
        Media fromMedia = getParentMedia();
        String title = fromMedia != null ? fromMedia.getTitle() : null;
        if (StringUtils.isEmpty(title))
        {
            title = StringResources.getString(AppResources.StringIds.defaultTitle);
        }
        return title;
    }
    
    @Override
    public PageView getView()
    {
        // Create and display new view
        BrowseContentView view = (BrowseContentView)createLayoutInflater().inflate(getLayoutId(), null);
        // Initialize the dataSource view for display
        view.initViews(getLayoutId());
        return view;
    }
    
    public BrowseRequest getDataSource()
    {
        return dataSource;
    }
    
    public boolean isSearchable()
    {
        return isPrimaryOptionEnabled();
    }
    
    public boolean isAllLoaded()
    {
        return allLoaded;
    }
    
    public boolean isArtistMedia()
    {
        Media media = getParentMedia();
        return media != null && (media.isArtist() || media.isMusicArtist());
    }
    
    public boolean isSortable()
    {
        return isSecondaryOptionEnabled();
    }
    
    /**
     * Whether the list offers collapsing its sections; like sorting, off unless a list turns it on.
     */
    protected boolean isCollapsible()
    {
        return false;
    }
    
    public Media.MediaType getMediaType()
    {
        return mediaType;
    }
    
    public void setMediaType(Media.MediaType type)
    {
        MediaServerWrapper source = MediaServerManager.getCurrentServer();
        usbSource = (source != null) && source.isUsb();
        mediaType = type;
        typeSet = true;
    }
    
    public void resetLoading()
    {
        hasPlayable = false;
    }
    
    @Override
    public int getRequestGeneration()
    {
        return getDataSource().getRequestGeneration();
    }
    
    public void applyAllLoaded(boolean status)
    {
        if (isSortable())
        {
            allLoaded = status;
            List<BindableItem> items = getItems();
            for (BindableItem item : items)
            {
                item.setLeadingIconVisible(status);
                item.setChecked(false);
                onItemAdded2(item);
            }
            notifyListener();
        }
    }
    
    @Override
    public void addCallback(PendingTasks.Task task)
    {
        // Tasks added while one is pending are chained on it instead of replacing it.
        if (callback != null)
        {
            callback.append(task);
        }
        else
        {
            callback = task;
        }
    }
    
    public void setListener(MediaListListener event)
    {
        listener = event;
    }
    
    public void notifyListener()
    {
        if (listener != null)
        {
            listener.onRefresh();
        }
    }

    protected void updateHeader()
    {
        if (headerItem != null)
        {
            // Order matters: the second state is turned off before the enabled flag is set from
            // hasPlayable.
            headerItem.setToggleEnabled(false);
            headerItem.setEnabled(hasPlayable);
        }
    }
    
    protected boolean shouldLoadMore()
    {
        // Extra sorting setup is done only when sort fields exist and more than 20 items were
        // reported, e.g. 21 tracks qualify and 20 do not.
        return hasItems() && itemCount > 20;
    }
    
    protected boolean hasItems()
    {
        // Sorting applies only when sort fields are set
        return getSortFields() != null;
    }
    
    protected void onItemStyled(BindableItem item)
    {
    }
    
    /**
     * Whether the page's rows are drill-down entries; a page may turn it off.
     */
    protected boolean usesDrillDown()
    {
        return true;
    }
    
    @Override
    public void onPageLoaded(int count, int total)
    {
        if (headerItem != null)
        {
            headerItem.setEnabled(false);
            headerItem.setToggleEnabled(true);
        }
        
        if (listener != null && isSortable())
        {
            listener.onLoadComplete(false);
        }
        
        notifyListener();
    }
    
    @Override
    public void onProgress(int count)
    {
        Logger4.e("Data", String.format(Locale.US, "%s.onComplete(%d)", toString(), count));
        // With 20 items or fewer but sort fields set, items are still sorted, but sort fields and
        // section headers are not rebuilt.
        boolean needsSort = shouldLoadMore();
        if (needsSort)
        {
            // Create an initial sort of the list
            assignSortFields();
        }
        
        // Sort the items when done loading
        if (needsSort || hasItems())
        {
            sortItems();
        }
        
        // Clean up the headers
        if (needsSort)
        {
            updateSectionHeaders();
        }
        
        // Update the header state
        updateHeader();
        
        if (listener != null && isSortable())
        {
            // Load completion is reported only for sortable lists; count 0 reports an empty
            // result.
            listener.onLoadComplete(count > 0);
        }
        
        notifyListener();
    }
    
    @Override
    public void onItemAdded(BindableItem item)
    {
        // Update the item count incoming from the dataSource
        itemCount = dataSource.getTrackCount();
        
        // Handle the addition of header information
        final Media media = getParentMedia();

        // A header is added only for more than one item and only once the list has at least one
        // item, so the first item never gets a header.
        if (isHeaderNeeded() && !getItems().isEmpty() && itemCount > 1)
        {
            BindableItem child0 = getItems().get(0);

            // Create the header item if there are multiple items
            if (!(child0 instanceof ToggleItem))
            {
                String header = StringResources.getString(AppResources.StringIds.headerDefault);
                final String override = getHeaderOverride();
                
                // A non-empty override wins over the album or show text.
                if (StringUtils.isEmpty(override))
                {
                    if (media instanceof Album)
                    {
                        header = StringResources.getString(AppResources.StringIds.headerAlbum);
                    }
                    else if (media instanceof Show)
                    {
                        header = StringResources.getString(AppResources.StringIds.headerShow);
                    }
                }
                else
                {
                    header = override;
                }
                
                // Create the header item
                headerItem = new ToggleItem(header);
                // Disable the button initially
                headerItem.setEnabled(false);
                // The header takes index 0, so positions of real items move by one.
                getItems().add(0, headerItem);
            }
            
            // Determine if there are any items in this list that can be played
            if (item instanceof EntryItem)
            {
                Media m = ((EntryItem)item).getMedia();
                // getMedia is used without a null check; an EntryItem must carry media here.
                if (m.getBoolMetadata(Media.MetadataKey.MD_PLAYABLE))
                {
                    hasPlayable = true;
                }
            }
            
            if (headerItem != null)
            {
                // The header is enabled early only when something is playable and the list has
                // reached the queue capacity; for example, with a capacity of 300 that means 300
                // or more rows, including the header.
                if (hasPlayable && (getItemCount() >= maxCapacity))
                {
                    headerItem.setEnabled(true);
                    headerItem.setToggleEnabled(false);
                }
            }
        }
        
        if (isAlbumMedia() && item instanceof TrackItem)
        {
            // Albums count as compilations by release type or by the exact artist name "Various
            // Artists". media is non-null here because isAlbumMedia checked it.
            if (StringUtils.areEqual(media.getMetadata(Media.MetadataKey.MD_RELEASE_TYPE), "Compilation") ||
                StringUtils.areEqual("Various Artists", media.getArtistName()))
            {
                // Various Artists album
                item.setItemCode(AppResources.LayoutIds.compilationTrackLayout);
            }
            else
            {
                item.setItemCode(AppResources.LayoutIds.albumTrackLayout);
            }

            item.setSelectable(true);
        }
        else if (isArtistMedia())
        {
            if (item instanceof AlbumItem)
            {
                item.setItemCode(AppResources.LayoutIds.artistAlbumLayout);
                item.setEndIconVisible(true);
            }
            
            if (item instanceof TrackItem)
            {
                item.setItemCode(AppResources.LayoutIds.artistTrackLayout);
            }
        }
        else if (media instanceof Show)
        {
            if (item instanceof TrackItem)
            {
                item.setItemCode(AppResources.LayoutIds.compilationTrackLayout);
            }
        }
        
        // Items that arrive after everything is loaded get the same selection styling that
        // applyAllLoaded gives existing items.
        if (isAllLoaded())
        {
            item.setLeadingIconVisible(true);
            item.setChecked(false);
            onItemAdded2(item);
        }
        
        onItemStyled(item);
        
        notifyListener();
    }
    
    @Override
    public void applyFilter(String term)
    {
        // Clearing first resets the request, so results for the new term do not mix with old rows.
        clear();

        BrowseRequest source = getDataSource();
        source.putTag(AppResources.ViewIds.filterTag, term);
        source.submitRequest(true);
        notifyListener();
    }

    /**
     * Whether the page is a track list (e.g. the tracks of a show); false unless a page says so.
     */
    public boolean isTrackList()
    {
        return false;
    }

    private boolean optionsEnabled = false;

    /**
     * Turns the list's options on or off: the primary one is the select-all mode button (with
     * long-press remove), the secondary one sorting (BrowseContentView reads them through
     * isSearchable and isSortable). Off unless a page turns them on; a page may still turn one of
     * them off by overriding its check.
     */
    public void setOptionsEnabled(boolean enabled)
    {
        optionsEnabled = enabled;
    }

    protected boolean isPrimaryOptionEnabled()
    {
        return optionsEnabled;
    }

    protected boolean isSecondaryOptionEnabled()
    {
        return optionsEnabled;
    }
}
