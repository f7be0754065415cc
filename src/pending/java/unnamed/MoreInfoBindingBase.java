package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.components.roundimageview.RoundedImageView;

/**
 * Binding of the now-playing more-info screen (layout v3_view_now_playing_info_main): its views,
 * the two included blocks and its two variables, the metadata rows' adapter and the now-playing
 * view model. MoreInfoBinding is the implementation.
 */
public abstract class MoreInfoBindingBase extends ViewDataBinding {

    /** Variable ids, as MoreInfoBinding notifies them. */
    private static final int ID_METADATA_STATE = 4;
    private static final int ID_VIEW_MODEL = 186;

    public final RoundedImageView albumArt;
    public final Guideline guidelineBottom;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    public final MoreInfoDetailLayoutBinding detailLayout;
    public final MetadataSecondaryLayoutBinding metadataLayout;
    public final ConstraintLayout rootLayout;

    protected ItemAdapter2 metadataState;

    protected NowPlayingViewModel2 viewModel;

    protected MoreInfoBindingBase(Object bindingComponent, View root, int localFieldCount, RoundedImageView albumArt,
            Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineTop,
            MoreInfoDetailLayoutBinding detailLayout, MetadataSecondaryLayoutBinding metadataLayout,
            ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.albumArt = albumArt;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.detailLayout = detailLayout;
        this.metadataLayout = metadataLayout;
        this.rootLayout = rootLayout;
    }

    public abstract void setMetadataState(ItemAdapter2 metadataState);

    public abstract void setViewModel(NowPlayingViewModel2 viewModel);

    /**
     * The metadata rows' list adapter; null until the rows are ready. It is the same variable as
     * {@link #setMetadataState}.
     */
    public void setAdapter(ItemAdapter2 adapter) {
        setMetadataState(adapter);
    }

    public NowPlayingViewModel2 getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == ID_METADATA_STATE) {
            setMetadataState((ItemAdapter2) variable);
            return true;
        }
        if (variableId == ID_VIEW_MODEL) {
            setViewModel((NowPlayingViewModel2) variable);
            return true;
        }
        return false;
    }
}
