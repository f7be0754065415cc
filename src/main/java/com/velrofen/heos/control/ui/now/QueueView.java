/*
 * Shows the current player's play queue as a draggable list and turns user actions into PlayQueue
 * calls. onQueueUpdated rebuilds the rows from the queue, either from its cached entries or, when
 * any entry is missing, through a callback-based full fetch held in pendingRequest. Each row's
 * span size holds its 1-based position, and deletes, moves and play requests pass that position to
 * the queue, so the row list must keep the queue's order. Edit mode swaps the button listeners and
 * enables selection toggling and dragging; a drag runs onItemMoved, onItemHovered, onDragEnded and
 * finally finishReorder. Changes are pushed with syncQueue, whose observer later posts a refresh.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrofen.heos.control.ui.BaseDragListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.rooms.GestureFrame;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActionButton;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.AppContext;
import unnamed.AppPreferences;
import unnamed.BindableItem;
import unnamed.CompletionAction;
import unnamed.QueueCallback;
import unnamed.ContentCategory;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.EventBuilder;
import unnamed.ImageUtil;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.QueueItem;
import unnamed.SaveQueuePage;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UserSessionManager;

public class QueueView extends BaseDragListView implements DevicePlayer.PlayerListener {
  /**
   * Dialog labels are looked up once, when the class is loaded.
   */
  private static final String queueTitleLabel = StringResources.getString(AppResources.StringIds.queue_item_options);
  private static final String deleteOptionLabel = StringResources.getString(AppResources.StringIds.delete_from_queue);
  private static final String otherOptionLabel = StringResources.getString(AppResources.StringIds.queue_item_action);
  /**
   * Queue index of the current entry as last read in updateCurrentIndex; it stays unchanged when
   * no queue is available.
   */
  private int currentIndex;
  private GestureFrame gestureFrame;
  private ImageButton clearButton;
  private ImageButton editButton;
  private ImageButton playButton;
  private FrameLayout.LayoutParams dragLayoutParams;
  /**
   * Floating copy of the row being dragged; it is non-null from onItemMoved until finishReorder,
   * and each drag step checks it.
   */
  private View dragView;
  /**
   * List position the dragged row started at; finishReorder resets it to -1 so a later finish
   * moves nothing.
   */
  private int dragFromIndex;
  /**
   * Callback of the outstanding full-queue fetch, cancelled before a new one starts and in
   * onCancel.
   */
  private QueueCallback pendingRequest;
  /**
   * True while rows show selection state; it enables dragging and changes what item clicks and
   * long clicks do.
   */
  private boolean editMode;
  private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
      // In edit mode the long click is not consumed and no options dialog appears.
      if (editMode) return false;

      final QueueItem selectedItem = (QueueItem) getItems2().get(position);

      final List<String> choiceList = new ArrayList<String>();
      choiceList.add(deleteOptionLabel);
      choiceList.add(otherOptionLabel);

      // Option index 0 is delete and 1 is the item action, matching the switch below.
      final CharSequence options[] = choiceList.toArray(new String[choiceList.size()]);

      AlertDialog.Builder dialogOptions =
              new AlertDialog.Builder(AppContext.getActivity());
      dialogOptions.setTitle(queueTitleLabel);
      dialogOptions.setItems(options, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          String selectedString = options[which].toString();
          String itemTitle = selectedItem.getPrimaryText();

          switch (which) {
            case 0: {
              PlayQueue playQueue = getPlayQueue();
              int index = getItems2().indexOf(selectedItem);
              if (null != playQueue && index >= 0) {
                // The queue is edited by position, so the selected item's position in the list at
                // the time the dialog is answered is used.
                int error = playQueue.delete(index);
                if (!ErrorController.isSuccessCode(error)) {
                  final ErrorMessage message = ErrorController.createErrorFromCode(error);
                  ErrorController.showError(message);
                } else {
                  // The local row is removed only after the queue accepted the delete, so both
                  // keep the same order.
                  getItems2().remove(selectedItem);
                  renumberEntries();
                  syncQueue(true);

                  //Analytics tracking
                  Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                          new EventBuilder().setScreen(AnalyticsScreen.screenUIQueue).setCategory("HEOS Queue").setAction("Delete"));
                }
              }
              break;
            }
            case 1: {
              // Calls the item's own action, which addEntry sets to a PlayEntryTask for that row.
              selectedItem.performItemAction();
              break;
            }
            default:
              break;
          }
          Logger4.log("Queue", String.format("Option: \"%s\" - Title: \"%s\"", selectedString, itemTitle));
        }
      });
      AlertDialog alert = dialogOptions.create();
      alert.show();

      return true;
    }

    ;
  };
  private View.OnClickListener deleteSelectedListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Stops at the first checked row; an empty list leaves the flag false, so the no-selection
      // message is shown.
      boolean hasCheckedItems = false;
      for (int i = 0; i < getItems2().size(); ++i) {
        hasCheckedItems = getItems2().get(i).isChecked();
        if (hasCheckedItems) {
          break;
        }
      }
      if (hasCheckedItems) {
        ErrorMessage confirmation = new ErrorMessage(StringResources.getString(AppResources.StringIds.delete_selected_confirmation));
        confirmation.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.confirm),
                new ActionButton.ButtonAction() {
                  @Override
                  public void onClick() {
                    deleteTracks(DeleteScope.SELECTED);
                  }
                }, ActionButton.ButtonType.POSITIVE));
        confirmation.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancel), null,
                ActionButton.ButtonType.NEGATIVE));
        ErrorController.showError(confirmation);
      } else {
        ErrorController.showError(
                new ErrorMessage(StringResources.getString(AppResources.StringIds.no_tracks_selected)));
      }
    }
  };
  private View.OnClickListener deleteAllListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // With nothing to delete, no confirmation is shown.
      if (getOrCreateAdapter().isEmpty()) {
        return;
      }
      ErrorMessage confirmation = new ErrorMessage(StringResources.getString(AppResources.StringIds.delete_all_confirmation));
      confirmation.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.confirm),
              new ActionButton.ButtonAction() {
                @Override
                public void onClick() {
                  deleteTracks(DeleteScope.ALL);
                }
              }, ActionButton.ButtonType.POSITIVE));
      confirmation.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancel), null,
              ActionButton.ButtonType.NEGATIVE));
      ErrorController.showError(confirmation);
    }
  };
  private View.OnClickListener editListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (getOrCreateAdapter().isEmpty()) {
        return;
      }
      // Edit mode reroutes the clear button so it deletes only checked rows, and the edit button
      // so it leaves edit mode; every row is told, so it redraws in edit form.
      editMode = true;
      clearButton.setOnClickListener(deleteSelectedListener);
      editButton.setOnClickListener(cancelEditListener);
      editButton.setImageResource(AppResources.ColorIds2.edit_done_icon);
      for (BindableItem item : getItems2()) {
        ((QueueItem) item).setEditMode(editMode);
      }
      getOrCreateAdapter().notifyDataSetChanged();
    }
  };
  private View.OnClickListener cancelEditListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // setupButtons restores the normal listeners and the icon that were changed when edit mode
      // began.
      editMode = false;
      setupButtons();
      for (BindableItem item : getItems2()) {
        ((QueueItem) item).setEditMode(editMode);
      }
      getOrCreateAdapter().notifyDataSetChanged();
    }
  };
  private View.OnClickListener playListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (getOrCreateAdapter().isEmpty()) {
        return;
      }
      // The player id is read when the button is pressed, not when the login check completes.
      final int currentPlayerID = AppPreferences.getCurrentPlayerId();

      UserSessionManager.runWhenLoggedIn(new CompletionAction() {
        @Override
        public int execute() {
          PlayQueue playQueue = getPlayQueue();
          if (null != playQueue) {
            // Pushes a SaveQueuePage built from the current queue, skipped when no queue exists by
            // then.
            ViewHandlerProvider.pushView(new SaveQueuePage(playQueue));
          }
          return 1;
        }
      }, currentPlayerID);
      return;
    }
  };

  private enum DeleteScope {
    ALL,
    SELECTED;
  }

  public QueueView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Wraps a queue entry as a row whose span size is its 1-based position (index 0 gets 1), with
   * the current edit state and a PlayEntryTask as its action.
   */
  private void addEntry(MediaEntry entry, int index) {
    QueueItem item = new QueueItem(entry);
    item.setSpanSize(index + 1);
    item.setEditMode(editMode);
    item.setSelectable(true);
    item.setItemAction(new PlayEntryTask(item));
    getItems2().add(item);
  }

  /**
   * Redraws the rows before marking the current one, then enables or disables the buttons by
   * whether the list is empty.
   */
  private void reloadQueue() {
    onRefresh();
    updateCurrentIndex();
    updateButtons();
  }

  private void deleteTracks(DeleteScope scope) {
    boolean deleted = false;
    // Positions are renumbered below once rows have been removed.
    PlayQueue playQueue = getPlayQueue();
    if (null != playQueue) {
      // Deletes by position; removing a row and stepping i back keeps i aligned with the queue.
      // With rows a, b, c and b, c checked, delete(1) removes b, i returns to 0 and then 1, and
      // delete(1) removes c. The first failed delete stops the loop.
      for (int i = 0; i < getItems2().size(); ++i) {
        if ((scope == DeleteScope.ALL) ||
                getItems2().get(i).isChecked()) {
          int error = playQueue.delete(i);
          if (!ErrorController.isSuccessCode(error)) {
            final ErrorMessage message = ErrorController.createErrorFromCode(error);
            ErrorController.showError(message);
            break;
          } else {
            getItems2().remove(i);
            deleted = true;
            --i;
          }
        }
      }
    }
    // Any successful delete, even one before a failure, renumbers the rows, syncs with a refresh
    // and logs which scope was used.
    if (deleted) {
      renumberEntries();
      syncQueue(true);

      String label = "Delete";
      if (scope == DeleteScope.ALL) {
        label = "Delete all tracks";
      }
      Analytics.logEventWithParams(ContentCategory.UI_ACTION,
              new EventBuilder().setScreen(AnalyticsScreen.screenUIQueue).setCategory("HEOS Queue").setAction(label));
    }
  }

  /**
   * Completes a drag: the dragged row's new span size gives its target, and the queue move is sent
   * only when the row really changed place. Dragging from 2 to 5 leaves the row at index 5 with
   * span 6, so move(2, 5) is called.
   */
  private void finishReorder() {
    QueueItem draggedEntry = (QueueItem) dragView.getTag();
    draggedEntry.setDragged(false);
    draggedEntry.setDragReady(false);
    // Renumbering first makes the span size reflect where hovering left the row.
    renumberEntries();
    int newPosition = draggedEntry.getSpanSize() - 1;
    if (dragFromIndex >= 0 && newPosition != dragFromIndex) {
      if ((PlayerManager.getCurrentPlayer() != null)) {
        PlayQueue playQueue = getPlayQueue();
        if (null != playQueue) {
          int error = playQueue.move(dragFromIndex, newPosition);
          if (!ErrorController.isSuccessCode(error)) {
            final ErrorMessage message = ErrorController.createErrorFromCode(error);
            ErrorController.showError(message);
          } else {
            syncQueue(false);
          }

          // The reorder is logged whether or not the move succeeded.
          Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                  new EventBuilder().setScreen(AnalyticsScreen.screenUIQueue).setCategory("HEOS Queue").setAction("Reorder"));
        }
      }
    }
    // The list is redrawn and the floating copy removed in every case, which ends the drag.
    onRefresh();
    gestureFrame.removeView(dragView);
    dragView = null;
    dragFromIndex = -1;
  }

  /**
   * Returns null when there is no current player; callers check for it.
   */
  private PlayQueue getPlayQueue() {
    PlayQueue playQueue = null;
    DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      playQueue = player.getPlayQueue();
    }
    return playQueue;
  }

  /**
   * Sets the normal, non-edit listeners and icons; it is also used to leave edit mode.
   */
  private void setupButtons() {
    clearButton.setOnClickListener(deleteAllListener);
    clearButton.setBackgroundResource(AppResources.ColorIds2.button_background);
    editButton.setOnClickListener(editListener);
    editButton.setImageResource(AppResources.ColorIds2.edit_icon);
    editButton.setBackgroundResource(AppResources.ColorIds2.button_background);
    playButton.setOnClickListener(playListener);
    playButton.setBackgroundResource(AppResources.ColorIds2.button_background);
  }

  /**
   * Rebinds one row if it is on screen. List children cover only the visible rows, so position 12
   * with first visible 10 is child 2. Off-screen or out-of-range positions are ignored.
   */
  private void refreshRow(int position) {
    if (position >= 0 && position < getItems2().size()) {
      View row = getDragListView().getChildAt(position - getDragListView().getFirstVisiblePosition());
      if (null != row) {
        QueueItem entry = (QueueItem) getItems2().get(position);
        entry.bindView(row);
        row.invalidate();
      }
    }
  }

  /**
   * True only when a current player exists and reports that it cannot control the queue; with no
   * player it is false.
   */
  boolean hasActivePlayer() {
    boolean active = false;
    DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      active = !player.canControlQueue();
    }
    return active;
  }

  /**
   * Rewrites every span size as its 1-based position in list order; this is needed after any
   * removal or move.
   */
  void renumberEntries() {
    int index = 1;
    for (BindableItem item : getItems2()) {
      item.setSpanSize(index);
      ++index;
    }
  }

  /**
   * With refresh set, or when hasActivePlayer is true, Tracker 8 is raised before
   * PlayQueue.execute, and QueueModifyObserver dismisses it on success under the same test. A
   * refresh redraws at once, and QueueRefreshTask may redraw again after success.
   */
  private void syncQueue(boolean refresh) {
    if (refresh || hasActivePlayer()) {
      Tracker.raise(new Tracker(8));
    }
    PlayQueue playQueue = getPlayQueue();
    if (playQueue != null) {
      QueueModifyObserver observer = new QueueModifyObserver(this, refresh);
      int error = playQueue.execute(observer);
      if (!ErrorController.isSuccessCode(error)) {
        final ErrorMessage message = ErrorController.createErrorFromCode(error);
        ErrorController.showError(message);
      }
    }
    if (refresh) {
      onRefresh();
    }
  }

  private void updateCurrentIndex() {
    // previousIndex lets the scroll below happen only when the current index changed.
    int previousIndex = currentIndex;
    PlayQueue playQueue = getPlayQueue();
    if (playQueue != null) {
      currentIndex = (int) playQueue.getCurrentIndex();
    }
    boolean paused = false;
    MediaPlayer.PlayerState playerState = MediaPlayer.PlayerState.STOPPED;
    DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      playerState = player.getPlayerState();
      Media media = player.getCurrentEntry();
      if (media != null) {
        // For a stream or station, no row is marked current.
        paused = media.isStream() || media.isStation();
      }
    }
    int index = 0;
    for (BindableItem item : getItems2()) {
      QueueItem entry = (QueueItem) item;
      // A row is current only when it sits at currentIndex and the player is paused or playing; a
      // stopped player marks none.
      boolean current = !paused && index == currentIndex &&
              (playerState == MediaPlayer.PlayerState.PAUSED || playerState == MediaPlayer.PlayerState.PLAYING);
      entry.setCurrent(current);
      ++index;
    }
    if (previousIndex != currentIndex) {
      AdapterView listView = getDragListView();
      if (listView != null) {
        final int startPosition = listView.getFirstVisiblePosition();
        final int endPosition = listView.getLastVisiblePosition();
        final int numItems = endPosition - startPosition;
        // numItems is 0 when a single row is visible, and then no scroll happens.
        if (numItems > 0) {
          int position = startPosition;
          // Scrolls only when the current row is outside the visible range: with rows 10 to 19
          // visible and current 4, the top becomes 4. A current row inside the range keeps the top
          // at startPosition.
          if (currentIndex < startPosition) {
            position = currentIndex;
          } else if (currentIndex >= endPosition) {
            // Scrolls so the current row is the last visible one: with 9 as numItems and current
            // 25, the top becomes 16.
            position = currentIndex - numItems;
          }
          Logger4.log("Queue",
                  String.format(Locale.US, "index: %d (visible %d-%d, set %d)", currentIndex,
                          startPosition, endPosition, position));
          listView.setSelection(position);
        }
      }
    }
    getOrCreateAdapter().notifyDataSetInvalidated();
  }

  @Override
  public void onQueueUpdated() {
    // Without an active view or a current player, the tab is reselected instead of the queue being
    // rebuilt.
    if (isActive() && (PlayerManager.getCurrentPlayer() != null)) {
      // Rebuild queue
      Logger4.log("Queue", "playQueueChanged()");
      PlayQueue playQueue = getPlayQueue();
      if (null != playQueue) {
        int count = (int) playQueue.getNumEntries();
        boolean fetchingNeeded = false;
        // When hasActivePlayer is true, the cached entries are tried first; the first missing
        // entry stops the loop and switches to a full fetch.
        if (hasActivePlayer()) {
          clearItems();
          for (int i = 0; !fetchingNeeded && i < count; ++i) {
            MediaEntry entry = playQueue.getEntryByIndex(i);
            if (null != entry) {
              addEntry(entry, i);
            } else {
              fetchingNeeded = true;
            }
          }
          updateCurrentIndex();
          if (fetchingNeeded) {
            // Partial rows are discarded, so the list stays empty until the fetch completes.
            clearItems();
            // Cancel any pending request
            if (null != pendingRequest) {
              int requestId = pendingRequest.getRequestId();
              // Only positive ids are cancelled; the id is whatever get returned.
              if (requestId > 0) {
                playQueue.cancel(requestId);
              }
              pendingRequest.clear();
            }
            pendingRequest = new QueueCallback() {
              @Override
              public void onError(int error) {
                Logger4.log("Queue", String.format(Locale.US, "CODD Queue error: %d", error));
                // Tracker 16 is dismissed before the active check, so an inactive view still
                // dismisses it but skips the error display.
                Tracker.dismiss(16);
                if (!QueueView.this.isActive()) return;
                final ErrorMessage message = ErrorController.createErrorFromCode(error);
                ErrorController.showError(message);
                // Clear pending request
                pendingRequest = null;
                clearItems();
                reloadQueue();
              }

              @Override
              public void onLoaded() {
                Logger4.log("Queue", "CODD Queue complete");
                // An inactive view ignores the result and keeps pendingRequest set.
                if (!QueueView.this.isActive()) return;
                // Clear pending request
                pendingRequest = null;
                clearItems();
                // The count is read anew after loading rather than reusing the earlier one.
                int count = (int) playQueue.getNumEntries();
                for (int i = 0; i < count; ++i) {
                  MediaEntry entry = playQueue.getEntryByIndex(i);
                  QueueView.this.addEntry(entry, i);
                }
                reloadQueue();
                Tracker.dismiss(16);
              }
            };
            // The value get returns is stored as the request id and also checked as an error code;
            // Tracker 16 stays raised until a callback or onCancel dismisses it.
            int error = playQueue.get(0, 0, pendingRequest);
            pendingRequest.setRequestId(error);
            Tracker.raise(new Tracker(16));
            Logger4.log("Queue", String.format(Locale.US, "CODD Queue GET=%d", error));
            if (!ErrorController.isSuccessCode(error)) {
              final ErrorMessage message = ErrorController.createErrorFromCode(error);
              ErrorController.showError(message);
            }
            // Redraws the now empty list and disables the buttons while the fetch runs.
            reloadQueue();
          }
        } else {
          // Otherwise every entry is taken directly from the queue, without a fetch.
          clearItems();
          for (int i = 0; i < count; ++i) {
            MediaEntry entry = playQueue.getEntryByIndex(i);
            addEntry(entry, i);
          }
          reloadQueue();
        }
      }
    } else {
      ViewHandlerProvider.reselectCurrentTab();
    }
  }

  @Override
  public int getItemHeight() {
    if (null != dragView) {
      return dragView.getHeight();
    }
    return 0;
  }

  @Override
  public void autoScroll(int speed) {
    // Speed picks only the direction; its size does not change the step. A 90-pixel row scrolls 30
    // pixels per step over 50 ms.
    if (speed != 0) {
      AbsListView listView = getDragListView();
      if (listView != null && dragView != null) {
        // Scrolls a third of the dragged row's height per step, in the direction of speed; nothing
        // scrolls while no drag copy exists.
        listView.smoothScrollBy((dragView.getHeight() / 3) * (speed > 0 ? 1 : -1), 50);
      }
    }
  }

  public void updateButtons() {
    // An empty list disables and dims all three buttons; otherwise they are enabled and the edit
    // icon shows whether edit mode is on.
    boolean disabled = getOrCreateAdapter().isEmpty();
    if (disabled) {
      editButton.setEnabled(false);
      ImageUtil.setActiveAlpha(editButton, false);
      clearButton.setEnabled(false);
      ImageUtil.setActiveAlpha(clearButton, false);
      playButton.setEnabled(false);
      ImageUtil.setActiveAlpha(playButton, false);
    } else {
      editButton.setEnabled(true);
      editButton.setImageResource(editMode ? AppResources.ColorIds2.edit_done_icon : AppResources.ColorIds2.edit_icon);
      ImageUtil.setActiveAlpha(editButton, true);
      clearButton.setEnabled(true);
      ImageUtil.setActiveAlpha(clearButton, true);
      playButton.setEnabled(true);
      ImageUtil.setActiveAlpha(playButton, true);
    }
  }

  @Override
  public void onNotifyEnabled() {
    // Rebuilds the queue, replays the current entry with its duration times 1000, and pushes the
    // player state so the view catches up. Any exception stops the remaining steps and is ignored.
    try {
      onQueueUpdated();
      PlayQueue queue = getPlayQueue();
      if (null != queue) {
        MediaEntry entry = queue.getCurrent();
        if (null != entry) {
          newEntry(entry, entry.getDuration() * 1000, MediaPlayer.PlayTimeMode.PLAY_TIME_MODE_NORMAL);
        }
      }
      DevicePlayer player = PlayerManager.getCurrentPlayer();
      if (player != null) {
        onPlayerState(player.getPlayerState());
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void onVolumeChanged(int playerId, int value, boolean isMuted, boolean liveUpdate, int channel) {

  }

  @Override
  public void onDeviceUpdate(AiosDevice aiosDevice, int resultCode, boolean refresh, boolean playerAdded) {

  }

  @Override
  public void onPlayerState(MediaPlayer.PlayerState playerState) {
    // updateCurrentIndex runs even when the view is inactive, so currentIndex keeps up with the
    // player.
    updateCurrentIndex();

    if (isActive()) {
      this.getOrCreateAdapter().notifyDataSetInvalidated();
    }
  }

  @Override
  public boolean isDragEnabled() {
    // Rows can be dragged only in edit mode.
    return editMode;
  }

  @Override
  public void setDragging(boolean dragging) {
    gestureFrame.setDragging(dragging);
  }

  @Override
  public void onItemMoved(int position, int y) {
    QueueItem entry = (QueueItem) getOrCreateAdapter().getItem(position);
    // A drag starts only once; while dragView exists, further calls do nothing.
    if (null == dragView && null != entry) {
      dragFromIndex = position;
      dragView = ViewHandlerProvider.getInflater().inflate(AppResources.LayoutIds.queue_drag_item, null);
      // The keyed tag holds the view holder used for binding, while the plain tag set below holds
      // the entry that later drag steps read.
      dragView.setTag(AppResources.ViewIds.view_holder, entry.createViewHolder(dragView));
      entry.setDragged(true);
      entry.bindView(dragView);
      dragLayoutParams = new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
      // Places the copy at the touch height minus the list's own scroll offset, inside the gesture
      // frame.
      dragLayoutParams.topMargin = y - getDragListView().getScrollY();
      dragView.setLayoutParams(dragLayoutParams);
      final int padding = (int) StringResources.getResources().getDimension(AppResources.DimenIds.drag_item_padding);
      dragView.setPadding(padding, padding, padding, padding);
      dragView.setTag(entry);
      gestureFrame.addView(dragView);
      dragView.bringToFront();
      // Fades the copy in over 250 ms; when that ends, the original row is marked drag-ready and
      // redrawn.
      AnimationSet as = new AnimationSet(true);
      as.setDuration(250);
      as.setFillBefore(true);
      as.setFillAfter(true);
      as.setFillEnabled(true);
      as.setRepeatCount(0);
      as.setInterpolator(getContext(), android.R.anim.accelerate_interpolator);
      as.addAnimation(new AlphaAnimation(0, 1));
      Animation.AnimationListener al = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
          entry.setDragReady(true);
          refreshRow(position);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
      };
      as.setAnimationListener(al);
      dragView.startAnimation(as);
    }
  }

  @Override
  public void onItemHovered(int position, boolean down, int y) {
    if (null != dragView) {
      dragLayoutParams.topMargin = y - getDragListView().getScrollY();
      dragLayoutParams.bottomMargin = -dragView.getHeight();
      dragView.setLayoutParams(dragLayoutParams);
      QueueItem entry = (QueueItem) dragView.getTag();
      // The entry's span size gives its current list slot. With the entry at 3, hovering 1 with
      // down true moves it to 1, while hovering 5 with down true leaves it in place.
      int listPosition = entry.getSpanSize() - 1;
      // Only move if the new position is valid and we're moving up or down based on position relative to the original location.
      if (position != listPosition && position >= 0 &&
              (position < listPosition && down || position > listPosition && !down)) {
        // Moving the row and renumbering keeps span sizes equal to positions, which finishReorder
        // relies on.
        getItems2().remove(entry);
        getItems2().add(position, entry);
        renumberEntries();
        onRefresh();
      }
    }
  }

  @Override
  public void onDragEnded() {
    if (null != dragView) {
      QueueItem entry = (QueueItem) dragView.getTag();
      // Finds the on-screen row at the entry's new slot; if that row is scrolled off, the drag
      // finishes without animation.
      View row = getDragListView().getChildAt(entry.getSpanSize() - 1 - getDragListView().getFirstVisiblePosition());
      if (null == row) {
        finishReorder();
        return;
      }
      // diff is how far the copy must move to land on the row: a row top of 300 and a copy top of
      // 340 give -40, an upward slide.
      int diff = row.getTop() - dragView.getTop();
      AnimationSet as = new AnimationSet(true);
      as.setDuration(250);
      as.setFillBefore(true);
      as.setFillAfter(true);
      as.setFillEnabled(true);
      as.setRepeatCount(0);
      as.setInterpolator(getContext(), android.R.anim.accelerate_interpolator);
      as.addAnimation(new AlphaAnimation(1, 0.5f));
      as.addAnimation(new TranslateAnimation(0, 0, 0, diff));
      // finishReorder runs only after the 250 ms slide and half fade end.
      Animation.AnimationListener al = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
          finishReorder();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
      };
      as.setAnimationListener(al);
      dragView.startAnimation(as);
    }
  }

  @Override
  public int getListHeight() {
    return gestureFrame.getHeight();
  }

  @Override
  public void onCancel() {
    // Stops any outstanding full fetch and dismisses Tracker 16, then drops the buttons, their
    // listeners and the gesture frame before the base cancel.
    if (null != pendingRequest) {
      int requestId = pendingRequest.getRequestId();
      if (requestId > 0) {
        PlayQueue playQueue = getPlayQueue();
        if (null != playQueue) {
          playQueue.cancel(requestId);
        }
      }
      pendingRequest.clear();
      Tracker.dismiss(16);
    }
    clearButton.setOnClickListener(null);
    clearButton = null;
    editButton.setOnClickListener(null);
    editButton = null;
    playButton.setOnClickListener(null);
    playButton = null;
    gestureFrame = null;
    getDragListView().setOnCreateContextMenuListener(null);
    super.onCancel();
  }

  @Override
  public void onDetach() {
    // Stops player callbacks, leaves edit mode and empties the rows.
    DevicePlayer.removeListener(this);
    editMode = false;
    getItems2().clear();
    super.onDetach();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // In edit mode a click toggles the row's selection instead of using the default click
    // handling.
    if (editMode) {
      QueueItem entry = (QueueItem) getOrCreateAdapter().getItem(position);
      if (null != entry) {
        entry.toggleSelected();
      }
      getOrCreateAdapter().notifyDataSetInvalidated();
    } else {
      super.onItemClick(parent, view, position, id);
    }
  }

  @Override
  public void onAttach(Page page) {
    // Each attach starts outside edit mode with normal buttons and registers for player callbacks,
    // which onDetach removes.
    super.onAttach(page);
    editMode = false;
    setupButtons();
    setBackgroundColor(Color.TRANSPARENT);
    DevicePlayer.addListener(this);
  }

  @Override
  public void newEntry(MediaEntry entry, long mediaDuration, MediaPlayer.PlayTimeMode mode) {
    // Only an active view updates the current row on a new entry.
    if (isActive()) {
      updateCurrentIndex();
    }
  }

  @Override
  public void progress(MediaEntry entry, long progress, long mediaDuration,
                       MediaPlayer.PlayTimeMode mode) {

  }

  @Override
  public void playbackRateChanged(int playbackRate) {

  }

  @Override
  public void randomChanged(boolean random) {

  }

  @Override
  public void onRepeatModeChanged(PlayQueue.Mode repeatMode) {

  }

  @Override
  public void onShow() {
    super.onShow();
    // Rebuilds the queue, then scrolls to the current index read during the rebuild.
    onQueueUpdated();
    getDragListView().setSelection(currentIndex);
  }

  /**
   * Plays one queue row: its span size less one is the queue index passed to setCurrentIndex.
   */
  private static class PlayEntryTask implements Runnable {
    private QueueItem entry;

    public PlayEntryTask(QueueItem entry) {
      this.entry = entry;
    }

    @Override
    public void run() {
      DevicePlayer player = PlayerManager.getCurrentPlayer();
      if (null != player) {
        // Playback is reset only when switching to an entry other than the current one.
        if (!entry.isCurrent()) {
          player.resetPlayback();
        }
        PlayQueue playQueue = player.getPlayQueue();
        if (null != playQueue) {
          // Play from the main queue
          int error = playQueue.setCurrentIndex(entry.getSpanSize() - 1);
          if (!ErrorController.isSuccessCode(error)) {
            final ErrorMessage message = ErrorController.createErrorFromCode(error);
            ErrorController.showError(message);
          }
          // The play is logged whether or not setCurrentIndex succeeded.
          Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                  new EventBuilder().setScreen(AnalyticsScreen.screenUIQueue).setCategory("HEOS Queue").setAction("Play"));

        }
      }
    }
  }
}
