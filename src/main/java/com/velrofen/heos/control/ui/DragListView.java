/*
 * ListView that turns touches in its rightmost column into drag gestures and reports them to a
 * DragListener. onTouchEvent starts a drag on down, follows it on move and ends it on any other
 * action. Each step posts a small task to the UI thread that reads the listener when it runs and
 * skips if it was cleared. A Timer started on down ticks every 20 ms after 1 s. While the finger
 * is near the top or bottom edge, it asks the listener to scroll and re-applies the last finger
 * position.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrofen.heos.phone.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.UiThread;

public class DragListView
		extends ListView
{
	public interface DragListener
	{
		void autoScroll(int direction);

		int getItemHeight();

		int getListHeight();

		boolean isDragEnabled();

		void onDragEnded();

		void onItemHovered(int index, boolean above, int pos);

		void onItemMoved(int index, int pos);

		void setDragging(boolean flag);
	}

	private class DragEndTask
			implements Runnable
	{
		@Override
		public void run()
		{
			if (getListener(DragListView.this) != null)
				getListener(DragListView.this).onDragEnded();
		}
	}

	private class DragHoverTask
			implements Runnable
	{
		boolean above;
		private int y;
		private int position;

		public DragHoverTask(int position, boolean above, int y)
		{
			super();
			this.y = y;
			this.position = position;
			this.above = above;
		}

		@Override
		public void run()
		{
			if (getListener(DragListView.this) != null)
				getListener(DragListView.this).onItemHovered(position, above, y);
		}
	}

	private class ItemMoveTask
			implements Runnable
	{
		private int offsetY;
		private int position;

		public ItemMoveTask(int position, int y)
		{
			super();
			offsetY = y;
			this.position = position;
		}

		@Override
		public void run()
		{
			if (getListener(DragListView.this) != null)
				getListener(DragListView.this).onItemMoved(position, offsetY);
		}
	}

	private DragListener listener;
	private float downX;
	private float downY;
	/**
	 * Half the grabbed item's height, subtracted from y so listeners get the item's top rather
	 * than the finger position.
	 */
	private int dragOffset;
	private boolean dragging;
	private int lastDragY;
	/**
	 * Number of columns read from R.integer.drag_columns on the first handled touch; 0 means not
	 * read yet.
	 */
	private int columns = 0;
	/**
	 * -1 near the top edge, 1 near the bottom edge, 0 otherwise; read by the timer ticks.
	 */
	private int autoScrollDirection = 0;
	private Timer scrollTimer;

	public DragListView(Context context, AttributeSet attr, int defStyle)
	{
		super(context, attr, defStyle);
	}

	public DragListView(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	public DragListView(Context context)
	{
		super(context);
	}

	static DragListener getListener(DragListView dragView)
	{
		return dragView.listener;
	}

	static int getLastDragY(DragListView dragView)
	{
		return dragView.lastDragY;
	}

	static int getAutoScrollDirection(DragListView dragView)
	{
		return dragView.autoScrollDirection;
	}

	static void applyDragY(DragListView dragView, int y)
	{
		dragView.updateDragPosition(y);
	}

	private void endDrag()
	{
		dragging = false;

		listener.setDragging(false);
		autoScrollDirection = 0;

		if (scrollTimer != null)
		{
			try
			{
				scrollTimer.cancel();
			}
			catch (Exception ex)
			{
			}
		}

		scrollTimer = null;

		// onDragEnded is posted to the UI thread like the hover and move reports.
		UiThread.post(new DragEndTask());
	}

	private void updateDragPosition(int y)
	{
		// Keeps y at least a third of an item height inside the visible list; e.g. item height 90
		// and list height 900 with scrollY 0 clamp y to 30..870.
		if (y - getScrollY() < listener.getItemHeight() / 3)
			y = getScrollY() + listener.getItemHeight() / 3;

		if (y - getScrollY() > listener.getListHeight() - (listener.getItemHeight() / 3))
			y = getScrollY() + (listener.getListHeight() - (listener.getItemHeight() / 3));

		// Hit-tests at the horizontal center so the result does not depend on where the finger is
		// across the row.
		int targetPos = pointToPosition(getWidth() / 2, y);
		if (targetPos != AdapterView.INVALID_POSITION)
		{
			// Calculate if it is above or below the half point
			View target = getChildAt(targetPos - getFirstVisiblePosition());
			boolean above = true;
			if (y >= target.getTop() + target.getHeight() / 2)
				above = false;

			UiThread.post(new DragHoverTask(targetPos, above, y - dragOffset));
		}
		else
		{
			// Over no row, the hover reports INVALID_POSITION with above set to true.
			UiThread.post(new DragHoverTask(targetPos, true, y - dragOffset));
		}

		// Determine auto scroll direction if at edge
		if (y - getScrollY() < listener.getItemHeight() / 2)
		{
			// Within half an item height of an edge the timer scrolls; with the example above, y
			// below 45 scrolls up and y above 855 scrolls down.
			autoScrollDirection = -1;
		}
		else if (y - getScrollY() > listener.getListHeight() - (listener.getItemHeight() / 2))
		{
			autoScrollDirection = 1;
		}
		else
		{
			autoScrollDirection = 0;
		}

	}

	public void setListener(DragListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				float xDiff = Math.abs(ev.getX() - downX);
				float yDiff = Math.abs(ev.getY() - downY);

				float THRESHOLD = 8f;
				// Past 8 px in either axis the gesture counts as dragging, but false is returned
				// so the event is not intercepted.
				if (xDiff > THRESHOLD || yDiff > THRESHOLD)
				{
					dragging = true;
					return false;
				}
				break;
			}

		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (listener == null || !listener.isDragEnabled())
		{
			return super.onTouchEvent(ev);
		}

		int action = ev.getAction();
		int x = (int) ev.getX();
		int y = (int) ev.getY();

		if (columns == 0)
			columns = getResources().getInteger(R.integer.drag_columns);

		// Touches left of this x are ordinary list touches; e.g. width 1080 with 4 columns gives
		// 810, so only the right 270 px drags.
		int deadZone = (getWidth() * (columns - 1) / columns);
		if (x < deadZone)
		{
			if (dragging)
				endDrag();
			return super.onTouchEvent(ev);
		}

		if (action == MotionEvent.ACTION_DOWN)
		{
			dragging = true;
			listener.setDragging(true);

			scrollTimer = new Timer();
			// The timer thread only posts, so autoScroll and the hover update run on the UI
			// thread; re-applying lastDragY updates the hover target as rows pass under the still
			// finger.
			scrollTimer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					UiThread.post(new Runnable()
					{
						@Override
						public void run()
						{
							DragListener current = getListener(DragListView.this);
							if (current == null)
							{
								// Without a listener the drag cannot go on, so the timer is stopped.
								if (scrollTimer != null)
								{
									scrollTimer.cancel();
									scrollTimer = null;
								}
								return;
							}

							if (getAutoScrollDirection(DragListView.this) != 0)
							{
								current.autoScroll(getAutoScrollDirection(DragListView.this));
								applyDragY(DragListView.this, getLastDragY(DragListView.this));
							}
						}
					});

				}
			}, 1000, 20);
		}

		if (!dragging)
			return super.onTouchEvent(ev);

		// Switches on the raw action, so up, cancel and pointer actions all reach the default
		// branch and end the drag.
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
			{
				// Start drag requires a down selection
				int position = pointToPosition(getWidth() / 2, y);
				if (position != AdapterView.INVALID_POSITION)
				{
					View item = getChildAt(position - getFirstVisiblePosition());
					dragOffset = item.getHeight() / 2;
					UiThread.post(new ItemMoveTask(position, y - dragOffset));
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				lastDragY = y;
				updateDragPosition(y);
				break;
			}

			default:
			{
				endDrag();
				break;
			}
		}

		// Drags are consumed if long press is active
		return true;
	}
}
