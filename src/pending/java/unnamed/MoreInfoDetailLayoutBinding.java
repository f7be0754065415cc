package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the more-info detail list (layout v3_view_more_info_detail_layout), included by the
 * more-info screen; its variables are the metadata rows' adapter and the now-playing view model.
 */
public abstract class MoreInfoDetailLayoutBinding extends ViewDataBinding {

    protected ItemAdapter2 metadataState;

    protected NowPlayingViewModel2 viewModel;

    protected MoreInfoDetailLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setMetadataState(ItemAdapter2 metadataState);

    public abstract void setViewModel(NowPlayingViewModel2 viewModel);
}
