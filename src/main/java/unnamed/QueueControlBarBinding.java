/*
 * An abstract data-binding class for the now-playing queue layout. It holds final references to
 * that layout's buttons, texts, container, guidelines, queue RecyclerView, content frame, divider
 * and a nested binding, all passed in through the constructor. Subclasses implement the three
 * setters for the queue adapter, the dialog view model and the now-playing view model. The
 * protected fields keep those three values, and only getQueueItem exposes one of them. Instances
 * come from inflateView, which inflates R.layout.v3_view_now_playing_queue through
 * ViewDataBinding.inflateInternal and casts the result.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.QueueAdapter;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.QueueDialogViewModel;
import com.velrofen.heos.phone.R;

public abstract class QueueControlBarBinding extends ViewDataBinding {
  public final AppCompatImageButton leftButton;

  public final AppCompatImageButton rightButton;

  public final AppCompatTextView titleView;

  public final AppCompatTextView subtitleView;

  public final LinearLayoutCompat containerLayout;

  public final Guideline topGuideline;

  public final Guideline bottomGuideline;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final Guideline centerGuideline;

  public final RecyclerView queueList;

  public final FrameLayout contentFrame;

  public final View dividerView;

  public final ViewDataBindingBase rowBinding;

  protected QueueAdapter queueItem;

  protected QueueDialogViewModel queuePresenter;

  protected NowPlayingViewModel2 viewModel;

  /**
   * The binding component, the root and the local field count go straight to ViewDataBinding.
   * Every view reference is then assigned once and never changes.
   */
  protected QueueControlBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton leftButton, AppCompatImageButton rightButton,
      AppCompatTextView titleView, AppCompatTextView subtitleView,
      LinearLayoutCompat containerLayout, Guideline topGuideline, Guideline bottomGuideline,
      Guideline startGuideline, Guideline endGuideline, Guideline centerGuideline,
      RecyclerView queueList, FrameLayout contentFrame, View dividerView, ViewDataBindingBase rowBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.containerLayout = containerLayout;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.centerGuideline = centerGuideline;
    this.queueList = queueList;
    this.contentFrame = contentFrame;
    this.dividerView = dividerView;
    this.rowBinding = rowBinding;
  }

  public QueueAdapter getQueueItem() {
    return queueItem;
  }

  public abstract void setQueueItem(QueueAdapter queueItem);

  public abstract void setQueuePresenter(QueueDialogViewModel queuePresenter);

  public abstract void setViewModel(NowPlayingViewModel2 viewModel);

  /**
   * Uses DataBindingUtil's default component, so it follows any component set app-wide.
   */
  public static QueueControlBarBinding inflateView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QueueControlBarBinding inflateView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast throws ClassCastException if this layout inflates to some other binding class.
    return (QueueControlBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.v3_view_now_playing_queue, root, attachToRoot, bindingComponent);
  }
}
