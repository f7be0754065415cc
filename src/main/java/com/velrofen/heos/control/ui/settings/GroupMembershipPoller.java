/*
 * Polls once a second, after a stereo-pair join completes, until the expected player reports the
 * stereo-pair group type; it then updates the controller ids, reloads groups, dismisses tracker 8
 * and rebuilds the view.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.AiosDevice;

import unnamed.UiThread;
import unnamed.Tracker;

import unnamed.GroupRegistry;
import unnamed.AiosDeviceHandle;

class GroupMembershipPoller implements Runnable {
	final GroupMembershipTask task;

	GroupMembershipPoller(GroupMembershipTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.view.isAttached()) {
			GroupMembershipTask groupMembershipTask = task;
			boolean isActive = false;
			// The left id is checked when the left device led the pairing, otherwise the right id.
			// Polling stops without action when the view is detached or the controller is no
			// longer pending.
			AiosDeviceHandle player = GroupRegistry
					.getPlayerById(groupMembershipTask.isLeft ? task.view.getController()
							.getLeftId() : task.view.getController().getRightId());
			if (player != null) {
				isActive = player.getGroupType() == AiosDevice.GroupType.GT_STEREO_PAIR;
			}
			if (isActive) {
				if (!task.isLeft) {
					task.view.getController().setLeftId(task.stereoMember.getId());
					task.view.getController().setRightId(task.stereoMember.getId());
					task.view.getController().setGroupId(player.getId());
				}
				task.view.getController().refreshGroups();
				Tracker.dismiss(8);
				task.view.refresh();
			} else if (task.view.getController().isPending()) {
				UiThread.postDelayed(this, 1000);
			}
		}
	}
}
