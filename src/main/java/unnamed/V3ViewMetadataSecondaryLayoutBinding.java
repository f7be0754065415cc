package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.phone.R;

/**
 * Binding for the more-info metadata block (v3_view_metadata_secondary_layout), the
 * implementation of {@link MetadataSecondaryLayoutBinding} that the app's DataBinderMapperImpl
 * names: its three text lines, and the track's artwork as its variable (an Artwork carries only
 * its address, so no text is bound from it).
 */
public class V3ViewMetadataSecondaryLayoutBinding extends MetadataSecondaryLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private static final int ID_ARTWORK = 5;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.primary_text, 1);
        sViewsWithIds.put(R.id.secondary_text, 2);
        sViewsWithIds.put(R.id.tertiary_text, 3);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public V3ViewMetadataSecondaryLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private V3ViewMetadataSecondaryLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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
        if (variableId == ID_ARTWORK) {
            setArtwork((Artwork) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setArtwork(Artwork artwork) {
        this.artwork = artwork;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ID_ARTWORK);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
