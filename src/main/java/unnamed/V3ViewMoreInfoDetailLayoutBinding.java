package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the more-info detail list (v3_view_more_info_detail_layout), the implementation of
 * {@link MoreInfoDetailLayoutBinding} that the app's DataBinderMapperImpl names: its list shows
 * the metadata rows' adapter; the view model is kept for the layout.
 */
public class V3ViewMoreInfoDetailLayoutBinding extends MoreInfoDetailLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private static final int ID_METADATA_STATE = 4;
    private static final int ID_VIEW_MODEL = 186;

    private final LinearLayout mboundView0;
    private final RecyclerView mboundView1;
    // Bit 1 marks the adapter, 2 the view model; 4 forces a full rebind.
    private long mDirtyFlags = -1;

    public V3ViewMoreInfoDetailLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private V3ViewMoreInfoDetailLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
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
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == ID_METADATA_STATE) {
            setMetadataState((ItemAdapter2) variable);
            return true;
        }
        if (variableId == ID_VIEW_MODEL) {
            setViewModel((NowPlayingViewModel2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMetadataState(ItemAdapter2 metadataState) {
        this.metadataState = metadataState;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ID_METADATA_STATE);
        super.requestRebind();
    }

    @Override
    public void setViewModel(NowPlayingViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(ID_VIEW_MODEL);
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
        if ((dirtyFlags & 5L) != 0L) {
            this.mboundView1.setAdapter(this.metadataState);
        }
    }
}
