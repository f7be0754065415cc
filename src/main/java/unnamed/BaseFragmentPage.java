package unnamed;

import android.util.SparseArray;
import android.view.LayoutInflater;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

/**
 * Base implementation of the Page interface.
 */
public abstract class BaseFragmentPage implements Page {
    
    private SparseArray<Object> tags;
    private Navigation.NavigationScreen callback = null;
    private int position = -1;
    private long timestamp;
    private boolean enabled = true;
    private int sourceId;
    
    @Override
    public long getElapsedTime() {
        return timestamp;
    }
    
    @Override
    public int getIndex() {
        return sourceId;
    }

    /**
     * The source (service) index the page shows; BaseDataView.getSourceId reads it back, and
     * pages pass it on to the pages they open.
     */
    public BaseFragmentPage setSourceId(int id) {
        sourceId = id;
        return this;
    }
    
    @Override
    public boolean isHidden() {
        return getPosition() >= 1;
    }
    
    @Override
    public Media getMedia() {
        return null;
    }
    
    @Override
    public boolean isReady() {
        return true;
    }
    
    @Override
    public boolean isActive() {
        return enabled;
    }

    @Override
    public void dispose() {}
    
    protected LayoutInflater createLayoutInflater() {
        return ViewHandlerProvider.getInflater();
    }
    
    /**
     * Set page mode.
     *
     * @param navigationScreen
     *            the page mode
     */
    @Override
    public void setPageMode(Navigation.NavigationScreen navigationScreen) {
        callback = navigationScreen;
    }
    
    /**
     * Get page mode.
     *
     * @return Page mode
     */
    @Override
    public Navigation.NavigationScreen getMode() {
        return callback;
    }

    @Override
    public void onResume() {}
    
    /**
     * Cancel the page
     */
    @Override
    public void cancel() {
        enabled = false;
    }
    
    /**
     * Check if page is enabled.
     *
     * @return true if page is enabled, false otherwise
     */
    public boolean isEnabled() {
        return enabled;
    }
    
    @Override
    public boolean isVisible() {
        return false;
    }
    
    public BaseFragmentPage resetPosition() {
        position = 0;
        return this;
    }
    
    /**
     * Sets the position to the given index plus one; negative indexes are ignored.
     *
     * @param index
     *            the index
     */
    @Override
    public BaseFragmentPage getChild(int index) {
        if (index >= 0) {
            position = index + 1;
        }
        return this;
    }
    
    @Override
    public void seekTo(long position) {
        timestamp = position;
    }
    
    public void setTag(int id, Object tag) {
        if (tags == null) {
            tags = new SparseArray<>();
        }
        tags.append(id, tag);
    }
    
    public Object getTag(int id) {
        return tags == null ? null : tags.get(id);
    }
    
    @Override
    public int getPosition() {
        return position;
    }

    private int containerId;

    /**
     * The id of the view container the page is shown in; a page opened from this one is given the
     * same container. Returns this page, for chaining into pushView.
     */
    public BaseFragmentPage setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public int getContainerId() {
        return containerId;
    }

    private int type;

    /**
     * A kind the page is opened as, passed from page to page (AddShareView gives the share's
     * details page its add page's type). 0 unless set.
     */
    public BaseFragmentPage setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    /** The counterpart of onResume: the page is no longer the one shown (PlayerSettingsPage stops listening). */
    public void onPause() {}

    /**
     * Other names the settings pages use for the container id: the device settings rows hand the id
     * on to the pages they open (PlayerView), and those to theirs.
     */
    public void setParentId(int parentId) {
        setContainerId(parentId);
    }

    public int getParentId() {
        return getContainerId();
    }
}
