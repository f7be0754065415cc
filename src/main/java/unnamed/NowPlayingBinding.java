package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.phone.R;

/**
 * Binding of the now-playing parent layout (v3_view_now_play_parent, root NowPlayingParentScreen);
 * its one variable is the page's PlayerStateObserver.
 */
public abstract class NowPlayingBinding extends ViewDataBinding {

    protected PlayerStateObserver observer;

    protected NowPlayingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void bindObserver(PlayerStateObserver observer);

    public static NowPlayingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.v3_view_now_play_parent, root, attachToRoot, null);
    }
}
