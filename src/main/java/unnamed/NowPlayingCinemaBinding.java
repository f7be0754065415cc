/*
 * Binds the now-playing cinema layout to code. Each public final field holds one view from that
 * layout, and contentState holds a nested binding. The static inflate methods inflate
 * v3_view_now_playing_cinema through ViewDataBinding.inflateInternal and cast the result, so the
 * binding created for that layout must be a subclass of this class. Two variables, presenter and
 * viewModel, both of type NowPlayingViewModel2, have getters here, and subclasses implement their
 * setters.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.components.roundimageview.RoundedImageView;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema.QuickSelectsView;
import com.velrofen.heos.phone.AppResources;

public abstract class NowPlayingCinemaBinding extends ViewDataBinding
{
    public final AppCompatImageView actionIcon;
    public final ConstraintLayout actionContainer;
    public final RoundedImageView artworkImage;
    public final ConstraintLayout bottomContainer;
    public final AppCompatImageView bottomAction;
    public final AppCompatImageView bottomBadge;
    public final AppCompatImageView bottomIcon;
    public final ConstraintLayout bottomPanel;
    public final TextView bottomSubtitle;
    public final TextView bottomTitle;
    /**
     * This field is a binding, not a view, so the views inside it are reached through its own
     * fields.
     */
    public final BaseViewDataBinding contentState;
    public final AppCompatImageView coverBadge;
    public final AppCompatImageView coverImage;
    public final ConstraintLayout coverContainer;
    public final AppCompatImageView detailIcon;
    public final ConstraintLayout detailContainer;
    public final TextView detailSubtitle;
    public final TextView detailTitle;
    public final View divider;
    public final AppCompatImageView footerAction;
    public final AppCompatImageView footerIcon;
    public final ConstraintLayout footerContainer;
    public final TextView footerLabel;
    public final TextView footerText;
    /**
     * Ten ConstraintLayout guidelines; they show no content and act only as anchors that other
     * views are constrained against.
     */
    public final Guideline guidelineInsetTop;
    public final Guideline guidelineCenterY;
    public final Guideline guidelineInsetStart;
    public final Guideline guidelineInsetEnd;
    public final Guideline guidelineInsetBottom;
    public final Guideline guidelineLeft;
    public final Guideline guidelineBottom;
    public final Guideline guidelineCenterX;
    public final Guideline guidelineTop;
    public final Guideline guidelineRight;
    public final QuickSelectsView quickSelects;
    public final AppCompatImageView rowAction;
    public final AppCompatImageView rowBadge;
    public final AppCompatImageView rowIcon;
    public final ConstraintLayout rowContainer;
    public final ConstraintLayout rowPanel;
    public final TextView rowLabel;
    public final TextView rowSubtitle;
    public final TextView rowTitle;
    public final TextView rowValue;
    public final NestedScrollView scrollContainer;
    public final AppCompatImageView secondaryIcon;
    public final AppCompatImageView secondaryBadge;
    public final ConstraintLayout secondaryPanel;
    public final LinearLayout secondaryRow;
    public final TextView secondaryLabel;
    public final TextView scrollTitle;
    public final TextView scrollSubtitle;
    public final TextView subtitleText;
    public final AppCompatImageView shareIcon;
    public final TextView statusTitle;
    public final AppCompatImageView statusIcon;
    public final TextView statusSubtitle;
    public final ConstraintLayout statusContainer;
    public final LinearLayout tagsRow;
    public final TextView tagsTitle;
    public final TextView tagsValue;
    public final TextView titleText;
    /**
     * Protected so that a subclass setter can store the value; getPresenter returns it and sees
     * null until a subclass writes it.
     */
    protected NowPlayingViewModel2 presenter;
    /**
     * Filled the same way as presenter, but through the subclass's setViewModel.
     */
    protected NowPlayingViewModel2 viewModel;
    
    /**
     * Views are matched by position. Many parameters share a type, such as the ten Guidelines and
     * the many TextViews, and the parameter order differs from the field order, so swapping two
     * arguments of the same type compiles but binds the wrong view. bindingComponent and
     * localFieldCount go straight to ViewDataBinding, which uses the count to size its tracking of
     * observable fields.
     */
    protected NowPlayingCinemaBinding(final Object bindingComponent, final View view, final int localFieldCount, final RoundedImageView artworkImage, final AppCompatImageView coverImage, final ConstraintLayout coverContainer, final AppCompatImageView coverBadge, final TextView titleText, final TextView subtitleText, final ConstraintLayout actionContainer, final AppCompatImageView actionIcon, final ConstraintLayout detailContainer, final TextView detailTitle, final TextView detailSubtitle, final AppCompatImageView detailIcon, final AppCompatImageView shareIcon, final ConstraintLayout statusContainer, final AppCompatImageView statusIcon, final TextView statusTitle, final TextView statusSubtitle, final Guideline guidelineLeft, final Guideline guidelineRight, final Guideline guidelineTop, final Guideline guidelineBottom, final Guideline guidelineCenterX, final Guideline guidelineCenterY, final Guideline guidelineInsetStart, final Guideline guidelineInsetEnd, final Guideline guidelineInsetTop, final Guideline guidelineInsetBottom, final LinearLayout tagsRow, final TextView tagsTitle, final TextView tagsValue, final ConstraintLayout footerContainer, final AppCompatImageView footerIcon, final TextView footerText, final View divider, final TextView footerLabel, final AppCompatImageView footerAction, final ConstraintLayout bottomContainer, final AppCompatImageView bottomIcon, final ConstraintLayout bottomPanel, final AppCompatImageView bottomBadge, final AppCompatImageView bottomAction, final TextView bottomTitle, final TextView bottomSubtitle, final QuickSelectsView quickSelects, final NestedScrollView scrollContainer, final TextView scrollTitle, final TextView scrollSubtitle, final ConstraintLayout rowContainer, final AppCompatImageView rowIcon, final TextView rowTitle, final TextView rowSubtitle, final AppCompatImageView rowBadge, final ConstraintLayout rowPanel, final AppCompatImageView rowAction, final TextView rowLabel, final TextView rowValue, final AppCompatImageView secondaryIcon, final LinearLayout secondaryRow, final AppCompatImageView secondaryBadge, final ConstraintLayout secondaryPanel, final TextView secondaryLabel, final BaseViewDataBinding contentState) {
        // super must run first, and because the fields are final, each is assigned exactly once
        // below.
        super(bindingComponent, view, localFieldCount);
        this.artworkImage = artworkImage;
        this.coverImage = coverImage;
        this.coverContainer = coverContainer;
        this.coverBadge = coverBadge;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionContainer = actionContainer;
        this.actionIcon = actionIcon;
        this.detailContainer = detailContainer;
        this.detailTitle = detailTitle;
        this.detailSubtitle = detailSubtitle;
        this.detailIcon = detailIcon;
        this.shareIcon = shareIcon;
        this.statusContainer = statusContainer;
        this.statusIcon = statusIcon;
        this.statusTitle = statusTitle;
        this.statusSubtitle = statusSubtitle;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.guidelineCenterX = guidelineCenterX;
        this.guidelineCenterY = guidelineCenterY;
        this.guidelineInsetStart = guidelineInsetStart;
        this.guidelineInsetEnd = guidelineInsetEnd;
        this.guidelineInsetTop = guidelineInsetTop;
        this.guidelineInsetBottom = guidelineInsetBottom;
        this.tagsRow = tagsRow;
        this.tagsTitle = tagsTitle;
        this.tagsValue = tagsValue;
        this.footerContainer = footerContainer;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
        this.divider = divider;
        this.footerLabel = footerLabel;
        this.footerAction = footerAction;
        this.bottomContainer = bottomContainer;
        this.bottomIcon = bottomIcon;
        this.bottomPanel = bottomPanel;
        this.bottomBadge = bottomBadge;
        this.bottomAction = bottomAction;
        this.bottomTitle = bottomTitle;
        this.bottomSubtitle = bottomSubtitle;
        this.quickSelects = quickSelects;
        this.scrollContainer = scrollContainer;
        this.scrollTitle = scrollTitle;
        this.scrollSubtitle = scrollSubtitle;
        this.rowContainer = rowContainer;
        this.rowIcon = rowIcon;
        this.rowTitle = rowTitle;
        this.rowSubtitle = rowSubtitle;
        this.rowBadge = rowBadge;
        this.rowPanel = rowPanel;
        this.rowAction = rowAction;
        this.rowLabel = rowLabel;
        this.rowValue = rowValue;
        this.secondaryIcon = secondaryIcon;
        this.secondaryRow = secondaryRow;
        this.secondaryBadge = secondaryBadge;
        this.secondaryPanel = secondaryPanel;
        this.secondaryLabel = secondaryLabel;
        this.contentState = contentState;
    }
    
    /**
     * Uses the default binding component from DataBindingUtil. With attachToParent true the
     * inflated root is added to viewGroup; otherwise viewGroup only supplies layout parameters.
     */
    public static NowPlayingCinemaBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Marked deprecated; it takes the binding component explicitly and does the actual inflation
     * for the other overload.
     */
    @Deprecated
    public static NowPlayingCinemaBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent, final Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for this layout is not a
        // NowPlayingCinemaBinding.
        return (NowPlayingCinemaBinding)ViewDataBinding.inflateInternal(layoutInflater, com.velrofen.heos.phone.R.layout.v3_view_now_playing_cinema, viewGroup, attachToParent, bindingComponent);
    }
    
    /**
     * Returns the stored field with no lookup; the value is null unless a subclass has stored one.
     */
    public NowPlayingViewModel2 getViewModel() {
        return this.viewModel;
    }
    
    /**
     * Like getViewModel, this reads only the protected field.
     */
    public NowPlayingViewModel2 getPresenter() {
        return this.presenter;
    }
    
    /**
     * The subclass decides how the value is stored and applied; getViewModel sees it only if the
     * subclass writes the viewModel field.
     */
    public abstract void setViewModel(final NowPlayingViewModel2 viewModel);
    
    /**
     * Takes the same type as setViewModel, so one object can serve as both presenter and view
     * model.
     */
    public abstract void setPresenter(final NowPlayingViewModel2 presenter);
}
