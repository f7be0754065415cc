package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.R;

import devices.Player;

import notices.Notice;
import notices.NoticeButton;
import notices.ResultChecker;

import java.util.Locale;

/**
 * Asks for confirmation before removing the extra members from a stereo pair; only the Remove
 * button acts.
 */
class StereoPairDialogTask implements Runnable {
	final Player player;
	final GroupOptionsView view;

	StereoPairDialogTask(GroupOptionsView view, Player player) {
		this.view = view;
		this.player = player;
	}

	@Override
	public void run() {
		// Uses the default locale, unlike the US locale used for logs elsewhere.
		String message = String.format(Locale.getDefault(), view.getResources()
				.getString(R.string.stereo_pair_subwoofer_message), player.getName());
		Notice notice = new Notice(view.getResources().getString(R.string.stereo_pair_subwoofer), message);
		NoticeButton negative = new NoticeButton(view.getResources().getString(R.string.cancel),
				null, NoticeButton.ButtonRole.NEGATIVE);
		notice.addButton(negative);
		NoticeButton positive = new NoticeButton(view.getResources().getString(R.string.remove),
				new UnpairDialogListener(StereoPairDialogTask.this),
				NoticeButton.ButtonRole.POSITIVE);
		notice.addButton(positive);
		ResultChecker.show(notice);
	}
}
