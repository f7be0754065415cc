/*
 * Fills a prompt layout's title, description, hint and value text views from four string
 * properties, and exposes a seek bar found by view id. Each setter stores its value, sets its own
 * dirty bit (title 1, value 2, description 4, hint 8), notifies its property id and requests a
 * rebind. executeBindings then takes and clears the dirty bits under the object lock. It updates
 * only the views whose own bit, or the full-refresh bit 16, is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velrofen.heos.control.ui.components.SeekBarWithTicks;
import com.velrofen.heos.phone.AppResources;

public class SurveyPromptBinding extends SurveyPromptBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views located by id rather than by binding tag are listed here with their slot; the seek bar
     * goes to slot 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true before the first binding
     * pass.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(AppResources.ViewIds.seekBar, 5);
    }

    public SurveyPromptBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the number of binding slots, 0 to 5, that mapBindings fills.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }

    private SurveyPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the argument order: slot 0 is the root layout, 1 the title, 2
        // the value, 3 the hint, 4 the description and 5 the seek bar.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3],
                (TextView) bindings[2], (SeekBarWithTicks) bindings[5]);
        // The tags used to find these views while mapping are cleared once the views are held in
        // fields.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        this.hintView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-refresh bit; every mask in executeBindings includes it, so the next
            // pass rewrites all four text views.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }

    @Override
    public void setHint(String hint) {
        this.hint = hint;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }

    @Override
    public void setValue(String value) {
        this.value = value;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }



    @Override
    protected void executeBindings() {
        String title;
        String value;
        String description;
        String hint;
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a setter that runs during this
            // pass sets a fresh bit for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        title = this.title;
        value = this.value;
        description = this.description;
        hint = this.hint;
        // Each mask combines one property bit with bit 16. For example, after setHint alone the
        // flags are 8, so 8 & 0x18 is nonzero and only the hint view is updated. After
        // invalidateAll the flags are 16 and all four masks match.
        long dirtyFlagsForValue = dirtyFlags & 0x12;
        long dirtyFlagDescription = dirtyFlags & 0x14;
        long dirtyFlagsForHint = dirtyFlags & 0x18;
        if ((dirtyFlags & 0x11) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if (dirtyFlagDescription != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, description);
        }
        if (dirtyFlagsForHint != 0) {
            TextViewBindingAdapter.setText(this.hintView, hint);
        }
        if (dirtyFlagsForValue != 0) {
            TextViewBindingAdapter.setText(this.valueView, value);
        }
    }

}
