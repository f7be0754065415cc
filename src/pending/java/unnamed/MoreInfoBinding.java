package unnamed;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.velrofen.heos.control.ui.components.roundimageview.RoundedImageView;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoScreen;
import com.velrofen.heos.phone.R;

public class MoreInfoBinding extends MoreInfoBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final MoreInfoScreen moreInfoScreen;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(1, new String[]{"v3_view_metadata_secondary_layout", "v3_view_more_info_detail_layout"}, new int[]{3, 4}, new int[]{R.layout.v3_view_metadata_secondary_layout, R.layout.v3_view_more_info_detail_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guideline_top, 5);
        viewsWithIds.put(R.id.guideline_bottom, 6);
        viewsWithIds.put(R.id.guideline_end, 7);
        viewsWithIds.put(R.id.guideline_start, 8);
    }

    private MoreInfoBinding(DataBindingComponent dataBindingComponent, View root, Object[] objs) {
        super(dataBindingComponent, root, 4, (RoundedImageView) objs[2], (Guideline) objs[6], (Guideline) objs[7], (Guideline) objs[8], (Guideline) objs[5], (MoreInfoDetailLayoutBinding) objs[4], (MetadataSecondaryLayoutBinding) objs[3], (ConstraintLayout) objs[1]);
        this.dirtyFlags = -1;
        this.albumArt.setTag(null);
        setContainedBinding(this.detailLayout);
        this.moreInfoScreen = (MoreInfoScreen) objs[0];
        this.moreInfoScreen.setTag(null);
        setContainedBinding(this.metadataLayout);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public MoreInfoBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        this.metadataLayout.invalidateAll();
        this.detailLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.metadataLayout.hasPendingBindings()) {
            return true;
        } else if (this.detailLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMetadataLayout((MetadataSecondaryLayoutBinding) object, fieldId);
            case 1:
                return onChangeDetailLayout((MoreInfoDetailLayoutBinding) object, fieldId);
            case 2:
                return onChangeLiveData((StateFlow) object, fieldId);
            case 3:
                return onChangeViewModel((NowPlayingViewModel2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMetadataLayout(MetadataSecondaryLayoutBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeDetailLayout(MoreInfoDetailLayoutBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLiveData(StateFlow<NowPlayingMetadata> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModel(NowPlayingViewModel2 viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.metadataLayout.setLifecycleOwner(lifecycleOwner);
        this.detailLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setMetadataState(ItemAdapter2 metadataState) {
        this.metadataState = metadataState;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(NowPlayingViewModel2 viewModel) {
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ItemAdapter2 metadataState;
        NowPlayingViewModel2 viewModel;
        Artwork artwork;
        Uri uri = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        metadataState = this.metadataState;
        viewModel = this.viewModel;
        if ((dirtyFlags & 44) != 0) {
            StateFlow<NowPlayingMetadata> liveData;
            if (viewModel != null) {
                liveData = viewModel.getMetadataFlow();
            } else {
                liveData = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration((ViewDataBinding) this, 2, liveData);
            NowPlayingMetadata value = liveData != null ? (NowPlayingMetadata) liveData.getValue() : null;
            if (value != null) {
                artwork = value.getArtwork();
            } else {
                artwork = null;
            }
            if (artwork != null) {
                uri = artwork.getUri();
            }
        } else {
            artwork = null;
        }
        if ((dirtyFlags & 44) != 0) {
            BindingAdapters.loadImage(this.albumArt, uri, ImageRequest.RequestType.PLAY);
            this.metadataLayout.setArtwork(artwork);
        }
        if ((dirtyFlags & 48) != 0) {
            this.detailLayout.setMetadataState(metadataState);
        }
        if ((dirtyFlags & 40) != 0) {
            this.detailLayout.setViewModel(viewModel);
        }
        ViewDataBinding.executeBindingsOn(this.metadataLayout);
        ViewDataBinding.executeBindingsOn(this.detailLayout);
    }
}
