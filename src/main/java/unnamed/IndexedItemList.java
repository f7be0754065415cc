/*
 * Holds a page's list of bindable items and keeps it ordered and grouped into sections. Items are
 * added or inserted, ordered by sortItems through compareItems, given a TextInfo from their first
 * primary-text character by assignSortFields, and flagged by updateSectionHeaders where a new
 * section starts. Selection flags are stored by position apart from the list, so sorting does not
 * move them. clear, which cancel also runs, releases item extras and the saved state.
 */
package unnamed;

import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexedItemList extends BaseFragmentPage {
	private List<BindableItem> items = new ArrayList<>();
	private SparseArray<Object> selectedFlags = new SparseArray<>();
	/**
	 * Sorting goes through compareItems, so a subclass that overrides it changes the order
	 * sortItems produces.
	 */
	private Comparator<BindableItem> itemComparator = new Comparator<BindableItem>() {
		@Override
		public int compare(BindableItem item1, BindableItem item2) {
			return compareItems(item1, item2);
		}
	};

	private Parcelable savedState;

	public Parcelable getSavedState() {
		return savedState;
	}

	public void setSavedState(Parcelable state) {
		savedState = state;
	}

	protected String getSectionKey(BindableItem item) {
		String key = null;

		if (item != null) {
			String primary = item.getPrimaryText();

			if (!StringUtils.isEmpty(primary)) {
				// Only the first character is kept as the key, with its case as written; for
				// example "Beatles" gives "B".
				key = item.getPrimaryText().substring(0, 1);
			}
		}

		return key;
	}

	/**
	 * A null result makes compareItems order by primary text instead of by TextInfo.
	 */
	protected String[][] getSortFields() {
		return null;
	}

	protected TextInfo createSortKey(String primary) {
		return TextInfo.fromText(primary, getSortFields());
	}

	/**
	 * Items with empty primary text keep whatever TextInfo they already had. When sort fields are
	 * set, run this before sortItems, since compareItems then reads each item's TextInfo.
	 */
	public void assignSortFields() {
		for (BindableItem item : getItems()) {
			String key = getSectionKey(item);
			if (!StringUtils.isEmpty(key)) {
				TextInfo textInfo = createSortKey(key);
				item.setTextInfo(textInfo);
			}
		}
	}

	public void updateSectionHeaders() {
		String rollingKey = "";
		// Items without a TextInfo are skipped and leave the rolling key unchanged, so the keys A,
		// (none), A give only one header.
		for (BindableItem item : getItems()) {
			TextInfo info = item.getTextInfo();

			if (info != null) {
				String primary = info.sectionKey;

				// show header if the key changed
				info.showHeader = !StringUtils.areEqual(rollingKey,
						primary);

				rollingKey = primary;
			}
		}
	}

	/**
	 * Toggle items sort first; two toggles compare as equal. Null items or missing keys compare as
	 * equal.
	 */
	protected int compareItems(BindableItem item1, BindableItem item2) {
		int compare = 0;

		if ((item1 != null) && (item2 != null)) {
			if (item1 instanceof ToggleItem) {
				compare = (item2 instanceof ToggleItem) ? 0 : -1;
			} else if (item2 instanceof ToggleItem) {
				compare = 1;
			} else if (getSortFields() != null) {
				TextInfo sort1 = item1.getTextInfo();
				TextInfo sort2 = item2.getTextInfo();

				if ((sort1 != null) && (sort2 != null)) {
					compare = sort1.compareWith(sort2);
				}
			} else {
				String key1 = item1.getPrimaryText();
				String key2 = item2.getPrimaryText();
				if (!(StringUtils.isEmpty(key1) || StringUtils
						.isEmpty(key2))) {
					// Letter case is ignored, so "abba" sorts before "Beck".
					compare = key1.compareToIgnoreCase(key2);
				}
			}
		}

		return compare;
	}

	public int getItemCount() {
		return items.size();
	}

	public BindableItem getItem(int position) {
		BindableItem item = null;

		// An out-of-range position returns null instead of throwing.
		if ((position >= 0) && (position < items.size())) {
			item = items.get(position);
		}

		return item;
	}

	public void sortItems() {
		Collections.sort(getItems(), itemComparator);
	}

	public void clear() {
		// Each item's extra values are cleared before the list is emptied; selection flags are
		// left as they are.
		for (BindableItem item : items) {
			item.clearExtraValues();
		}
		items.clear();
		savedState = null;
	}

	@Override
	public void cancel() {
		clear();
		super.cancel();
	}

	/**
	 * Returns the live list, so changes made through it skip the null checks in addItem and
	 * insertItem.
	 */
	public List<BindableItem> getItems() {
		return items;
	}

	/**
	 * Null items are ignored; a position outside 0 to size makes ArrayList throw.
	 */
	public void insertItem(int position, BindableItem item) {
		if (item != null) {
			items.add(position, item);
		}
	}

	public void addItem(BindableItem item) {
		if (item != null) {
			items.add(item);
		}
	}

	public boolean hasNoItems() {
		return items.isEmpty();
	}

	/** Whether the list offers a search of its items; none unless a page says so (rdio AlbumMenu). */
	public boolean isSearchable() {
		return false;
	}

	public boolean isSelected(int position) {
		// Any stored value counts as selected, and nothing here unmarks a position.
		return (selectedFlags.get(position)) != null;
	}

	public void markSelected(int position) {
		selectedFlags.append(position, new Boolean(true));
	}

	private int backgroundRes;

	/**
	 * The colour resource the page's list is drawn on; 0 until a caller sets one.
	 */
	public void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}

	public int getBackgroundRes() {
		return backgroundRes;
	}
}
