package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velrofen.heos.phone.R;

/**
 * Binding of the example screen's layout (example_screen; ExampleScreen inflates it): its variables are the
 * screen's view model and the host's menu (its lifecycle owner). The layout binds no view to them.
 */
public class ExampleScreenBinding extends ViewDataBinding {
    private ExampleComposeViewModel viewModel;
    private long mDirtyFlags = -1;

    private ExampleScreenBinding(View root) {
        super((Object) null, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    public static ExampleScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new ExampleScreenBinding(inflater.inflate(R.layout.example_screen, root, attachToRoot));
    }

    public void setMenu(LifecycleOwner menu) {
        setLifecycleOwner(menu);
    }

    public void setViewModel(ExampleComposeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
        return false;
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
