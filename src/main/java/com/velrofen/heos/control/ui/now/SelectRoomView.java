/*
 * Decides which room's sound settings to open and lists the rooms of a group. showRoomSettings
 * either pushes a SelectRoomPage when the player is grouped and grouping is allowed, or builds a
 * SoundOptionsPage whose sections are switched on from the device's capabilities. SelectRoomView
 * rebuilds its list from the group registry on attach and whenever its detector reports config in,
 * config out, player add or player remove. Tapping a listed room calls showRoomSettings with
 * grouping disabled, so it opens settings directly. The detector is created in initViews,
 * registered in onAttach and unregistered in onHide.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.SoundOptionsPage;
import com.velrofen.heos.control.ui.settings.SpeakerSetup;
import com.velrofen.heos.phone.AppResources.LayoutId;
import com.velrofen.heos.phone.AppResources.StringId;

import unnamed.Page;
import unnamed.BasePage2;

import unnamed.StringResources;
import unnamed.UiThread;

import unnamed.Callback3;

import unnamed.BindableItem;
import unnamed.RoomItem;

import unnamed.DetectorRegistry;
import unnamed.AiosDeviceHandle;
import unnamed.GroupRegistry;
import unnamed.ConfigEventType;
import unnamed.DeviceDetector;
import unnamed.DevicePlayer;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceConfigProvider;
import unnamed.PlayerManager;
import unnamed.AudioConfigWrapper;
import unnamed.TvConfigWrapper;

public class SelectRoomView extends BaseDataListView {
	
	private DeviceDetector eventListener;

	public SelectRoomView(Context context, AttributeSet attribs) {
		super(context, attribs);
	}
	
	@Override
	public SelectRoomPage getDataSet() {
		return (SelectRoomPage) super.getDataSet();
	}
	
	// Looks up the speaker in slot 3 of the group and checks whether it offers a subwoofer level
	private static boolean hasSubwooferLevel(int cid) {
		boolean ret = false;
		
		// The visitor is walked over every player and fills speakerIds; an id of 0 in slot 3 means
		// no such speaker and the result stays false.
		SpeakerSetup.SpeakerVisitor getSa = new SpeakerSetup.SpeakerVisitor(GroupRegistry.getPlayerById(cid));
		GroupRegistry.forEachPlayer(getSa);
		int spid = (int)getSa.speakerIds.get(3);
	
		if(spid != 0) {
			DeviceConfigWrapper p = DeviceConfigProvider.getDevice(spid);
			AudioConfigWrapper s = null;
		
			if (p != null && p.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)) {
				s = p.getAudioConfig();
			}
		
			// True only when that speaker has audio control and its audio config offers subwoofer
			// level.
			if (s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL) == true) {
					ret = true;
			}
		}
		
		return ret;
	}


	/**
	 * Pushes nothing when the player id is unknown or no device config exists; position is handed
	 * to the settings page through getChild.
	 */
	public static void showRoomSettings(int cid, boolean allowGroup, int position) {

		DevicePlayer nowPlaying = PlayerManager.getPlayerById(cid);
		if (nowPlaying != null) {

			AiosDeviceHandle groupState = nowPlaying.getGroup();

			// Example: a grouped player with allowGroup true opens the room list, and picking a
			// room there calls back with false and opens its settings.
			if (allowGroup && groupState != null && groupState.isGrouped()) {
				SelectRoomPage srp = new SelectRoomPage(nowPlaying.getId());
				srp.prepare();
				ViewHandlerProvider.pushView(srp);
			
			} else {

				DeviceConfigWrapper p = DeviceConfigProvider.getDevice(cid);
				if (p != null) {

					AudioConfigWrapper s = null;
					// Without audio control s stays null, so every flag derived from the audio
					// config is false.
					if (p.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)) {
						s = p.getAudioConfig();
					}

					boolean showAudio = ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS) == true));
					boolean showTone = ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TONE_CONTROL) == true));
					boolean showFront = ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_OUTPUT_CONFIG) == true));

					// Rear speakers are read from the device itself rather than its audio config.
					boolean showRear = p.hasSurroundSpeakers();

					boolean showBalance = ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BALANCE) == true));

					// Three checks in order: a bar or home cinema with a subwoofer or rear-left
					// surround speaker, the device's own subwoofer level, or the group's slot-3
					// speaker having it; a bar with neither speaker and no capability reaches the
					// group lookup.
					boolean showSub = false;
					if ((p.isHeosBar() || p.isHeosHomeCinema() 
							) && (p.getSurroundSpeakerConfig().hasSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER)
							|| p.getSurroundSpeakerConfig().hasSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_REAR_LEFT))){

						showSub = true;
					} else if(s != null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL) == true){
						showSub = true;
					} else if(hasSubwooferLevel(cid)){
						showSub = true;
					}
					
					boolean showSourceDirect =  ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SOURCE_DIRECT) == true));

					boolean showBassBoostMode =  ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BASS_BOOST) == true));

					boolean showSpkrOption = ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SPEAKER_OPTION) == true));

					// Shown only when the device has TV control with DTS dialog capability, and
					// then follows whether that control is enabled.
					boolean showDtsDialog = false;

					TvConfigWrapper tvSettings = null;
					if (p.hasCapability(ConfigDevice.Capabilities.CAP_TV_CONTROL)) {
						tvSettings = p.getTvConfig();
					}

					if (tvSettings!= null && tvSettings.hasCapability(TVConfigCapability.AudioCapabilities.CAP_TV_DTS_DIALOG_CONTROL)) {
						showDtsDialog = tvSettings.isDtsDialogControlEnabled();
					}

				// All flags are set on the page before it is pushed.
				SoundOptionsPage newPage = new SoundOptionsPage(cid);
				newPage.getChild(position);
				newPage.setShowTrebleBass(showAudio);
				newPage.setShowTone(showTone);
				newPage.setShowOutputConfig(showFront);
				newPage.setShowRear(showRear);
				newPage.setShowBalance(showBalance);
				newPage.setShowSubwoofer(showSub);
				newPage.setShowDtsDialog(showDtsDialog);
				newPage.setShowBassBoost(showBassBoostMode);
				newPage.setShowSourceDirect(showSourceDirect);
				newPage.setShowSpeakerOption(showSpkrOption);
				ViewHandlerProvider.pushView(newPage);
				}
			}
		}
	}
	

	/**
	 * Static entry used by the detector callback to rebuild this view.
	 */
	static void refresh(final SelectRoomView selectRoomView) {
		selectRoomView.updateRoomState();
	}


	private void updateRoomState() {
		// Events that arrive while the view is inactive are ignored.
		if (!isActive()) {
			return;
		}
		
		clearItems();
		
		int cid = SelectRoomPage.getPlayerId(getDataSet());
		DevicePlayer nowPlaying = PlayerManager.getPlayerById(cid);
		
		if (nowPlaying != null) {
			// The list is built around the group leader, so a member with id 12 led by 7 lists the
			// group of 7.
			cid = nowPlaying.getLeader().getId();
			AiosDeviceHandle group = GroupRegistry.getPlayerById(cid);
			GroupRegistry.forEachPlayer(new GroupEventListener(group));
			onRefresh();
		} else {
			// When the player no longer exists the default view is shown, posted to the UI thread.
			UiThread.post(new Runnable() {
				@Override
				public void run() { ViewHandlerProvider.showDefaultView(); }
			});
		}
	}

	
	/**
	 * Adds a RoomItem for each player that is the group itself or one of its members, is found in
	 * the registry, does not report GS_MEMBER after updateGroupStatus(false), is not a zone slave
	 * and is known to PlayerManager; the title uses the group name option.
	 */
	private class GroupEventListener extends Callback3<AiosDeviceHandle> {
		private AiosDeviceHandle group;
		public GroupEventListener(AiosDeviceHandle src) {
			group = src;
		}

		@Override
		public void accept(AiosDeviceHandle newGroup) {
			if (group.isGroupMember(newGroup) ||  group.getId() == newGroup.getId()) {
				AiosDeviceHandle foundGroup = GroupRegistry.getPlayerById(newGroup.getId());
				if(foundGroup != null) {
					if(foundGroup.updateGroupStatus(false) != AiosDevice.GroupStatus.GS_MEMBER) {
						if (!newGroup.isZoneSlave()) {
							DevicePlayer nowPlaying = PlayerManager.getPlayerById(newGroup.getId());
							if (nowPlaying != null) {
								addItem(new RoomItem(newGroup.getId(), nowPlaying.getName2(MediaPlayer.NameOption.NAME_GROUP)));
									}
								}
							}
						}
					}

				}
	}


	
	@Override
	public void onAttach(Page extras) {
		super.onAttach(extras);
		updateRoomState();
		// Registered after the first build so later events trigger rebuilds.
		DetectorRegistry.register(eventListener);
	}

	@Override
	public void onHide() {
		// Unregistered on hide so no refreshes run while hidden.
		DetectorRegistry.unregister(eventListener);
		super.onHide();
	}
	
	@Override
	public void onCancel() {
		eventListener = null;
		super.onCancel();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BindableItem item = (BindableItem) parent.getAdapter().getItem(position);
		if (item instanceof RoomItem) {
			// false skips the room list and opens settings directly, passing this page's position
			// along.
			showRoomSettings(((RoomItem) item).getPlayerId(), false, getDataSet().getPosition());

		} else {
			super.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public void initViews(final int layoutId) {
		super.initViews(layoutId);

		eventListener = new DeviceDetector() {
			
			@Override
			public boolean isActive() {
				// Callbacks stop whenever either the detector or this view is inactive.
				return super.isActive() && SelectRoomView.this.isActive();
			}
			
			@Override
			public int getCount() {
				// A bitmask OR of the four event types the detector listens for.
				return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask() | ConfigEventType.PLAYER_ADD.getMask() | ConfigEventType.PLAYER_REMOVE.getMask();
			}

			@Override
			public void bind(int oid, ConfigEventType event) {
				// Every matching event rebuilds the whole list; the id and event type are not
				// used.
				refresh(SelectRoomView.this);
			}
			
			@Override
			public boolean isExpandable() {
				return false;
			}

			@Override
			public int getPosition() {
				return 0;
			}

			@Override
			public String getName() {
				return "Now:SelectRoomView";
			}
		};		
		
		initList();
	}
	
	
	/**
	 * Carries the id of the player whose group is listed.
	 */
	public static class SelectRoomPage extends BasePage2 {
		
		private int playerId;
		
		public SelectRoomPage(int id) {
			this.playerId = id;
		}
		
		public int getLayoutId() {
			return LayoutId.selectRoomView;
		}

		@Override
		public String getTitle() {
			return StringResources.get(StringId.selectRoomTitle);
		}

		static int getPlayerId(SelectRoomPage selectRoomPage) {
			return selectRoomPage.playerId;
		}

		@Override
		public SelectRoomView getView() {
			// Inflates with no parent, then initialises, which also creates the detector.
			SelectRoomView view = (SelectRoomView) createLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}
	}
}
