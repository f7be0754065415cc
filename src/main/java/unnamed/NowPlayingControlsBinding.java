/*
 * Binds a now-playing control layout to two inputs: a player view model that is observed for
 * property changes, and a now-playing UI model that is only set directly. Setters and observer
 * callbacks just OR bits into mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the lock, recomputes only the values whose masks match, and writes them
 * to the views. Bit 31 means a full rebind and is part of every mask. Clicks come back through
 * ClickCallback2 with a numeric source id, which onItemClick turns into a transport item for the
 * player view model.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.TunerConfigCapability;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.v3.nowplaying.transport.TransportControlBarView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.ui.imagebutton.ComposeImageButtonView;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The button, label and bar fields used below, and the two model fields, are inherited from
 * ViewDataBindingBase and filled through its constructor.
 */
public class NowPlayingControlsBinding extends ViewDataBindingBase implements ClickCallback2.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending-change bits, read and written only under synchronized(this). Bit 0 means the
     * observed UI state flow emitted. Bit 1 means the player view model was replaced or all its
     * properties changed. Bit 3 means the now-playing UI model was set. Bits 4 to 30 each stand
     * for one player property, and bit 31 means a full rebind. It starts with every bit set, and
     * invalidateAll in the constructor narrows it to bit 31.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mRootLayout;
    private final TransportControlBarView mTransportBar;
    private final View mSpacer;
    private final View mDivider;
    /**
     * Each listener is created once in the constructor with the source id that onItemClick
     * switches on, and is attached to its view only during a full rebind.
     */
    private final View.OnClickListener mBackClickListener;
    private final View.OnClickListener mForwardClickListener;
    private final View.OnClickListener mTunerModeClickListener;
    private final View.OnClickListener mScanRwd15ClickListener;
    private final View.OnClickListener mStopClickListener;
    private final View.OnClickListener mBandSelectClickListener;
    private final View.OnClickListener mPlayClickListener;
    private final View.OnClickListener mShuffleClickListener;
    private final View.OnClickListener mFavoriteClickListener;
    private final View.OnClickListener mRepeatClickListener;
    private final View.OnClickListener mThumbUpClickListener;
    private final View.OnClickListener mThumbDownClickListener;
    private final View.OnClickListener mScanFwdClickListener;
    private final View.OnClickListener mScanClickListener;

    public NowPlayingControlsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's 19 bound views into an array ordered by their binding
        // positions; this layout has no included layouts and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private NowPlayingControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: index 0 is the UI state flow and index 1
        // is the player view model. The array indices decide which view each base field receives,
        // so they must match the layout's binding order.
        super(bindingComponent, root, 2, (ImageButton)bindings[11], (ImageButton)bindings[10], (ImageButton)bindings[13], (ImageButton)bindings[5], (ImageButton)bindings[4], (ImageButton)bindings[7], (ImageButton)bindings[17], (ImageButton)bindings[8], (ImageButton)bindings[6], (ImageButton)bindings[12], (ComposeImageButtonView)bindings[15], (AutoFitTextView)bindings[14], (ComposeImageButtonView)bindings[3], (ComposeImageButtonView)bindings[18], (LinearLayout)bindings[2]);
        // Clears the binding tags the views carried for lookup, now that each view is held in a
        // field.
        this.forwardButton.setTag(null);
        this.playButton.setTag(null);
        this.scanForwardButton.setTag(null);
        this.scanRewindButton.setTag(null);
        this.repeatButton.setTag(null);
        this.backButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.stopButton.setTag(null);
        this.bandSelectButton.setTag(null);
        this.tunerModeButton.setTag(null);
        this.favoriteButton.setTag(null);
        this.mRootLayout = (FrameLayout)bindings[0];
        this.mRootLayout.setTag(null);
        this.mTransportBar = (TransportControlBarView)bindings[1];
        this.mTransportBar.setTag(null);
        this.mSpacer = (View)bindings[16];
        this.mSpacer.setTag(null);
        this.mDivider = (View)bindings[9];
        this.mDivider.setTag(null);
        this.scanLabel.setTag(null);
        this.thumbDownButton.setTag(null);
        this.thumbUpButton.setTag(null);
        this.volumeBar.setTag(null);
        // Attaches this binding to the root view so the data binding library can find it from that
        // view later.
        this.setRootTag(root);
        // Source ids 1 to 14 are each used once here. A new listener needs an unused id and a
        // matching case in onItemClick, or its clicks do nothing.
        this.mBackClickListener = new ClickCallback2(this, 5);
        this.mForwardClickListener = new ClickCallback2(this, 8);
        this.mTunerModeClickListener = new ClickCallback2(this, 9);
        this.mScanRwd15ClickListener = new ClickCallback2(this, 3);
        this.mStopClickListener = new ClickCallback2(this, 6);
        this.mBandSelectClickListener = new ClickCallback2(this, 4);
        this.mPlayClickListener = new ClickCallback2(this, 7);
        this.mShuffleClickListener = new ClickCallback2(this, 13);
        this.mFavoriteClickListener = new ClickCallback2(this, 12);
        this.mRepeatClickListener = new ClickCallback2(this, 2);
        this.mThumbUpClickListener = new ClickCallback2(this, 14);
        this.mThumbDownClickListener = new ClickCallback2(this, 1);
        this.mScanFwdClickListener = new ClickCallback2(this, 10);
        this.mScanClickListener = new ClickCallback2(this, 11);
        // Schedules the first full pass, which is the only pass that attaches the click listeners.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the full-rebind bit, counts as pending work.
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // only the "all bindings" bit; the remaining bits are derived in executeBindings
        synchronized (this) {
            // The value is 0x80000000. Replacing the flags instead of OR-ing into them loses no
            // pending change, because bit 31 is in every mask that executeBindings tests.
            this.mDirtyFlags = 2147483648L;
        }
        this.requestRebind();
    }

    /**
     * The local field ids match the registrations: 0 is made by updateStateFlowRegistration in
     * executeBindings, and 1 by updateRegistration in setPlayerViewModel. A true result makes the
     * data binding library schedule a rebind; false drops the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean flag;
        switch (localFieldId) {
            case 0:
                flag = this.setObservableDirty((StateFlow)object, fieldId);
                break;
            case 1:
                flag = this.setPlayerFlagDirty((NowPlayingViewModel2)object, fieldId);
                break;
            default:
                flag = false;
        }

        return flag;
    }

    private boolean setObservableDirty(StateFlow<NowPlayingUiModel> uiState, int fieldId) {
        // The flow reports its value under field id 0. Any other id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    // maps a changed property id of the player view model to its dirty bit
    private boolean setPlayerFlagDirty(NowPlayingViewModel2 playerViewModel, int fieldId) {
        // Id 0 sets bit 1, the same bit a new view model sets, so every value derived from the
        // player is recomputed. Each other listed id sets one bit of its own, from 0x10 up to
        // 0x40000000. For example, id 143 sets 0x20, and only the repeat mask 0x80000062 contains
        // that bit, so only the repeat button is rebound.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId == 156) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 143) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        if (fieldId == 99) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        if (fieldId == 142) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        if (fieldId == 153) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
                return true;
            }
        }
        if (fieldId == 15) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
                return true;
            }
        }
        if (fieldId == 138) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
                return true;
            }
        }
        if (fieldId == 102) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
                return true;
            }
        }
        if (fieldId == 155) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        if (fieldId == 154) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        if (fieldId == 88) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        if (fieldId == 87) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        if (fieldId == 140) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        if (fieldId == 65) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        if (fieldId == 149) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        if (fieldId == 148) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        if (fieldId == 169) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        if (fieldId == 172) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        if (fieldId == 147) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        if (fieldId == 171) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        if (fieldId == 152) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000000L;
                return true;
            }
        }
        if (fieldId == 141) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000000L;
                return true;
            }
        }
        if (fieldId == 151) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000000L;
                return true;
            }
        }
        if (fieldId == 105) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000000L;
                return true;
            }
        }
        if (fieldId == 145) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000000L;
                return true;
            }
        }
        if (fieldId == 146) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000000L;
                return true;
            }
        }
        if (fieldId == 109) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40000000L;
                return true;
            }
        }
        // An id not listed above changes no bits and does not cause a rebind.
        return false;
    }

    /**
     * This model is not registered for observation, so changes inside it reach the views only when
     * this setter is called again.
     */
    @Override
    public void setNowPlayingViewModel(NowPlayingUiModel nowPlayingViewModel) {
        this.nowPlayingViewModel = nowPlayingViewModel;
        synchronized (this) {
            // Bit 3 is outside the player mask 0xfffffff3. Setting only this model therefore skips
            // all player work and refreshes just the transport bar and thumb buttons, whose mask
            // is 0x80000008.
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(123);
        super.requestRebind();
    }

    /**
     * updateRegistration runs before the field is assigned, so the previous view model stops being
     * observed and the new one is observed as local field 1. Bit 1 is in every player-derived
     * mask, so all of those values are recomputed.
     */
    @Override
    public void setPlayerViewModel(NowPlayingViewModel2 playerViewModel) {
        this.updateRegistration(1, playerViewModel);
        this.playerViewModel = playerViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Notifies observers of this binding that the player view model property changed, then
        // schedules the rebind.
        this.notifyPropertyChanged(186);
        super.requestRebind();
    }

    /**
     * Each case checks playerViewModel for null, so clicks made before a player view model is set
     * are ignored. An unknown source id falls through the switch and does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        NowPlayingViewModel2 viewModel;
        switch (sourceId) {
            case 1:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.THUMBDOWN);
                }
                break;
            case 2:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.REPEAT);
                }
                break;
            case 3:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.SCAN_RWD_15);
                }
                break;
            case 4:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.BANDSELECT);
                }
                break;
            case 5:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.BACK_CLICK);
                }
                break;
            case 6:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.STOP);
                }
                break;
            case 7:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.PLAY);
                }
                break;
            case 8:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.FORWARD_CLICK);
                }
                break;
            case 9:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.TUNERMODE);
                }
                break;
            case 10:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    // The 30 or 15 choice uses the same isPlayingFlag that picks the 30 or 15
                    // scan-forward icon in executeBindings, so the tapped action matches the icon
                    // shown.
                    if (viewModel.isPlayingFlag()) {
                        viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.SCAN_FWD_30);
                    } else {
                        viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.SCAN_FWD_15);
                    }
                }
                break;
            case 11:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.SCAN);
                }
                break;
            case 12:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.FAVORITE);
                }
                break;
            case 13:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.SHUFFLE);
                }
                break;
            case 14:
                viewModel = this.playerViewModel;
                if (viewModel != null) {
                    viewModel.onTransportItemTapped(NowPlayingViewModel2.TransportItem.THUMBUP);
                }
        }

    }

    /**
     * Work runs in two phases: compute the values whose masks matched, then write them to views
     * under the same masks. A value left at its default because its mask did not match is never
     * written, since the write test uses the identical mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        NowPlayingUiModel nowPlayingViewModel = this.nowPlayingViewModel;
        NowPlayingViewModel2 playerViewModel = this.playerViewModel;
        // Non-zero when the now-playing UI model was set (bit 3) or on a full rebind (bit 31).
        long nowPlayingDirty = dirtyFlags & 0x80000008L;
        ButtonState thumbUpInfo;
        ButtonState thumbDownInfo;
        int transportBarVisibility;
        List<TransportBarItem> transportItems;
        boolean thumbUpActive;
        boolean thumbDownActive;
        // A null model yields a hidden bar, no transport items, inactive thumbs and null thumb
        // info. These are still written, because the mask matched.
        if (nowPlayingDirty != 0L) {
            boolean transportBarVisible;
            if (nowPlayingViewModel != null) {
                transportItems = nowPlayingViewModel.getTransportItems();
                transportBarVisible = nowPlayingViewModel.isTransportBarVisible();
                thumbDownActive = nowPlayingViewModel.isThumbDownActive();
                thumbUpActive = nowPlayingViewModel.isThumbUpActive();
                thumbDownInfo = nowPlayingViewModel.getThumbDownInfo();
                thumbUpInfo = nowPlayingViewModel.getThumbUpInfo();
            } else {
                thumbUpInfo = null;
                transportItems = null;
                transportBarVisible = false;
                thumbDownActive = false;
                thumbUpActive = false;
                thumbDownInfo = null;
            }

            if (nowPlayingDirty != 0L) {
                // Records the visibility branch taken as a bit above 31 in the local copy of the
                // flags. The same pattern recurs for each derived boolean below.
                dirtyFlags |= transportBarVisible ? 549755813888L : 274877906944L;
            }

            if (transportBarVisible) {
                // A hidden bar is GONE, so it takes up no layout space.
                transportBarVisibility = View.VISIBLE;
            } else {
                transportBarVisibility = View.GONE;
            }
        } else {
            thumbUpInfo = null;
            thumbDownInfo = null;
            transportBarVisibility = View.VISIBLE;
            transportItems = null;
            thumbUpActive = false;
            thumbDownActive = false;
        }

        Drawable backIcon;
        boolean favoriteActive;
        boolean scanEnabled;
        boolean tunerNotDab;
        boolean shuffleActive;
        MediaPlayer.PlayerState playerState;
        boolean shuffleEnabled;
        int volumeBarVisibility;
        int scanVisibility;
        Drawable tunerModeIcon;
        int spacerVisibility;
        Drawable scanForwardIcon;
        Drawable bandSelectIcon;
        boolean repeatEnabled;
        int tunerLevel;
        int tunerModeVisibility;
        int bandSelectVisibility;
        boolean forwardEnabled;
        Drawable forwardIcon;
        int scanForwardVisibility;
        int forwardVisibility;
        boolean scanRewindEnabled;
        ButtonState favoriteState;
        DevicePlayer.RepeatMode repeatMode;
        boolean playEnabled;
        int scanRewindVisibility;
        boolean scanForwardEnabled;
        boolean backEnabled;
        int backVisibility;
        int stopVisibility;
        // The mask 0xfffffff3 covers every bit except 2 and 3. A pass caused only by
        // setNowPlayingViewModel skips this block, and the else branch supplies defaults that no
        // write step uses.
        if ((dirtyFlags & 0xfffffff3L) != 0L) {
            // Mask 0x88000002 means bit 27, player replaced, or full rebind. A null player gives a
            // disabled scan label.
            scanEnabled = (dirtyFlags & 0x88000002L) != 0L && playerViewModel != null ? playerViewModel.isScanEnabledFlag() : false;

            long forwardIconDirty = dirtyFlags & 0x80020002L;
            if (forwardIconDirty != 0L) {
                boolean alternateForwardIcon;
                if (playerViewModel != null) {
                    alternateForwardIcon = playerViewModel.useAlternateForwardIcon();
                } else {
                    alternateForwardIcon = false;
                }

                if (forwardIconDirty != 0L) {
                    dirtyFlags |= alternateForwardIcon ? 562949953421312L : 281474976710656L;
                }

                // Picks the alternate forward icon when useAlternateForwardIcon is true. A null
                // player gets the standard icon.
                forwardIcon = AppCompatResources.getDrawable(this.forwardButton.getContext(), alternateForwardIcon ? AppResources.drawable.ic_forward_alt : AppResources.drawable.ic_forward);
            } else {
                forwardIcon = null;
            }

            // A null player gives a null band, which differs from BAND_DAB, so the result is true.
            // Only the DAB band gives false, and that value becomes the tuner-mode button's
            // clickable flag when it is written.
            tunerNotDab = (dirtyFlags & 0x80100002L) != 0L && (playerViewModel != null ? playerViewModel.getTunerBand() : null) != TunerConfigCapability.TunerBand.BAND_DAB;

            long backIconDirty = dirtyFlags & 0x80000802L;
            if (backIconDirty != 0L) {
                boolean prevEnabled;
                if (playerViewModel != null) {
                    prevEnabled = playerViewModel.isPrevEnabledFlag();
                } else {
                    prevEnabled = false;
                }

                if (backIconDirty != 0L) {
                    dirtyFlags |= prevEnabled ? 2199023255552L : 1099511627776L;
                }

                // Back icon choice depends on isPrevEnabledFlag: true selects ic_back_alt, and
                // false or a null player selects ic_back.
                backIcon = AppCompatResources.getDrawable(this.backButton.getContext(), prevEnabled ? AppResources.drawable.ic_back_alt : AppResources.drawable.ic_back);
            } else {
                backIcon = null;
            }

            // The shuffle shown-state and enabled-state share the mask 0xe0000002 (bits 29 and 30)
            // because setShuffleState takes both together.
            if ((dirtyFlags & 0xe0000002L) != 0L && playerViewModel != null) {
                shuffleActive = playerViewModel.isShuffleVisible();
                shuffleEnabled = playerViewModel.isShuffleEnabled();
            } else {
                shuffleActive = false;
                shuffleEnabled = false;
            }

            if ((dirtyFlags & 0x80200002L) != 0L) {
                // The tuner-mode icon comes from getVolumeIconRes. When the player is null,
                // resource id 0 is passed to the loader.
                int iconRes = playerViewModel != null ? playerViewModel.getVolumeIconRes() : 0;
                tunerModeIcon = DrawableLoader.loadDrawable(this.getRoot().getContext(), iconRes);
            } else {
                tunerModeIcon = null;
            }

            if ((dirtyFlags & 0x80002002L) != 0L && playerViewModel != null) {
                backEnabled = playerViewModel.isBackEnabled();
            } else {
                backEnabled = false;
            }

            // Stop visibility depends on isNextEnabled: false or a null player gives GONE. The
            // divider later takes the same visibility.
            long stopDirty = dirtyFlags & 0x80004002L;
            if (stopDirty != 0L) {
                boolean nextEnabled;
                if (playerViewModel != null) {
                    nextEnabled = playerViewModel.isNextEnabled();
                } else {
                    nextEnabled = false;
                }

                if (stopDirty != 0L) {
                    dirtyFlags |= nextEnabled ? 35184372088832L : 17592186044416L;
                }

                if (!nextEnabled) {
                    stopVisibility = View.GONE;
                } else {
                    stopVisibility = View.VISIBLE;
                }
            } else {
                stopVisibility = View.VISIBLE;
            }

            // getTransportOptionsVisibility already returns a View visibility constant. Unlike the
            // other visibilities here, a null player gives VISIBLE rather than GONE.
            volumeBarVisibility = (dirtyFlags & 0x80000012L) != 0L && playerViewModel != null ? playerViewModel.getTransportOptionsVisibility() : View.VISIBLE;

            long scanVisibilityDirty = dirtyFlags & 0x90000002L;
            if (scanVisibilityDirty != 0L) {
                boolean scanVisible;
                if (playerViewModel != null) {
                    scanVisible = playerViewModel.isScanVisible();
                } else {
                    scanVisible = false;
                }

                if (scanVisibilityDirty != 0L) {
                    dirtyFlags |= scanVisible ? 144115188075855872L : 72057594037927936L;
                }

                if (!scanVisible) {
                    scanVisibility = View.GONE;
                } else {
                    scanVisibility = View.VISIBLE;
                }
            } else {
                scanVisibility = View.VISIBLE;
            }

            scanRewindEnabled = (dirtyFlags & 0x80000102L) != 0L && playerViewModel != null ? playerViewModel.isScanRewindEnabled() : false;

            long backVisibilityDirty = dirtyFlags & 0x80001002L;
            // Back-button visibility follows isHighlighted: false or a null player gives GONE.
            if (backVisibilityDirty != 0L) {
                boolean transportVisible;
                if (playerViewModel != null) {
                    // The skip-back visibility (setIsSkipBackVisible: the player can go back).
                    transportVisible = playerViewModel.isHighlighted();
                } else {
                    transportVisible = false;
                }

                if (backVisibilityDirty != 0L) {
                    dirtyFlags |= transportVisible ? 140737488355328L : 70368744177664L;
                }

                if (!transportVisible) {
                    backVisibility = View.GONE;
                } else {
                    backVisibility = View.VISIBLE;
                }
            } else {
                backVisibility = View.VISIBLE;
            }

            // A playing player gets the 30-second icon, otherwise the 15-second one, matching the
            // action chosen in onItemClick case 10.
            long scanForwardIconDirty = dirtyFlags & 0x81000002L;
            if (scanForwardIconDirty != 0L) {
                boolean playing;
                if (playerViewModel != null) {
                    playing = playerViewModel.isPlayingFlag();
                } else {
                    playing = false;
                }

                if (scanForwardIconDirty != 0L) {
                    dirtyFlags |= playing ? 36028797018963968L : 18014398509481984L;
                }

                scanForwardIcon = AppCompatResources.getDrawable(this.scanForwardButton.getContext(), playing ? AppResources.drawable.ic_scan_forward_30 : AppResources.drawable.ic_scan_forward_15);
            } else {
                scanForwardIcon = null;
            }

            if ((dirtyFlags & 0x80000202L) != 0L) {
                int iconRes = playerViewModel != null ? playerViewModel.getBandSelectIconRes() : 0;
                bandSelectIcon = DrawableLoader.loadDrawable(this.getRoot().getContext(), iconRes);
            } else {
                bandSelectIcon = null;
            }

            long forwardVisibilityDirty = dirtyFlags & 0x80040002L;
            if (forwardVisibilityDirty != 0L) {
                boolean forwardVisible;
                if (playerViewModel != null) {
                    forwardVisible = playerViewModel.isSkipForwardVisible();
                } else {
                    forwardVisible = false;
                }

                if (forwardVisibilityDirty != 0L) {
                    dirtyFlags |= forwardVisible ? 9007199254740992L : 4503599627370496L;
                }

                if (!forwardVisible) {
                    forwardVisibility = View.GONE;
                } else {
                    forwardVisibility = View.VISIBLE;
                }
            } else {
                forwardVisibility = View.VISIBLE;
            }

            // Mask 0x80000003 means the flow emitted (bit 0), the player was replaced (bit 1), or
            // a full rebind.
            long uiStateDirty = dirtyFlags & 0x80000003L;
            if (uiStateDirty != 0L) {
                StateFlow<NowPlayingUiModel> uiState;
                if (playerViewModel != null) {
                    uiState = playerViewModel.getNpUiState();
                } else {
                    uiState = null;
                }

                // Re-registers local field 0 to the current player's flow, so its emissions come
                // back through onFieldChange as bit 0. Passing null when there is no player stops
                // observing any earlier flow.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiState);
                NowPlayingUiModel value;
                if (uiState != null) {
                    // Reads the flow's current value synchronously, so the favorite state is
                    // correct on this pass without waiting for an emission.
                    value = uiState.getValue();
                } else {
                    value = null;
                }

                NowPlayingUiModel favoriteModel;
                if (value != null) {
                    favoriteModel = value;
                } else {
                    favoriteModel = null;
                }

                if (favoriteModel != null) {
                    favoriteState = favoriteModel.getFavoriteState();
                    favoriteActive = favoriteModel.isFavoriteActive();
                } else {
                    favoriteActive = false;
                    favoriteState = null;
                }

                if (uiStateDirty != 0L) {
                    dirtyFlags |= favoriteActive ? 8796093022208L : 4398046511104L;
                }

                // The spacer is shown only while the favorite is active. An absent UI value gives
                // GONE.
                spacerVisibility = favoriteActive ? View.VISIBLE : View.GONE;
            } else {
                favoriteActive = false;
                spacerVisibility = View.VISIBLE;
                favoriteState = null;
            }

            // Repeat enabled-state and mode share the mask 0x80000062 (bits 5 and 6) because
            // setRepeatMode applies both.
            if ((dirtyFlags & 0x80000062L) != 0L && playerViewModel != null) {
                repeatEnabled = playerViewModel.isRepeatEnabled();
                repeatMode = playerViewModel.getHeosResponse();
            } else {
                repeatEnabled = false;
                repeatMode = null;
            }

            // Tuner level defaults to 0 for a null player and is later applied as the tuner-mode
            // button's image alpha.
            tunerLevel = (dirtyFlags & 0x80800002L) != 0L && playerViewModel != null ? playerViewModel.getTunerLevel() : 0;

            long tunerModeVisibilityDirty = dirtyFlags & 0x80400002L;
            if (tunerModeVisibilityDirty != 0L) {
                boolean tunerModeVisible;
                if (playerViewModel != null) {
                    tunerModeVisible = playerViewModel.isTunerModeVisible();
                } else {
                    tunerModeVisible = false;
                }

                if (tunerModeVisibilityDirty != 0L) {
                    dirtyFlags |= tunerModeVisible ? 137438953472L : 68719476736L;
                }

                if (!tunerModeVisible) {
                    tunerModeVisibility = View.GONE;
                } else {
                    tunerModeVisibility = View.VISIBLE;
                }
            } else {
                tunerModeVisibility = View.VISIBLE;
            }

            long bandSelectVisibilityDirty = dirtyFlags & 0x80000402L;
            if (bandSelectVisibilityDirty != 0L) {
                boolean bandSelectVisible;
                if (playerViewModel != null) {
                    bandSelectVisible = playerViewModel.isBandSelectVisible();
                } else {
                    bandSelectVisible = false;
                }

                if (bandSelectVisibilityDirty != 0L) {
                    dirtyFlags |= bandSelectVisible ? 34359738368L : 17179869184L;
                }

                if (!bandSelectVisible) {
                    bandSelectVisibility = View.GONE;
                } else {
                    bandSelectVisibility = View.VISIBLE;
                }
            } else {
                bandSelectVisibility = View.VISIBLE;
            }

            // Play enabled-state and player state share the mask 0x80018002 (bits 15 and 16)
            // because updatePlayPauseButton takes both.
            if ((dirtyFlags & 0x80018002L) != 0L && playerViewModel != null) {
                playEnabled = playerViewModel.isPlayEnabled();
                playerState = playerViewModel.getPlayerState();
            } else {
                playEnabled = false;
                playerState = null;
            }

            long scanRewindVisibilityDirty = dirtyFlags & 0x80000082L;
            if (scanRewindVisibilityDirty != 0L) {
                boolean scanRewindVisible;
                if (playerViewModel != null) {
                    scanRewindVisible = playerViewModel.isScanRewindVisible();
                } else {
                    scanRewindVisible = false;
                }

                if (scanRewindVisibilityDirty != 0L) {
                    dirtyFlags |= scanRewindVisible ? 2251799813685248L : 1125899906842624L;
                }

                if (!scanRewindVisible) {
                    scanRewindVisibility = View.GONE;
                } else {
                    scanRewindVisibility = View.VISIBLE;
                }
            } else {
                scanRewindVisibility = View.VISIBLE;
            }

            scanForwardEnabled = (dirtyFlags & 0x84000002L) != 0L && playerViewModel != null ? playerViewModel.isScanForwardEnabled() : false;

            long scanForwardVisibilityDirty = dirtyFlags & 0x82000002L;
            if (scanForwardVisibilityDirty != 0L) {
                boolean scanForwardVisible;
                if (playerViewModel != null) {
                    scanForwardVisible = playerViewModel.isScanForwardVisible();
                } else {
                    scanForwardVisible = false;
                }

                if (scanForwardVisibilityDirty != 0L) {
                    dirtyFlags |= scanForwardVisible ? 8589934592L : 4294967296L;
                }

                if (!scanForwardVisible) {
                    scanForwardVisibility = View.GONE;
                } else {
                    scanForwardVisibility = View.VISIBLE;
                }
            } else {
                scanForwardVisibility = View.VISIBLE;
            }

            // Forward enabled-state comes from isSkipForwardAvailable, while its visibility comes
            // from isSkipForwardVisible under a separate bit, so either can change alone.
            forwardEnabled = (dirtyFlags & 0x80080002L) != 0L && playerViewModel != null ? playerViewModel.isSkipForwardAvailable() : false;
        } else {
            forwardVisibility = View.VISIBLE;
            forwardEnabled = false;
            repeatEnabled = false;
            backEnabled = false;
            backVisibility = View.VISIBLE;
            shuffleActive = false;
            shuffleEnabled = false;
            stopVisibility = View.VISIBLE;
            bandSelectVisibility = View.VISIBLE;
            tunerModeVisibility = View.VISIBLE;
            tunerLevel = 0;
            tunerNotDab = false;
            favoriteActive = false;
            spacerVisibility = View.VISIBLE;
            scanEnabled = false;
            scanVisibility = View.VISIBLE;
            volumeBarVisibility = View.VISIBLE;
            playerState = null;
            scanForwardIcon = null;
            repeatMode = null;
            backIcon = null;
            forwardIcon = null;
            favoriteState = null;
            tunerModeIcon = null;
            bandSelectIcon = null;
            scanForwardVisibility = View.VISIBLE;
            scanRewindEnabled = false;
            scanRewindVisibility = View.VISIBLE;
            playEnabled = false;
            scanForwardEnabled = false;
        }

        // The listeners are final and never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x80000000L) != 0L) {
            this.forwardButton.setOnClickListener(this.mForwardClickListener);
            this.playButton.setOnClickListener(this.mPlayClickListener);
            this.scanForwardButton.setOnClickListener(this.mScanFwdClickListener);
            this.scanRewindButton.setOnClickListener(this.mScanRwd15ClickListener);
            this.repeatButton.setOnClickListener(this.mRepeatClickListener);
            this.backButton.setOnClickListener(this.mBackClickListener);
            this.shuffleButton.setOnClickListener(this.mShuffleClickListener);
            this.stopButton.setOnClickListener(this.mStopClickListener);
            this.bandSelectButton.setOnClickListener(this.mBandSelectClickListener);
            // The favorite and thumb buttons are ComposeImageButtonView instances and get their
            // listeners through BindingAdapters.setOnClick rather than setOnClickListener.
            BindingAdapters.setOnClick(this.favoriteButton, this.mFavoriteClickListener);
            this.scanLabel.setOnClickListener(this.mScanClickListener);
            BindingAdapters.setOnClick(this.thumbDownButton, this.mThumbDownClickListener);
            BindingAdapters.setOnClick(this.thumbUpButton, this.mThumbUpClickListener);
        }

        if ((dirtyFlags & 0x80020002L) != 0L) {
            ImageViewBindings.setDrawable(this.forwardButton, forwardIcon);
        }

        if ((dirtyFlags & 0x80040002L) != 0L) {
            this.forwardButton.setVisibility(forwardVisibility);
        }

        if ((dirtyFlags & 0x80080002L) != 0L) {
            BindingAdapters.setControlEnabled(this.forwardButton, forwardEnabled);
        }

        if ((dirtyFlags & 0x80018002L) != 0L) {
            // Gets both the player state and the enabled flag in one call, which is why they share
            // a mask.
            BindingAdapters.updatePlayPauseButton(this.playButton, playerState, playEnabled);
        }

        if ((dirtyFlags & 0x81000002L) != 0L) {
            ImageViewBindings.setDrawable(this.scanForwardButton, scanForwardIcon);
        }

        if ((dirtyFlags & 0x82000002L) != 0L) {
            this.scanForwardButton.setVisibility(scanForwardVisibility);
        }

        if ((dirtyFlags & 0x84000002L) != 0L) {
            BindingAdapters.setEnabledWithIcon(this.scanForwardButton, scanForwardEnabled);
        }

        if ((dirtyFlags & 0x80000082L) != 0L) {
            this.scanRewindButton.setVisibility(scanRewindVisibility);
        }

        if ((dirtyFlags & 0x80000102L) != 0L) {
            BindingAdapters.setEnabledWithTwoIcons(this.scanRewindButton, scanRewindEnabled);
        }

        if ((dirtyFlags & 0x80000062L) != 0L) {
            BindingAdapters.setRepeatMode(this.repeatButton, repeatEnabled, repeatMode);
        }

        if ((dirtyFlags & 0x80000802L) != 0L) {
            ImageViewBindings.setDrawable(this.backButton, backIcon);
        }

        if ((dirtyFlags & 0x80001002L) != 0L) {
            this.backButton.setVisibility(backVisibility);
        }

        if ((dirtyFlags & 0x80002002L) != 0L) {
            BindingAdapters.setControlEnabledAlt(this.backButton, backEnabled);
        }

        if ((dirtyFlags & 0xe0000002L) != 0L) {
            BindingAdapters.setShuffleState(this.shuffleButton, shuffleActive, shuffleEnabled);
        }

        if ((dirtyFlags & 0x80004002L) != 0L) {
            // The divider uses the stop button's visibility, so both hide together when next is
            // not enabled.
            this.stopButton.setVisibility(stopVisibility);
            this.mDivider.setVisibility(stopVisibility);
        }

        if ((dirtyFlags & 0x80000202L) != 0L) {
            ImageViewBindings.setDrawable(this.bandSelectButton, bandSelectIcon);
        }

        if ((dirtyFlags & 0x80000402L) != 0L) {
            this.bandSelectButton.setVisibility(bandSelectVisibility);
        }

        if ((dirtyFlags & 0x80200002L) != 0L) {
            ImageViewBindings.setDrawable(this.tunerModeButton, tunerModeIcon);
        }

        if ((dirtyFlags & 0x80400002L) != 0L) {
            this.tunerModeButton.setVisibility(tunerModeVisibility);
        }

        if ((dirtyFlags & 0x80800002L) != 0L) {
            // The tuner level is applied as the image alpha of the tuner-mode button.
            BindingAdapters.setImageAlpha(this.tunerModeButton, tunerLevel);
        }

        if ((dirtyFlags & 0x80100002L) != 0L) {
            // Sets the listener and makes the button clickable only when tunerNotDab is true. The
            // listener stays attached on DAB, but the button is not clickable.
            ViewBindingAdapter.setOnClick(this.tunerModeButton, this.mTunerModeClickListener, tunerNotDab);
        }

        if ((dirtyFlags & 0x80000003L) != 0L) {
            // Applied when the flow emits or the player changes. The favorite button's state and
            // model and the spacer all come from the same UI state value.
            BindingAdapters.setComposeButtonState(this.favoriteButton, favoriteActive);
            BindingAdapters.setButtonModel(this.favoriteButton, favoriteState);
            this.mSpacer.setVisibility(spacerVisibility);
        }

        if ((dirtyFlags & 0x80000008L) != 0L) {
            // Applied only when the now-playing UI model was set or on a full rebind, never on
            // player property changes.
            this.mTransportBar.setVisibility(transportBarVisibility);
            BindingAdapters.setTransportItems(this.mTransportBar, transportItems);
            BindingAdapters.setComposeButtonState(this.thumbDownButton, thumbDownActive);
            BindingAdapters.setButtonModel(this.thumbDownButton, thumbDownInfo);
            BindingAdapters.setComposeButtonState(this.thumbUpButton, thumbUpActive);
            BindingAdapters.setButtonModel(this.thumbUpButton, thumbUpInfo);
        }

        if ((dirtyFlags & 0x88000002L) != 0L) {
            // The scan label is enabled from bit 27 and shown from bit 28, so each can change
            // without the other.
            this.scanLabel.setEnabled(scanEnabled);
        }

        if ((dirtyFlags & 0x90000002L) != 0L) {
            this.scanLabel.setVisibility(scanVisibility);
        }

        if ((dirtyFlags & 0x80000012L) != 0L) {
            // Runs on bit 4, a player swap or a full rebind, using the visibility constant
            // computed above.
            this.volumeBar.setVisibility(volumeBarVisibility);
        }

    }
}
