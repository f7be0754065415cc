/*
 * Binds the output configuration screen layout to an OutputConfigHandler view model, tracking
 * pending work in a dirty-flag bitmask guarded by this object's lock. The constructors map the
 * inflated views into an eleven-slot array, attach two ClickCallback2 listeners and schedule a
 * full rebind. setViewModel and view-model property changes set bit 1, invalidateAll sets bit 2,
 * and executeBindings clears the flags and acts only on bit 2 by attaching the click listeners.
 * Clicks come back through onItemClick, which forwards them to the current view model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.velrofen.heos.control.ui.settings.classe.output.OutputConfigHandler;
import com.velrofen.heos.control.ui.settings.classe.output.OutputConfigurationScreen;
import com.velrofen.heos.phone.R;

public class OutputConfigurationScreenBinding extends OutputConfigurationBinding implements ClickCallback2.ClickHandler {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts bindingComponent = null;
    /**
     * Maps child view ids to slots 3 to 10 of the bindings array; slots 0 to 2 are filled from the
     * views found by tag.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit 1 means the view model changed and bit 2 means a full invalidation; any nonzero value
     * means a rebind is pending.
     */
    private long dirtyFlags;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    static {
        viewIdMap.put(R.id.container, 3);
        viewIdMap.put(R.id.guideline, 4);
        viewIdMap.put(R.id.image, 5);
        viewIdMap.put(R.id.title, 6);
        viewIdMap.put(R.id.secondImage, 7);
        viewIdMap.put(R.id.secondText, 8);
        viewIdMap.put(R.id.list, 9);
        viewIdMap.put(R.id.view, 10);
    }

    private OutputConfigurationScreenBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 1, (ImageView) bindings[5], (OutputConfigurationScreen) bindings[0], (TextView) bindings[2], (ConstraintLayout) bindings[3], (ImageView) bindings[7], (Guideline) bindings[4], (AppCompatImageView) bindings[1], (ListView) bindings[9], (TextView) bindings[8], (View) bindings[10], (TextView) bindings[6]);
        this.dirtyFlags = -1;
        this.header.setTag(null);
        this.closeButton.setTag(null);
        this.pageHeader.setTag(null);
        setRootTag(root);
        // These ids are what onItemClick receives: 2 for closeButton, 1 for pageHeader. Both
        // currently call onDialogDismiss.
        this.firstClickListener = new ClickCallback2(this, 2);
        this.secondClickListener = new ClickCallback2(this, 1);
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
            // Plain assignment, not OR, so a pending bit 1 is replaced by bit 2; executeBindings
            // attaches the listeners whenever bit 2 is set.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object viewModel, int fieldId) {
        // Field 0 is the view-model registration that setViewModel makes through
        // updateRegistration(0, ...); other registrations are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((OutputConfigHandler) viewModel, fieldId);
    }

    private boolean onChangeViewModel(OutputConfigHandler outputConfigHandler, int fieldId) {
        // Only property id 0 marks the binding dirty; returning true tells the framework a rebind
        // is needed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void onItemClick(int i, View view) {
        // The view model is read at click time, so clicks before setViewModel, or after it is set
        // to null, do nothing.
        if (i == 1) {
            OutputConfigHandler outputConfigHandler = this.viewModel;
            if (outputConfigHandler != null) {
                outputConfigHandler.onDialogDismiss();
            }
        } else if (i == 2) {
            OutputConfigHandler outputConfigHandler = this.viewModel;
            if (outputConfigHandler != null) {
                outputConfigHandler.onDialogDismiss();
            }
        }
    }

    @Override
    public void setViewModel(OutputConfigHandler outputConfigHandler) {
        // Registers the new handler in slot 0 so its property changes reach onFieldChange,
        // replacing the registration of the previous handler.
        updateRegistration(0, outputConfigHandler);
        this.viewModel = outputConfigHandler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes arriving while bindings run stay
        // set for the next pass.
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listeners read viewModel on each click, so they only need attaching on a full
        // invalidation, not on every view-model change.
        if ((j & 2) != 0) {
            this.closeButton.setOnClickListener(this.firstClickListener);
            this.pageHeader.setOnClickListener(this.secondClickListener);
        }
    }

    public OutputConfigurationScreenBinding(DataBindingComponent dataBindingComponent, View root) {
        // mapBindings fills an 11-element array from the root using viewIdMap; the private
        // constructor then casts each slot to its view type.
        this(dataBindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(dataBindingComponent, root, 11, bindingComponent, viewIdMap));
    }
}
