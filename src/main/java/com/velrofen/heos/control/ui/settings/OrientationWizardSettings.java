package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.AppResources.LayoutIds;

import unnamed.InputErrorHandler;

/**
 * Base for orientation wizard pages. Subclasses provide the completion step and the confirm and
 * cancel listeners.
 */
public abstract class OrientationWizardSettings extends InputErrorHandler
{

	private int wizardId;

	public interface OrientationWizardListener
	{
		void onAction();
	}

	public OrientationWizardSettings(int wizardId)
	{
		this.wizardId = wizardId;
	}

	public int getLayoutId()
	{
		return LayoutIds.orientation_wizard_view;
	}

	@Override
	public OrientationWizardView getView()
	{
		OrientationWizardView view = (OrientationWizardView) getInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	public int getWizardId()
	{
		return wizardId;
	}

	public abstract void onWizardComplete();

	public abstract OrientationWizardListener createConfirmListener();

	public abstract OrientationWizardListener createCancelListener();

}
