/*
 * Data-binding class for a row whose title, icon, expandable content and click target follow a
 * NowPlayingViewModel2 and an expanded flag. Setters and change callbacks OR bits into mDirtyFlags
 * under the instance lock. t() takes and clears those bits, then updates only the views whose
 * inputs changed. Bit 1 marks the view model, 2 its media-item StateFlow, 4 the expanded flag, 8 a
 * view-model change with id 43, and 16 the first full bind. Clicks go through a ClickCallback2 to
 * the view model's onMuteChange.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrofen.heos.phone.AppResources;

public class ItemRowBinding extends DataBindingBase2 implements ClickCallback2.ClickHandler {
    private static final androidx.databinding.l.i sIncludes = null;
    /**
     * Maps the start and end frame ids to slots 4 and 5 of the six-entry view array that the
     * constructor unpacks.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener clickListener;
    private final AppCompatImageView iconView;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(AppResources.ViewIds.start_frame, 4);
        sViewsWithIds.put(AppResources.ViewIds.end_frame, 5);
    }

    public ItemRowBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, androidx.databinding.l.J(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ItemRowBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 0 is the root layout, slots 1, 4 and 5 are frames, slot 2 is the icon and slot 3 is
        // the title text.
        super(dataBindingComponent, view, 2, (TextView) objArr[3], (FrameLayout) objArr[4], (ConstraintLayout) objArr[0], (FrameLayout) objArr[5], (FrameLayout) objArr[1]);
        // -1 sets every dirty bit until G() below replaces the flags.
        this.mDirtyFlags = -1;
        this.titleView.setTag((Object) null);
        AppCompatImageView appCompatImageView = (AppCompatImageView) objArr[2];
        this.iconView = appCompatImageView;
        appCompatImageView.setTag((Object) null);
        this.expandedContent.setTag((Object) null);
        this.clickTarget.setTag((Object) null);
        W(view);
        this.clickListener = new ClickCallback2(this, 1);
        // G() replaces the flags with 16, the full-bind bit, and calls O(), so the first t() pass
        // binds every view.
        G();
    }

    private boolean onChangeViewModel(NowPlayingViewModel2 nowPlayingViewModel2, int i) {
        // Id 0 means the whole model changed (bit 1), and id 43 sets only bit 8, which t() uses
        // just for the title. Any other id is reported as no change.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (i != 43) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    private boolean onChangeViewModelLiveData(StateFlow<MediaItem> stateFlow, int i) {
        // Only id 0 from the media-item flow counts; it sets bit 2, which t() uses for the icon.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public boolean E() {
        synchronized (this) {
            // Reports pending work while any dirty bit remains.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void G() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        O();
    }

    @Override
    protected boolean K(int i, Object obj, int i2) {
        // Slot 0 is the view model and slot 1 its media-item flow; changes on other slots are
        // ignored.
        if (i == 0) {
            return onChangeViewModel((NowPlayingViewModel2) obj, i2);
        }
        if (i != 1) {
            return false;
        }
        return onChangeViewModelLiveData((StateFlow) obj, i2);
    }

    @Override
    public void setExpanded(boolean z) {
        this.mExpanded = z;
        synchronized (this) {
            // Bit 4 makes the next t() pass re-evaluate only the expanded-content visibility.
            this.mDirtyFlags |= 4;
        }
        k(187);
        super.O();
    }

    @Override
    public void setViewModel(NowPlayingViewModel2 nowPlayingViewModel2) {
        // Slot 0 is the slot K routes to onChangeViewModel, and bit 1 then refreshes both title
        // and icon.
        Z(0, nowPlayingViewModel2);
        this.mViewModel = nowPlayingViewModel2;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        k(186);
        super.O();
    }

    @Override
    public final void onItemClick(int i, View view) {
        NowPlayingViewModel2 nowPlayingViewModel2 = this.mViewModel;
        // With no view model, the click does nothing.
        if (nowPlayingViewModel2 != null) {
            nowPlayingViewModel2.onMuteChange();
        }
    }

    @Override
    protected void t() {
        String str;
        long j;
        int i;
        int i2;
        // Flags are copied and zeroed under the lock first, so changes made during the pass set
        // fresh bits for the next one.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean z = this.mExpanded;
        NowPlayingViewModel2 nowPlayingViewModel2 = this.mViewModel;
        // For example, after setExpanded(false) only bit 4 is set, so j & 20 is nonzero and
        // visibility becomes 8 (View.GONE), while title, icon and listener are left untouched.
        long j2 = j & 20;
        if (j2 != 0) {
            if (j2 != 0) {
                if (z) {
                    j |= 64;
                } else {
                    j |= 32;
                }
            }
            if (z) {
                i = 0;
            } else {
                i = 8;
            }
        } else {
            i = 0;
        }
        long j3 = j & 27;
        MediaInfo mediaInfo = null;
        if (j3 != 0) {
            // The title is read only for bits 1, 8 or 16 and a non-null model; otherwise it stays
            // null.
            if ((j & 25) == 0 || nowPlayingViewModel2 == null) {
                str = null;
            } else {
                str = nowPlayingViewModel2.getTitleText();
            }
            if ((j & 19) != 0) {
                StateFlow<MediaItem> stateFlow;
                if (nowPlayingViewModel2 != null) {
                    stateFlow = nowPlayingViewModel2.getMediaItemFlow();
                } else {
                    stateFlow = null;
                }
                // Registers the current flow, or null without a model, in slot 1, which K routes
                // to onChangeViewModelLiveData.
                androidx.databinding.n.b(this, 1, stateFlow);
                MediaItem mediaItem;
                if (stateFlow != null) {
                    mediaItem = stateFlow.getValue();
                } else {
                    mediaItem = null;
                }
                if (mediaItem != null) {
                    mediaInfo = mediaItem.getMediaInfo();
                }
                // A missing model, flow, item or media info at any step leaves the icon resource
                // at 0.
                if (mediaInfo != null) {
                    i2 = mediaInfo.getIconResId();
                } else {
                    i2 = 0;
                }
            } else {
                i2 = 0;
            }
        } else {
            str = null;
            i2 = 0;
        }
        if ((j & 25) != 0) {
            TextBinder.setText(this.titleView, str);
        }
        if ((j & 19) != 0) {
            BindingAdapters.setImageResource(this.iconView, i2);
        }
        if (j2 != 0) {
            this.expandedContent.setVisibility(i);
        }
        // The click listener is attached only on the full bind (bit 16).
        if ((j & 16) != 0) {
            this.clickTarget.setOnClickListener(this.clickListener);
        }
    }
}
