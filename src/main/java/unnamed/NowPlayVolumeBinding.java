/*
 * Binds a now-playing volume row to a NowPlayingViewModel2: a title, a mute icon and button, a
 * volume slider, and a layout shown only while muted. Changes arrive through setVm, setMuted and
 * the registered observers (the view model at local id 0, its uiState StateFlow at local id 1),
 * and each one ORs a bit into dirtyFlags and requests a rebind. executeBindings later snapshots
 * and clears those bits and updates only the view groups whose bits were set. User input flows the
 * other way: the callback objects built in the constructor forward clicks and slider events to the
 * four handler methods, which call the view model when one is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velrofen.heos.control.ui.components.slider.NowPlayVolumeSlider;
import com.velrofen.heos.phone.R;
import com.google.android.material.slider.Slider;

import kotlinx.coroutines.flow.StateFlow;

public class NowPlayVolumeBinding extends BaseViewDataBinding implements ClickCallback.ClickListener,
    ClickCallback2.ClickHandler, SliderListener.TouchListener, SliderPositionListener.PositionCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 view model, 2 uiState flow, 4 muted, 8 view-model field 43, 16 full rebind. The
     * field starts at -1 (every bit) until the constructor's invalidateAll replaces it with 16.
     */
    private long dirtyFlags = -1L;
    private final AppCompatImageView iconView;
    private final OnSliderChangeListener seekChangeListener;
    private final View.OnClickListener clickListener;
    private final SliderListener2 sliderTouchListener;
    private final ChangeListenerImpl volumeChangeListener;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        // mapBindings puts the view with id volume_anchor into slot 5 of the bindings array, which
        // the constructor passes to the base class as its last view.
        sparseArray.put(R.id.volume_anchor, 5);
    }

    private NowPlayVolumeBinding(
        DataBindingComponent component,
        View view,
        Object[] bindings
    ) {
        // Slots 0 to 4 hold the layout's bound views; slot 2 is the icon kept in this class, and
        // the others go to the base class.
        super(component, view, 2, (TextView) bindings[4], (ConstraintLayout) bindings[0], (FrameLayout) bindings[1],
                (NowPlayVolumeSlider) bindings[3], (View) bindings[5]);
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        titleText.setTag(null);
        iconView = (AppCompatImageView) bindings[2];
        iconView.setTag(null);
        volumeLayout.setTag(null);
        muteButton.setTag(null);
        volumeSlider.setTag(null);
        setRootTag(view);
        // Each callback carries a distinct source id (1 to 4) and calls back into this binding.
        seekChangeListener = new ClickCallback(this, 4);
        clickListener = new ClickCallback2(this, 1);
        sliderTouchListener = new SliderListener(this, 3);
        volumeChangeListener = new SliderPositionListener(this, 2);
        // Makes the first executeBindings pass fill every view and attach the slider listeners.
        invalidateAll();
    }

    /**
     * Field id 0 counts as a change to the whole view model and marks bit 1 (title and volume
     * groups). Id 43 marks only bit 8, which only the title group tests. Any other id is ignored
     * and returns false.
     */
    private boolean onChangeVm(NowPlayingViewModel2 viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * A change reported with field id 0 marks bit 2, which reruns only the volume group (mask
     * 0b10011).
     */
    private boolean onChangeVolumeData(StateFlow<NowPlayingViewData> volumeData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * Routes observer notifications by the local id given at registration: 0 for the view model, 1
     * for its uiState flow.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((NowPlayingViewModel2) object, fieldId);
            case 1:
                return onChangeVolumeData((StateFlow<NowPlayingViewData>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setVm(NowPlayingViewModel2 viewModel) {
        // Registering under local id 0 makes later property changes of this view model reach
        // onChangeVm.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    /**
     * Each handler reads the field once into a local and skips the call when no view model has
     * been set yet.
     */
    @Override
    public final void onSliderMoved(int sourceId, Slider slider) {
        NowPlayingViewModel2 viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onStartVolumeChange();
        }
    }

    @Override
    public void setMuted(boolean newMuted) {
        muted = newMuted;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        NowPlayingViewModel2 viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onMuteChange();
        }
    }

    @Override
    public final void onProgressChanged(
        int sourceId,
        Slider slider,
        int progress,
        boolean fromUser
    ) {
        NowPlayingViewModel2 viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onVolumeChange(progress, fromUser);
        }
    }

    @Override
    public final void onStopTrackingTouch(
        int sourceId,
        Slider slider
    ) {
        NowPlayingViewModel2 viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onEndVolumeChange();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int muted;
        // The flags are copied and cleared under the lock, so a change posted during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean muted_isTrue = this.muted;
        NowPlayingViewModel2 viewModel = this.viewModel;
        boolean visibleIfMuted = false;
        // Example: after setMuted(true) only bit 4 is set. 4 & 0b10100 is nonzero, so
        // visibleIfMuted becomes true and the layout turns visible. 4 & 0b11001 and 4 & 0b10011
        // are both zero, so the title and slider are left untouched.
        long flag_muted = dirtyFlags & 0b10100L;
        if (flag_muted != 0L) {
            if (flag_muted != 0L) {
                if (muted_isTrue) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            if (muted_isTrue) {
                visibleIfMuted = true;
            }
        }
        float sliderValue = 0.0F;
        long flag_mediaTitle_mediaItemInfo = dirtyFlags & 0b10011L;
        boolean sliderEnabled = false;
        String title = null;
        int tintColor = 0;
        int AppColors = 0;
        VolumeState soundControlIcon = null;
        if ((dirtyFlags & 0b11001L) != 0L) {
            if (viewModel != null) {
                title = viewModel.getTitle();
            }
        }

        if (flag_mediaTitle_mediaItemInfo != 0L) {
            StateFlow<NowPlayingViewData> nowPlayingFlow = null;
            NowPlayingViewData nowPlayingFlow_mediaItem = null;
            if (viewModel != null) {
                nowPlayingFlow = viewModel.getUiState();
            }
            // Re-registering here ties local id 1 to the current view model's flow and replaces
            // any flow observed for an earlier one; a null view model registers null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, nowPlayingFlow);

            if (nowPlayingFlow != null) {
                nowPlayingFlow_mediaItem = nowPlayingFlow.getValue();
            }

            if (nowPlayingFlow_mediaItem != null) {
                soundControlIcon = nowPlayingFlow_mediaItem.getVolume();
                sliderEnabled = nowPlayingFlow_mediaItem.getVolumeSliderEnabled();
            }

            long sliderEnabledBitmask = 32;
            if (flag_mediaTitle_mediaItemInfo != 0L) {
                if (sliderEnabled) {
                    dirtyFlags |= 64;
                    sliderEnabledBitmask = 64;
                }
                dirtyFlags |= sliderEnabledBitmask;
            }

            if (soundControlIcon != null) {
                sliderValue = soundControlIcon.getVolume();
                tintColor = soundControlIcon.getIconRes();
                AppColors = soundControlIcon.getOffset();
            }

            // Icon alpha is full (255) while the slider is enabled and dimmed to 75 otherwise.
            if (sliderEnabled) {
                muted = 255;
            }
            else {
                muted = 75;
            }
        }
        else {
            muted = 0;
        }

        if ((dirtyFlags & 0b11001L) != 0L) {
            TextViewBindingAdapter.setText(titleText, title);
        }

        if ((dirtyFlags & 0b10011L) != 0L) {
            BindingAdapters.setImageAlpha(iconView, muted);
            BindingAdapters.setImageResource(iconView, tintColor);
            // The mute button gets its click listener and is clickable only while the volume
            // slider is enabled.
            ViewBindingAdapter.setOnClick(muteButton, clickListener, sliderEnabled);
            volumeSlider.setColor(AppColors);
            SliderBindings.setSliderValue(volumeSlider, sliderValue);
        }

        if ((dirtyFlags & 0b10100L) != 0L) {
            volumeLayout.setVisibility(!visibleIfMuted ? View.GONE : View.VISIBLE);
        }

        // Only invalidateAll sets bit 16, so the slider listeners are attached on the first pass
        // and after each full invalidation, not on every value change.
        if ((dirtyFlags & 0b10000L) != 0L) {
            SliderBindings.bindSlider(volumeSlider, volumeChangeListener, sliderTouchListener, seekChangeListener);
        }
    }

    public NowPlayVolumeBinding(
        DataBindingComponent component,
        View view
    ) {
        // Scans the view tree into six slots, with sViewsWithIds placing the volume_anchor view,
        // then hands the array to the private constructor.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

}
