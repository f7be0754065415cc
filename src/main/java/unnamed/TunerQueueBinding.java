/*
 * Data binding for a tuner queue screen: it sets the list adapter, passes the view model to an
 * included transport binding and follows the view model's now-playing StateFlow. Bits in
 * dirtyFlags record what changed (0x1 flow value, 0x2 view model, 0x4 transport, 0x8 adapter, 0x10
 * full refresh), and executeBindings checks a mask per target so each view is touched only when
 * one of its inputs changed. Observed sources reach onFieldChange by registration slot: 0 for the
 * flow, 1 for the view model, 2 for the transport. Each pass finishes by running the transport
 * binding's own pending work, and the lifecycle owner and invalidation are passed on to it as
 * well.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.TunerQueueScreen;
import com.velrofen.heos.phone.AppResources;

import kotlinx.coroutines.flow.StateFlow;

public class TunerQueueBinding extends TunerQueueScreenBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine binding slots in total; the root at slot 0 includes the transport layout, which is
        // stored at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"v3_now_playing_transport"}, new int[] {2}, new int[] {AppResources.LayoutIds.v3_now_playing_transport});
        // Guidelines and the divider are found by view id and placed in slots 3 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.guideline_top, 3);
        sViewsWithIds.put(AppResources.ViewIds.guideline_bottom, 4);
        sViewsWithIds.put(AppResources.ViewIds.guideline_end, 5);
        sViewsWithIds.put(AppResources.ViewIds.guideline_middle, 6);
        sViewsWithIds.put(AppResources.ViewIds.guideline_start, 7);
        sViewsWithIds.put(AppResources.ViewIds.queue_divider, 8);
    }

    /**
     * The root view from slot 0, kept so its binding tag can be cleared.
     */
    private final TunerQueueScreen screen;
    private long dirtyFlags;
    public TunerQueueBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private TunerQueueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed sources: the flow, the view model and the transport.
        super(bindingComponent, root, 3
            , (Guideline) bindings[4]
            , (Guideline) bindings[5]
            , (Guideline) bindings[6]
            , (Guideline) bindings[7]
            , (Guideline) bindings[3]
            , (RecyclerView) bindings[1]
            , (View) bindings[8]
            , (ViewDataBindingBase) bindings[2]
            );
        // Starts fully dirty until invalidateAll sets the full-refresh bit.
        this.dirtyFlags = -1L;
        queueList.setTag(null);
        this.screen = (TunerQueueScreen) bindings[0];
        this.screen.setTag(null);
        // Registers the included transport binding as a child of this binding.
        setContainedBinding(transport);
        setRootTag(root);
        invalidateAll();
    }



    /**
     * Only a fieldId of 0 counts as a change; returning true tells the base class the change needs
     * a rebind.
     */
    private boolean onTransportChange(ViewDataBindingBase binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }



    /**
     * Same rule as above, marking bit 0x2 so the flow is re-read and the transport gets the model
     * again.
     */
    private boolean onQueueChange(NowPlayingViewModel2 queue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }



    /**
     * Marks bit 0x1 when the StateFlow emits, so only the playback model is pushed to the
     * transport.
     */
    private boolean onPlaybackChange(StateFlow<NowPlayingUiModel> nowPlayingMediaItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Also pending if only the included transport binding has work waiting.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return transport.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops other bits because 0x10 alone passes every mask in
                // executeBindings; the transport is invalidated too.
                dirtyFlags = 0x10L;
        }
        transport.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 comes from updateStateFlowRegistration in executeBindings and slot 1 from
        // updateRegistration in setViewModel.
        switch (localFieldId) {
            case 0 :
                return onPlaybackChange((StateFlow) object, fieldId);
            case 1 :
                return onQueueChange((NowPlayingViewModel2) object, fieldId);
            case 2 :
                return onTransportChange((ViewDataBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        transport.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setAdapter(TunerQueueAdapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
                // Bit 0x8 causes only the adapter to be reset on the next pass.
                dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setViewModel(NowPlayingViewModel2 queue) {
    // Moves observation in slot 1 to the new view model, so change events from the old one stop
    // reaching onQueueChange.
    updateRegistration(1, queue);
    this.viewModel = queue;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(150);
    super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The local named queue holds the view model and the local named viewModel holds the
        // adapter.
        NowPlayingViewModel2 queue = this.viewModel;
        TunerQueueAdapter viewModel = this.adapter;
        // Mask 0x13 covers a flow emission, a new view model and a full refresh; for example,
        // setViewModel alone gives 0x2, which passes this mask and 0x12 but not 0x18, so the
        // adapter is left alone.
        long playbackDirty = 0x13L & dirtyFlags;
        NowPlayingUiModel playbackModel = null;
        if (playbackDirty != 0) {
            // A null view model gives a null flow, which clears the registration in slot 0.
            StateFlow<NowPlayingUiModel> nowplayingflow = queue == null ? null : queue.getNpUiState();

            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, nowplayingflow);

            // Reads the flow's current value directly; a null value keeps playbackModel null, and
            // that null is still passed to the transport.
            NowPlayingUiModel mediaItem = nowplayingflow == null ? null : nowplayingflow.getValue();

            if (mediaItem != null) {
                playbackModel = mediaItem;
            }
        }
        // Set only for a new adapter or a full refresh.
        if ((0x18L & dirtyFlags) != 0) {
            queueList.setAdapter(viewModel);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.transport.setPlayerViewModel(queue);
        }
        if (playbackDirty != 0) {
            this.transport.setNowPlayingViewModel(playbackModel);
        }
        // Runs every pass so the transport's views update in the same frame as this binding's
        // views.
        ViewDataBinding.executeBindingsOn(transport);
    }
}
