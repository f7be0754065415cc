/*
 * Shows the favourites list and lets the user reorder bookmarks, while the page is in editing
 * mode, by dragging a floating copy of a row drawn over a gesture frame. onItemMoved builds the
 * copy and fades it in. onItemHovered moves it with the finger by changing its top margin.
 * onDragEnded finds the row under the copy's centre and slides the copy there, and finishDrag then
 * moves the item, renumbers the slots and removes the copy. dragView, dragPosition and dragParams
 * are shared across these calls, and a non-null dragView marks a drag in progress. A tap plays the
 * bookmark's station, a long press sends a detail page with a remove action to the host, and
 * leaving after a reorder asks for confirmation first.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.DragListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.rooms.GestureFrame;
import com.velrofen.heos.phone.AppResources.DimenIds;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.ActionButton;
import unnamed.ActionItem;
import unnamed.BindableItem;
import unnamed.DevicePlayer;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.BookmarkItem;
import unnamed.FavouritesPage;
import unnamed.Navigation;
import unnamed.Page;
import unnamed.PendingTasks;
import unnamed.PlayerManager;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.Tracker;

public class FavouritesView extends BrowseContentView
        implements AdapterView.OnItemLongClickListener, DragListView.DragListener
{
    /**
     * Frame that holds the floating copy; its height is reported as the list height. It is looked
     * up in initViews and set to null in onCancel.
     */
    private GestureFrame gestureFrame;
    /**
     * Floating copy of the dragged row. It is non-null only between onItemMoved and finishDrag,
     * and onItemMoved ignores new drags while it is set.
     */
    private View dragView;
    /**
     * Adapter position the dragged item started from. finishDrag resets it to -1.
     */
    private int dragPosition;
    /**
     * Layout params of the floating copy. Its topMargin follows the finger and is read back in
     * onDragEnded as the copy's current top.
     */
    private FrameLayout.LayoutParams dragParams;

    public FavouritesView(Context context)
    {
        super(context);
    }

    public FavouritesView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected DragListView getListView()
    {
        return (DragListView) super.getListView();
    }

    @Override
    public FavouritesPage getDataSet()
    {
        return (FavouritesPage) super.getDataSet();
    }

    @Override
    protected AbsListView findListView()
    {
        return (DragListView) findViewById(ViewIds.favouritesList);
    }

    /**
     * After the base refresh, an empty data set swaps the list for the empty view, if the layout
     * has one.
     */
    @Override
    public void onRefresh()
    {
        super.onRefresh();
        if (getDataSet().getEmpty())
        {
            View findViewById = findViewById(ViewIds.emptyView);
            if (findViewById != null)
            {
                findViewById.setVisibility(View.VISIBLE);
                getListView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDragging(boolean dragging)
    {
        gestureFrame.setDragging(dragging);
    }

    /**
     * Returns 0 when no drag is running, because the dragged row's height is only known from the
     * floating copy.
     */
    @Override
    public int getItemHeight()
    {
        View view = this.dragView;
        return view != null ? view.getHeight() : 0;
    }

    /**
     * Removes the long-click listener that onAttach installs before the base detach runs.
     */
    @Override
    public void onDetach()
    {
        getListView().setOnItemLongClickListener(null);
        super.onDetach();
    }

    @Override
    public int getListHeight()
    {
        return gestureFrame.getHeight();
    }

    /**
     * Calls confirmLeave without navigating, so this returns false while the discard prompt is
     * showing.
     */
    @Override
    public boolean canGoBack()
    {
        return confirmLeave(false);
    }

    /**
     * Each call scrolls by a third of the dragged row's height, signed by direction, over 50 ms.
     * For example, a 120 px row with direction -2 scrolls by -40 px. A zero direction, or no drag
     * in progress, does nothing.
     */
    @Override
    public void autoScroll(int direction)
    {
        if (direction != 0)
        {
            AbsListView listView = getListView();
            if (listView != null && dragView != null)
            {
                listView.smoothScrollBy((dragView.getHeight()/3)*(direction > 0 ? 1 : -1), 50);
            }
        }
    }

    @Override
    public void onItemMoved(final int position, final int y)
    {
        if(dragView != null)
        {
            // A drag is already running, so a second one is not started.
            return;
        }

        LayoutInflater inflater = ViewHandlerProvider.getInflater();
        final BookmarkItem item = (BookmarkItem)getOrCreateAdapter().getItem(position);
        // Only bookmarks that carry a station can be dragged; for other items nothing happens.
        if(inflater != null && item != null && item.getStation() != null)
        {
            this.dragPosition = position;
            View inflate = inflater.inflate(LayoutIds.favouriteDragItem, null);
            this.dragView = inflate;
            inflate.setTag(ViewIds.viewHolderTag, item.createViewHolder(inflate));
            item.createViewHolder(this.dragView);
            item.bindView(this.dragView);
            this.dragParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            this.dragParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Converts the list's y into frame coordinates by removing the list's scroll and
            // adding its top. For example, y 300, scroll 0 and list top 80 give a margin of 380.
            this.dragParams.topMargin = y - getListView().getScrollY() + getListView().getTop();
            this.dragView.setLayoutParams(this.dragParams);
            int dimension = (int)StringResources.getResources().getDimension(DimenIds.dragItemPadding);
            this.dragView.setPadding(dimension, dimension, dimension, dimension);
            // The plain tag holds the item itself, and finishDrag reads it back; the view holder
            // stays under its own keyed tag.
            this.dragView.setTag(item);
            this.gestureFrame.addView(this.dragView);
            this.dragView.bringToFront();
            // Fades the copy in over 250 ms; fill-after keeps it fully opaque once the animation
            // ends.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setDuration(250);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);
            animationSet.setRepeatCount(0);
            animationSet.setInterpolator(getContext(), android.R.anim.accelerate_interpolator);
            animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
            animationSet.setAnimationListener(new Animation.AnimationListener(){
                @Override
                public void onAnimationEnd(Animation animation){
                    // The original row is only marked as dragging and rebound after the fade-in
                    // ends, so it changes state once the copy covers it.
                    item.setDragging(true);
                    refreshItem(position);
                }

                @Override
                public void onAnimationRepeat(Animation animation){
                }

                @Override
                public void onAnimationStart(Animation animation){
                }
            });
            this.dragView.startAnimation(animationSet);
        }
    }

    /**
     * Only y is used: the copy is moved by rewriting its top margin the same way onItemMoved sets
     * it.
     */
    @Override
    public void onItemHovered(int position, boolean down, int y)
    {
        View view = this.dragView;
        if(view == null)
        {
            return;
        }
        this.dragParams.topMargin = y - getListView().getScrollY() + getListView().getTop();
        this.dragParams.bottomMargin = -view.getHeight();
        this.dragView.setLayoutParams(this.dragParams);
    }

    @Override
    public void onCancel()
    {
        // Detaches this view as the drag listener and drops the frame before the base cancel.
        getListView().setListener(null);
        this.gestureFrame = null;
        super.onCancel();
    }

    /**
     * A bookmark with a station is played now on the active player; one without a station is
     * ignored. If there is no active player, or the play call returns a failure code, an error is
     * shown and nothing else happens. On success a notice is raised whose action switches both the
     * navigation and the host tab to the Now screen, and then resetPlayback is called. Items that
     * are not bookmarks go to the base handler.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        BindableItem item = getDataSet().getItem(position);
        if(item instanceof BookmarkItem){
            final Station station = ((BookmarkItem)item).getStation();
            if(station == null){
                return;
            }
            DevicePlayer player = PlayerManager.getActivePlayer();
            if(player == null) {
                EventBus.showError(new ErrorMessage(StringResources.getString(StringIds.noPlayerTitle), StringResources.getString(StringIds.noPlayerMessage)));
                return;
            }

            int result = player.playAction(DevicePlayer.AddAction.PLAY_NOW, station);
            if(!EventBus.isSuccessCode(result))
            {
                EventBus.showError(EventBus.createErrorFromCode(result));
                return;
            }

            Tracker.raise(new Tracker(64).setMessage(StringResources.getString(StringIds.playingNow)).setCancelAction(new PendingTasks.Task(){
                @Override
                public void run(){
                    Navigation.selectTab(Navigation.NavigationScreen.Now);
                    ViewHandlerProvider.selectTabInternal(Navigation.NavigationScreen.Now, false);
                }
            }));
            player.resetPlayback();
            return;
        }
        super.onItemClick(adapterView, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final BindableItem item = getDataSet().getItem(position);
        if (!(item instanceof BookmarkItem)) {
            return false;
        }
        if (((BookmarkItem) item).getStation() != null) {
            StationDetailPage stationDetailPage = new StationDetailPage(item.getTitle());
            stationDetailPage.addAction(new ActionItem(StringResources.getString(StringIds.favouriteAction)) {
                @Override
                public void run() {
                    // Removal goes through the page's own remove task for this item.
                    FavouritesView.this.getDataSet().createRemoveTask((BookmarkItem) item).run();
                }
            });
            ViewHandlerProvider.sendHostAction(stationDetailPage);
        }
        return true;
    }

    @Override
    public void onAttach(Page page)
    {
        super.onAttach(page);
        getListView().setListener(this);
        getListView().setOnItemLongClickListener(this);
        if (getDataSet().getEditing())
        {
            FavouritesPage.setEditing(false);
            getDataSet().reload();
        }
    }

    @Override
    public void initViews(int layoutId)
    {
        // The gesture frame is looked up before the base initViews runs.
        this.gestureFrame = findViewById(ViewIds.gestureFrame);
        super.initViews(layoutId);
    }

    @Override
    public boolean isDragEnabled()
    {
        // Dragging is only offered while the view is attached and the page is in editing mode.
        return isAttached() && getDataSet().getEditing();
    }

    /**
     * Example: a top margin of 380 and a copy 100 px high give centreY 430. A row at y 400 with
     * height 60 covers the range 400 to 460, so it is taken as the target.
     */
    @Override
    public void onDragEnded()
    {
        View view = this.dragView;
        if (view == null)
        {
            return;
        }
        final int marginTop = this.dragParams.topMargin;
        final int centerY = marginTop + (view.getHeight()/2);
        int firstVisiblePosition = getListView().getFirstVisiblePosition();
        int lastVisiblePosition = getListView().getLastVisiblePosition();
        int targetTop = -1;
        int targetPosition = -1;
        int childIndex = 0;
        // Find the visible row that lies under the centre of the dragged view
        while (true) {
            if (childIndex > (lastVisiblePosition - firstVisiblePosition)) {
                break;
            }
            View childAt = getListView().getChildAt(childIndex);
            // Skips the row at the original position. dragPosition is an adapter position, so the
            // child index is offset by the first visible position before comparing.
            if (childAt == null || firstVisiblePosition + childIndex == this.dragPosition) {
                childIndex++;
            } else {
                int y = (int) childAt.getY();
                // A row is a match only if its top is above the centre and its bottom is below it,
                // so a centre lying exactly on a row boundary matches neither row.
                if (y >= centerY || childAt.getHeight() + y <= centerY) {
                    childIndex++;
                } else {
                    targetPosition = firstVisiblePosition + childIndex;
                    targetTop = y;
                    break;
                }
            }
        }
        // Distance the copy slides to line up with the target row. If no row is found, targetTop stays -1
        // and the copy slides to just above the frame's top.
        int slideDistance = targetTop - marginTop;
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(250);
        animationSet.setFillBefore(true);
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
        animationSet.setRepeatCount(0);
        animationSet.setInterpolator(getContext(), android.R.anim.accelerate_interpolator);
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0.5f));
        animationSet.addAnimation(new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) slideDistance));
        // When no row matched, the original position is passed on, which makes finishDrag leave
        // the order unchanged.
        final int finalInsertPos = targetPosition < 0 ? this.dragPosition : targetPosition;
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                finishDrag(finalInsertPos);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.dragView.startAnimation(animationSet);
    }

    /**
     * Moves the item only for a valid target that differs from where it started. Removing the item
     * first means the target index applies to the shortened list; for example, dragging from 1 to
     * 3 puts the item at index 3 of the final list. Setting the reordering flag is what later
     * makes confirmLeave prompt. Renumbering, refresh and removing the copy happen whether or not
     * the item moved.
     */
    private void finishDrag(int position)
    {
        BookmarkItem item = (BookmarkItem) dragView.getTag();
        item.setDragging(false);
        if (dragPosition != position && position >= 0)
        {
            getItems2().remove(dragPosition);
            getItems2().add(position, item);
            getDataSet().setReordering(true);
        }
        renumberItems();
        onRefresh();
        gestureFrame.removeView(dragView);
        dragView = null;
        dragPosition = -1;
    }

    /**
     * Turns the adapter position into a child index by subtracting the first visible position.
     * Rows that are scrolled off screen are not rebound.
     */
    private void refreshItem(int position)
    {
        if (position >= 0 && position < getItems2().size())
        {
            View childAt = getListView().getChildAt(position - getListView().getFirstVisiblePosition());
            if (childAt != null)
            {
                ((BookmarkItem) getItems2().get(position)).bindView(childAt);
                childAt.invalidate();
            }
        }
    }

    /**
     * Only bookmarks are counted, so other items get no slot and leave no gap. The slot is
     * zero-based and the number one-based; for example, [other, A, B] gives A slot 0 and number 1,
     * and B slot 1 and number 2.
     */
    private void renumberItems()
    {
        int index = 0;
        for (BindableItem bindableItem : getItems2())
        {
            if (bindableItem instanceof BookmarkItem)
            {
                BookmarkItem favouriteItem = (BookmarkItem) bindableItem;
                int next = index + 1;
                favouriteItem.setSlot(index);
                favouriteItem.setNumber(next);
                index = next;
            }
        }
    }

    /**
     * While editing with a reorder pending, shows a discard/cancel dialog and returns false.
     * Discard turns editing off and navigates back through the base class, and cancel only closes
     * the dialog. Otherwise editing is turned off, the view navigates back if asked to, and the
     * base canGoBack result is returned.
     */
    private boolean confirmLeave(boolean navigate)
    {
        if(getDataSet().getEditing() && getDataSet().getReordering())
        {
            ErrorMessage dialogModel = new ErrorMessage(getResources().getString(StringIds.discardChangesPrompt));
            dialogModel.addButton(new ActionButton(getResources().getString(StringIds.discard), new ActionButton.ButtonAction(){
                @Override
                public void onClick(){
                    super.onClick();
                    FavouritesPage.setEditing(false);
                    FavouritesView.super.navigateBack();
                }
            }, ActionButton.ButtonType.POSITIVE));
            dialogModel.addButton(new ActionButton(getResources().getString(StringIds.cancel), new ActionButton.ButtonAction(), ActionButton.ButtonType.NEGATIVE));
            EventBus.showError(dialogModel);
            return false;
        }
        FavouritesPage.setEditing(false);
        if(navigate){
            super.navigateBack();
        }return super.canGoBack();
    }

    /**
     * Back navigation goes through confirmLeave, so it meets the same discard prompt as canGoBack.
     */
    @Override
    protected void navigateBack()
    {
        confirmLeave(true);
    }
}
