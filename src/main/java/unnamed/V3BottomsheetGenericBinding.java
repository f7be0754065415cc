package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.phone.R;

/**
 * Binding for the option bottom sheet layout (v3_bottomsheet_generic), the implementation of
 * {@link ActionSheetBinding}: the title, the option rows (a list with the given adapter) and the
 * action button's text are bound from its three variables.
 */
public class V3BottomsheetGenericBinding extends ActionSheetBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sheet_title, 1);
        sViewsWithIds.put(R.id.sheet_list, 2);
        sViewsWithIds.put(R.id.sheet_divider, 3);
        sViewsWithIds.put(R.id.sheet_action_button, 4);
        sViewsWithIds.put(R.id.sheet_cancel_button, 5);
    }

    private final LinearLayout mboundView0;
    // Bits 1, 2 and 4 mark title, adapter and button text; 8 forces a full rebind.
    private long mDirtyFlags = -1;

    public V3BottomsheetGenericBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private V3BottomsheetGenericBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ListView) bindings[2], (View) bindings[3],
                (Button) bindings[4], (Button) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ID_TITLE);
        super.requestRebind();
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(ID_ADAPTER);
        super.requestRebind();
    }

    @Override
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(ID_BUTTON_TEXT);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 9L) != 0L) {
            this.titleText.setText(this.title);
        }
        if ((dirtyFlags & 10L) != 0L) {
            this.itemList.setAdapter(this.adapter);
        }
        if ((dirtyFlags & 12L) != 0L) {
            this.closeButton.setText(this.buttonText);
        }
    }
}
