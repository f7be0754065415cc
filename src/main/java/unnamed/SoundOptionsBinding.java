/*
 * Binds the sound options screen's views to a VolumeController and a now-playing view model, and
 * routes slider and click events back to that controller. Setters and property-change callbacks
 * only OR bits into dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and refreshes just the views whose mask overlaps them. Bit 0x100 means
 * "refresh everything" and is part of every mask. The metadata and stereo pair warning child
 * bindings are invalidated, given the lifecycle owner and executed together with this binding.
 */
package unnamed;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.velrofen.heos.control.ui.components.roundimageview.RoundedImageView;
import com.velrofen.heos.control.ui.components.slider.VariableVolumeSlider;
import com.velrofen.heos.control.ui.now.volume.MuteButton;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound.SoundOptionsScreen;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound.VolumeController;
import com.velrofen.heos.phone.R;
import com.google.android.material.slider.Slider;

import kotlinx.coroutines.flow.StateFlow;

public class SoundOptionsBinding extends SoundOptionsBindingBase
        implements ClickCallback2.ClickHandler, SliderListener.TouchListener, ClickCallback.ClickListener, SliderPositionListener.PositionCallback {
    /**
     * Tells mapBindings which slots hold the included child layouts among the 19 binding slots.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids that carry no binding expressions to their fixed slots 9 to 18 in the bindings
     * array.
     */
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(19);
        // Root slot 0 includes the stereo pair warning layout, whose binding lands in slot 8.
        INCLUDES.setIncludes(0, new String[] {"_stereo_pair_warning"}, new int[] {8}, new int[] {R.layout._stereo_pair_warning});
        // Slot 1 includes the metadata layout, whose binding lands in slot 7.
        INCLUDES.setIncludes(1, new String[] {"v3_view_metadata_secondary_layout"}, new int[] {7}, new int[] {R.layout.v3_view_metadata_secondary_layout});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.scroll_view, 9);
        VIEW_IDS.put(R.id.options_container, 10);
        VIEW_IDS.put(R.id.guideline_top, 11);
        VIEW_IDS.put(R.id.guideline_bottom, 12);
        VIEW_IDS.put(R.id.guideline_end, 13);
        VIEW_IDS.put(R.id.guideline_start, 14);
        VIEW_IDS.put(R.id.description_text, 15);
        VIEW_IDS.put(R.id.sound_container, 16);
        VIEW_IDS.put(R.id.guideline_middle, 17);
        VIEW_IDS.put(R.id.top_divider, 18);
    }
    /**
     * Text view in slot 4; executeBindings writes the volume number into it, not a title.
     */
    private final TextView titleText;
    private final SoundOptionsScreen soundOptionsScreen;
    private final StereoPairWarningBinding stereoPairWarning;
    private final View.OnClickListener playClickListener;
    private final SliderListener2 volumeListener;
    private final OnSliderChangeListener muteListener;
    /**
     * Callback 3 is passed to bindSlider together with callbacks 4 and 2 on a full rebind.
     */
    private final ChangeListenerImpl sliderListener;
    /**
     * Pending-update bits. It starts with all bits set and becomes exactly 0x100 when the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    public SoundOptionsBinding(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings fills a 19-slot array from the view tree, placing each view at the index
        // given by INCLUDES and VIEW_IDS.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, INCLUDES, VIEW_IDS));
    }

    private SoundOptionsBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The 4 is the number of observed local fields (0 to 3) that onFieldChange dispatches on.
        // Each cast must match the view type at that slot.
        super(bindingComponent, view, 4, (RoundedImageView)bindings[2], (ConstraintLayout)bindings[1], (TextView)bindings[15], (Guideline)bindings[12], (Guideline)bindings[13], (Guideline)bindings[17], (Guideline)bindings[14], (Guideline)bindings[11], (LinearLayoutCompat)bindings[10], (LinearLayoutCompat)bindings[3], (MetadataSecondaryLayoutBinding)bindings[7], (NestedScrollView)bindings[9], (ConstraintLayout)bindings[16], (View)bindings[18], (MuteButton)bindings[5], (VariableVolumeSlider)bindings[6]);
        // The click and slider callbacks are created once here with their callback ids, then invalidateAll()
        // schedules the first full bind.
        this.artworkImage.setTag(null); this.metadataContainer.setTag(null); this.volumeControls.setTag(null); this.soundOptionsScreen = (SoundOptionsScreen)bindings[0]; this.soundOptionsScreen.setTag(null); this.stereoPairWarning = (StereoPairWarningBinding)bindings[8]; this.setContainedBinding(this.stereoPairWarning); this.titleText = (TextView)bindings[4]; this.titleText.setTag(null); this.volumeText = this.titleText; this.setContainedBinding(this.metadataLayout); this.muteButton.setTag(null); this.volumeSlider.setTag(null); this.setRootTag(view); this.playClickListener = new ClickCallback2(this, 1); this.volumeListener = new SliderListener(this, 4); this.muteListener = new ClickCallback(this, 2); this.sliderListener = new SliderPositionListener(this, 3); this.invalidateAll();
    }

    /**
     * Local field 0. Field id 0 means the whole object changed; returning true makes the framework
     * schedule a rebind.
     */
    private boolean onChangeStereoPairWarning(final StereoPairWarningBinding2 stereoPairWarningBinding2, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            } return true;
        }
        return false;
    }

    /**
     * Local field 2. Marks bit 0x4, which recomputes the metadata flow registration and re-sends
     * the view model to the warning child.
     */
    private boolean onChangeViewModel(final NowPlayingViewModel2 viewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            } return true;
        }
        return false;
    }

    /**
     * Local field 3. A new metadata value marks 0x8 so artwork is reloaded on the next pass.
     */
    private boolean onChangeSoundLiveData(final StateFlow<NowPlayingMetadata> stateFlow, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            } return true;
        }
        return false;
    }

    /**
     * Property 0 replaces the whole controller; 197, 188 and 76 map to the bits that gate
     * visibility, volume and label respectively in executeBindings().
     */
    private boolean onChangeSoundControl(final VolumeController volumeController, final int fieldId) {
        // Example: a change to property 188 sets only 0x40, so only the volume text and slider
        // update, while a new controller (0x2) refreshes all three.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            } return true;
        }
        if (fieldId == 197) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            } return true;
        }
        if (fieldId == 188) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            } return true;
        }
        if (fieldId == 76) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            } return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) { return true; }
        }
        if (this.metadataLayout.hasPendingBindings()) { return true; }
        return this.stereoPairWarning.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is the full-rebind bit 0x100, which every mask in executeBindings() includes, so all views are
            // refreshed.
            this.dirtyFlags = 256L;
        } this.metadataLayout.invalidateAll();
        this.stereoPairWarning.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId == 1) { return this.onChangeSoundControl((VolumeController)object, fieldId); }
            if (localFieldId == 2) { return this.onChangeViewModel((NowPlayingViewModel2)object, fieldId); }
            if (localFieldId != 3) return false; return this.onChangeSoundLiveData((StateFlow<NowPlayingMetadata>)object, fieldId);
        } else { return this.onChangeStereoPairWarning((StereoPairWarningBinding2)object, fieldId); }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // Passing the owner to both children lets their LiveData and flow observers follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner); this.metadataLayout.setLifecycleOwner(lifecycleOwner); this.stereoPairWarning.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0L; }
        // 0x1E2 combines every bit that depends on the controller (0x2, 0x20, 0x40, 0x80) with the
        // full-rebind bit.
        long maskedFlags = dirtyFlags & 0x1E2L;
        // The controller is read once so that every value in this pass comes from the same object.
        VolumeController controller = this.soundControl;
        int volume = 0;
        int labelRes = 0;
        int controlsVisibility = View.VISIBLE;
        int active;
        if (maskedFlags != 0L) {
            if ((dirtyFlags & 0x122L) != 0x0L) {
                if (controller != null) {
                    // A null controller counts as inactive, which leads to GONE below.
                    active = (controller.isActive() ? 1 : 0);
                }
                else {
                    active = 0;
                }
                maskedFlags = (dirtyFlags & 0x122L);
                if (maskedFlags != 0L) {
                    if (active != 0) {
                        // Records the chosen branch in the local copy only; the field was already
                        // cleared above.
                        dirtyFlags |= 1024L;
                    }
                    else {
                        dirtyFlags |= 512L;
                    }
                }
                if (active != 0) {
                    controlsVisibility = View.VISIBLE;
                }
                else {
                    // The controls hide whenever there is no active controller.
                    controlsVisibility = View.GONE;
                }
            }
            if ((dirtyFlags & 0x142L) != 0x0L) {
                if (controller != null) {
                    volume = controller.getVolume();
                }
                else {
                    // Without a controller the volume shows as 0.
                    volume = 0;
                }
            }
            if ((dirtyFlags & 0x182L) != 0x0L && controller != null) {
                // labelRes stays 0 when there is no controller, and that 0 is then passed to
                // setImageResource.
                labelRes = controller.getLabelRes();
            }
        }
        Uri uri = null;
        Artwork artwork = null;
        // 0x10C is the view model bit, the metadata flow bit and the full-rebind bit.
        final long metadataFlags = dirtyFlags & 0x10CL;
        if (metadataFlags != 0L) {
            StateFlow<NowPlayingMetadata> metadataState = null;
            if (this.viewModel != null) { metadataState = this.viewModel.getMetadataState(); }
            // Replaces the observation at local field 3 with the current view model's metadata
            // flow, or with none when there is no view model, so later emissions reach
            // onChangeSoundLiveData.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, metadataState);
            NowPlayingMetadata mediaItem = null;
            // Any null link in view model, flow, item or artwork leaves uri and artwork null,
            // which clears the image.
            if (metadataState != null) { mediaItem = metadataState.getValue(); }
            Artwork itemArtwork = null;
            if (mediaItem != null) { itemArtwork = mediaItem.getArtwork(); }
            if (itemArtwork != null) { uri = itemArtwork.getUri(); }
            artwork = itemArtwork;
        }
        // The image view and the metadata child are updated from the same artwork value.
        if (metadataFlags != 0L) { BindingAdapters.loadArtwork(this.artworkImage, uri, BrowseMode.RequestType.PLAY); this.metadataLayout.setArtwork(artwork); }
        // metadataVisibility is a base-class field; its bit 0x10 has no setter in this class.
        if ((dirtyFlags & 0x110L) != 0x0L) { this.metadataContainer.setVisibility(this.metadataVisibility); }
        if ((dirtyFlags & 0x122L) != 0x0L) { this.volumeControls.setVisibility(controlsVisibility); }
        // The warning child receives the view model whenever it changes or on a full rebind.
        if ((dirtyFlags & 0x104L) != 0x0L) { this.stereoPairWarning.setViewModel(this.viewModel); }
        // Example: volume 35 sets the text to "35" and the slider to 35. Both read the same local
        // value, so they can't disagree.
        if ((dirtyFlags & 0x142L) != 0x0L) { TextViewBindingAdapter.setText(this.titleText, Integer.toString(volume)); SliderBindings.setSliderValue(this.volumeSlider, volume); }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0x0L) { this.muteButton.setOnClickListener(this.playClickListener); SliderBindings.bindSlider(this.volumeSlider, this.sliderListener, this.volumeListener, this.muteListener); }
        if ((dirtyFlags & 0x182L) != 0x0L) { BindingAdapters.setImageResource(this.muteButton, labelRes); }
        // Children run after this binding's own views are set, so the values this pass handed them
        // are already in place.
        ViewDataBinding.executeBindingsOn(this.metadataLayout); ViewDataBinding.executeBindingsOn(this.stereoPairWarning);
    }

    @Override
    public final void onProgressChanged(final int sourceId, final Slider slider, final int progress, final boolean fromUser) {
        // Each event handler copies soundControl into a local once and ignores the event when no
        // controller is set.
        final VolumeController soundControl = this.soundControl; if (soundControl != null) { soundControl.changeVolume(progress, fromUser); }
    }

    @Override
    public final void onSliderMoved(final int position, final Slider slider) {
        final VolumeController soundControl = this.soundControl; if (soundControl != null) { soundControl.beginDrag(); }
    }

    @Override
    public final void onStopTrackingTouch(final int sourceId, final Slider slider) {
        final VolumeController soundControl = this.soundControl; if (soundControl != null) { soundControl.endDrag(); }
    }

    @Override
    public final void onItemClick(final int position, final View view) {
        final VolumeController soundControl = this.soundControl; if (soundControl != null) { soundControl.notifyVolumeSettled(); }
    }

    @Override
    public void setSoundControl(final VolumeController soundControl) { this.updateRegistration(1, soundControl); this.soundControl = soundControl; synchronized (this) { this.dirtyFlags |= 0x2L; } this.notifyPropertyChanged(211); super.requestRebind(); }

    @Override
    public void setViewModel(final NowPlayingViewModel2 viewModel) { this.updateRegistration(2, viewModel); this.viewModel = viewModel; synchronized (this) { this.dirtyFlags |= 0x4L; } this.notifyPropertyChanged(186); super.requestRebind(); }
}
