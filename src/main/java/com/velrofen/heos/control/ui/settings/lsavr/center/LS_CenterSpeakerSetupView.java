/*
 * Displays a CenterSpeakerSetupPage. On attach it becomes the page's change listener, asks the
 * page to refresh, and subscribes to speaker-set updates. Detach undoes both. An update triggers a
 * refresh only when it concerns the page's own speaker.
 */
package com.velrofen.heos.control.ui.settings.lsavr.center;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability.Speaker;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;
import unnamed.SpeakerSet;

public class LS_CenterSpeakerSetupView extends BaseDataListView implements CenterSpeakerSetupPage.SetupChangeListener, SpeakerSet.Listener
{
	public LS_CenterSpeakerSetupView(Context context)
	{
		super(context);
	}

	public LS_CenterSpeakerSetupView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public boolean isItemSelected(int id)
	{
		// True only while the view is active and the id matches the page's speaker index.
		return (isActive() && id == getDataSet().getSpeakerIndex());
	}

	@Override
	public void onDetach()
	{
		SpeakerSet.removeListener(this);
		// Clearing the page's listener stops it from calling back into a detached view.
		getDataSet().setChangeListener(null);
		super.onDetach();
	}

	@Override
	public void onAttach(Page page)
	{
		super.onAttach(page);
		getDataSet().setChangeListener(this);
		getDataSet().refresh();

		SpeakerSet.addListener(this);
	}

	@Override
	public void initViews(int layout)
	{
		super.initViews(layout);
		addMenuButton();
		addSettingsButton();
	}

	@Override
	public void speakerUpdated(Speaker speaker)
	{
		if (speaker == getDataSet().speaker)
		{
			getDataSet().refresh();
		}
	}

	@Override
	public CenterSpeakerSetupPage getDataSet()
	{
		return (CenterSpeakerSetupPage) super.getDataSet();
	}
}
