/*
 * Abstract base offering reflective fragment creation by class name, leaving view lookup and view
 * presence to subclasses.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentFactory {

    @Deprecated
    public Fragment instantiate(Context context, String className, Bundle arguments) {
        return Fragment.instantiate(context, className, arguments);
    }

    public abstract View findViewById(int id);

    public abstract boolean hasView();
}
