package unnamed;

import android.view.LayoutInflater;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.tabbed.SubTabSearchContainerView;
import com.velrofen.heos.phone.R;

/**
 * A tabbed page (MediaMenuScreen) under a search box (SubTabSearchContainerView shows it).
 * A search applies the text to the selected tab's list as its filter (MediaListPresenter.applyFilter), which
 * the tab's request reads when it searches the service.
 */
public class TabbedSearchPage extends MediaMenuScreen {

	/** A tab as the search box sees it: its page's query, the task run when it has loaded, and its release. */
	public static class Tab {
		private final MediaListPresenter page;

		Tab(MediaListPresenter page) {
			this.page = page;
		}

		public String getSearchText() {
			return page.getFilter();
		}

		public void setTask(PendingTasks.Task task) {
			page.addCallback(task);
		}

		public void release() {
			page.clearCallback();
		}
	}

	public TabbedSearchPage(String title) {
		super(title);
	}

	public String getSearchHint() {
		return StringResources.getString(R.string.search_hint);
	}

	/** Each edit searches at once. */
	public boolean isInstantSearch() {
		return true;
	}

	public boolean isCurrentSearch(String text) {
		MediaListPresenter page = getItem(getSelectedIndex());
		return page != null && page.matchesFilter(text);
	}

	public int getSelectedTabIndex() {
		return getSelectedIndex();
	}

	public int getTabCount() {
		return getItemCount();
	}

	public Tab getTab(int index) {
		MediaListPresenter page = getItem(index);
		return page != null ? new Tab(page) : null;
	}

	/** Searches the selected tab for the text; false when there is no tab to search. */
	public boolean search(String text) {
		MediaListPresenter page = getItem(getSelectedIndex());
		if (page == null) {
			return false;
		}
		page.applyFilter(text);
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.sub_tab_search_container;
	}

	@Override
	public SubTabSearchContainerView getView() {
		LayoutInflater inflater = createLayoutInflater();
		SubTabSearchContainerView container = (SubTabSearchContainerView) inflater.inflate(getLayoutId(), null, false);
		container.initViews(getLayoutId());
		return container;
	}
}
