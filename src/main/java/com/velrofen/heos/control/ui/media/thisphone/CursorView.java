/*
 * Base list screen that shows the rows of its controller's cursor through a TrackCursorAdapter.
 * initViews must run first to find the list, progress and empty views. onAttach then adds a header
 * row for aggregate or all-entry sources, binds the adapter, registers this view as the
 * controller's listener and restores the saved scroll position. The controller pushes new cursors
 * and loading state through setCursor and updateLoadingState, and each scroll is saved back to it.
 * onDetach undoes the binding and closes the adapter.
 */
package com.velrofen.heos.control.ui.media.thisphone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.view.LayoutInflater;

import unnamed.AppContext;
import unnamed.Page;
import unnamed.StringResources;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import java.util.Locale;

abstract public class CursorView extends BaseDataView implements AdapterView.OnItemClickListener, CursorController.CursorListener, AlbumArtOptions {

  private ProgressBar progressBar;
  private TextView emptyText;
  private ListView listView;
  private TrackCursorAdapter adapter;
  private View headerView;

  public CursorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * These three checks read the controller's source and decide which header onAttach adds.
   */
  private boolean isAllEntry() {
    return getController().getSource().isAllEntry();
  }

  private boolean isAggregateAlbum() {
    return getController().getSource().isAggregateAlbum();
  }

  private boolean isAggregateTracks() {
    return getController().getSource().isAggregateTracks();
  }

  /**
   * The playable held by the base view is this screen's controller.
   */
  public CursorController getController() {
    return (CursorController) super.getPlayable();
  }

  @Override
  public void onCancel() {
    // Detaches the click listener and drops the list reference.
    if (listView != null) {
      listView.setOnItemClickListener(null);
      listView = null;
    }
    super.onCancel();
  }

  @Override
  public void onDetach() {
    // Unbinds the list first, then removes the header so a later onAttach can add one again; the
    // closed adapter is recreated by getAdapter on the next attach.
    listView.setAdapter(null);
    if (headerView != null) {
      listView.removeHeaderView(headerView);
      headerView = null;
    }
    adapter.close();
    this.adapter = null;
    // Stops cursor and loading callbacks from reaching this view.
    getController().setListener(null);
    super.onDetach();
  }

  public TrackCursorAdapter getAdapter() {
    if (adapter == null) {
      // Created with no cursor; the controller supplies one later through setCursor.
      adapter = new TrackCursorAdapter(AppContext.getContext(), null, getController().getSource());
    }
    return adapter;
  }

  public boolean isSearchMode() {
    return getController().getSource().isSearchMode();
  }

  @SuppressLint("InflateParams")
  @Override
  public void onAttach(Page page) {
    super.onAttach(page);

    this.adapter = getAdapter();

    // Search results get no header row.
    if(!isSearchMode()) {
      if (isAggregateTracks()) {
        View aggregateTrackView = LayoutInflater.from(getContext()).inflate(R.layout.item_aggregate, null);
        TextView textView = (TextView)aggregateTrackView.findViewById(R.id.title);
        textView.setText(AppContext.getContext().getString(R.string.aggregate_pattern_tracks));
        // Headers are added before setAdapter so the list wraps the adapter with them; headerView
        // is kept so onDetach can remove it.
        listView.addHeaderView(headerView = aggregateTrackView);
      } else if (isAggregateAlbum()) {
        View aggregateAlbumView = LayoutInflater.from(getContext()).inflate(R.layout.item_aggregate, null);
        TextView textView = (TextView)aggregateAlbumView.findViewById(R.id.title);
        textView.setText(AppContext.getContext().getString(R.string.aggregate_pattern_album));
        listView.addHeaderView(headerView = aggregateAlbumView);
      } else if (isAllEntry()) {
        View allItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_entry, null);
        TextView textView = (TextView)allItemView.findViewById(R.id.title);
        textView.setText(AppContext.getContext().getString(R.string.all));
        listView.addHeaderView(headerView = allItemView);
      }
    }
    listView.setAdapter(this.adapter);
    // Registered after the adapter is bound, so setCursor finds an adapter to update.
    getController().setListener(this);

    // The saved index counts header rows, the same way setSelection does.
    int savedScrollPos = getController().getSavedPosition();
    // Position 0 is not restored, since it is already the default.
    if (savedScrollPos > 0) {
      listView.setSelection(savedScrollPos);
    }
  }

  @Override
  public void initViews(int id) {
    super.initViews(id);
    progressBar = findViewById(R.id.search_progress);
    emptyText = findViewById(R.id.no_data);
    listView = findViewById(R.id.list);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Called on every scroll and layout; firstVisibleItem counts header rows too, matching
        // what setSelection expects.
        saveScrollPosition(firstVisibleItem);
      }
    });
  }

  public void saveScrollPosition(int position) {
    // Position 0 is saved too once the list has rows, so scrolling back to the top replaces the
    // previous position; the layouts of an empty or unattached list keep it.
    if (position > 0 || (adapter != null && adapter.getCount() > 0)) {
      getController().saveScrollPosition(position);
    }
  }

  @Override
  public void updateLoadingState(Cursor c, boolean isLoading) {
    // Without a progress bar, a loading call falls through to the finished branch.
    if (isLoading && progressBar != null) {
      // still loading...
      progressBar.setVisibility(View.VISIBLE);
      emptyText.setVisibility(View.GONE);
      listView.setVisibility(View.GONE);

    } else {
      // finished loading...
      if (c.getCount() == 0) {
        if(progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
        emptyText.setVisibility(View.VISIBLE);
        // The no-result message is formatted with the controller's search term.
        emptyText.setText(String.format(Locale.getDefault(), StringResources.getString(R.string.error_no_search_result), getController().getSearchTerm()));
        listView.setVisibility(View.GONE);
      } else {
        if(progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
        emptyText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void setCursor(Cursor c) {
    if(adapter != null) {
      // The adapter is null before the first attach and after detach.
      adapter.changeCursor(c);
    }

    // Fast scroll turns on above 30 rows and is never turned off here.
    if (c.getCount() > 30) {
      listView.setFastScrollEnabled(true);
    }
    // An empty cursor moves the list back to the controller's saved position.
    if(c.getCount()<=0){
      listView.setSelection(getController().getSavedPosition());
    }
  }

}
