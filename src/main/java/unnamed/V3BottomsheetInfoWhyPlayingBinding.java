package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.components.roundimageview.RoundedImageView;

/**
 * The base its implementation ArtistTileBinding's super call, field uses and setters name: the
 * binding of the "why playing" info sheet (layout
 * v3_bottomsheet_info_why_playing): its 16 views in the super call's order (the artwork, the
 * title, subtitle and description texts the implementation binds, the rest laid out by id) and its
 * variables, the artwork address, title, subtitle and description.
 */
public abstract class V3BottomsheetInfoWhyPlayingBinding extends ViewDataBinding {

    public final RoundedImageView artworkView;
    public final TextView titleView;
    public final ConstraintLayout rootContainer;
    public final TextView headerText;
    public final Guideline guidelineCenter;
    public final ScrollView scrollView;
    public final TextView subtitleView;
    public final Guideline guidelineBottom;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final AppCompatImageView iconView;
    public final ConstraintLayout contentLayout;
    public final View divider;
    public final View footerDivider;
    public final TextView descriptionView;
    public final TextView footerText;

    protected Uri mUri;
    protected String mTitle;
    protected String mSubtitle;
    protected String mDescription;

    protected V3BottomsheetInfoWhyPlayingBinding(Object bindingComponent, View root, int localFieldCount,
            RoundedImageView artworkView, TextView titleView, ConstraintLayout rootContainer, TextView headerText,
            Guideline guidelineCenter, ScrollView scrollView, TextView subtitleView, Guideline guidelineBottom,
            Guideline guidelineEnd, Guideline guidelineStart, AppCompatImageView iconView,
            ConstraintLayout contentLayout, View divider, View footerDivider, TextView descriptionView,
            TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.artworkView = artworkView;
        this.titleView = titleView;
        this.rootContainer = rootContainer;
        this.headerText = headerText;
        this.guidelineCenter = guidelineCenter;
        this.scrollView = scrollView;
        this.subtitleView = subtitleView;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.footerDivider = footerDivider;
        this.descriptionView = descriptionView;
        this.footerText = footerText;
    }

    public abstract void setUri(Uri uri);

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public abstract void setDescription(String description);

    /** The ids the implementation notifies: 5 the artwork, 6 the title, 41 the subtitle, 132 the description. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 5:
                setUri((Uri) variable);
                return true;
            case 6:
                setTitle((String) variable);
                return true;
            case 41:
                setSubtitle((String) variable);
                return true;
            case 132:
                setDescription((String) variable);
                return true;
            default:
                return false;
        }
    }
}
