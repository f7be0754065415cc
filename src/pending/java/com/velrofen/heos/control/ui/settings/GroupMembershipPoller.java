package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.AiosDevice;

import common.MainHandler;
import common.ProgressOverlay;

import devices.DeviceLookup;
import devices.Player;

/**
 * Checks once a second until the leader reports a stereo pair, the view is hidden, or the
 * controller stops pending.
 */
class GroupMembershipPoller implements Runnable {
	final GroupMembershipTask task;

	GroupMembershipPoller(GroupMembershipTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.view.isShowing()) {
			GroupMembershipTask groupMembershipTask = task;
			boolean isActive = false;
			Player player = DeviceLookup
					.find(groupMembershipTask.isLeft ? task.view.getController()
							.getLeftId() : task.view.getController().getRightId());
			if (player != null) {
				isActive = player.getGroupType() == AiosDevice.GroupType.GT_STEREO_PAIR;
			}
			if (isActive) {
				// When right led, every controller id is moved to the stored right device and the
				// found player, so the view follows the new pair.
				if (!task.isLeft) {
					task.view.getController().setLeftId(task.stereoMember.getId());
					task.view.getController().setRightId(task.stereoMember.getId());
					task.view.getController().setGroupId(player.getId());
				}
				task.view.getController().refreshGroups();
				ProgressOverlay.hide(8);
				task.view.refresh();
			} else if (task.view.getController().isPending()) {
				MainHandler.postDelayed(this, 1000);
			}
		}
	}
}
