package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the row included in the queue control bar (QueueControlBarBinding.rowBinding).
 */
public abstract class QueueRowBinding extends ViewDataBinding {

    protected QueueRowBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
