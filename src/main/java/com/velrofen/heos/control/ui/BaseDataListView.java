/*
 * Base for views that show their IndexedItemList data set in a list, through an ItemAdapter made
 * lazily while attached. initViews or initList finds the list and takes its taps. onAttach sets
 * the empty text, adapter, saved scroll state and scroll hooks, then refreshes. onDetach drops the
 * adapter and saves the list state into the data set, and onCancel unhooks the list. A tap runs
 * the tapped item's action when the item is enabled.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velrofen.heos.phone.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindableItem;
import unnamed.IndexedItemList;
import unnamed.ItemAdapter;
import unnamed.Page;
import unnamed.StringUtils;

public abstract class BaseDataListView
		extends BaseDataView
		implements AdapterView.OnItemClickListener
{
	private AbsListView listView;
	private ArrayAdapter<BindableItem> adapter;

	public BaseDataListView(Context context)
	{
		super(context);
	}

	public BaseDataListView(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	public void addItem(BindableItem item)
	{
		IndexedItemList list = getDataSet();
		if (list != null)
		{
			list.addItem(item);
		}
	}

	public void clearItems()
	{
		IndexedItemList list = getDataSet();
		if (list != null)
		{
			list.clear();
		}
	}

	public ArrayAdapter<BindableItem> createAdapter()
	{
		// Subclasses may override this to supply another adapter; getOrCreateAdapter calls it.
		return new ItemAdapter(getContext(), getItems2());
	}

	protected AbsListView findListView()
	{
		return (ListView) findViewById(R.id.list_view);
	}

	protected ArrayAdapter<BindableItem> getOrCreateAdapter()
	{
		// Returns null while detached, so callers must allow for no adapter.
		if (adapter == null && isAttached())
			adapter = createAdapter();
		return adapter;
	}

	public String getEmptyText()
	{
		return "";
	}

	public List<BindableItem> getItems2()
	{
		IndexedItemList list = getDataSet();
		// Without a data set, a new empty list is returned each time, so changes to it are not
		// kept.
		return list != null ? list.getItems() : new ArrayList<BindableItem>();
	}

	protected AbsListView getListView()
	{
		return listView;
	}

	public IndexedItemList getDataSet()
	{
		// Casts the base view's playable; any other playable type throws ClassCastException.
		return (IndexedItemList) super.getPlayable();
	}

	public boolean isEmpty2()
	{
		return getItems2().isEmpty();
	}

	protected void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	protected void onListScrollStateChanged()
	{

	}

	protected void recycleListViews(ListView listView)
	{
		ArrayList<View> views = new ArrayList<View>();
		// reclaimViews moves the list's children and scrap views into views so each can be
		// recycled before the adapter is cleared.
		listView.reclaimViews(views);
		if (views.size() > 0)
		{
			for (View view : views)
			{
				recycleView(view);
			}
		}
		listView.setAdapter(null);
	}

	public void removeItemAt(int index)
	{
		BindableItem item = adapter.getItem(index);
		getOrCreateAdapter().remove(item);
	}

	public void onRefresh()
	{
		if (isAttached())
		{
			ArrayAdapter<BindableItem> adapter = getOrCreateAdapter();
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDetach()
	{
		// The adapter is rebuilt on the next attach; the list's scroll state is kept in the data
		// set so onAttach can restore it.
		adapter = null;
		if (listView != null)
		{
			IndexedItemList list = getDataSet();
			if (list != null)
				list.setSavedState(listView.onSaveInstanceState());
		}
		super.onDetach();
	}

	@Override
	public void onCancel()
	{
		if (listView != null)
		{
			listView.setOnItemClickListener(null);
			listView.setOnScrollListener(null);
			// After this the list is gone until initViews or initList finds it again, so onAttach
			// skips its setup.
			listView = null;
		}
		super.onCancel();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id)
	{
		Adapter adapter = parent.getAdapter();
		if (adapter != null)
		{
			BindableItem item = (BindableItem) adapter.getItem(index);
			// Disabled items ignore taps.
			if (item.isEnabled())
				item.performItemAction();
		}
	}

	@Override
	public void onAttach(Page page)
	{
		super.onAttach(page);
		if (listView != null)
		{
			// Set empty message
			String emptyText = getEmptyText();
			// The empty view is only wired when a subclass returns non-empty text.
			if (!StringUtils.isEmpty(emptyText))
			{
				TextView emptyView = findViewById(R.id.empty_text);
				listView.setEmptyView(emptyView);
				emptyView.setText(emptyText);
			}
			// The adapter is set before the saved state, so the restored position applies to the
			// filled list.
			listView.setAdapter(getOrCreateAdapter());

			// Restore item state
			Parcelable savedState = getDataSet().getSavedState();
			if (savedState != null)
				listView.onRestoreInstanceState(savedState);

			listView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{
					BaseDataListView.this.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					BaseDataListView.this.onListScrollStateChanged();
				}
			});

			onRefresh();
		}
	}

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);
		listView = findListView();
		if (listView != null)
			listView.setOnItemClickListener(this);
	}

	@Override
	protected void recycleChildren(ViewGroup layout)
	{
		if (layout != null)
		{
			// ListViews are not walked child by child; their rows are reclaimed through
			// recycleListViews instead.
			if (layout instanceof ListView)
				recycleListViews((ListView) layout);
			else
				super.recycleChildren(layout);
		}
	}

	/**
	 * Finds the list again and wires its taps to this view, as initViews does (the list views that
	 * set their list up themselves after initViews call it).
	 */
	protected void initList()
	{
		listView = findListView();
		if (listView != null)
			listView.setOnItemClickListener(this);
	}

	/**
	 * Wires the list's long presses to this view when it takes them (AVRQuickSelectView saves a
	 * quick select on a long press).
	 */
	protected void initListExtras()
	{
		// Only subclasses that implement OnItemLongClickListener get long presses; others keep the
		// list's default.
		if (listView != null && this instanceof AdapterView.OnItemLongClickListener)
			listView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) this);
	}

	/** Other name the views use for onRefresh (PlayerView): redraws the list from the data set. */
	public void refresh()
	{
		onRefresh();
	}
}
