/*
 * Holds the current name of a mix for the edit-name screen and passes a chosen new name to the
 * NameListener set with setNameListener; with no listener set, applyName does nothing.
 */
package com.velrofen.heos.control.ui.media.moodmix;

import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;
import unnamed.StringResources;

public class EditMixNamePage extends BaseFragmentPage {
	private NameListener nameListener;
	private String name;

	public EditMixNamePage(String name) {
		this.name = name;
	}

	/**
	 * Dropping the listener here turns any applyName call after cancelling into a no-op, so a
	 * cancelled edit never reaches the listener.
	 */
	@Override
	public void cancel() {
		nameListener = null;
	}

	@Override
	public String getTitle() {
		return StringResources.getString(AppResources.StringIds.edit_mix_name);
	}

	public String getName() {
		return name;
	}

	public int getLayoutId() {
		return AppResources.LayoutIds.edit_mix_name;
	}

	@Override
	public EditMixNameView getView() {
		EditMixNameView answer = (EditMixNameView) createLayoutInflater().inflate(getLayoutId(), null);
		answer.initViews(getLayoutId());
		return answer;
	}

	public void setNameListener(NameListener nameListener) {
		this.nameListener = nameListener;
	}

	public void applyName(String newName) {
		if (nameListener != null) {
			nameListener.setName(newName);
		}
	}

	public static interface NameListener {
		void setName(String newName);
	}
}
