/*
 * Presents a browse list that can move track items, and items sharing their categories, out into a
 * side list and later put them back at the top. Categories are collected from tracks while hiding,
 * so they decide which other filterable items go with them. The selected item and the filter flag
 * are only stored here for callers.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.amazon.BrowseAmazonView;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;

public abstract class FilteredBrowseView extends MediaListPresenter
{
	private BindableItem selectedItem;
	private List<BindableItem> filteredItems = new ArrayList<BindableItem>();
	private List<String> categories = new ArrayList<String>();
	private boolean filterEnabled;

	public FilteredBrowseView(ResultCallback callback, boolean filterEnabled)
	{
		super(callback);
		this.filterEnabled = filterEnabled;
	}

	public boolean containsCategory(String category)
	{
		for (String item : categories)
		{
			if (item.equals(category))
			{
				return true;
			}
		}
		return false;
	}

	public void setSelectedItem(BindableItem item)
	{
		this.selectedItem = item;
	}

	/**
	 * False hides and true restores. Restoring empties filteredItems and puts its items before the
	 * rest in their stored order: with [A,B,C], C goes in at index 0, then B, then A, giving
	 * [A,B,C,...].
	 */
	public void applyFilter(boolean filter)
	{
		if (filter == false)
		{
			// Removing shifts later items down, so j-- makes the next pass see the item that moved
			// into slot j.
			for (int j = 0; j < getItems().size(); j++)
			{
				BindableItem item = getItems().get(j);
				if (item instanceof TrackItem)
				{
					String category = ((TrackItem) item).getMedia().getMetadata(Media.MetadataKey.MD_CATEGORY);
					addCategory(category);
					addFilteredItem(item);
					getItems().remove(j--);
				}

				// Only categories from tracks earlier in the list are known here, so a filterable
				// item placed before every track of its category stays visible.
				if (item instanceof FilterableItem)
				{
					String category = ((FilterableItem) item).getMedia().getMetadata(Media.MetadataKey.MD_CATEGORY);
					if (containsCategory(category))
					{
						addFilteredItem(item);
						getItems().remove(j--);
					}
				}
			}
		}
		else
		{
			int size = getFilteredItems().size();
			while (size > 0)
			{
				getItems().add(0, getFilteredItems().remove(size - 1));
				size--;
			}
		}
	}

	public void addCategory(String category)
	{
		// Null and empty categories are never recorded, so items without a category are never
		// matched.
		if (category != null && !category.isEmpty())
		{
			if (categories.isEmpty())
			{
				categories.add(category);
			}
			else
			{
				// Added only when no entry equals the category.
				for (String item : categories)
				{
					if (item.equals(category))
					{
						return;
					}
				}
				categories.add(category);
			}
		}
	}

	@Override
	public int getLayoutId()
	{
		return AppResources.layout.browse_amazon;
	}

	public void addFilteredItem(BindableItem item)
	{
		if (item != null)
		{
			filteredItems.add(item);
		}
	}

	public BindableItem getSelectedItem()
	{
		return selectedItem;
	}

	public List<BindableItem> getFilteredItems()
	{
		return filteredItems;
	}

	public boolean isFilterEnabled()
	{
		return filterEnabled;
	}

	@Override
	protected boolean hasItems()
	{
		return false;
	}

	@Override
	public BaseDataView getView()
	{
		// The inflated layout must be a BrowseAmazonView or the cast throws.
		BrowseContentView v = (BrowseAmazonView) createLayoutInflater().inflate(getLayoutId(), null);
		v.initViews(getLayoutId());
		return v;
	}
}
