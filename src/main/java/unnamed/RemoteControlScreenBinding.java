/*
 * Gives typed access to each view in the remote-control layout and routes one view-model variable
 * to an abstract setter. The concrete binding created by inflation passes every child view to the
 * constructor, which keeps each one in a public final field. The static inflate methods build that
 * binding through the data-binding library. setVariable sends a matching variable id to
 * setViewModel, which subclasses implement to update the views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.settings.classe.remote.RemoteControlScreen;

public abstract class RemoteControlScreenBinding extends ViewDataBinding {
	/**
	 * Not assigned anywhere in this class; setting it is left to the subclass's setViewModel.
	 */
	protected ViewStateObservable viewModel;
	public final ImageView thumbnailImage;
	/**
	 * This field shares its name with the static inflate methods; Java keeps fields and methods in
	 * separate namespaces, so both compile and neither hides the other.
	 */
	public final AppCompatImageView inflate;
	public final AppCompatImageView actionIcon;
	public final AutoFitTextView sourceLabel;
	public final AppCompatImageView muteIcon;
	public final AutoFitTextView channelLabel;
	public final AppCompatImageView menuIcon;
	public final AppCompatImageView backIcon;
	public final ConstraintLayout headerLayout;
	public final AutoFitTextView titleText;
	public final AutoFitTextView subtitleText;
	public final AutoFitTextView statusText;
	public final AutoFitTextView trackText;
	public final AutoFitTextView artistText;
	public final AutoFitTextView albumText;
	public final AutoFitTextView timeText;
	public final AutoFitTextView durationText;
	public final ConstraintLayout controlsLayout;
	public final Guideline controlsGuideline;
	public final AppCompatImageView repeatIcon;
	public final ConstraintLayout footerLayout;
	public final RemoteControlScreen remoteScreen;
	public final ImageButton closeButton;
	public final FrameLayout contentFrame;
	public final View divider1;
	public final View divider2;
	public final View divider3;
	public final View divider4;
	public final View divider5;
	public final View divider6;
	public final View divider7;
	public final View divider8;
	public final TextView captionText;
	
	/**
	 * Passes the binding component, the root view and the observed-field count to ViewDataBinding
	 * first, then stores each child view in a final field, so the references cannot change for the
	 * binding's lifetime.
	 */
	protected RemoteControlScreenBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageView thumbnailImage, final AppCompatImageView inflate, final AppCompatImageView actionIcon, final AutoFitTextView sourceLabel, final AppCompatImageView muteIcon, final AutoFitTextView channelLabel, final AppCompatImageView menuIcon, final AppCompatImageView backIcon, final ConstraintLayout headerLayout, final AutoFitTextView titleText, final AutoFitTextView subtitleText, final AutoFitTextView statusText, final AutoFitTextView trackText, final AutoFitTextView artistText, final AutoFitTextView albumText, final AutoFitTextView timeText, final AutoFitTextView durationText, final ConstraintLayout controlsLayout, final Guideline controlsGuideline, final AppCompatImageView repeatIcon, final ConstraintLayout footerLayout, final RemoteControlScreen remoteScreen, final ImageButton closeButton, final FrameLayout contentFrame, final View divider1, final View divider2, final View divider3, final View divider4, final View divider5, final View divider6, final View divider7, final View divider8, final TextView captionText) {
		super(bindingComponent, view, localFieldCount);
		this.thumbnailImage = thumbnailImage;
		this.inflate = inflate;
		this.actionIcon = actionIcon;
		this.sourceLabel = sourceLabel;
		this.muteIcon = muteIcon;
		this.channelLabel = channelLabel;
		this.menuIcon = menuIcon;
		this.backIcon = backIcon;
		this.headerLayout = headerLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.statusText = statusText;
		this.trackText = trackText;
		this.artistText = artistText;
		this.albumText = albumText;
		this.timeText = timeText;
		this.durationText = durationText;
		this.controlsLayout = controlsLayout;
		this.controlsGuideline = controlsGuideline;
		this.repeatIcon = repeatIcon;
		this.footerLayout = footerLayout;
		this.remoteScreen = remoteScreen;
		this.closeButton = closeButton;
		this.contentFrame = contentFrame;
		this.divider1 = divider1;
		this.divider2 = divider2;
		this.divider3 = divider3;
		this.divider4 = divider4;
		this.divider5 = divider5;
		this.divider6 = divider6;
		this.divider7 = divider7;
		this.divider8 = divider8;
		this.captionText = captionText;
	}
	
	/**
	 * Supplies the default component from DataBindingUtil, so callers only choose the parent and
	 * whether the root is attached to it; with attachToParent false the root is inflated with the
	 * parent's layout params but not added.
	 */
	public static RemoteControlScreenBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
		return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
	}
	
	/**
	 * Callers that pass an explicit binding component use this overload; the three-argument
	 * version fills in the default component.
	 */
	@Deprecated
	public static RemoteControlScreenBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent, final Object bindingComponent) {
		// inflateInternal is generic, so the result is cast to this class where it is returned; if
		// the generated binding for this layout were a different class, the cast would throw
		// ClassCastException here.
		return ViewDataBinding.inflateInternal(layoutInflater, com.velrofen.heos.phone.R.layout.v3_classe_remote, viewGroup, attachToParent, bindingComponent);
	}
	
	/**
	 * Implemented by the generated subclass, which keeps the model and schedules the views to
	 * refresh from it.
	 */
	public abstract void setViewModel(final ViewStateObservable viewModel);

	/** The id the implementation notifies for its view model (186). */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// A variable that is not a ViewStateObservable but arrives with this id fails the cast and
		// throws ClassCastException rather than returning false.
		if (variableId == 186) {
			setViewModel((ViewStateObservable) variable);
			return true;
		}
		// Returning false tells the data-binding caller that this binding has no variable with
		// that id, so the value is ignored.
		return false;
	}
}
