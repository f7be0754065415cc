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
import com.velrofen.heos.control.ui.UiDispatcher;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.surround.GroupCommand;
import com.velrofen.heos.control.ui.settings.wizard.name.NameWizard;
import com.velrofen.heos.phone.R;

import db.Services;

import navigation.ViewArgs;

import common.GroupActions;
import common.Logger;
import common.MainHandler;
import common.ProgressOverlay;
import common.ResourceText;
import common.Tasks;

import callback.Callback;

import options.OptionItem;
import options.TextOptionItem;

import devices.DeviceHost;
import devices.DeviceHostManager;
import devices.DeviceLookup;
import devices.NowPlaying;
import devices.Player;
import devices.PlayerDetails;
import devices.PlayerProvider;
import devices.PlayerRegistry;
import devices.SoundInfo;

import notices.Notice;
import notices.NoticeButton;
import notices.ResultChecker;

import grouping.GroupHost;

import java.util.Locale;

/**
 * Settings list for the active group: name, stereo pair state, sound options, power and subwoofer
 * removal, rebuilt on every refresh.
 */
public class GroupOptionsView extends BaseDataListView implements GroupController.Listener {
	private DeviceHost deviceHost;
	private int refreshCount = 0;

	/**
	 * Chooses the device that becomes the right channel; it accepts a result only when the group
	 * device can pair with it.
	 */
	private class StereoRightObserver extends Callback<Player> {
		/**
		 * Resolved once, when the observer is built, so later changes to the active group id do
		 * not affect it.
		 */
		private final Player groupDevice = DeviceLookup.find(getActiveGroupId());
		private Player selectedDevice;

		public StereoRightObserver() {
		}

		@Override
		public void onResult(Player result) {
			if ((groupDevice != null) && groupDevice.canPairWith(result)) {
				int code = result.setDesiredGroupChannel(GroupChannel.GC_STEREO_RIGHT);
				Logger.log("StereoPair", String.format(Locale.US,
						"%s.setDesiredGroupChannel(GC_STEREO_RIGHT)=%d",
						result.toString(), code));
				if (!ResultChecker.isOk(code)) {
					ResultChecker.show(ResultChecker.noticeFor(code));
				}
				// Stays null until a pairable device is chosen; toggleGroupState reads it after
				// grouping starts.
				selectedDevice = result;
				finish();
			}
		}
	}

	public GroupOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static void removeStereoPairMember(GroupOptionsView view, Player player) {
		view.removeStereoMembers(player);
	}

	@Override
	public void onAttached(ViewArgs args) {
		super.onAttached(args);
		// Refresh comes before the listener is set, so the first list is built before any
		// controller callbacks arrive.
		refresh();
		getController().setListener(this);
	}

	@Override
	public void onDetached() {
		// The listener is cleared before the base detach so that no callback reaches a detached
		// view.
		getController().setListener(null);
		super.onDetached();
	}
	
	@Override
	public void refresh() {
		// Falls back to the left id when the controller has no group id, and is 0 when there is no
		// controller.
		final int groupId = getActiveGroupId();
		// Options are cleared first; if the now playing entry or the player is missing, the list
		// stays empty.
		clearOptions();
		NowPlaying nowPlaying = PlayerRegistry.getNowPlaying(groupId);
		final Player player = DeviceLookup.find(groupId);
		if ((nowPlaying != null) && (player != null)) {
			addNameOption(nowPlaying);
			GroupType type = player.getGroupType();
			boolean ungroupEnabled = false;
			Logger.log("StereoPair",
					String.format(Locale.US, "updateOptions: groupType=%s groupStatus=%s",
							type, player.getGroupStatus(false)));
			// Because && binds tighter than ||, this reads as (stereo pair type and isStereoPair)
			// or paired with the right device.
			if ((type == GroupType.GT_STEREO_PAIR) && player.isStereoPair() || isPairedWithTarget(player)) {
				ungroupEnabled = true;
			}
			addUngroupOption(ungroupEnabled);
			SoundInfo soundInfo = null;
			PlayerDetails details = PlayerProvider.getDetails(groupId);
			if (details != null) {
				if (details.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)) {
					soundInfo = details.getSoundInfo();
				}
			}
			if (soundInfo != null) {
				if (soundInfo.supports(AudioCapabilities.CAP_AUDIO_TREBLE_BASS)) {
					addTrebleBassOption(ungroupEnabled, soundInfo.getTreble(), soundInfo.getMaxTreble(), soundInfo.getBass(), soundInfo.getMaxBass());
				}
				// With || this also adds balance when not paired, even if balance is not
				// supported.
				if (soundInfo.supports(AudioCapabilities.CAP_AUDIO_BALANCE) || !ungroupEnabled) {
					addBalanceOption(ungroupEnabled, soundInfo.getBalance(), soundInfo.getMaxBalance());
				}
			}
			addVolumeOption(ungroupEnabled);
			addGroupToggleOption(ungroupEnabled, player.isOn());
			addStereoPairOption(player);
		}
		super.refresh();
	}

	/**
	 * Releases the current host and drops the reference; it does nothing when no host is held.
	 */
	protected void clearDeviceHost2() {
		if (deviceHost != null) {
			Logger.log("Sub in StereoPair",
				String.format(Locale.US, "clearDeviceHost(%s)", deviceHost.getName()));
			DeviceHostManager.release(deviceHost);
			deviceHost = null;
		}
	}

	@Override
	public GroupController getController() {
		return (GroupController)super.getController();
	}

	@Override
	public void onAction(int actionId) {
		// Every action closes this view after the base class handles it.
		super.onAction(actionId);
		dismiss();
	}

	private void addNameOption(NowPlaying nowPlaying) {
		Player player = nowPlaying.getPlayer();
		final boolean leaderOfGroup = (player != null) && player.isGrouped();
		Zone zone = null;
		if (leaderOfGroup) {
			zone = DeviceLookup.findZone(nowPlaying.getPlayerId());
		}
		// The zone name is used only for a group leader that has a zone; otherwise the group name
		// from now playing is shown.
		final String name = (zone != null) ? zone.getName() : nowPlaying.getNameFor(NameOption.NAME_GROUP);
		final NameWizard.NameOptions options = new NameWizard.NameOptions(getActiveGroupId()) {
			@Override
			public boolean allowBlank() {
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
			public boolean isGroupMode() {
				return leaderOfGroup;
			}
		};
		OptionItem item = new TextOptionItem(ResourceText.get(R.string.name),
			name);
		item.setAction(new Runnable() {
			@Override
			public void run() {
				Services.get(NameWizard.class).show(options);
			}
		});
		addOption(item);
	}

	private void addTrebleBassOption(boolean enable, int treble, int trebleMax,
			int bass, int bassMax) {
		OptionItem item = new TextOptionItem(ResourceText.get(R.string.treble_bass), ""); //$NON-NLS-1$
		item.setAction(new Runnable() {
			@Override
			public void run() {
				GroupEditArgs args = new GroupEditArgs(getActiveGroupId());
				args.setTrebleBassFocus(true);
				UiDispatcher.show(args);
			}
		});
		item.setEnabled(enable);
		addOption(item);
	}

	private void addUngroupOption(final boolean enabled) {
		OptionItem item = new TextOptionItem(ResourceText.get(R.string.stereo_pair),
			ResourceText.get(enabled ? R.string.on : R.string.off));
		item.setAction(new Runnable() {
			@Override
			public void run() {
				// The flag is captured when the list is built, so a tap acts on the state shown,
				// not on the live state.
				toggleGroupState(enabled);
			}
		});
		addOption(item);
	}

	private void addBalanceOption(boolean enable, int balance, int balanceMax) {
		// Balance is split at half the maximum, e.g. max 10 gives a middle of 5: 5 is centre, 6 is
		// right, 4 is left. Odd maxima round down.
		int balanceMid = balanceMax / 2;
		String sound = ResourceText.get((balance == balanceMid) ? R.string.balance_center :
			((balance > balanceMid) ? R.string.balance_right : R.string.balance_left));
		OptionItem item = new TextOptionItem(ResourceText.get(R.string.balance), sound);
		item.setAction(new Runnable() {
			@Override
			public void run() {
				GroupEditArgs args = new GroupEditArgs(getActiveGroupId());
				args.setBalanceFocus(true);
				UiDispatcher.show(args);
			}
		});
		item.setEnabled(enable);
		addOption(item);
	}

	private void addVolumeOption(boolean enabled) {
		int groupId = getActiveGroupId();
		GroupController.GroupInfo group = getController().getGroupInfo(groupId);
		// The check only proves one member exists, but get(3) looks up key 3 in the
		// SparseIntArray, not the first element; a missing key gives 0.
		if (group.members.size() > 0) {
			int firstId = group.members.get(3);
			PlayerDetails details = PlayerProvider.getDetails(firstId);
			if (details != null) {
				if (details.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)) {
					SoundInfo sound = details.getSoundInfo();
					if (sound != null) {
						int volume = sound.getVolume();
						// Volume is shown relative to half the range, e.g. volume 30 with max 50
						// shows "+5", and 20 shows "-5"; zero shows "0" with no sign.
						int relativeVolume = volume - (sound.getVolumeMax() / 2);
						OptionItem item = new TextOptionItem(ResourceText.get(R.string.volume_level),
							String.format(Locale.US, "%s%d", (relativeVolume > 0) ? "+" : "", relativeVolume)); //$NON-NLS-1$ //$NON-NLS-2$
						item.setAction(new Runnable() {
							@Override
							public void run() {
								GroupEditArgs args = new GroupEditArgs(getActiveGroupId());
								args.setVolumeFocus(true);
								UiDispatcher.show(args);
							}
						});
						item.setEnabled(enabled);
						addOption(item);
					}
				}
			}
		}
	}

	private void addGroupToggleOption(boolean enabled, boolean playerState) {
		OptionItem item = new TextOptionItem(ResourceText.get(R.string.group_toggle),
			ResourceText.get(playerState ? R.string.on : R.string.off));
		item.setAction(new Runnable() {
			@Override
			public void run() {
				Player player = DeviceLookup.find(getActiveGroupId());
				if (player != null) {
					final boolean originalState = player.isOn();
					int code = player.toggle();
					if (!ResultChecker.isOk(code)) {
						ResultChecker.show(ResultChecker.noticeFor(code));
						// On failure the group state is refreshed so the list does not show a
						// toggle that never happened.
						GroupActions.refresh();
					} else {
						ProgressOverlay.show(new ProgressOverlay(8));
						// This counter is shared by the view, so a second toggle started while
						// polling restarts the count of the first.
						refreshCount = 0;
						// Poll until the state changes or the retries run out.
						MainHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Checks every 200 ms; with the count running from 0 through 4
								// this allows up to about six checks before it gives up and
								// refreshes anyway.
								if ((player.isOn() == originalState) && (refreshCount <= 4)) {
									MainHandler.postDelayed(this, 200);
								} else {
									refresh();
									ProgressOverlay.hide(8);
								}
								refreshCount++;
							}
						}, 200);
					}
				}
			}
		});
		item.setEnabled(enabled);
		addOption(item);
	}

	private void addStereoPairOption(Player player) {
		// Shown only for a stereo pair that still has extra group members to remove.
		if ((player != null) && (player.getGroupType() == GroupType.GT_STEREO_PAIR) &&
				(getController().getGroupInfo(player.getId()).members.size() > 0)) {
			OptionItem item = new TextOptionItem(ResourceText.get(R.string.stereo_pair_subwoofer), ""); //$NON-NLS-1$
			item.setAction(new StereoPairDialogTask(this, player));
			addOption(item);
		}
	}

	private void pairAsStereoPair() {
		final Player left = DeviceLookup.find(getController().getLeftId());
		final Player right = DeviceLookup.find(getController().getRightId());
		if ((left != null) && (right != null)) {
			// The device already in a stereo pair leads; if neither is, right leads.
			int master = left.isStereoPair() ? left.getId() : right.getId();
			GroupController.GroupInfo groupInfo = getController().getGroupInfo(master);
			final SparseIntArray ids = new SparseIntArray();
			final boolean leftFirst = left.isStereoPair();
			// The id list starts with right plus every current member of the leader's group; the
			// old members are removed again below once adding succeeds.
			ids.append(right.getId(), right.getId());
			if (groupInfo != null) {
				for (int i = 0; i < groupInfo.members.size(); i++) {
					int id = groupInfo.members.valueAt(i);
					ids.append(id, id);
				}
			}
			String name;
			Zone zone = left.getZone();
			if (zone != null) {
				name = zone.getName();
			} else {
				name = String.format(Locale.US, "%s + %s", //$NON-NLS-1$
						leftFirst ? left.getName() : right.getName(),
						leftFirst ? right.getName() : left.getName());
			}
			// This repeats the leftFirst test, so it never returns for the leader it just chose;
			// with right leading and not a pair, it does return.
			if ((leftFirst && !left.isStereoPair()) || (!leftFirst && !right.isStereoPair())) {
				return;
			}
			if (leftFirst) {
				left.setGroupName(name);
			} else {
				right.setGroupName(name);
			}
			final DeviceList members = DeviceList.create();
			members.append(left.getDeviceHandle());
			members.append(right.getDeviceHandle());
			final Locale caller = Locale.US;
			// Channels are set left first; if either call fails, nothing is grouped.
			int code = left.setDesiredGroupChannel(GroupChannel.GC_STEREO_LEFT);
			Logger.log("StereoPair",
					String.format(caller, "%s.setDesiredGroupChannel(GC_STEREO_LEFT)=%d", //$NON-NLS-1$
							left.toString(), code));
			if (!ResultChecker.isOk(code)) {
				ResultChecker.show(ResultChecker.noticeFor(code));
				return;
			}
			code = right.setDesiredGroupChannel(GroupChannel.GC_STEREO_RIGHT);
			Logger.log("StereoPair", //$NON-NLS-1$
					String.format(caller, "%s.setDesiredGroupChannel(GC_STEREO_RIGHT)=%d", //$NON-NLS-1$
							right.toString(), code));
			if (!ResultChecker.isOk(code)) {
				ResultChecker.show(ResultChecker.noticeFor(code));
				return;
			}
			GroupCommand.Operation operation = new GroupCommand.Operation() {
				@Override
				public int execute(GroupObserver observer) {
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
				public void onError(Notice notice) {
					ResultChecker.show(notice);
				}
			};
			GroupCommand command = new GroupCommand(operation);
			// Runs the add once now; the command carries the operation so it can be run again
			// through the observer.
			code = leftFirst ? left.addGroupMembers(members, command) :
				right.addGroupMembers(members, command);
			Logger.log("StereoPair", String.format(caller, "%s.addGroupMembers()=%d", //$NON-NLS-1$
					leftFirst ? left.toString() : right.toString(), code));
			if (!ResultChecker.isOk(code)) {
				ResultChecker.show(ResultChecker.noticeFor(code));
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
			// The host waits for grouping led by the chosen leader; completion is then checked by
			// GroupMembershipPoller.
			DeviceHost task = new GroupMembershipTask(this, leftFirst ? left.getId() : right.getId(), ids, false, leftFirst, right);
			setDeviceHost2(task);
		}
	}

	private void removeStereoMembers(final Player player) {
		// Assumes group info exists for this player; unlike pairAsStereoPair there is no null
		// check.
		GroupController.GroupInfo info = getController().getGroupInfo(player.getId());
		final DeviceList members = DeviceList.create();
		for (int i = 0; i < info.members.size(); i++) {
			Player member = DeviceLookup.find(info.members.valueAt(i));
			if (member != null) {
				int code = members.append(member.getDeviceHandle());
				Logger.log("Sub in StereoPair", //$NON-NLS-1$
					String.format(Locale.US, "DeviceList.append(%s)=%d", member.toString(), code)); //$NON-NLS-1$
			}
		}
		// Nothing is sent when none of the members could be resolved to a device.
		if (members.getNumEntries() > 0) {
			GroupCommand.Operation operation = new GroupCommand.Operation() {
				@Override
				public String describe() {
					return String.format(Locale.US, "%s.removeGroupMembers()", //$NON-NLS-1$
							player.toString());
				}

				@Override
				public int execute(GroupObserver observer) {
					return player.removeGroupMembers(members, observer);
				}

				@Override
				public void onError(Notice notice) {
					ResultChecker.show(notice);
				}
				
			};
			GroupCommand command = new GroupCommand(operation);
			int code = player.removeGroupMembers(members, command);
			Logger.log("Sub in StereoPair", //$NON-NLS-1$
				String.format(Locale.US, "%s.removeGroupMembers(DeviceList)=%d", //$NON-NLS-1$
					player.toString(), code));
			if (!ResultChecker.isOk(code)) {
				ResultChecker.show(ResultChecker.noticeFor(code));
			} else {
				ProgressOverlay.show(new ProgressOverlay(16));
				// The host is not selectable and reports no zone; on completion it releases
				// itself, refreshes the groups and this view, and hides overlay 16.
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
						ProgressOverlay.hide(16);
					}
				});
			}
		}
	}

	private int getActiveGroupId() {
		GroupController c = getController();
		return (c != null) ? ((c.getGroupId() != 0) ? c.getGroupId() : c.getLeftId()) : 0;
	}

	private boolean isPairedWithTarget(Player left) {
		int targetId = getController().getRightId();
		Player right = DeviceLookup.find(targetId);
		boolean paired = ((left != null) && (right != null)) ? left.isGroupedWith(right) : false;
		return paired;
	}

	/**
	 * Any previous host is released before the new one is attached, so at most one host is held at
	 * a time.
	 */
	protected void setDeviceHost2(DeviceHost task) {
		clearDeviceHost2();
		Logger.log("Sub in StereoPair", //$NON-NLS-1$
				String.format(Locale.US, "setDeviceHost(%s)", task.getName())); //$NON-NLS-1$
		deviceHost = task;
		DeviceHostManager.attach(task);
	}

	public void toggleGroupState(final boolean enabled) {
		// The right device is the one checked for AVS sign in and passed to the confirmation flow.
		int groupId = getController().getRightId();
		PlayerDetails details = PlayerProvider.getDetails(groupId);
		// A signed-in AVS device needs confirmation; on proceed, the sign in flow runs and then
		// retries this method.
		if ((details != null) && details.isAvailable() &&
			(details.getSignInState() == Avs$SignInState.SIGN_IN_SIGNED_IN)) {
			// The device is signed in to AVS; ask for confirmation first.
			String title = getResources().getString(R.string.avs_signed_in_title);
			String message = String.format(Locale.US,
				getResources().getString(R.string.avs_signed_in_message),
				details.getModelName());
			Notice notice = new Notice(title, message);
			NoticeButton positiveButton = new NoticeButton(getResources()
				.getString(R.string.proceed),
				new ZoneConfirmListener(this, groupId, enabled), NoticeButton.ButtonRole.POSITIVE);
			notice.addButton(positiveButton);
			NoticeButton negativeButton = new NoticeButton(getResources()
				.getString(R.string.cancel),
				null, NoticeButton.ButtonRole.NEGATIVE);
			notice.addButton(negativeButton);
			ResultChecker.show(notice);
		} else {
			int groupId2 = getActiveGroupId();
			final NowPlaying groupState = PlayerRegistry.getNowPlaying(groupId2);
			final Player active = DeviceLookup.find(groupId2);
			final Player right = DeviceLookup.find(groupId);
			if ((groupState != null) && (active != null) && (right != null)) {
				// Starts as OK so the code holds a valid value when neither branch assigns it.
				int code = Status.Result.OK.getValue();
				if (enabled) {
					ProgressOverlay.show(new ProgressOverlay(8)
						.withMessage(ResourceText.get(R.string.ungrouping)));
					GroupCommand command = new GroupCommand(new GroupCommand.Operation() {
						@Override
						public String describe() {
							return String.format(Locale.US, "%s.ungroup(false)", active.toString()); //$NON-NLS-1$
						}

						@Override
						public int execute(GroupObserver observer) {
							return active.ungroup(observer, false);
						}

						@Override
						public void onError(Notice notice) {
							ResultChecker.show(notice);
							GroupActions.handleError(notice.getCode());
							GroupActions.hideBusy();
						}
					}) {
						@Override
						public void onStarted() {
							super.onStarted();
							GroupActions.markCompleted();
						}
					};
					code = active.ungroup(command, false);
					Logger.log("StereoPair", //$NON-NLS-1$
							String.format(Locale.US, "%s.ungroup()=%d", //$NON-NLS-1$
									groupState.toString(), code));
					if (!ResultChecker.isOk(code)) {
						ResultChecker.show(ResultChecker.noticeFor(code));
					}
					// Runs whether or not the ungroup call succeeded.
					GroupActions.endOperation();
				} else {
					GroupController c = getController();
					c.setLoading(true);
					// The same task clears loading on dismiss, cancel and the 70 second timeout,
					// so loading never stays set.
					Tasks.Task hide = new Tasks.Task() {
						@Override
						public void run() {
							GroupOptionsView.this.getController().setLoading(false);
						}
					};
					ProgressOverlay.show(new ProgressOverlay(8) {
						@Override
						public long getDuration() {
							return 70000;
						}
					}.onDismiss(hide)
						.onCancel(hide)
						.onTimeout(hide)
						.withMessage(ResourceText.get(R.string.grouping)));
					Player leftPlayer = active;
					Player rightPlayer = DeviceLookup.find(getController().getRightId());
					boolean isStereo = (leftPlayer.isStereoPair() || ((rightPlayer != null) &&
							rightPlayer.isStereoPair()));
					if (isStereo) {
						pairAsStereoPair();
					} else {
						code = leftPlayer.setDesiredGroupChannel(GroupChannel.GC_STEREO_LEFT);
						Logger.log("StereoPair", //$NON-NLS-1$
								String.format(Locale.US, "%s.setDesiredGroupChannel(GC_STEREO_LEFT)=%d", //$NON-NLS-1$
										groupState.toString(), code));
						if (!ResultChecker.isOk(code)) {
							ResultChecker.show(ResultChecker.noticeFor(code));
							return;
						} else {
							StereoRightObserver obs = new StereoRightObserver();
							// If no device can be chosen, the fallback UI is shown and group is
							// never called; the left channel set above stays in place.
							if (!DeviceLookup.select(obs)) {
								UiDispatcher.showFallback();
								return;
							}
							GroupCommand.Operation operation = new GroupCommand.Operation() {
								@Override
								public String describe() {
									return String.format(Locale.US, "%s.group()", active.toString()); //$NON-NLS-1$
								}

								@Override
								public int execute(GroupObserver observer) {
									return active.group(observer);
								}

								@Override
								public void onError(Notice notice) {
									ResultChecker.show(notice);
									GroupActions.handleError(notice.getCode());
									GroupActions.hideBusy();
								}
							};
							GroupCommand command = new GroupCommand(operation) {
								@Override
								public void onStarted() {
									super.onStarted();
									GroupActions.markCompleted();
								}
							};
							code = leftPlayer.group(command);
							Logger.log("StereoPair", //$NON-NLS-1$
								String.format(Locale.US, "%s.group()=%d", //$NON-NLS-1$
									groupState.toString(), code));
							// The operation is marked begun before the result is checked, so a
							// failure still leaves it begun.
							GroupActions.beginOperation();
							if (!ResultChecker.isOk(code)) {
								ResultChecker.show(ResultChecker.noticeFor(code));
								return;
							}
							SparseIntArray ids = new SparseIntArray();
							// Assumes the selection has already called back; if it has not,
							// selectedDevice is null here.
							int otherId = obs.selectedDevice.getId();
							ids.append(otherId, otherId);
							setDeviceHost2(new GroupHost(active.getId(), ids, false) {
								@Override
								public void onComplete() {
									GroupOptionsView.this.clearDeviceHost2();
									// Wait until the group shows up as a stereo pair.
									MainHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											// Polling stops when the view is hidden or the
											// controller is no longer pending; in those cases
											// overlay 8 is left for its own timeout.
											if (GroupOptionsView.this.isShowing()) {
												Player player = DeviceLookup
														.find(getActiveGroupId());
												boolean isActive = false;
												if (player != null) {
													isActive = player.getGroupType() ==
														GroupType.GT_STEREO_PAIR;
												}
												if (isActive) {
													ProgressOverlay.hide(8);
													GroupOptionsView.this.refresh();
												} else if (GroupOptionsView.this.getController().isPending()) {
													MainHandler.postDelayed(this, 1000);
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
