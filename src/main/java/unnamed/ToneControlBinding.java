/*
 * Data-binding class that keeps the tone control views in step with a ToneControlState.
 * setToneControl registers the state as observable field 0. Each property change then reaches
 * onFieldChange and setDirtyFlag, which sets one bit in dirtyFlags. The scheduled rebind runs
 * executeBindings, which copies and clears the bits and refreshes only the views whose mask
 * matches. Bit 18 (0x40000) is the full-rebind bit set by invalidateAll, and every mask contains
 * it. Clicks go from seven ClickCallback2 listeners, each with its own id, to onItemClick, which
 * forwards them to the current state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.components.SeekBarWithTicks;
import com.velrofen.heos.control.ui.settings.classe.tonecontrol.ToneControlScreen;
import com.velrofen.heos.control.ui.settings.classe.tonecontrol.ToneControlState;
import com.velrofen.heos.phone.R;

public class ToneControlBinding extends ToneControlBindingBase implements ClickCallback2.ClickHandler {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the 37-entry array
     * that mapBindings fills: slots 20–36 hold these views, and the constructor takes the bound
     * views from slots 0–19.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Holds one bit per tracked property plus bit 18 for a full rebind, and is read and written
     * only under this object's lock. The -1 start value is replaced when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    /**
     * Each listener passes its own id (1–7) to onItemClick. All are created once and attached only
     * during a full rebind.
     */
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener5;
    /**
     * Root view from slot 0; its background follows the treble-visible flag.
     */
    private final ToneControlScreen screen;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.content_layout, 20);
        viewsWithIds.put(R.id.tilt_title, 21);
        viewsWithIds.put(R.id.mode_title, 22);
        viewsWithIds.put(R.id.options_layout, 23);
        viewsWithIds.put(R.id.scroll_view, 24);
        viewsWithIds.put(R.id.tilt_label, 25);
        viewsWithIds.put(R.id.tilt_slider_container, 26);
        viewsWithIds.put(R.id.bass_value, 27);
        viewsWithIds.put(R.id.treble_value, 28);
        viewsWithIds.put(R.id.tilt_seek_bar, 29);
        viewsWithIds.put(R.id.tilt_value_title, 30);
        viewsWithIds.put(R.id.bass_slider_container, 31);
        viewsWithIds.put(R.id.bass_label, 32);
        viewsWithIds.put(R.id.bass_seek_bar, 33);
        viewsWithIds.put(R.id.treble_slider_container, 34);
        viewsWithIds.put(R.id.treble_label, 35);
        viewsWithIds.put(R.id.treble_seek_bar, 36);
    }

    /**
     * Hands the mapped views to the base class with a local field count of 1, matching the single
     * observable registered under id 0 in setToneControl.
     */
    private ToneControlBinding(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 1, (ImageView) objs[2], (FrameLayout) objs[31],
                (TextView) objs[15], (TextView) objs[14], (TextView) objs[13],
                (SeekBarWithTicks) objs[33], (TextView) objs[32], (TextView) objs[27],
                (ConstraintLayout) objs[20], (ImageView) objs[3], (AppCompatImageView) objs[1],
                (TextView) objs[22], (AppCompatImageView) objs[8],
                (AppCompatImageView) objs[9], (AutoFitTextView) objs[19],
                (ScrollView) objs[24], (RadioButton) objs[4], (RadioButton) objs[6],
                (RadioButton) objs[5], (ConstraintLayout) objs[23], (FrameLayout) objs[26],
                (TextView) objs[12], (TextView) objs[11], (TextView) objs[10],
                (SeekBarWithTicks) objs[29], (TextView) objs[25], (TextView) objs[7],
                (TextView) objs[21], (TextView) objs[30], (FrameLayout) objs[34],
                (TextView) objs[18], (TextView) objs[17], (TextView) objs[16],
                (SeekBarWithTicks) objs[36], (TextView) objs[35],
                (TextView) objs[28]);
        // Data binding locates these views through layout tags; clearing the tags after mapping
        // leaves each tag free.
        this.firstIcon.setTag(null);
        this.bassMaxLabel.setTag(null);
        this.bassMidLabel.setTag(null);
        this.bassMinLabel.setTag(null);
        this.secondIcon.setTag(null);
        this.toggleIcon.setTag(null);
        this.screen = (ToneControlScreen) objs[0];
        this.screen.setTag(null);
        this.tiltMinusButton.setTag(null);
        this.tiltPlusButton.setTag(null);
        this.actionButton.setTag(null);
        this.offRadio.setTag(null);
        this.tiltRadio.setTag(null);
        this.toneRadio.setTag(null);
        this.tiltMaxLabel.setTag(null);
        this.tiltMidLabel.setTag(null);
        this.tiltMinLabel.setTag(null);
        this.tiltValueLabel.setTag(null);
        this.trebleMaxLabel.setTag(null);
        this.trebleMidLabel.setTag(null);
        this.trebleMinLabel.setTag(null);
        // Lets the binding be found again from its root view.
        this.setRootTag(view);
        // The id given to each listener decides which case of onItemClick a view triggers, through
        // the wiring in executeBindings.
        this.clickListener6 = new ClickCallback2(this, 6);
        this.clickListener2 = new ClickCallback2(this, 2);
        this.clickListener7 = new ClickCallback2(this, 7);
        this.clickListener3 = new ClickCallback2(this, 3);
        this.clickListener1 = new ClickCallback2(this, 1);
        this.clickListener4 = new ClickCallback2(this, 4);
        this.clickListener5 = new ClickCallback2(this, 5);
        // Requests the first complete bind; until it runs, hasPendingBindings returns true.
        this.invalidateAll();
    }

    /**
     * Turns a property id reported by the state into its dirty bit and returns true so the base
     * class schedules a rebind. Id 0 means the whole state changed and sets bit 0, which every
     * mask also contains. Id 72 sets two bits at once, 320 = 64 + 256, because getTiltSelected
     * feeds both the tilt radio (mask 0x40041) and the tilt buttons and value visibility (mask
     * 0x40101). Unknown ids set nothing and return false.
     */
    private boolean setDirtyFlag(ToneControlState state, int status) {
        synchronized (this) {
            if (status == 0) {
               dirtyFlags |= 1L;
               return true;
            } else if (status == 108) {
               dirtyFlags |= 2L;
               return true;
            } else if (status == 106) {
               dirtyFlags |= 4L;
               return true;
            } else if (status == 107) {
               dirtyFlags |= 8L;
               return true;
            } else if (status == 71) {
               dirtyFlags |= 16L;
               return true;
            } else if (status == 73) {
                dirtyFlags |= 32L;
                return true;
            } else if (status == 72) {
                dirtyFlags |= 320L;
                return true;
            } else if (status == 128) {
                dirtyFlags |= 128L;
                return true;
            } else if (status == 131) {
                dirtyFlags |= 512L;
                return true;
            } else if (status == 130) {
                dirtyFlags |= 1024L;
                return true;
            } else if (status == 129) {
                dirtyFlags |= 2048L;
                return true;
            } else if (status == 30) {
                dirtyFlags |= 4096L;
                return true;
            } else if (status == 29) {
                dirtyFlags |= 8192L;
                return true;
            } else if (status == 28) {
                dirtyFlags |= 16384L;
                return true;
            } else if (status == 166) {
                dirtyFlags |= 32768L;
                return true;
            } else if (status == 165) {
                dirtyFlags |= 65536L;
                return true;
            } else if (status == 164) {
                dirtyFlags |= 131072L;
                return true;
            }
            return false;
        }
    }

    /**
     * True while any bit is set, including between construction and the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Replaces the flags with bit 18 instead of ORing it in. Every mask in executeBindings
     * contains that bit, so the next pass refreshes every view and reattaches the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 262144L;
        }
        this.requestRebind();
    }

    /**
     * Only local field 0, the ToneControlState, is observed; any other id returns false, so no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.setDirtyFlag((ToneControlState) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Source ids match the wiring in executeBindings: 1 toggleIcon, 2 offRadio, 3 toneRadio, 4
     * tiltRadio, 5 tiltMinusButton, 6 tiltPlusButton, 7 actionButton. Each case re-reads
     * toneControl and does nothing while no state is set, so clicks before setToneControl are
     * dropped.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
                if (this.toneControl != null) {
                    this.toneControl.notifyToggle();
                }
                break;
            case 2:
                if (this.toneControl != null) {
                    this.toneControl.notifyDismiss();
                }
                break;
            case 3:
                if (this.toneControl != null) {
                    this.toneControl.notifyRetry();
                }
                break;
            case 4:
                if (this.toneControl != null) {
                    this.toneControl.notifySelect();
                }
                break;
            case 5:
                if (this.toneControl != null) {
                    this.toneControl.notifyClose();
                }
                break;
            case 6:
                if (this.toneControl != null) {
                    this.toneControl.notifyUpdate();
                }
                break;
            case 7:
                if (this.toneControl != null) {
                    this.toneControl.notifyApply();
                }
                break;
            default:
                break;
        }
    }

    /**
     * updateRegistration moves the observer from any previous state to the new one before the
     * field is replaced. Bit 0 then marks every value stale, property 186 is announced to this
     * binding's own observers, and a rebind is scheduled. Passing null unregisters, and the next
     * pass binds every view to its null fallback.
     */
    @Override
    public void setToneControl(ToneControlState state) {
        this.updateRegistration(0, state);
        this.toneControl = state;
        synchronized (this) {
           dirtyFlags |= 1L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    /**
     * The flags are copied and cleared under the lock before any view is touched, so a property
     * change that arrives during the update sets a fresh bit and causes another pass instead of
     * being lost.
     */
    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once into a local, so every getter call in this pass uses the same state object.
        ToneControlState state = this.toneControl;
        Drawable screenBackground = null;
        int firstIconVisibility = View.VISIBLE;
        String bassMaxText;
        Drawable actionBackground;
        String bassMidText;
        ColorStateList actionTextColor;
        String bassMinText;
        int secondIconVisibility;
        String trebleMaxText;
        boolean tiltSelected;
        String tiltMinText;
        String tiltMaxText;
        String tiltMidText;
        String tiltValueText;
        boolean offSelected;
        boolean actionEnabled;
        int tiltValueVisibility;
        boolean tiltVisible;
        int toggleVisibility;
        String trebleMinText;
        String trebleMidText;
        boolean toneSelected;
        // 0x7ffff covers bits 0–18, every bit this class can set. When none is set, each value
        // keeps its default and no setter below runs.
        if ((0x7ffffL & dirty) != 0L) {
            // Bits 0, 3 and 18: the second icon shows only while getTiltVisible is true, and a
            // null state hides it.
            long secondIconDirty = dirty & 0x40009L;
            if (secondIconDirty != 0L) {
                boolean secondIconShown;
                if (state != null) {
                    secondIconShown = state.getTiltVisible();
                } else {
                    secondIconShown = false;
                }
                if (secondIconDirty != 0L) {
                    dirty |= secondIconShown ? 1048576L : 524288L;
                }
                if (!secondIconShown) {
                    secondIconVisibility = View.GONE;
                } else {
                    secondIconVisibility = View.VISIBLE;
                }
            } else {
                secondIconVisibility = View.VISIBLE;
            }
            // Bits 0, 8 and 18: getTiltSelected enables both tilt buttons and shows the tilt value
            // label. With a null state, the buttons are disabled and the label is GONE.
            long tiltDirty = dirty & 0x40101L;
            if (tiltDirty != 0L) {
                if (state != null) {
                    tiltVisible = state.getTiltSelected();
                } else {
                    tiltVisible = false;
                }
                if (tiltDirty != 0L) {
                    dirty |= tiltVisible ? 4194304L : 2097152L;
                }
                tiltValueVisibility = tiltVisible ? View.VISIBLE : View.GONE;
            } else {
                tiltValueVisibility = View.VISIBLE;
                tiltVisible = false;
            }
            // Each label text is recomputed only when its own bit, bit 0 or bit 18 is set. With a
            // null state the fallback is still text: String.valueOf(0.0) gives "0.0" and
            // String.valueOf(0) gives "0".
            tiltValueText = (dirty & 0x40081L) != 0L ? String.valueOf(state != null ? state.getTrebleValue() : 0.0) : null;
            bassMidText = (dirty & 0x42001L) != 0L ? String.valueOf(state != null ? state.getTrebleStep() : 0) : null;
            bassMinText = (dirty & 0x41001L) != 0L ? String.valueOf(state != null ? state.getMaxTilt() : 0.0) : null;
            trebleMinText = (dirty & 0x48001L) != 0L ? String.valueOf(state != null ? state.getBassValue() : 0.0) : null;
            // The && means a null state or an unset bit yields false without calling the getter.
            toneSelected = (dirty & 0x40021L) != 0L && state != null ? state.getToneSelected() : false;
            tiltMidText = (dirty & 0x40401L) != 0L ? String.valueOf(state != null ? state.getBassMode() : 0) : null;
            trebleMaxText = (dirty & 0x60001L) != 0L ? String.valueOf(state != null ? state.getTiltValue() : 0.0) : null;
            tiltSelected = (dirty & 0x40041L) != 0L && state != null ? state.getTiltSelected() : false;
            tiltMinText = (dirty & 0x40201L) != 0L ? String.valueOf(state != null ? state.getToneValue() : 0.0) : null;
            bassMaxText = (dirty & 0x44001L) != 0L ? String.valueOf(state != null ? state.getTiltStep() : 0.0) : null;
            trebleMidText = (dirty & 0x50001L) != 0L ? String.valueOf(state != null ? state.getBassStep() : 0) : null;
            tiltMaxText = (dirty & 0x40801L) != 0L ? String.valueOf(state != null ? state.getMinTilt() : 0.0) : null;
            // Bits 0, 1 and 18: getTrebleVisible drives the toggle icon's visibility, the action
            // button's background and text colour, and the screen background. All are resolved
            // here and applied together below.
            long trebleDirty = dirty & 0x40003L;
            if (trebleDirty != 0L) {
                boolean trebleShown;
                if (state != null) {
                    trebleShown = state.getTrebleVisible();
                } else {
                    trebleShown = false;
                }
                if (trebleDirty != 0L) {
                    dirty |= trebleShown ? 4647288832L : 2323644416L;
                }
                toggleVisibility = trebleShown ? View.VISIBLE : View.GONE;
                actionBackground = AppCompatResources.getDrawable(this.actionButton.getContext(),
                        trebleShown ? R.drawable.background_plain : R.drawable.button_background);
                View button = this.actionButton;
                Context context;
                int colorRes;
                if (trebleShown) {
                    context = button.getContext();
                    colorRes = R.color.button_text_active;
                } else {
                    context = button.getContext();
                    colorRes = R.color.button_text_inactive;
                }
                actionTextColor = AppCompatResources.getColorStateList(context, colorRes);
                screenBackground = AppCompatResources.getDrawable(this.screen.getContext(),
                        trebleShown ? R.drawable.screen_background : R.drawable.background_plain);
            } else {
                // These fallbacks, like those in the other else branches, are never applied,
                // because each setter below checks the same mask that chose its branch.
                actionBackground = null;
                actionTextColor = null;
                toggleVisibility = View.VISIBLE;
            }
            // Bits 0, 4 and 18: the action button is enabled exactly when the off option is not
            // selected. A null state counts as not selected, so the button is enabled.
            if ((dirty & 0x40011L) != 0L) {
                if (state != null) {
                    offSelected = state.getOffSelected();
                } else {
                    offSelected = false;
                }
                actionEnabled = !offSelected;
            } else {
                offSelected = false;
                actionEnabled = false;
            }
            // Bits 0, 2 and 18: firstIconVisibility starts as VISIBLE, so only the hidden case
            // needs assigning.
            long firstIconDirty = dirty & 0x40005L;
            if (firstIconDirty != 0L) {
                boolean firstIconShown;
                if (state != null) {
                    firstIconShown = state.getBassVisible();
                } else {
                    firstIconShown = false;
                }
                if (firstIconDirty != 0L) {
                    dirty |= firstIconShown ? 1073741824L : 536870912L;
                }
                if (!firstIconShown) {
                    firstIconVisibility = View.GONE;
                }
            }
        } else {
            bassMaxText = null;
            bassMidText = null;
            bassMinText = null;
            screenBackground = null;
            actionBackground = null;
            actionTextColor = null;
            trebleMinText = null;
            trebleMidText = null;
            trebleMaxText = null;
            tiltValueText = null;
            tiltMinText = null;
            tiltMidText = null;
            tiltMaxText = null;
            firstIconVisibility = View.VISIBLE;
            secondIconVisibility = View.VISIBLE;
            offSelected = false;
            actionEnabled = false;
            tiltValueVisibility = View.VISIBLE;
            tiltVisible = false;
            toggleVisibility = View.VISIBLE;
            toneSelected = false;
            tiltSelected = false;
        }
        if ((dirty & 0x40005L) != 0L) {
            this.firstIcon.setVisibility(firstIconVisibility);
        }
        if ((dirty & 0x44001L) != 0L) {
            TextViewBindingAdapter.setText(this.bassMaxLabel, bassMaxText);
        }
        if ((dirty & 0x42001L) != 0L) {
            TextViewBindingAdapter.setText(this.bassMidLabel, bassMidText);
        }
        if ((dirty & 0x41001L) != 0L) {
            TextViewBindingAdapter.setText(this.bassMinLabel, bassMinText);
        }
        if ((dirty & 0x40009L) != 0L) {
            this.secondIcon.setVisibility(secondIconVisibility);
        }
        // Bit 18 alone: the listeners never change, so they are attached on a full rebind and not
        // on each property change.
        if ((dirty & 0x40000L) != 0L) {
            this.toggleIcon.setOnClickListener(this.clickListener1);
            this.tiltMinusButton.setOnClickListener(this.clickListener5);
            this.tiltPlusButton.setOnClickListener(this.clickListener6);
            this.actionButton.setOnClickListener(this.clickListener7);
            this.offRadio.setOnClickListener(this.clickListener2);
            this.tiltRadio.setOnClickListener(this.clickListener4);
            this.toneRadio.setOnClickListener(this.clickListener3);
        }
        if ((dirty & 0x40003L) != 0L) {
            this.toggleIcon.setVisibility(toggleVisibility);
            ViewBindingAdapter.setBackground(this.screen, screenBackground);
            ViewBindingAdapter.setBackground(this.actionButton, actionBackground);
            this.actionButton.setTextColor(actionTextColor);
        }
        if ((dirty & 0x40101L) != 0L) {
            this.tiltMinusButton.setEnabled(tiltVisible);
            this.tiltPlusButton.setEnabled(tiltVisible);
            this.tiltValueLabel.setVisibility(tiltValueVisibility);
        }
        if ((dirty & 0x40011L) != 0L) {
            this.actionButton.setEnabled(actionEnabled);
            this.offRadio.setSelected(offSelected);
        }
        if ((dirty & 0x40041L) != 0L) {
            this.tiltRadio.setSelected(tiltSelected);
        }
        if ((dirty & 0x40021L) != 0L) {
            this.toneRadio.setSelected(toneSelected);
        }
        if ((dirty & 0x40801L) != 0L) {
            TextViewBindingAdapter.setText(this.tiltMaxLabel, tiltMaxText);
        }
        if ((dirty & 0x40401L) != 0L) {
            TextViewBindingAdapter.setText(this.tiltMidLabel, tiltMidText);
        }
        if ((dirty & 0x40201L) != 0L) {
            TextViewBindingAdapter.setText(this.tiltMinLabel, tiltMinText);
        }
        if ((dirty & 0x40081L) != 0L) {
            TextViewBindingAdapter.setText(this.tiltValueLabel, tiltValueText);
        }
        if ((dirty & 0x60001L) != 0L) {
            TextViewBindingAdapter.setText(this.trebleMaxLabel, trebleMaxText);
        }
        if ((dirty & 0x50001L) != 0L) {
            TextViewBindingAdapter.setText(this.trebleMidLabel, trebleMidText);
        }
        if ((dirty & 0x48001L) != 0L) {
            TextViewBindingAdapter.setText(this.trebleMinLabel, trebleMinText);
        }
    }

    /**
     * mapBindings walks the inflated tree once and fills a 37-slot array, putting the views from
     * viewsWithIds at their listed slots; the private constructor then casts each slot by
     * position.
     */
    public ToneControlBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 37, includes, viewsWithIds));
    }
}
