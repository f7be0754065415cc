/*
 * Group host that the stereo-pair flow registers for the new pair's leader id and expected member
 * ids. When the membership change completes, it unregisters itself from the view and starts
 * GroupMembershipPoller one second later.
 */
package com.velrofen.heos.control.ui.settings;

import android.util.SparseIntArray;

import unnamed.UiThread;

import unnamed.AiosDeviceHandle;

import unnamed.GroupHost;

class GroupMembershipTask extends GroupHost {
	final AiosDeviceHandle stereoMember;
	final boolean isLeft;
	final GroupOptionsView view;

	public GroupMembershipTask(GroupOptionsView view, int id, SparseIntArray members,
			boolean background, boolean isLeft, AiosDeviceHandle stereoMember) {
		super(id, members, background);
		this.view = view;
		this.isLeft = isLeft;
		this.stereoMember = stereoMember;
	}

	@Override
	public boolean isGroupRequired() {
		return true;
	}

	@Override
	public void onComplete() {
		view.clearDeviceHost2();
		UiThread.postDelayed(new GroupMembershipPoller(GroupMembershipTask.this), 1000);
	}
}
