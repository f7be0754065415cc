/*
 * Binds a now-playing cinema layout to two NowPlayingViewModel2 objects, one set as viewModel and
 * one as presenter, and sends taps on eight containers back to the viewModel. Setters and change
 * callbacks only OR bits into mDirtyFlags under the binding's lock and request a rebind.
 * executeBindings later takes and clears those bits, reads only the getters and StateFlow values
 * whose bits are set, and writes the results into the views. The two models sit in registration
 * slots 0 and 9 and the StateFlows in slots 1 to 8, so a new value comes back through
 * onFieldChange as a dirty bit. The stereo pair warning binding and contentState get the same
 * lifecycle owner, invalidation and execution as this binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.ViewDataBindingKtx;

import com.velrofen.heos.control.ui.components.roundimageview.RoundedImageView;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema.CinemaScreen;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema.QuickSelectsView;
import com.velrofen.heos.phone.R;

/**
 * Extends NowPlayingCinemaBinding, from which the view fields and the viewModel, presenter and
 * contentState references are inherited. It is also the handler that every ClickCallback2 listener
 * built here reports to, along with that listener's numeric source id.
 */
public class CinemaControlBarBinding extends NowPlayingCinemaBinding implements ClickCallback2.ClickHandler {

    /**
     * Included-layouts table for mapBindings; it marks which binding slots hold included layouts
     * rather than plain views, so their bindings are created along with this one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 32 to 63 for views that are reached by id rather than by a
     * binding tag; mapBindings uses it to put those views into the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final CinemaScreen cinemaScreen;
    /**
     * Binding of the included stereo pair warning layout, taken from slot 31; it is handed the
     * presenter and is executed after this binding's own views are written.
     */
    @NonNull
    private final StereoPairWarningBinding stereoPairWarningLayout;
    // listeners
    @NonNull
    private final View.OnClickListener clickListener1;
    /**
     * Carries source id 2, which onItemClick turns into viewModel.onDetailClick(); it is attached
     * to rowContainer.
     */
    @NonNull
    private final View.OnClickListener clickListener2;
    /**
     * Carries source id 7, so a tap runs viewModel.onRowClick(); it is attached to bottomPanel.
     */
    @NonNull
    private final View.OnClickListener clickListener3;
    /**
     * Carries source id 8, so a tap runs viewModel.onShareClick(); it is attached to
     * coverContainer.
     */
    @NonNull
    private final View.OnClickListener clickListener4;
    /**
     * Carries source id 5, so a tap runs viewModel.onBottomClick(); it is attached to
     * statusContainer.
     */
    @NonNull
    private final View.OnClickListener clickListener5;
    /**
     * Carries source id 6, so a tap runs viewModel.onActionClick(); it is attached to
     * detailContainer.
     */
    @NonNull
    private final View.OnClickListener clickListener6;
    /**
     * Carries source id 3, so a tap runs viewModel.onStatusClick(); it is attached to rowPanel.
     */
    @NonNull
    private final View.OnClickListener clickListener7;
    /**
     * Carries source id 4, so a tap runs viewModel.onFooterClick(); it is attached to
     * bottomContainer.
     */
    @NonNull
    private final View.OnClickListener clickListener8;
    // state
    private long mDirtyFlags = -1;
    /**
     * Both flag words start at -1. The constructor's invalidateAll call replaces mDirtyFlags with
     * 0x1000000 and this word with 0. After that, only hasPendingBindings reads this word, and
     * invalidateAll and executeBindings reset it to zero.
     */
    private long mPendingFlagsHigh = -1;

    static {
        // 64 is the length of the bindings array. Slots below 32 come from tagged views and the
        // two included layouts, and slots 32 to 63 come from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(64);
        // The root view in slot 0 includes the stereo pair warning layout, whose binding is placed
        // in slot 31.
        sIncludes.setIncludes(0, new String[]{"_stereo_pair_warning"},
                new int[]{31},
                new int[]{R.layout._stereo_pair_warning});
        // The view in slot 29 includes the variable volume layout, whose binding is placed in slot
        // 30 and passed to the superclass as its last argument, typed BaseViewDataBinding.
        sIncludes.setIncludes(29, new String[]{"v3_view_now_play_variable_volume_layout"},
                new int[]{30},
                new int[]{R.layout.v3_view_now_play_variable_volume_layout});
        // Each put pairs a resource id with the slot its view will occupy, and these numbers must
        // match the indices the constructor casts. For example, cinema_scroll_view goes to slot
        // 37, read as NestedScrollView, and quick_selects_view to slot 62, read as
        // QuickSelectsView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_slot_32, 32);
        sViewsWithIds.put(R.id.guideline_slot_33, 33);
        sViewsWithIds.put(R.id.linear_layout_slot_34, 34);
        sViewsWithIds.put(R.id.linear_layout_slot_35, 35);
        sViewsWithIds.put(R.id.text_slot_36, 36);
        sViewsWithIds.put(R.id.cinema_scroll_view, 37);
        sViewsWithIds.put(R.id.guideline_slot_38, 38);
        sViewsWithIds.put(R.id.image_slot_39, 39);
        sViewsWithIds.put(R.id.text_slot_40, 40);
        sViewsWithIds.put(R.id.view_slot_41, 41);
        sViewsWithIds.put(R.id.guideline_slot_42, 42);
        sViewsWithIds.put(R.id.image_slot_43, 43);
        sViewsWithIds.put(R.id.text_slot_44, 44);
        sViewsWithIds.put(R.id.image_slot_45, 45);
        sViewsWithIds.put(R.id.guideline_slot_46, 46);
        sViewsWithIds.put(R.id.guideline_slot_47, 47);
        sViewsWithIds.put(R.id.image_slot_48, 48);
        sViewsWithIds.put(R.id.text_slot_49, 49);
        sViewsWithIds.put(R.id.image_slot_50, 50);
        sViewsWithIds.put(R.id.guideline_slot_51, 51);
        sViewsWithIds.put(R.id.text_slot_52, 52);
        sViewsWithIds.put(R.id.guideline_slot_53, 53);
        sViewsWithIds.put(R.id.text_slot_54, 54);
        sViewsWithIds.put(R.id.guideline_slot_55, 55);
        sViewsWithIds.put(R.id.text_slot_56, 56);
        sViewsWithIds.put(R.id.image_slot_57, 57);
        sViewsWithIds.put(R.id.guideline_slot_58, 58);
        sViewsWithIds.put(R.id.image_slot_59, 59);
        sViewsWithIds.put(R.id.text_slot_60, 60);
        sViewsWithIds.put(R.id.image_slot_61, 61);
        sViewsWithIds.put(R.id.quick_selects_view, 62);
        sViewsWithIds.put(R.id.constraint_layout_slot_63, 63);
    }

    /**
     * Public entry point: mapBindings walks the inflated root and fills a 64-element array, using
     * sIncludes for included layouts and sViewsWithIds for views reached by id. The private
     * constructor then unpacks that array.
     */
    public CinemaControlBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }

    private CinemaControlBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable slots this binding registers, matching localFieldId 0 to
        // 9 in onFieldChange. Each later argument casts one array slot to the type the superclass
        // expects, so their order must stay in step with the superclass constructor.
        super(bindingComponent, root, 10
                , (RoundedImageView) bindings[2]
                , (AppCompatImageView) bindings[59]
                , (ConstraintLayout) bindings[26]
                , (AppCompatImageView) bindings[61]
                , (TextView) bindings[27]
                , (TextView) bindings[60]
                , (ConstraintLayout) bindings[63]
                , (AppCompatImageView) bindings[20]
                , (ConstraintLayout) bindings[19]
                , (TextView) bindings[21]
                , (TextView) bindings[54]
                , (AppCompatImageView) bindings[22]
                , (AppCompatImageView) bindings[16]
                , (ConstraintLayout) bindings[15]
                , (AppCompatImageView) bindings[18]
                , (TextView) bindings[17]
                , (TextView) bindings[52]
                , (Guideline) bindings[58]
                , (Guideline) bindings[53]
                , (Guideline) bindings[51]
                , (Guideline) bindings[38]
                , (Guideline) bindings[32]
                , (Guideline) bindings[47]
                , (Guideline) bindings[55]
                , (Guideline) bindings[33]
                , (Guideline) bindings[46]
                , (Guideline) bindings[42]
                , (LinearLayout) bindings[35]
                , (TextView) bindings[36]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[4]
                , (AppCompatImageView) bindings[6]
                , (TextView) bindings[40]
                , (View) bindings[41]
                , (TextView) bindings[49]
                , (AppCompatImageView) bindings[48]
                , (ConstraintLayout) bindings[14]
                , (AppCompatImageView) bindings[50]
                , (ConstraintLayout) bindings[23]
                , (AppCompatImageView) bindings[24]
                , (AppCompatImageView) bindings[57]
                , (TextView) bindings[25]
                , (TextView) bindings[56]
                , (QuickSelectsView) bindings[62]
                , (NestedScrollView) bindings[37]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[7]
                , (AppCompatImageView) bindings[45]
                , (TextView) bindings[44]
                , (TextView) bindings[12]
                , (AppCompatImageView) bindings[10]
                , (ConstraintLayout) bindings[9]
                , (AppCompatImageView) bindings[13]
                , (TextView) bindings[11]
                , (TextView) bindings[1]
                , (AppCompatImageView) bindings[43]
                , (LinearLayout) bindings[34]
                , (AppCompatImageView) bindings[39]
                , (ConstraintLayout) bindings[29]
                , (TextView) bindings[28]
                , (BaseViewDataBinding) bindings[30]
        );
        // mapBindings finds these views through their binding tags; the tags are cleared here once
        // the references are held in fields.
        this.artworkImage.setTag(null);
        this.coverContainer.setTag(null);
        this.titleText.setTag(null);
        this.actionIcon.setTag(null);
        this.detailContainer.setTag(null);
        this.detailTitle.setTag(null);
        this.detailIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.statusContainer.setTag(null);
        this.statusIcon.setTag(null);
        this.statusTitle.setTag(null);
        this.tagsValue.setTag(null);
        this.footerContainer.setTag(null);
        this.footerIcon.setTag(null);
        // The root CinemaScreen in slot 0 is kept only in this class, because none of the
        // superclass arguments is slot 0.
        this.cinemaScreen = (CinemaScreen) bindings[0];
        this.cinemaScreen.setTag(null);
        this.stereoPairWarningLayout = (StereoPairWarningBinding) bindings[31];
        // Registering an included binding as contained ties it to this binding, so its rebinds are
        // driven from this binding rather than scheduled on their own.
        setContainedBinding(this.stereoPairWarningLayout);
        this.bottomContainer.setTag(null);
        this.bottomPanel.setTag(null);
        this.bottomBadge.setTag(null);
        this.bottomTitle.setTag(null);
        this.scrollTitle.setTag(null);
        this.scrollSubtitle.setTag(null);
        this.rowContainer.setTag(null);
        this.rowSubtitle.setTag(null);
        this.rowBadge.setTag(null);
        this.rowPanel.setTag(null);
        this.rowAction.setTag(null);
        this.rowLabel.setTag(null);
        this.rowValue.setTag(null);
        this.secondaryPanel.setTag(null);
        this.secondaryLabel.setTag(null);
        setContainedBinding(this.contentState);
        // setRootTag stores this binding on the root view so the binding can be looked up from
        // that view later.
        setRootTag(root);
        // listeners
        this.clickListener1 = new ClickCallback2(this, 1);
        this.clickListener2 = new ClickCallback2(this, 2);
        this.clickListener3 = new ClickCallback2(this, 7);
        this.clickListener4 = new ClickCallback2(this, 8);
        this.clickListener5 = new ClickCallback2(this, 5);
        this.clickListener6 = new ClickCallback2(this, 6);
        this.clickListener7 = new ClickCallback2(this, 3);
        this.clickListener8 = new ClickCallback2(this, 4);
        // Marks everything dirty and schedules the first executeBindings. The click listeners are
        // attached only in a pass where invalidateAll's 0x1000000 bit is set.
        invalidateAll();
    }

    /**
     * Reports pending work when either flag word here is non-zero; otherwise it asks the two
     * included bindings. The lock is held only while the flag words are read.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L || this.mPendingFlagsHigh != 0L) {
                return true;
            }
        }
        // Included bindings keep their own dirty state, so a child that changed on its own still
        // makes this binding report pending work.
        if (this.contentState.hasPendingBindings()) {
            return true;
        }
        if (this.stereoPairWarningLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    /**
     * Sets only bit 0x1000000, which every mask in executeBindings contains. The next pass
     * therefore recomputes every value and also runs the steps tied to that bit alone: attaching
     * the click listeners and muting contentState.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1000000L;
            this.mPendingFlagsHigh = 0L;
        }
        // The included bindings are invalidated as well; executeBindingsOn at the end of
        // executeBindings then runs whatever they hold dirty.
        this.contentState.invalidateAll();
        this.stereoPairWarningLayout.invalidateAll();

        // requestRebind schedules executeBindings instead of running it here, so several
        // invalidations close together are served by one pass.
        requestRebind();
    }

    /**
     * localFieldId is the slot the changed object was registered under, and the slot numbers come
     * from the registration calls rather than from the helper names; slot 3, for instance, holds
     * the isShown flow. Each helper turns the reported fieldId into a dirty bit and returns true
     * when the change matters, and the base class then requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((NowPlayingViewModel2) object, fieldId);
            case 1:
                return onChangeIsPlayingObservable((StateFlow) object, fieldId);
            case 2:
                return onChangeMediaObservable((StateFlow) object, fieldId);
            case 3:
                return onChangeIsEnabledObservable((StateFlow) object, fieldId);
            case 4:
                return onChangePlaybackStateObservable((StateFlow) object, fieldId);
            case 5:
                return onChangeVolumeLevelObservable((StateFlow) object, fieldId);
            case 6:
                return onChangeIsShownObservable((StateFlow) object, fieldId);
            case 7:
                return onChangeVariableVolumeLayout((BaseViewDataBinding) object, fieldId);
            case 8:
                return onChangeTitleObservable((StateFlow) object, fieldId);
            case 9:
                return onChangeVolumeViewModel((NowPlayingViewModel2) object, fieldId);
        }
        return false;
    }

    /**
     * Passed on to both included bindings so that their observers and StateFlow collection follow
     * the same lifecycle owner as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentState.setLifecycleOwner(lifecycleOwner);
        this.stereoPairWarningLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * fieldId 0 means the whole viewModel changed and sets bit 0x1, which every viewModel block in
     * executeBindings tests. Every other id names one property and sets one bit that reruns just
     * that block. For example, fieldId 176 sets 0x8000, so only the 0x1008001 block runs and only
     * detailContainer's visibility is written. Unknown ids return false.
     */
    private boolean onChangeViewModel(@Nullable NowPlayingViewModel2 object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 178) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 184) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 80) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 59) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 60) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 176) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == 175) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == 177) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 182) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == 181) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == 183) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100000L;
            }
            return true;
        } else if (fieldId == 173) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200000L;
            }
            return true;
        } else if (fieldId == 174) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400000L;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 1 is filled with getIsEnabledObservable in executeBindings, and a new value arrives as
     * fieldId 0. Bit 0x2 then reruns the enabled block, which sets the alpha of rowSubtitle,
     * rowBadge and rowLabel and the visibility of rowAction.
     */
    private boolean onChangeIsPlayingObservable(@Nullable StateFlow<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the flow from presenter.getUiState(); bit 0x4 reruns the lookup of the name
     * shown in secondaryLabel.
     */
    private boolean onChangeMediaObservable(@Nullable StateFlow<NowPlayingViewData> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds the isShown flow. Bit 0x8 reruns the block that sets the alpha of shareIcon and
     * statusTitle and the visibility of statusIcon.
     */
    private boolean onChangeIsEnabledObservable(@Nullable StateFlow<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the playback state flow; bit 0x10 rewrites scrollSubtitle's text and
     * rowContainer's visibility.
     */
    private boolean onChangePlaybackStateObservable(@Nullable StateFlow<PlaybackState> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the volume level flow; bit 0x20 reruns the block that feeds artworkImage.
     */
    private boolean onChangeVolumeLevelObservable(@Nullable StateFlow<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 holds the isActionVisible flow; bit 0x40 reruns the block that sets footerIcon's
     * visibility.
     */
    private boolean onChangeIsShownObservable(@Nullable StateFlow<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x80 when the BaseViewDataBinding in slot 7 reports fieldId 0.
     */
    private boolean onChangeVariableVolumeLayout(@Nullable BaseViewDataBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds the row value flow; bit 0x100 rewrites rowValue's text.
     */
    private boolean onChangeTitleObservable(@Nullable StateFlow<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 holds the presenter. fieldId 0 sets 0x200, which reruns the name lookup and the error
     * text and passes the presenter to both included bindings. fieldId 180 sets 0x800000, which
     * reruns only the error text.
     */
    private boolean onChangeVolumeViewModel(@Nullable NowPlayingViewModel2 object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 180) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called by each ClickCallback2 with the source id it was built with. Each case reads
     * viewModel once into a local and calls a single handler only if it is non-null, so taps
     * before setViewModel, or after setViewModel(null), do nothing. An id outside 1 to 8 matches
     * no case and does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        NowPlayingViewModel2 viewModel;

        switch (sourceId) {
            // Reached from clickListener1, which is attached to footerContainer.
            case 1:
                // localize variables for thread safety
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCoverClick();
                }
                break;
            // Reached from clickListener2, which is attached to rowContainer.
            case 2:
                // localize variables for thread safety
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull1 = viewModel != null;
                if (viewModelJavaLangObjectNull1) {
                    viewModel.onDetailClick();
                }
                break;
            // Reached from clickListener7, which is attached to rowPanel.
            case 3:
                // localize variables for thread safety
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull2 = viewModel != null;
                if (viewModelJavaLangObjectNull2) {
                    viewModel.onStatusClick();
                }
                break;
            // Reached from clickListener8, which is attached to bottomContainer.
            case 4:
                // localize variables for thread safety
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull3 = viewModel != null;
                if (viewModelJavaLangObjectNull3) {
                    viewModel.onFooterClick();
                }
                break;
            // Reached from clickListener5, which is attached to statusContainer.
            case 5:
                // localize variables for thread safety
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull4 = viewModel != null;
                if (viewModelJavaLangObjectNull4) {
                    viewModel.onBottomClick();
                }
                break;
            // Reached from clickListener6, which is attached to detailContainer.
            case 6:
                // localize variables for thread safety
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull5 = viewModel != null;
                if (viewModelJavaLangObjectNull5) {
                    viewModel.onActionClick();
                }
                break;
            // Reached from clickListener3, which is attached to bottomPanel.
            case 7:
                // localize variables for thread safety
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull6 = viewModel != null;
                if (viewModelJavaLangObjectNull6) {
                    viewModel.onRowClick();
                }
                break;
            // Reached from clickListener4, which is attached to coverContainer.
            case 8:
                // localize variables for thread safety
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull7 = viewModel != null;
                if (viewModelJavaLangObjectNull7) {
                    viewModel.onShareClick();
                }
                break;
        }
    }

    /**
     * Moves slot 0 to the new model, so its property notifications reach onChangeViewModel and
     * those of the old one stop. It then stores the model, sets bit 0x1 so every viewModel block
     * reruns, and notifies property 35 for anything observing this binding. With null, the next
     * pass shows the placeholder texts and treats every visibility and enabled flag as false.
     */
    @Override
    public void setViewModel(@Nullable NowPlayingViewModel2 viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Registers the presenter in slot 9 and sets bit 0x200, which reruns the name and error text
     * and hands the presenter to the stereo pair warning binding and contentState. It then
     * notifies property 186.
     */
    @Override
    public void setPresenter(@Nullable NowPlayingViewModel2 presenter) {
        updateRegistration(9, presenter);
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    /** The variables by the ids their setters notify (viewModel 35, presenter 186). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Lets generic code set a variable by its id. An object of the wrong type makes the cast
        // throw ClassCastException, and an unknown id returns false.
        if (variableId == 35) {
            setViewModel((NowPlayingViewModel2) variable);
            return true;
        }
        if (variableId == 186) {
            setPresenter((NowPlayingViewModel2) variable);
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags, then computes the values for the dirty bits in two groups,
     * first viewModel-driven and then presenter-driven. It applies the placeholder fallbacks,
     * writes only the views whose masks match, and finally executes the two included bindings.
     * Flags raised while this runs land in the cleared fields and have already requested another
     * pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags in one locked step keeps a change that arrives mid-pass
        // for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
            this.mPendingFlagsHigh = 0;
        }

        // Both models are read once into locals, so the whole pass works against the same pair
        // even if a setter runs meanwhile.
        NowPlayingViewModel2 viewModel = this.viewModel;
        NowPlayingViewModel2 presenter = this.presenter;
        // Every local gets a value on every path. A value from a block that did not run is a
        // default that the write steps below never reach, because each write is guarded by the
        // same mask as the block that computes it.
        float shownAlpha = 0.0F;
        boolean errorMessageNull = false;
        int statusVisibility;
        int shownVisibility;
        int detailVisibility;
        boolean statusSubtitleNull;
        boolean scrollTitleNull;
        boolean scrollSubtitleNull;
        float detailIconAlpha;
        int coverVisibility;
        boolean rowSubtitleNull;
        String rowValueText;
        int actionVisibility;
        int volumeLevel;
        int detailIconVisibility;
        boolean titleTextNull;
        boolean statusTitleNull;
        int enabledVisibility;
        int playingVisibility;
        String playbackDescription;
        float bottomBadgeAlpha;
        String scrollTitleText;
        String titleTextValue;
        int bottomVisibility;
        String scrollSubtitleText;
        String rowSubtitleText;
        String statusTitleText;
        int shareVisibility;
        String statusSubtitleText;
        float enabledAlpha;

        // 0x17ffd7b is the union of every viewModel-driven mask below. When none of its bits is
        // set, the else branch gives all these locals defaults and no viewModel getter is called.
        if ((dirtyFlags & 0x17ffd7bL) != 0) {
            // Each block tests its own property bit, bit 0x1 (viewModel replaced) and bit
            // 0x1000000 (invalidateAll). For example, a rowSubtitle change sets only 0x800, so
            // this block runs while blocks whose bits are clear skip their getters.
            if ((dirtyFlags & 0x1000801L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getRowSubtitle()
                    rowSubtitleText = viewModel.getRowSubtitle();
                } else {
                    rowSubtitleText = null;
                }
                // The null flag is kept so the text can be replaced by the placeholder string once
                // both groups have been computed.
                rowSubtitleNull = rowSubtitleText == null;
                if ((dirtyFlags & 0x1000801L) != 0) {
                    // These large constants add bits far above 0x1000000 to the local copy,
                    // recording the branch taken. None of them falls inside a mask tested later,
                    // so they do not change which views are written.
                    dirtyFlags |= rowSubtitleNull ? 72057594037927936L : 36028797018963968L;
                }
            } else {
                rowSubtitleNull = false;
                rowSubtitleText = null;
            }
            if ((dirtyFlags & 0x1000003L) != 0) {
                StateFlow<Boolean> viewModelGetIsEnabledObservable;
                if (viewModel != null) {
                    // read viewModel.getIsEnabledObservable()
                    viewModelGetIsEnabledObservable = viewModel.getIsEnabledObservable();
                } else {
                    viewModelGetIsEnabledObservable = null;
                }
                // updateStateFlowRegistration points slot 1 at whichever flow the model returns
                // now, so a replaced flow is no longer watched, and a null model clears the slot.
                // safeUnbox turns a missing or null value into false.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelGetIsEnabledObservable);
                boolean isEnabled = ViewDataBinding.safeUnbox(
                        viewModelGetIsEnabledObservable != null ? viewModelGetIsEnabledObservable.getValue() : null);
                if ((dirtyFlags & 0x1000003L) != 0) {
                    dirtyFlags |= isEnabled ? 4611756387171565568L : 2305878193585782784L;
                }
                // Example: isEnabled false makes rowAction INVISIBLE, so it keeps its space, and
                // gives rowSubtitle, rowBadge and rowLabel an alpha of 0.3; true gives VISIBLE and
                // 1.0.
                enabledVisibility = isEnabled ? View.VISIBLE : View.INVISIBLE;
                enabledAlpha = isEnabled ? 1.0F : 0.3F;
            } else {
                enabledAlpha = 0.0F;
                enabledVisibility = 0;
            }
            // Reruns on bit 0x40000 or a new viewModel. False, including the null-model case, maps
            // to GONE on bottomPanel, so it takes no space.
            if ((dirtyFlags & 0x1040001L) != 0) {
                boolean viewModelIsBottomVisible;
                if (viewModel != null) {
                    // read viewModel.isBottomVisible()
                    viewModelIsBottomVisible = viewModel.isBottomVisible();
                } else {
                    viewModelIsBottomVisible = false;
                }
                if ((dirtyFlags & 0x1040001L) != 0) {
                    dirtyFlags |= viewModelIsBottomVisible ? 1073741824L : 536870912L;
                }
                bottomVisibility = viewModelIsBottomVisible ? View.VISIBLE : View.GONE;
            } else {
                bottomVisibility = 0;
            }
            // isStatusVisible false, or no model, sets statusContainer to GONE.
            if ((dirtyFlags & 0x1002001L) != 0) {
                boolean viewModelIsStatusVisible;
                if (viewModel != null) {
                    // read viewModel.isStatusVisible()
                    viewModelIsStatusVisible = viewModel.isStatusVisible();
                } else {
                    viewModelIsStatusVisible = false;
                }
                if ((dirtyFlags & 0x1002001L) != 0) {
                    dirtyFlags |= viewModelIsStatusVisible ? 1099511627776L : 549755813888L;
                }
                statusVisibility = viewModelIsStatusVisible ? View.VISIBLE : View.GONE;
            } else {
                statusVisibility = 0;
            }
            // getStatusTitle supplies statusTitle's text; a null result becomes the placeholder
            // further down.
            if ((dirtyFlags & 0x1004001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getStatusTitle()
                    statusTitleText = viewModel.getStatusTitle();
                } else {
                    statusTitleText = null;
                }
                statusTitleNull = statusTitleText == null;
                if ((dirtyFlags & 0x1004001L) != 0) {
                    dirtyFlags |= statusTitleNull ? 288230376151711744L : 144115188075855872L;
                }
            } else {
                statusTitleNull = false;
                statusTitleText = null;
            }
            // isCoverVisible false, or no model, sets coverContainer to GONE.
            if ((dirtyFlags & 0x1200001L) != 0) {
                boolean viewModelIsCoverVisible;
                if (viewModel != null) {
                    // read viewModel.isCoverVisible()
                    viewModelIsCoverVisible = viewModel.isCoverVisible();
                } else {
                    viewModelIsCoverVisible = false;
                }
                if ((dirtyFlags & 0x1200001L) != 0) {
                    dirtyFlags |= viewModelIsCoverVisible ? 18014398509481984L : 9007199254740992L;
                }
                coverVisibility = viewModelIsCoverVisible ? View.VISIBLE : View.GONE;
            } else {
                coverVisibility = 0;
            }
            // getTitleText supplies titleText; a null result becomes the placeholder further down.
            if ((dirtyFlags & 0x1400001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitleText()
                    titleTextValue = viewModel.getTitleText();
                } else {
                    titleTextValue = null;
                }
                titleTextNull = titleTextValue == null;
                if ((dirtyFlags & 0x1400001L) != 0) {
                    dirtyFlags |= titleTextNull ? 17592186044416L : 8796093022208L;
                }
            } else {
                titleTextNull = false;
                titleTextValue = null;
            }
            // Only the disabled case records a branch bit here. The alpha written to bottomBadge
            // is 1.0 when enabled and 0.3 otherwise, and its visibility is left unchanged.
            if ((dirtyFlags & 0x1080001L) != 0) {
                boolean viewModelIsBottomBadgeEnabled;
                if (viewModel != null) {
                    // read viewModel.isBottomBadgeEnabled()
                    viewModelIsBottomBadgeEnabled = viewModel.isBottomBadgeEnabled();
                } else {
                    viewModelIsBottomBadgeEnabled = false;
                }
                if ((dirtyFlags & 0x1080001L) != 0 && !viewModelIsBottomBadgeEnabled) {
                    dirtyFlags |= 0x8000000000000000L;
                }
                bottomBadgeAlpha = viewModelIsBottomBadgeEnabled ? 1.0F : 0.3F;
            } else {
                bottomBadgeAlpha = 0.0F;
            }
            // Enabled gives detailIcon VISIBLE and an alpha of 1.0 for actionIcon and detailTitle;
            // disabled gives INVISIBLE and 0.3.
            if ((dirtyFlags & 0x1010001L) != 0) {
                boolean viewModelIsDetailIconEnabled;
                if (viewModel != null) {
                    // read viewModel.isDetailIconEnabled()
                    viewModelIsDetailIconEnabled = viewModel.isDetailIconEnabled();
                } else {
                    viewModelIsDetailIconEnabled = false;
                }
                if ((dirtyFlags & 0x1010001L) != 0) {
                    dirtyFlags |= viewModelIsDetailIconEnabled ? 292057776128L : 146028888064L;
                }
                detailIconVisibility = viewModelIsDetailIconEnabled ? View.VISIBLE : View.INVISIBLE;
                detailIconAlpha = viewModelIsDetailIconEnabled ? 1.0F : 0.3F;
            } else {
                detailIconAlpha = 0.0F;
                detailIconVisibility = 0;
            }
            // Slot 3 follows the isShown flow. True gives shareIcon and statusTitle an alpha of
            // 1.0 and makes statusIcon VISIBLE; false or a missing value gives 0.3 and INVISIBLE.
            if ((dirtyFlags & 0x1000009L) != 0) {
                StateFlow<Boolean> viewModelGetIsShownObservable;
                if (viewModel != null) {
                    // read viewModel.getIsShownObservable()
                    viewModelGetIsShownObservable = viewModel.getIsShownObservable();
                } else {
                    viewModelGetIsShownObservable = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelGetIsShownObservable);
                boolean isShown = ViewDataBinding.safeUnbox(
                        viewModelGetIsShownObservable != null ? viewModelGetIsShownObservable.getValue() : null);
                if ((dirtyFlags & 0x1000009L) != 0) {
                    dirtyFlags |= isShown ? 281475043819520L : 140737521909760L;
                }
                shownAlpha = isShown ? 1.0F : 0.3F;
                shownVisibility = isShown ? View.VISIBLE : View.INVISIBLE;
            } else {
                shownVisibility = 0;
            }
            // isShareVisible false, or no model, sets bottomContainer to GONE.
            if ((dirtyFlags & 0x1001001L) != 0) {
                boolean viewModelIsShareVisible;
                if (viewModel != null) {
                    // read viewModel.isShareVisible()
                    viewModelIsShareVisible = viewModel.isShareVisible();
                } else {
                    viewModelIsShareVisible = false;
                }
                if ((dirtyFlags & 0x1001001L) != 0) {
                    dirtyFlags |= viewModelIsShareVisible ? 268435456L : 134217728L;
                }
                shareVisibility = viewModelIsShareVisible ? View.VISIBLE : View.GONE;
            } else {
                shareVisibility = 0;
            }
            // Slot 4 follows the playback state. A null flow or value counts as not playing, which
            // sets rowContainer to GONE, and leaves the description null; scrollSubtitle then gets
            // that null, because no placeholder step covers it.
            if ((dirtyFlags & 0x1000011L) != 0) {
                StateFlow<PlaybackState> viewModelGetPlaybackStateObservable;
                if (viewModel != null) {
                    // read viewModel.getPlaybackStateObservable()
                    viewModelGetPlaybackStateObservable = viewModel.getPlaybackStateObservable();
                } else {
                    viewModelGetPlaybackStateObservable = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelGetPlaybackStateObservable);
                PlaybackState viewModelGetPlaybackStateObservableValue;
                if (viewModelGetPlaybackStateObservable != null) {
                    viewModelGetPlaybackStateObservableValue = viewModelGetPlaybackStateObservable.getValue();
                } else {
                    viewModelGetPlaybackStateObservableValue = null;
                }
                boolean isPlaying;
                if (viewModelGetPlaybackStateObservableValue != null) {
                    playbackDescription = viewModelGetPlaybackStateObservableValue.getDescription();
                    isPlaying = viewModelGetPlaybackStateObservableValue.isPlayingState();
                } else {
                    isPlaying = false;
                    playbackDescription = null;
                }
                if ((dirtyFlags & 0x1000011L) != 0) {
                    dirtyFlags |= isPlaying ? 4398046511104L : 2199023255552L;
                }
                playingVisibility = isPlaying ? View.VISIBLE : View.GONE;
            } else {
                playingVisibility = 0;
                playbackDescription = null;
            }
            // Slot 5 follows the volume level. A null flow or value becomes 0, and the result is
            // passed unchanged to artworkImage.setImageResource.
            if ((dirtyFlags & 0x1000021L) != 0) {
                StateFlow<Integer> viewModelGetVolumeLevelObservable;
                if (viewModel != null) {
                    // read viewModel.getVolumeLevelObservable()
                    viewModelGetVolumeLevelObservable = viewModel.getVolumeLevelObservable();
                } else {
                    viewModelGetVolumeLevelObservable = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelGetVolumeLevelObservable);
                Integer volumeLevelValue;
                if (viewModelGetVolumeLevelObservable != null) {
                    volumeLevelValue = viewModelGetVolumeLevelObservable.getValue();
                } else {
                    volumeLevelValue = null;
                }
                if (volumeLevelValue != null) {
                    volumeLevel = volumeLevelValue;
                } else {
                    volumeLevel = 0;
                }
            } else {
                volumeLevel = 0;
            }
            // isDetailVisible false, or no model, sets detailContainer to GONE.
            if ((dirtyFlags & 0x1008001L) != 0) {
                boolean viewModelIsDetailVisible;
                if (viewModel != null) {
                    // read viewModel.isDetailVisible()
                    viewModelIsDetailVisible = viewModel.isDetailVisible();
                } else {
                    viewModelIsDetailVisible = false;
                }
                if ((dirtyFlags & 0x1008001L) != 0) {
                    dirtyFlags |= viewModelIsDetailVisible ? 4503599627370496L : 2251799813685248L;
                }
                detailVisibility = viewModelIsDetailVisible ? View.VISIBLE : View.GONE;
            } else {
                detailVisibility = 0;
            }
            // Unlike the other text blocks, this one records no branch bit, but its null flag
            // still feeds the placeholder step; the text ends up in detailTitle.
            if ((dirtyFlags & 0x1020001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getStatusSubtitle()
                    statusSubtitleText = viewModel.getStatusSubtitle();
                } else {
                    statusSubtitleText = null;
                }
                statusSubtitleNull = statusSubtitleText == null;
            } else {
                statusSubtitleNull = false;
                statusSubtitleText = null;
            }
            // Slot 6 follows the isActionVisible flow; false or a missing value sets footerIcon to
            // GONE.
            if ((dirtyFlags & 0x1000041L) != 0) {
                StateFlow<Boolean> viewModelGetIsActionVisibleObservable;
                if (viewModel != null) {
                    // read viewModel.getIsActionVisibleObservable()
                    viewModelGetIsActionVisibleObservable = viewModel.getIsActionVisibleObservable();
                } else {
                    viewModelGetIsActionVisibleObservable = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelGetIsActionVisibleObservable);
                boolean isActionVisible = ViewDataBinding.safeUnbox(
                        viewModelGetIsActionVisibleObservable != null ? viewModelGetIsActionVisibleObservable.getValue() : null);
                if ((dirtyFlags & 0x1000041L) != 0) {
                    dirtyFlags |= isActionVisible ? 1152921504606846976L : 576460752303423488L;
                }
                actionVisibility = isActionVisible ? View.VISIBLE : View.GONE;
            } else {
                actionVisibility = 0;
            }
            // Slot 8 follows the row value flow. Its value goes straight to rowValue, and a null
            // value is written as is.
            if ((dirtyFlags & 0x1000101L) != 0) {
                StateFlow<String> viewModelGetRowValueFlow;
                if (viewModel != null) {
                    // read viewModel.getRowValueFlow()
                    viewModelGetRowValueFlow = viewModel.getRowValueFlow();
                } else {
                    viewModelGetRowValueFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelGetRowValueFlow);
                if (viewModelGetRowValueFlow != null) {
                    rowValueText = viewModelGetRowValueFlow.getValue();
                } else {
                    rowValueText = null;
                }
            } else {
                rowValueText = null;
            }
            // getScrollTitle supplies scrollTitle's text; a null result becomes the placeholder
            // further down.
            if ((dirtyFlags & 0x1000401L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getScrollTitle()
                    scrollTitleText = viewModel.getScrollTitle();
                } else {
                    scrollTitleText = null;
                }
                scrollTitleNull = scrollTitleText == null;
                if ((dirtyFlags & 0x1000401L) != 0) {
                    dirtyFlags |= scrollTitleNull ? 68719476736L : 34359738368L;
                }
            } else {
                scrollTitleNull = false;
                scrollTitleText = null;
            }
            // getScrollSubtitle supplies bottomTitle's text, despite the local's name; a null
            // result becomes the placeholder further down.
            if ((dirtyFlags & 0x1100001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getScrollSubtitle()
                    scrollSubtitleText = viewModel.getScrollSubtitle();
                } else {
                    scrollSubtitleText = null;
                }
                scrollSubtitleNull = scrollSubtitleText == null;
                if ((dirtyFlags & 0x1100001L) != 0) {
                    dirtyFlags |= scrollSubtitleNull ? 1125899906842624L : 562949953421312L;
                }
            } else {
                scrollSubtitleNull = false;
                scrollSubtitleText = null;
            }
        } else {
            // No viewModel bit is dirty, so these are defaults only; every write below that uses
            // one of them is guarded by a mask that is also clear.
            shownAlpha = 0.0F;
            bottomBadgeAlpha = 0.0F;
            detailIconAlpha = 0.0F;
            enabledAlpha = 0.0F;
            actionVisibility = 0;
            detailIconVisibility = 0;
            volumeLevel = 0;
            playingVisibility = 0;
            coverVisibility = 0;
            bottomVisibility = 0;
            statusVisibility = 0;
            shownVisibility = 0;
            shareVisibility = 0;
            detailVisibility = 0;
            rowSubtitleNull = false;
            enabledVisibility = 0;
            statusTitleNull = false;
            titleTextNull = false;
            statusSubtitleNull = false;
            scrollTitleNull = false;
            scrollSubtitleNull = false;
            playbackDescription = null;
            rowValueText = null;
            rowSubtitleText = null;
            statusSubtitleText = null;
            statusTitleText = null;
            titleTextValue = null;
            scrollTitleText = null;
            scrollSubtitleText = null;
        }

        String mediaName;
        String errorMessage;
        // 0x1800204 is the union of the presenter masks: 0x4 for a new uiState value in slot 2,
        // 0x200 for a replaced presenter, 0x800000 for presenter property 180, plus 0x1000000.
        if ((dirtyFlags & 0x1800204L) != 0) {
            // The name comes from presenter.getUiState().getValue().getVolume().getName(), with
            // each step null-checked. Any missing link yields a null name, and that null is
            // written to secondaryLabel.
            if ((dirtyFlags & 0x1000204L) != 0) {
                StateFlow<NowPlayingViewData> presenterGetNowPlayingFlow;
                if (presenter != null) {
                    // read presenter.getNowPlayingFlow()
                    presenterGetNowPlayingFlow = presenter.getUiState();
                } else {
                    presenterGetNowPlayingFlow = null;
                }
                // Slot 2 follows the presenter's current flow, and a null presenter clears the
                // slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, presenterGetNowPlayingFlow);
                NowPlayingViewData nowPlayingItem;
                if (presenterGetNowPlayingFlow != null) {
                    nowPlayingItem = presenterGetNowPlayingFlow.getValue();
                } else {
                    nowPlayingItem = null;
                }
                VolumeState mediaInfo;
                if (nowPlayingItem != null) {
                    mediaInfo = nowPlayingItem.getVolume();
                } else {
                    mediaInfo = null;
                }
                if (mediaInfo != null) {
                    mediaName = mediaInfo.getName();
                } else {
                    mediaName = null;
                }
            } else {
                mediaName = null;
            }
            // A change to presenter property 180 alone (bit 0x800000) reruns only this part and
            // skips the uiState lookup above.
            if ((dirtyFlags & 0x1800200L) != 0) {
                if (presenter != null) {
                    // read presenter.getErrorMessage()
                    errorMessage = presenter.getErrorMessage();
                } else {
                    errorMessage = null;
                }
                // errorMessageNull starts false and is set only here, so it is true only when this
                // block ran and the presenter returned null or was absent.
                if (errorMessage == null) {
                    errorMessageNull = true;
                }
                if ((dirtyFlags & 0x1800200L) != 0) {
                    dirtyFlags |= errorMessageNull ? 4294967296L : 2147483648L;
                }
            } else {
                errorMessage = null;
            }
        } else {
            mediaName = null;
            errorMessage = null;
        }

        // null texts fall back to the placeholder string
        boolean errorMessageChanged = (dirtyFlags & 0x1800200L) != 0;
        // Example: a null error message becomes the R.string.value_placeholder text in tagsValue,
        // and a non-null one is kept. When this block did not run, the value is cleared and
        // tagsValue is left unwritten.
        if (errorMessageChanged) {
            if (errorMessageNull) {
                errorMessage = this.tagsValue.getResources().getString(R.string.value_placeholder);
            }
        } else {
            errorMessage = null;
        }
        boolean scrollTitleChanged = (dirtyFlags & 0x1000401L) != 0;
        // Placeholder strings are read through the view they will be written to, so they use that
        // view's resources.
        if (scrollTitleChanged) {
            if (scrollTitleNull) {
                scrollTitleText = this.scrollTitle.getResources().getString(R.string.value_placeholder);
            }
        } else {
            scrollTitleText = null;
        }
        boolean titleTextChanged = (dirtyFlags & 0x1400001L) != 0;
        if (titleTextChanged) {
            if (titleTextNull) {
                titleTextValue = this.titleText.getResources().getString(R.string.value_placeholder);
            }
        } else {
            titleTextValue = null;
        }
        boolean scrollSubtitleChanged = (dirtyFlags & 0x1100001L) != 0;
        if (scrollSubtitleChanged) {
            if (scrollSubtitleNull) {
                // The scroll subtitle's placeholder is read through bottomTitle, the view that
                // receives this text.
                scrollSubtitleText = this.bottomTitle.getResources().getString(R.string.value_placeholder);
            }
        } else {
            scrollSubtitleText = null;
        }
        boolean rowSubtitleChanged = (dirtyFlags & 0x1000801L) != 0;
        if (rowSubtitleChanged) {
            if (rowSubtitleNull) {
                rowSubtitleText = this.rowSubtitle.getResources().getString(R.string.value_placeholder);
            }
        } else {
            rowSubtitleText = null;
        }
        boolean statusTitleChanged = (dirtyFlags & 0x1004001L) != 0;
        if (statusTitleChanged) {
            if (statusTitleNull) {
                statusTitleText = this.statusTitle.getResources().getString(R.string.value_placeholder);
            }
        } else {
            statusTitleText = null;
        }
        boolean statusSubtitleChanged = (dirtyFlags & 0x1020001L) != 0;
        if (statusSubtitleChanged) {
            if (statusSubtitleNull) {
                // The status subtitle's placeholder is read through detailTitle, which is also
                // where the text is written.
                statusSubtitleText = this.detailTitle.getResources().getString(R.string.value_placeholder);
            }
        } else {
            statusSubtitleText = null;
        }

        // Uses the same mask as the volume block, so artworkImage changes only after slot 5's
        // flow, the viewModel or invalidateAll marks it dirty.
        if ((dirtyFlags & 0x1000021L) != 0) {
            this.artworkImage.setImageResource(volumeLevel);
        }
        // Only invalidateAll sets bit 0x1000000, so the eight listeners are attached and
        // contentState is set muted only in passes that follow it.
        if ((dirtyFlags & 0x1000000L) != 0) {
            this.coverContainer.setOnClickListener(this.clickListener4);
            this.detailContainer.setOnClickListener(this.clickListener6);
            this.statusContainer.setOnClickListener(this.clickListener5);
            this.footerContainer.setOnClickListener(this.clickListener1);
            this.bottomContainer.setOnClickListener(this.clickListener8);
            this.bottomPanel.setOnClickListener(this.clickListener3);
            this.rowContainer.setOnClickListener(this.clickListener2);
            this.rowPanel.setOnClickListener(this.clickListener7);
            this.contentState.setMuted(true);
        }
        if ((dirtyFlags & 0x1200001L) != 0) {
            this.coverContainer.setVisibility(coverVisibility);
        }
        if (titleTextChanged) {
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
        if ((dirtyFlags & 0x1010001L) != 0) {
            // View.setAlpha is available from API 11, hence the guard; setVisibility needs no
            // guard.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.actionIcon.setAlpha(detailIconAlpha);
                this.detailTitle.setAlpha(detailIconAlpha);
            }
            this.detailIcon.setVisibility(detailIconVisibility);
        }
        if ((dirtyFlags & 0x1008001L) != 0) {
            this.detailContainer.setVisibility(detailVisibility);
        }
        if (statusSubtitleChanged) {
            TextViewBindingAdapter.setText(this.detailTitle, statusSubtitleText);
        }
        // The isShown value drives three views at once: the alpha of shareIcon and statusTitle and
        // the visibility of statusIcon.
        if ((dirtyFlags & 0x1000009L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.shareIcon.setAlpha(shownAlpha);
                this.statusTitle.setAlpha(shownAlpha);
            }
            this.statusIcon.setVisibility(shownVisibility);
        }
        if ((dirtyFlags & 0x1002001L) != 0) {
            this.statusContainer.setVisibility(statusVisibility);
        }
        if (statusTitleChanged) {
            TextViewBindingAdapter.setText(this.statusTitle, statusTitleText);
        }
        if (errorMessageChanged) {
            TextViewBindingAdapter.setText(this.tagsValue, errorMessage);
        }
        if ((dirtyFlags & 0x1000041L) != 0) {
            this.footerIcon.setVisibility(actionVisibility);
        }
        // A new presenter is passed down to both included bindings here; their own execution at
        // the end of this method applies it in this same pass.
        if ((dirtyFlags & 0x1000200L) != 0) {
            this.stereoPairWarningLayout.setViewModel(presenter);
            this.contentState.setVm(presenter);
        }
        if ((dirtyFlags & 0x1001001L) != 0) {
            this.bottomContainer.setVisibility(shareVisibility);
        }
        if ((dirtyFlags & 0x1040001L) != 0) {
            this.bottomPanel.setVisibility(bottomVisibility);
        }
        // The badge's alpha is written only when the API guard passes.
        if ((dirtyFlags & 0x1080001L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.bottomBadge.setAlpha(bottomBadgeAlpha);
        }
        if (scrollSubtitleChanged) {
            TextViewBindingAdapter.setText(this.bottomTitle, scrollSubtitleText);
        }
        if (scrollTitleChanged) {
            TextViewBindingAdapter.setText(this.scrollTitle, scrollTitleText);
        }
        // Playback state drives two views together: the description text in scrollSubtitle and
        // rowContainer's visibility.
        if ((dirtyFlags & 0x1000011L) != 0) {
            TextViewBindingAdapter.setText(this.scrollSubtitle, playbackDescription);
            this.rowContainer.setVisibility(playingVisibility);
        }
        // The enabled flow fades three views and toggles rowAction's visibility, with the alpha
        // writes behind the API 11 guard.
        if ((dirtyFlags & 0x1000003L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.rowSubtitle.setAlpha(enabledAlpha);
                this.rowBadge.setAlpha(enabledAlpha);
                this.rowLabel.setAlpha(enabledAlpha);
            }
            this.rowAction.setVisibility(enabledVisibility);
        }
        if (rowSubtitleChanged) {
            TextViewBindingAdapter.setText(this.rowSubtitle, rowSubtitleText);
        }
        if ((dirtyFlags & 0x1000101L) != 0) {
            TextViewBindingAdapter.setText(this.rowValue, rowValueText);
        }
        // The name from the presenter's uiState goes to secondaryLabel, and null is written as is.
        if ((dirtyFlags & 0x1000204L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryLabel, mediaName);
        }
        // Included bindings run last, so they see the presenter and muted state set above in the
        // same pass.
        executeBindingsOn(this.contentState);
        executeBindingsOn(this.stereoPairWarningLayout);
    }
}
