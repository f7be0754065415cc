package unnamed;

import com.velrofen.heos.control.ui.media.tabbed.SubTabRequestContainerView;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;

public class MediaMenuScreen extends BaseFragmentPage {

	private List<MediaItem> items;
	
	/**
	 * Not bounds-checked, so it can point past the items; getItem then returns null.
	 */
	private int selectedIndex;
	
	protected String title;
	
	
	public MediaMenuScreen(String title) {
		this.title = title;
		items = new ArrayList<MediaItem>();
	}

	
	/**
	 * Starts the item only when its pending count is 0 or below. Null is ignored.
	 */
	protected void startIfIdle(MediaItem item) {
		if (item != null && item.getPendingCount() <= 0)
			item.start();
	}

	public void selectIndex(int index) {
		selectedIndex = index;
		MediaItem item = getItem(index);
		startIfIdle(item);
	}
	
	
	@Override
	public void cancel() {
		// Leaves the title empty and the list empty. Items can be added again afterwards.
		title = "";
		for (MediaItem item : items) {
			item.cancel();
		}
		items.clear();
	}
	
	
	@Override
	public String getTitle() {
		return title;
	}

	
	public void addItem(MediaItem item) {
		items.add(item);
	}
	
	
	/**
	 * An out-of-range position returns null instead of throwing.
	 */
	public MediaItem getItem(int position) {
		if (position >= 0 && position < items.size())
			return items.get(position);
		return null;
	}
	
	
	public int getItemCount() {
		return items.size();
	}

	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	
	public int getLayoutId() {
		return AppResources.LayoutIds.sub_tab_container;
	}

	
	@Override
	public SubTabRequestContainerView getView() {
    	CustomViews view = createLayoutInflater();
		SubTabRequestContainerView container = (SubTabRequestContainerView)view.inflate(getLayoutId(), null, false);
        container.initViews(getLayoutId());
        return container;
    }
}
