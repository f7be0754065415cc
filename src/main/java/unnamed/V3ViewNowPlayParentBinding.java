package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingParentScreen;
import com.velrofen.heos.phone.R;

/**
 * Binding for the now-playing parent layout (v3_view_now_play_parent), the implementation of
 * {@link NowPlayingBinding} that the app's DataBinderMapperImpl names: the root
 * NowPlayingParentScreen finds its views (share button, child screen container, bottom
 * navigation) by id itself; the one variable, the page's PlayerStateObserver, is kept for the page.
 */
public class V3ViewNowPlayParentBinding extends NowPlayingBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionbar_share, 1);
        sViewsWithIds.put(R.id.child_screen, 2);
        sViewsWithIds.put(R.id.navigation, 3);
    }

    private final NowPlayingParentScreen mboundView0;
    // Bit 1 marks the observer; 2 forces a full rebind.
    private long mDirtyFlags = -1;

    public V3ViewNowPlayParentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private V3ViewNowPlayParentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (NowPlayingParentScreen) bindings[0];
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

    /** The layout has one variable (its id is not known here: it is told by its type). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof PlayerStateObserver) {
            bindObserver((PlayerStateObserver) variable);
            return true;
        }
        return false;
    }

    @Override
    public void bindObserver(PlayerStateObserver observer) {
        this.observer = observer;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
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
