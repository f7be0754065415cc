/*
 * Abstract mapper that returns a ViewDataBinding for one view or for an array of views, given an
 * int argument. getChildren returns an empty list unless a subclass overrides it, so by default a
 * mapper has no children.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class BinderMapper {
    public abstract ViewDataBinding getDataBinder(BindingComponent bindingComponent, View view, int i);

    public abstract ViewDataBinding getDataBinderBatch(BindingComponent bindingComponent, View[] viewArr, int i);

    public List<BinderMapper> getChildren() {
        return Collections.EMPTY_LIST;
    }
}
