/*
 * Click action of the subwoofer row. It shows a dialog naming the pair leader, formatted with the
 * default locale. Cancel does nothing, and Remove hands this task to UnpairDialogListener.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.R;

import unnamed.AiosDeviceHandle;

import unnamed.ErrorMessage;
import unnamed.ActionButton;
import unnamed.ErrorController;

import java.util.Locale;

class StereoPairDialogTask implements Runnable {
	final AiosDeviceHandle player;
	final GroupOptionsView view;

	StereoPairDialogTask(GroupOptionsView view, AiosDeviceHandle player) {
		this.view = view;
		this.player = player;
	}

	@Override
	public void run() {
		String message = String.format(Locale.getDefault(), view.getResources()
				.getString(R.string.stereo_pair_subwoofer_message), player.getName());
		ErrorMessage notice = new ErrorMessage(view.getResources().getString(R.string.stereo_pair_subwoofer), message);
		ActionButton negative = new ActionButton(view.getResources().getString(R.string.cancel),
				null, ActionButton.ButtonType.NEGATIVE);
		notice.addButton(negative);
		// Remove carries this task so the listener can read its view and player.
		// removeStereoMembers then uses them to drop that player's group members.
		ActionButton positive = new ActionButton(view.getResources().getString(R.string.remove),
				new UnpairDialogListener(StereoPairDialogTask.this),
				ActionButton.ButtonType.POSITIVE);
		notice.addButton(positive);
		ErrorController.showError(notice);
	}
}
