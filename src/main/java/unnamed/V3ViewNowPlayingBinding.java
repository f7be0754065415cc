package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.nowplay.NowPlayScreen;
import com.velrofen.heos.phone.R;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The app's mapper builds it for layout v3_view_now_playing, in the form of the generated
 * bindings: the now-playing screen (root NowPlayScreen). Its includes are the
 * transport row (the skip and seek buttons), the metadata row, and the fixed- and variable-volume
 * rows. It binds the view model's title and artist, hands the transport and the volume row the view
 * model, and the transport the view model's UI state (favourite, thumbs, option bar). The seek bar shows the view
 * model's position in the track (scan position, BR 92) within its length (slider position), and hands drags to the
 * view model's seek handlers; the time label shows the elapsed time (now-playing title, BR 94).
 * The metadata row (whose three lines NowPlayScreen marquees as title, artist and album) gets the track's texts PlayView
 * writes into the view model's data (its trackMetadata), as a NowPlayingInfo.
 */
public class V3ViewNowPlayingBinding extends NowPlayBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
                new String[]{"v3_now_playing_transport", "v3_view_metadata_layout",
                        "v3_view_now_play_fixed_volume_layout", "v3_view_now_play_variable_volume_layout"},
                new int[]{8, 9, 10, 11},
                new int[]{R.layout.v3_now_playing_transport, R.layout.v3_view_metadata_layout,
                        R.layout.v3_view_now_play_fixed_volume_layout, R.layout.v3_view_now_play_variable_volume_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seekbar, 7);
    }

    /** 0x1 the view model, 0x2 its UI state, 0x4 its title (id 43), 0x8 all, 0x10 its position and time (92, 94), 0x20 its data. */
    private long dirtyFlags = -1L;
    private final NowPlayScreen screen;

    public V3ViewNowPlayingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private V3ViewNowPlayingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (TextView) bindings[1], (TextView) bindings[2], (SeekBar) bindings[7],
                (View) bindings[6], (ViewDataBindingBase) bindings[8], (TextView) bindings[3], (View) bindings[5],
                (StereoPairWarningBinding2) bindings[9], (TextView) bindings[4],
                (NowPlayFixedVolumeBinding) bindings[10], (BaseViewDataBinding) bindings[11]);
        this.screen = (NowPlayScreen) bindings[0];
        this.screen.setTag(null);
        this.artistLabel.setTag(null);
        this.marqueeTitle.setTag(null);
        this.sourceLabel.setTag(null);
        this.timeLabel.setTag(null);
        this.spotifyButton.setTag(null);
        this.seekContainer.setTag(null);
        setContainedBinding(this.skipButtonsBinding);
        setContainedBinding(this.stereoPairBinding);
        setContainedBinding(this.transportBinding);
        setContainedBinding(this.volumeBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        skipButtonsBinding.invalidateAll();
        stereoPairBinding.invalidateAll();
        transportBinding.invalidateAll();
        volumeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return skipButtonsBinding.hasPendingBindings() || stereoPairBinding.hasPendingBindings()
                || transportBinding.hasPendingBindings() || volumeBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 186) {
            setViewModel((NowPlayingViewModel2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NowPlayingViewModel2 viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        skipButtonsBinding.setLifecycleOwner(lifecycleOwner);
        stereoPairBinding.setLifecycleOwner(lifecycleOwner);
        transportBinding.setLifecycleOwner(lifecycleOwner);
        volumeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            if (fieldId == 0) {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            if (fieldId == 43) {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            if (fieldId == 92 || fieldId == 94) {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        } else if (localFieldId == 1 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (localFieldId == 2 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NowPlayingViewModel2 viewModel = this.viewModel;
        String title = null;
        String artist = null;
        NowPlayingUiModel uiState = null;
        if ((dirtyFlags & 0xDL) != 0L && viewModel != null) {
            title = viewModel.getTitle();
            artist = viewModel.getArtistName();
        }
        if ((dirtyFlags & 0xBL) != 0L) {
            StateFlow<NowPlayingUiModel> uiStateFlow = viewModel != null ? viewModel.getNpUiState() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, uiStateFlow);
            uiState = uiStateFlow != null ? uiStateFlow.getValue() : null;
        }
        if ((dirtyFlags & 0x29L) != 0L) {
            StateFlow<NowPlayingViewData> dataFlow = viewModel != null ? viewModel.getUiState() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, dataFlow);
            NowPlayingViewData data = dataFlow != null ? dataFlow.getValue() : null;
            this.stereoPairBinding.setInfo(data != null ? NowPlayingInfo.of(data.getTrackMetadata()) : null);
        }
        if ((dirtyFlags & 0xDL) != 0L) {
            TextViewBindingAdapter.setText(this.marqueeTitle, title);
            TextViewBindingAdapter.setText(this.artistLabel, artist);
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            this.skipButtonsBinding.setPlayerViewModel(viewModel);
            this.volumeBinding.setVm(viewModel);
        }
        if ((dirtyFlags & 0xBL) != 0L) {
            this.skipButtonsBinding.setNowPlayingViewModel(uiState);
            this.volumeBinding.setMuted(uiState != null && uiState.getVolumeSliderVisible());
        }
        if ((dirtyFlags & 0x19L) != 0L && viewModel != null) {
            this.seekBar.setMax(viewModel.getSliderPosition());
            SeekBarBindingAdapter.setProgress(this.seekBar, viewModel.getScanPosition());
            TextViewBindingAdapter.setText(this.timeLabel, viewModel.getNowPlayingTitle());
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar,
                    seekBar -> { if (this.viewModel != null) this.viewModel.onStartSeekBarChange(); },
                    seekBar -> { if (this.viewModel != null) this.viewModel.onEndSeekBarChange(); },
                    (seekBar, progress, fromUser) -> { if (this.viewModel != null) this.viewModel.onSeekBarChange(progress, fromUser); },
                    null);
        }
        ViewDataBinding.executeBindingsOn(this.skipButtonsBinding);
        ViewDataBinding.executeBindingsOn(this.stereoPairBinding);
        ViewDataBinding.executeBindingsOn(this.transportBinding);
        ViewDataBinding.executeBindingsOn(this.volumeBinding);
    }
}
