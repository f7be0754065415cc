/*
 * Settings page for one player or stereo pair. refresh rebuilds the rows from the controller's ids
 * and the device config: name, stereo-pair switch, treble and bass, balance, subwoofer level,
 * on/off, and subwoofer removal. The stereo-pair row drives toggleGroupState, which either
 * ungroups or pairs two players by setting their left and right channels and adding members. Each
 * long-running group change registers one DeviceDetector through setDeviceHost2. Its onComplete,
 * or a poller it starts, rebuilds the page and dismisses the busy tracker shown when the change
 * began. The controller's group, left and right ids are the state every step reads.
 */
package com.velrofen.heos.control.ui.settings;

import Aios.Avs.Proto.Avs$SignInState;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import com.velrelor.aios.aci.AiosDevice.GroupChannel;
import com.velrelor.aios.aci.AiosDevice.GroupType;
import com.velrelor.aios.aci.AiosDevice.ZoneStatus;
import com.velrelor.aios.aci.AudioConfigCapability.AudioCapabilities;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.DeviceList;
import com.velrelor.aios.aci.GroupObserver;
import com.velrelor.aios.aci.MediaPlayer.NameOption;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Zone;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.surround.GroupRequestObserver;
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter;
import com.velrofen.heos.phone.R;

import unnamed.ActionButton;
import unnamed.AiosDeviceHandle;
import unnamed.AudioConfigWrapper;
import unnamed.BindableItem;
import unnamed.Callback3;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.GroupActions;
import unnamed.GroupHost;
import unnamed.GroupRegistry;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.PendingTasks;
import unnamed.PlayerManager;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.Tracker;
import unnamed.UiThread;

import java.util.Locale;

public class GroupOptionsView extends BaseDataListView implements GroupController.Listener {
	/**
	 * Detector registered for the pending group change. setDeviceHost2 replaces it and
	 * clearDeviceHost2 unregisters it, so this view registers at most one at a time.
	 */
	private DeviceDetector deviceHost;
	/**
	 * Poll counter for the on/off row, reset to 0 on each successful toggle and incremented after
	 * each 200 ms check.
	 */
	private int refreshCount = 0;

	/**
	 * Per-player callback passed to GroupRegistry.forEachPlayer in the plain grouping path.
	 * groupDevice is looked up when the observer is built, so it reflects the active group id at
	 * that moment.
	 */
	private class StereoRightObserver extends Callback3<AiosDeviceHandle> {
		private final AiosDeviceHandle groupDevice = GroupRegistry.getPlayerById(getActiveGroupId());
		private AiosDeviceHandle selectedDevice;

		public StereoRightObserver() {
		}

		@Override
		public void onResult(AiosDeviceHandle result) {
			// For a player the active device can group with, sets the right stereo channel and
			// shows any error code. It still stores the player as selectedDevice and then calls
			// finish(). selectedDevice stays null when no player matches.
			if ((groupDevice != null) && groupDevice.canGroupWith(result)) {
				int code = result.setGroupChannel(GroupChannel.GC_STEREO_RIGHT);
				Logger4.log("StereoPair", String.format(Locale.US,
						"%s.setGroupChannel(GC_STEREO_RIGHT)=%d",
						result.toString(), code));
				if (!ErrorController.isSuccessCode(code)) {
					ErrorController.showError(ErrorController.createErrorFromCode(code));
				}
				selectedDevice = result;
				finish();
			}
		}
	}

	public GroupOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Static bridge so UnpairDialogListener can reach the private removeStereoMembers.
	 */
	static void removeStereoPairMember(GroupOptionsView view, AiosDeviceHandle player) {
		view.removeStereoMembers(player);
	}

	@Override
	public void onAttach(Page args) {
		super.onAttach(args);
		// Rows are built before the listener is registered, and onDetach removes the listener
		// before the superclass detaches.
		refresh();
		getController().setListener(this);
	}

	@Override
	public void onDetach() {
		getController().setListener(null);
		super.onDetach();
	}
	
	@Override
	public void refresh() {
		// Clears and rebuilds every row. When the player state or the device handle for the active
		// id is missing, no rows are added before the superclass refresh.
		final int groupId = getActiveGroupId();
		clearItems();
		DevicePlayer nowPlaying = PlayerManager.getPlayerById(groupId);
		final AiosDeviceHandle player = GroupRegistry.getPlayerById(groupId);
		if ((nowPlaying != null) && (player != null)) {
			addNameOption(nowPlaying);
			GroupType type = player.getGroupType();
			boolean ungroupEnabled = false;
			Logger4.log("StereoPair",
					String.format(Locale.US, "updateOptions: groupType=%s groupStatus=%s",
							type, player.updateGroupStatus(false)));
			// && binds tighter than ||, so the switch reads On when the device is a stereo-pair
			// group that reports isStereoPair, or when the right-id player is already its group
			// member. The same flag enables the tone, balance, level and on/off rows.
			if ((type == GroupType.GT_STEREO_PAIR) && player.isStereoPair() || isPairedWithTarget(player)) {
				ungroupEnabled = true;
			}
			addUngroupOption(ungroupEnabled);
			AudioConfigWrapper soundInfo = null;
			// Audio settings are read only from devices that advertise audio control. Otherwise
			// the treble, bass and balance rows are skipped.
			DeviceConfigWrapper details = DeviceConfigProvider.getDevice(groupId);
			if (details != null) {
				if (details.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)) {
					soundInfo = details.getAudioConfig();
				}
			}
			if (soundInfo != null) {
				if (soundInfo.hasCapability(AudioCapabilities.CAP_AUDIO_TREBLE_BASS)) {
					addTrebleBassOption(ungroupEnabled, soundInfo.getTreble(), soundInfo.getMaxTreble(), soundInfo.getBass(), soundInfo.getMaxBass());
				}
				// Balance is added only when the device supports it.
				if (soundInfo.hasCapability(AudioCapabilities.CAP_AUDIO_BALANCE)) {
					addBalanceOption(ungroupEnabled, soundInfo.getBalance(), soundInfo.getBalanceRange());
				}
			}
			// addVolumeOption can add nothing, so the row count varies with device capabilities.
			addVolumeOption(ungroupEnabled);
			addGroupToggleOption(ungroupEnabled, player.isOn());
			addStereoPairOption(player);
		}
		super.refresh();
	}

	protected void clearDeviceHost2() {
		// Does nothing when no detector is registered; otherwise unregisters it and forgets it.
		if (deviceHost != null) {
			Logger4.log("Sub in StereoPair",
				String.format(Locale.US, "clearDeviceHost(%s)", deviceHost.getName()));
			DetectorRegistry.unregister(deviceHost);
			deviceHost = null;
		}
	}

	public GroupController getController() {
		// Casts the superclass's playable; every other method here treats it as a GroupController.
		return (GroupController)super.getPlayable();
	}

	@Override
	protected void openSettings() {
		super.openSettings();
		navigateBack();
	}

	private void addNameOption(DevicePlayer nowPlaying) {
		AiosDeviceHandle player = nowPlaying.getGroup();
		// A grouped player shows its zone name and edits as a group. Otherwise it shows the
		// NAME_GROUP name and edits as a single device.
		final boolean leaderOfGroup = (player != null) && player.isGrouped();
		Zone zone = null;
		if (leaderOfGroup) {
			zone = GroupRegistry.getZone(nowPlaying.getId());
		}
		final String name = (zone != null) ? zone.getName() : nowPlaying.getName2(NameOption.NAME_GROUP);
		// Editor settings: empty names are accepted and no delete option is offered.
		final NameEditPresenter.NameWizardItem options = new NameEditPresenter.NameWizardItem(getActiveGroupId()) {
			@Override
			public boolean allowEmpty() {
				return true;
			}

			@Override
			public boolean isSingleDevice() {
				return !leaderOfGroup;
			}

			@Override
			public boolean showDeleteOption() {
				return false;
			}

			@Override
			public boolean isGroup() {
				return leaderOfGroup;
			}
		};
		BindableItem item = new SubtitledItem(StringResources.get(R.string.name),
			name);
		item.setItemAction(new Runnable() {
			@Override
			public void run() {
				((NameEditPresenter) ServiceLocator.get(NameEditPresenter.class)).setItem(options);
			}
		});
		addItem(item);
	}

	private void addTrebleBassOption(boolean enable, int treble, int trebleMax,
			int bass, int bassMax) {
		BindableItem item = new SubtitledItem(StringResources.get(R.string.treble_bass), ""); //$NON-NLS-1$
		item.setItemAction(new Runnable() {
			@Override
			public void run() {
				// Each settings row pushes a GroupEditArgs for the active group with one focus
				// flag set, here treble and bass; the subtitle is left empty.
				GroupEditArgs args = new GroupEditArgs(getActiveGroupId());
				args.setTrebleBassFocus(true);
				ViewHandlerProvider.pushView(args);
			}
		});
		item.setEnabled(enable);
		addItem(item);
	}

	private void addUngroupOption(final boolean enabled) {
		// Shows On or Off from the passed state, and tapping passes that same state to
		// toggleGroupState. On therefore leads to ungrouping and Off to pairing.
		BindableItem item = new SubtitledItem(StringResources.get(R.string.stereo_pair),
			StringResources.get(enabled ? R.string.on : R.string.off));
		item.setItemAction(new Runnable() {
			@Override
			public void run() {
				toggleGroupState(enabled);
			}
		});
		addItem(item);
	}

	private void addBalanceOption(boolean enable, int balance, int balanceMax) {
		// The integer midpoint picks the subtitle. With balanceMax 10 the midpoint is 5, so 5
		// reads centre, 7 right and 3 left. With balanceMax 9 the midpoint is 4.
		int balanceMid = balanceMax / 2;
		String sound = StringResources.get((balance == balanceMid) ? R.string.balance_center :
			((balance > balanceMid) ? R.string.balance_right : R.string.balance_left));
		BindableItem item = new SubtitledItem(StringResources.get(R.string.balance), sound);
		item.setItemAction(new Runnable() {
			@Override
			public void run() {
				GroupEditArgs args = new GroupEditArgs(getActiveGroupId());
				args.setBalanceFocus(true);
				ViewHandlerProvider.pushView(args);
			}
		});
		item.setEnabled(enable);
		addItem(item);
	}

	private void addVolumeOption(boolean enabled) {
		int groupId = getActiveGroupId();
		// The level comes from the first member listed in the controller's group info, not from
		// the group leader.
		GroupController.GroupInfo group = getController().getGroupInfo(groupId);
		// The check proves one member exists, and valueAt(0) reads the first element.
		if (group.members.size() > 0) {
			int firstId = group.members.valueAt(0);
			DeviceConfigWrapper details = DeviceConfigProvider.getDevice(firstId);
			if (details != null) {
				if (details.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)) {
					AudioConfigWrapper sound = details.getAudioConfig();
					if (sound != null) {
						int volume = sound.getSubwooferLevel();
						// Shown relative to half the maximum. With a maximum of 24, level 15 gives
						// +3, 12 gives 0 and 10 gives -2; only positive values get an explicit
						// plus sign.
						int relativeVolume = volume - (sound.getMaxSubwooferLevel() / 2);
						BindableItem item = new SubtitledItem(StringResources.get(R.string.volume_level),
							String.format(Locale.US, "%s%d", (relativeVolume > 0) ? "+" : "", relativeVolume)); //$NON-NLS-1$ //$NON-NLS-2$
						item.setItemAction(new Runnable() {
							@Override
							public void run() {
								GroupEditArgs args = new GroupEditArgs(getActiveGroupId());
								args.setVolumeFocus(true);
								ViewHandlerProvider.pushView(args);
							}
						});
						item.setEnabled(enabled);
						addItem(item);
					}
				}
			}
		}
	}

	private void addGroupToggleOption(boolean enabled, boolean playerState) {
		BindableItem item = new SubtitledItem(StringResources.get(R.string.group_toggle),
			StringResources.get(playerState ? R.string.on : R.string.off));
		item.setItemAction(new Runnable() {
			@Override
			public void run() {
				AiosDeviceHandle player = GroupRegistry.getPlayerById(getActiveGroupId());
				if (player != null) {
					// Captured before toggling so the poll below can tell when the reported state
					// changes.
					final boolean originalState = player.isOn();
					int code = player.toggle();
					if (!ErrorController.isSuccessCode(code)) {
						ErrorController.showError(ErrorController.createErrorFromCode(code));
						// On failure, GroupActions.refresh reports the state and no poll starts.
						GroupActions.refresh();
					} else {
						Tracker.show(new Tracker(8));
						refreshCount = 0;
						// Poll until the state changes or the retries run out.
						UiThread.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Trace: checks run every 200 ms, and those at refreshCount 0 to 4
								// repost. The sixth check, at count 5 and about 1200 ms, refreshes
								// whatever the state. Any earlier check that sees the state change
								// refreshes at once.
								if ((player.isOn() == originalState) && (refreshCount <= 4)) {
									UiThread.postDelayed(this, 200);
								} else {
									refresh();
									Tracker.dismiss(8);
								}
								refreshCount++;
							}
						}, 200);
					}
				}
			}
		});
		item.setEnabled(enabled);
		addItem(item);
	}

	private void addStereoPairOption(AiosDeviceHandle player) {
		// The subwoofer-removal row appears only for stereo-pair groups whose controller group
		// info lists at least one member.
		if ((player != null) && (player.getGroupType() == GroupType.GT_STEREO_PAIR) &&
				(getController().getGroupInfo(player.getId()).members.size() > 0)) {
			BindableItem item = new SubtitledItem(StringResources.get(R.string.stereo_pair_subwoofer), ""); //$NON-NLS-1$
			item.setItemAction(new StereoPairDialogTask(this, player));
			addItem(item);
		}
	}

	/**
	 * Pairs the controller's left and right players. The one reporting isStereoPair, left
	 * preferred, becomes the leader that takes the name and adds the members.
	 */
	private void pairAsStereoPair() {
		final AiosDeviceHandle left = GroupRegistry.getPlayerById(getController().getLeftId());
		final AiosDeviceHandle right = GroupRegistry.getPlayerById(getController().getRightId());
		if ((left != null) && (right != null)) {
			// master is left when left reports isStereoPair, else right. Its current group members
			// are gathered into ids alongside the right id.
			int master = left.isStereoPair() ? left.getId() : right.getId();
			GroupController.GroupInfo groupInfo = getController().getGroupInfo(master);
			final SparseIntArray ids = new SparseIntArray();
			final boolean leftFirst = left.isStereoPair();
			ids.append(right.getId(), right.getId());
			if (groupInfo != null) {
				for (int i = 0; i < groupInfo.members.size(); i++) {
					int id = groupInfo.members.valueAt(i);
					ids.append(id, id);
				}
			}
			String name;
			Zone zone = left.getZone();
			// The name comes from left's zone; otherwise it is "Leader + Other" with the leader's
			// name first.
			if (zone != null) {
				name = zone.getName();
			} else {
				name = String.format(Locale.US, "%s + %s", //$NON-NLS-1$
						leftFirst ? left.getName() : right.getName(),
						leftFirst ? right.getName() : left.getName());
			}
			// Stops here unless the leader still reports isStereoPair.
			if ((leftFirst && !left.isStereoPair()) || (!leftFirst && !right.isStereoPair())) {
				return;
			}
			if (leftFirst) {
				left.setGroupName(name);
			} else {
				right.setGroupName(name);
			}
			// Both devices go to addGroupMembers after each is given its channel. Any failing step
			// shows its error and abandons the rest.
			final DeviceList members = DeviceList.create();
			members.append(left.getDevice());
			members.append(right.getDevice());
			final Locale caller = Locale.US;
			int code = left.setGroupChannel(GroupChannel.GC_STEREO_LEFT);
			Logger4.log("StereoPair",
					String.format(caller, "%s.setGroupChannel(GC_STEREO_LEFT)=%d", //$NON-NLS-1$
							left.toString(), code));
			if (!ErrorController.isSuccessCode(code)) {
				ErrorController.showError(ErrorController.createErrorFromCode(code));
				return;
			}
			code = right.setGroupChannel(GroupChannel.GC_STEREO_RIGHT);
			Logger4.log("StereoPair", //$NON-NLS-1$
					String.format(caller, "%s.setGroupChannel(GC_STEREO_RIGHT)=%d", //$NON-NLS-1$
							right.toString(), code));
			if (!ErrorController.isSuccessCode(code)) {
				ErrorController.showError(ErrorController.createErrorFromCode(code));
				return;
			}
			// The request describes the same addGroupMembers call on the leader and shows errors
			// through ErrorController.
			GroupRequestObserver.Request operation = new GroupRequestObserver.Request() {
				@Override
				public int start(GroupObserver observer) {
					if (leftFirst) {
						return left.addGroupMembers(members, observer);
					}
					return right.addGroupMembers(members, observer);
				}

				@Override
				public String describe() {
					return String.format(Locale.US, "%s.addGroupMembers()", //$NON-NLS-1$
							(leftFirst ? left : right).toString());
				}

				@Override
				public void onError(ErrorMessage notice) {
					ErrorController.showError(notice);
				}
			};
			GroupRequestObserver command = new GroupRequestObserver(operation);
			// The first add is made directly here, with the request-backed observer as its
			// callback.
			code = leftFirst ? left.addGroupMembers(members, command) :
				right.addGroupMembers(members, command);
			Logger4.log("StereoPair", String.format(caller, "%s.addGroupMembers()=%d", //$NON-NLS-1$
					leftFirst ? left.toString() : right.toString(), code));
			if (!ErrorController.isSuccessCode(code)) {
				ErrorController.showError(ErrorController.createErrorFromCode(code));
				return;
			}
			if (groupInfo != null) {
				// Drop the previous group members from the id list.
				for (int i = 0; i < groupInfo.members.size(); i++) {
					ids.delete(groupInfo.members.valueAt(i));
				}
			}
			if (!leftFirst) {
				// Swap the right device's id for the left one's.
				ids.delete(right.getId());
				ids.append(left.getId(), left.getId());
			}
			// Example: left 10 leads with old member 30 and right 20, so ids goes from {20,30} to
			// {20} and the task gets (10, {20}, isLeft true). If right 20 leads, ids ends as {10}
			// and the task gets leader 20 with isLeft false. stereoMember is always right.
			DeviceDetector task = new GroupMembershipTask(this, leftFirst ? left.getId() : right.getId(), ids, false, leftFirst, right);
			setDeviceHost2(task);
		}
	}

	private void removeStereoMembers(final AiosDeviceHandle player) {
		// Collects the members listed in the controller's group info for this player. Ids with no
		// known player are skipped, and nothing is sent when none remain.
		GroupController.GroupInfo info = getController().getGroupInfo(player.getId());
		final DeviceList members = DeviceList.create();
		for (int i = 0; i < info.members.size(); i++) {
			AiosDeviceHandle member = GroupRegistry.getPlayerById(info.members.valueAt(i));
			if (member != null) {
				int code = members.append(member.getDevice());
				Logger4.log("Sub in StereoPair", //$NON-NLS-1$
					String.format(Locale.US, "DeviceList.append(%s)=%d", member.toString(), code)); //$NON-NLS-1$
			}
		}
		if (members.getNumEntries() > 0) {
			GroupRequestObserver.Request operation = new GroupRequestObserver.Request() {
				@Override
				public String describe() {
					return String.format(Locale.US, "%s.removeGroupMembers()", //$NON-NLS-1$
							player.toString());
				}

				@Override
				public int start(GroupObserver observer) {
					return player.removeGroupMembers(members, observer);
				}

				@Override
				public void onError(ErrorMessage notice) {
					ErrorController.showError(notice);
				}
				
			};
			GroupRequestObserver command = new GroupRequestObserver(operation);
			// On success, tracker 16 is shown and a background GroupHost is registered. Its
			// onComplete clears itself, reloads the controller's groups, rebuilds the rows and
			// dismisses tracker 16.
			int code = player.removeGroupMembers(members, command);
			Logger4.log("Sub in StereoPair", //$NON-NLS-1$
				String.format(Locale.US, "%s.removeGroupMembers(DeviceList)=%d", //$NON-NLS-1$
					player.toString(), code));
			if (!ErrorController.isSuccessCode(code)) {
				ErrorController.showError(ErrorController.createErrorFromCode(code));
			} else {
				Tracker.show(new Tracker(16));
				// The host is not selectable, reports no zone and waits on the same member ids
				// that were removed.
				setDeviceHost2(new GroupHost(player.getId(), info.members, true) {
					@Override
					public boolean isSelectable() {
						return false;
					}

					@Override
					public ZoneStatus getZoneStatus(boolean primary) {
						return ZoneStatus.ZS_NO_ZONE;
					}

					@Override
					public boolean isGroupRequired() {
						return true;
					}

					@Override
					public void onComplete() {
						GroupOptionsView.this.clearDeviceHost2();
						GroupOptionsView.this.getController().refreshGroups();
						GroupOptionsView.this.refresh();
						Tracker.dismiss(16);
					}
				});
			}
		}
	}

	private int getActiveGroupId() {
		GroupController c = getController();
		// Uses the group id when nonzero, else the left id, and 0 when there is no controller.
		// Example: group 0 with left 42 gives 42.
		return (c != null) ? ((c.getGroupId() != 0) ? c.getGroupId() : c.getLeftId()) : 0;
	}

	private boolean isPairedWithTarget(AiosDeviceHandle left) {
		// True only when both players are known and the right-id player is a group member of the
		// given one.
		int targetId = getController().getRightId();
		AiosDeviceHandle right = GroupRegistry.getPlayerById(targetId);
		return ((left != null) && (right != null)) ? left.isGroupMember(right) : false;
	}

	protected void setDeviceHost2(DeviceDetector task) {
		// Any earlier detector is unregistered first, so a new request replaces a pending one
		// rather than stacking on it.
		clearDeviceHost2();
		Logger4.log("Sub in StereoPair", //$NON-NLS-1$
				String.format(Locale.US, "setDeviceHost(%s)", task.getName())); //$NON-NLS-1$
		deviceHost = task;
		DetectorRegistry.register(task);
	}

	/**
	 * enabled is the current stereo-pair switch state: true ungroups the active device, false
	 * pairs it with the right-id device. Both paths first go to a confirmation when the right-id
	 * device is fully discovered and signed in to AVS.
	 */
	public void toggleGroupState(final boolean enabled) {
		int groupId = getController().getRightId();
		DeviceConfigWrapper details = DeviceConfigProvider.getDevice(groupId);
		if ((details != null) && details.isFullyDiscovered() &&
			(details.getSignInState() == Avs$SignInState.SIGN_IN_SIGNED_IN)) {
			// The device is signed in to AVS; ask for confirmation first.
			String title = getResources().getString(R.string.avs_signed_in_title);
			String message = String.format(Locale.US,
				getResources().getString(R.string.avs_signed_in_message),
				details.getModelName());
			ErrorMessage notice = new ErrorMessage(title, message);
			ActionButton positiveButton = new ActionButton(getResources()
				.getString(R.string.proceed),
				new ZoneConfirmListener(this, groupId, enabled), ActionButton.ButtonType.POSITIVE);
			notice.addButton(positiveButton);
			ActionButton negativeButton = new ActionButton(getResources()
				.getString(R.string.cancel),
				null, ActionButton.ButtonType.NEGATIVE);
			notice.addButton(negativeButton);
			ErrorController.showError(notice);
		} else {
			int groupId2 = getActiveGroupId();
			final DevicePlayer groupState = PlayerManager.getPlayerById(groupId2);
			final AiosDeviceHandle active = GroupRegistry.getPlayerById(groupId2);
			final AiosDeviceHandle right = GroupRegistry.getPlayerById(groupId);
			// Nothing happens when any of the three handles is missing.
			if ((groupState != null) && (active != null) && (right != null)) {
				int code = Status.Result.OK.getCode();
				if (enabled) {
					Tracker.show(new Tracker(8)
						.setMessage(StringResources.get(R.string.ungrouping)));
					GroupRequestObserver command = new GroupRequestObserver(new GroupRequestObserver.Request() {
						@Override
						public String describe() {
							return String.format(Locale.US, "%s.ungroup(false)", active.toString()); //$NON-NLS-1$
						}

						@Override
						public int start(GroupObserver observer) {
							return active.ungroup(observer, false);
						}

						@Override
						public void onError(ErrorMessage notice) {
							ErrorController.showError(notice);
							GroupActions.handleError(notice.getCode());
							GroupActions.hideBusy();
						}
					}) {
						@Override
						public void succeeded() {
							super.succeeded();
							GroupActions.markCompleted();
						}
					};
					// GroupActions.endOperation runs whether or not this call returned a success
					// code. The command then calls markCompleted on success or hideBusy on error.
					code = active.ungroup(command, false);
					Logger4.log("StereoPair", //$NON-NLS-1$
							String.format(Locale.US, "%s.ungroup()=%d", //$NON-NLS-1$
									groupState.toString(), code));
					if (!ErrorController.isSuccessCode(code)) {
						ErrorController.showError(ErrorController.createErrorFromCode(code));
					}
					GroupActions.endOperation();
				} else {
					GroupController c = getController();
					// hide clears loading when the tracker errors, is cancelled or reaches its
					// 70000 ms timeout.
					c.setLoading(true);
					PendingTasks.Task hide = new PendingTasks.Task() {
						@Override
						public void run() {
							GroupOptionsView.this.getController().setLoading(false);
						}
					};
					Tracker.show(new Tracker(8) {
						@Override
						public long getTimeoutMs() {
							return 70000;
						}
					}.setErrorAction(hide)
						.setCancelAction(hide)
						.setTimeoutAction(hide)
						.setMessage(StringResources.get(R.string.grouping)));
					AiosDeviceHandle leftPlayer = active;
					AiosDeviceHandle rightPlayer = GroupRegistry.getPlayerById(getController().getRightId());
					// The stereo-pair path is taken when either device reports isStereoPair.
					// Otherwise the active device becomes the left channel and a partner is looked
					// up.
					boolean isStereo = (leftPlayer.isStereoPair() || ((rightPlayer != null) &&
							rightPlayer.isStereoPair()));
					if (isStereo) {
						pairAsStereoPair();
					} else {
						code = leftPlayer.setGroupChannel(GroupChannel.GC_STEREO_LEFT);
						Logger4.log("StereoPair", //$NON-NLS-1$
								String.format(Locale.US, "%s.setGroupChannel(GC_STEREO_LEFT)=%d", //$NON-NLS-1$
										groupState.toString(), code));
						if (!ErrorController.isSuccessCode(code)) {
							ErrorController.showError(ErrorController.createErrorFromCode(code));
							return;
						} else {
							StereoRightObserver obs = new StereoRightObserver();
							// A false result from forEachPlayer leaves this page for the default
							// view.
							if (!GroupRegistry.forEachPlayer(obs)) {
								ViewHandlerProvider.showDefaultView();
								return;
							}
							GroupRequestObserver.Request operation = new GroupRequestObserver.Request() {
								@Override
								public String describe() {
									return String.format(Locale.US, "%s.group()", active.toString()); //$NON-NLS-1$
								}

								@Override
								public int start(GroupObserver observer) {
									return active.createGroup(observer);
								}

								@Override
								public void onError(ErrorMessage notice) {
									ErrorController.showError(notice);
									GroupActions.handleError(notice.getCode());
									GroupActions.hideBusy();
								}
							};
							GroupRequestObserver command = new GroupRequestObserver(operation) {
								@Override
								public void succeeded() {
									super.succeeded();
									GroupActions.markCompleted();
								}
							};
							code = leftPlayer.createGroup(command);
							Logger4.log("StereoPair", //$NON-NLS-1$
								String.format(Locale.US, "%s.group()=%d", //$NON-NLS-1$
									groupState.toString(), code));
							// beginOperation runs right after the call, before its result code is
							// checked.
							GroupActions.beginOperation();
							if (!ErrorController.isSuccessCode(code)) {
								ErrorController.showError(ErrorController.createErrorFromCode(code));
								return;
							}
							// The host waits for the player the observer picked to join the active
							// device's group, with background false.
							SparseIntArray ids = new SparseIntArray();
							int otherId = obs.selectedDevice.getId();
							ids.append(otherId, otherId);
							setDeviceHost2(new GroupHost(active.getId(), ids, false) {
								@Override
								public void onComplete() {
									GroupOptionsView.this.clearDeviceHost2();
									// Wait until the group shows up as a stereo pair.
									UiThread.postDelayed(new Runnable() {
										@Override
										public void run() {
											// Same once-a-second check as GroupMembershipPoller,
											// but it neither changes the controller ids nor
											// reloads groups. It stops when the view detaches or
											// nothing is pending.
											if (GroupOptionsView.this.isAttached()) {
												AiosDeviceHandle player = GroupRegistry
														.getPlayerById(getActiveGroupId());
												boolean isActive = false;
												if (player != null) {
													isActive = player.getGroupType() ==
														GroupType.GT_STEREO_PAIR;
												}
												if (isActive) {
													Tracker.dismiss(8);
													GroupOptionsView.this.refresh();
												} else if (GroupOptionsView.this.getController().isPending()) {
													UiThread.postDelayed(this, 1000);
												}
											}
										}
									}, 1000);
								}
							});
						}
					}
				}
			}
		}
	}
}
