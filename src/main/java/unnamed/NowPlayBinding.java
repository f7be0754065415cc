package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.phone.R;

/**
 * Binding of the now-playing screen (layout v3_view_now_playing, root NowPlayScreen); its
 * variable is the now-playing view model.
 */
public abstract class NowPlayBinding extends ViewDataBinding {

    protected NowPlayingViewModel2 viewModel;

    protected NowPlayBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(NowPlayingViewModel2 viewModel);

    public static NowPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.v3_view_now_playing, root, attachToRoot, null);
    }
}
