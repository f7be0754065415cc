/*
 * Binds a view model's stereo pair warning state to a tip layout. executeBindings copies the
 * state's text and visibility into the tip text and its container. Clicks on the root view and on
 * the dismiss button reach the view model through onItemClick. Changes are tracked in mDirtyFlags:
 * bit 1 marks a new state flow value, bit 2 a new or changed view model, and bit 4 a full rebind.
 * Writers set bits under the object's lock, and executeBindings takes and clears them in one step
 * before it touches any view.
 */
package unnamed;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import kotlinx.coroutines.flow.StateFlow;

public class NowPlayingTipBinding extends StereoPairWarningBinding implements ClickCallback2.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout mBoundView0;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings runs.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 4 alone still passes the mask 7 in executeBindings, so
            // the next bind refreshes text, visibility and the click listeners.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registrations: 0 is the state flow registered in executeBindings and
        // 1 is the view model registered in setViewModel. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLiveData((StateFlow) object, fieldId);
            case 1:
                return onChangeViewModel((NowPlayingViewModel2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelLiveData(StateFlow<StereoPairWarningState> viewModelLyricsFlow, int fieldId) {
        // Only field id 0 marks the binding dirty; any other id returns false and schedules
        // nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModel(NowPlayingViewModel2 viewModel, int fieldId) {
        // Same rule as for the state flow, but it sets bit 2.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setViewModel(NowPlayingViewModel2 viewModel) {
        // Registering under local id 1 routes later change notifications from this view model to
        // onChangeViewModel.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Spanned tipText;
        long dirtyFlags;
        boolean show;
        int showDetailsTipTextView;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change that arrives during the bind
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NowPlayingViewModel2 viewModel = this.mViewModel;
        if ((7 & dirtyFlags) != 0) {
            StateFlow viewModelLyricsFlow;
            if (viewModel != null) {
                viewModelLyricsFlow = viewModel.getStereoPairWarningState();
            } else {
                viewModelLyricsFlow = null;
            }
            // Registered again on every pass, so after a view model swap the binding listens to
            // the new model's flow under local id 0.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLyricsFlow);
            StereoPairWarningState data = viewModelLyricsFlow != null ? (StereoPairWarningState) viewModelLyricsFlow.getValue() : null;
            // A null view model or a null state value gives no text and show false, which hides
            // the container.
            if (data != null) {
                tipText = data.getText();
                show = data.isVisible();
            } else {
                tipText = null;
                show = false;
            }
            if ((7 & dirtyFlags) != 0) {
                if (show) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE. For example, a state whose isVisible is
            // false gives 8, and the tip takes no space.
            showDetailsTipTextView = show ? 0 : 8;
        } else {
            tipText = null;
            showDetailsTipTextView = 0;
        }
        // Listeners are attached only on a full rebind (bit 4), which the constructor's
        // invalidateAll ensures. A flag value of 1 from a new flow emission updates only text and
        // visibility.
        if ((dirtyFlags & 4) != 0) {
            this.mBoundView0.setOnClickListener(this.mCallback1);
            this.mDismissButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 7) != 0) {
            this.mTipContainer.setVisibility(showDetailsTipTextView);
            TextViewBindingAdapter.setText(this.mTipText, tipText);
        }
    }

    @Override
    public final void onItemClick(int mSourceId, View callbackArg_0) {
        NowPlayingViewModel2 viewModel;
        // Source 1 is mCallback1 on the root view and opens the details. Source 2 is mCallback2 on
        // the dismiss button and dismisses the warning. With no view model set, a click does
        // nothing.
        switch (mSourceId) {
            case 1:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onDetailsClickStereoPairWarning();
                    return;
                }
                return;
            case 2:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onDismissStereoPairWarning();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public NowPlayingTipBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the layout's 4 views into an array: index 0 is the root, 1 the tip container, 2 the
        // tip text and 3 the dismiss button, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NowPlayingTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed to the superclass is the count of observable local ids, matching ids 0 and
        // 1 in onFieldChange.
        super(bindingComponent, root, 2, (LinearLayout) bindings[1], (AppCompatImageView) bindings[3], (TextView) bindings[2]);
        this.mBoundView0 = (ConstraintLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mTipContainer.setTag(null);
        this.mDismissButton.setTag(null);
        this.mTipText.setTag(null);
        setRootTag(root);
        // The callbacks carry the source ids that onItemClick switches on. They are created before
        // invalidateAll, so the first bind attaches non-null listeners.
        this.mCallback2 = new ClickCallback2(this, 2);
        this.mCallback1 = new ClickCallback2(this, 1);
        invalidateAll();
    }
}
