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
import com.velrofen.heos.control.ui.UiDispatcher;
import com.velrofen.heos.control.ui.settings.SoundSettingsPage;
import com.velrofen.heos.control.ui.settings.SpeakerSetup;
import com.velrofen.heos.phone.R.LayoutId;
import com.velrofen.heos.phone.R.StringId;

import f8.ViewArgs;
import f8.ViewFactory;

import k7.ResourceText;
import k7.UiThread;

import n7.Visitor;

import o7.ListItem;
import o7.RoomItem;

import q7.EventHub;
import q7.Group;
import q7.GroupManager;
import q7.ModelEvent;
import q7.ModelListener;
import q7.NowPlaying;
import q7.PlayerDetails;
import q7.PlayerFilter;
import q7.PlayerProvider;
import q7.PlayerRegistry;
import q7.SoundInfo;
import q7.SoundSettings;

public class SelectRoomView extends BaseDataListView {
	
	private ModelListener eventListener;

	public SelectRoomView(Context context, AttributeSet attribs) {
		super(context, attribs);
	}
	
	@Override
	public SelectRoomPage getFactory() {
		return (SelectRoomPage) super.getFactory();
	}
	
	// Looks up the speaker in slot 3 of the group and checks whether it offers a subwoofer level
	private static boolean hasSubwooferLevel(int cid) {
		boolean ret = false;
		
		SpeakerSetup.SpeakerVisitor getSa = new SpeakerSetup.SpeakerVisitor(GroupManager.get(cid));
		GroupManager.enumerate(getSa);
		int spid = (int)getSa.speakerIds.get(3);
	
		if(spid != 0) {
			PlayerDetails p = PlayerProvider.getPlayer(spid);
			SoundInfo s = null;
		
			if (p.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)) {
				s = p.getAudioConfig();
			}
		
			if (s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL) == true) {
					ret = true;
			}
		}
		
		return ret;
	}


	/**
	 * With allowGroup set and a group of more than one member, this opens a room picker; otherwise
	 * it opens sound settings with each section enabled by the player's capabilities. An unknown
	 * cid does nothing.
	 */
	public static void showRoomSettings(int cid, boolean allowGroup, int position) {

		NowPlaying nowPlaying = PlayerRegistry.get(cid);
		if (nowPlaying != null) {

			Group groupState = nowPlaying.getGroup();

			// The room picker calls back with allowGroup false, so choosing a room goes straight
			// to its settings instead of opening the picker again.
			if (allowGroup && groupState != null && groupState.hasMultipleMembers()) {
				SelectRoomPage srp = new SelectRoomPage(nowPlaying.getId());
				srp.prepare();
				UiDispatcher.show(srp);
			
			} else {

				PlayerDetails p = PlayerProvider.getPlayer(cid);
				if (p != null) {

					SoundInfo s = null;
					if (p.hasCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)) {
						s = p.getAudioConfig();
					}

					boolean showAudio = ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS) == true));
					boolean showTone = ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TONE_CONTROL) == true));
					boolean showFront = ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_OUTPUT_CONFIG) == true));

					boolean showRear = p.supportsRear();

					boolean showBalance = ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BALANCE) == true));

					boolean showSub = false;
					// The subwoofer section is shown for a surround host with a subwoofer or rear
					// left speaker, for a player whose own audio config has a subwoofer level, or
					// when the group's slot 3 speaker has one. The checks run in that order, so
					// the group lookup happens only when the first two fail.
					if ((p.isSurroundHost() || p.isSurroundHostVariant() 
							) && (p.getSurroundConfig().hasSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER)
							|| p.getSurroundConfig().hasSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_REAR_LEFT))){

						showSub = true;
					} else if(s != null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL) == true){
						showSub = true;
					} else if(hasSubwooferLevel(cid)){
						showSub = true;
					}
					
					boolean showSourceDirect =  ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SOURCE_DIRECT) == true));

					boolean showBassBoostMode =  ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BASS_BOOST) == true));

					boolean showSpkrOption = ((s!= null && s.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SPEAKER_OPTION) == true));

					boolean showDtsDialog = false;

					SoundSettings tvSettings = null;
					if (p.hasCapability(ConfigDevice.Capabilities.CAP_TV_CONTROL)) {
						tvSettings = p.getTvConfig();
					}

					if (tvSettings!= null && tvSettings.hasCapability(TVConfigCapability.AudioCapabilities.CAP_TV_DTS_DIALOG_CONTROL)) {
						// The DTS dialog flag carries the current on state, not just support, so a
						// player that supports it with dialog off shows false.
						showDtsDialog = tvSettings.isDtsDialogOn();
					}

				SoundSettingsPage newPage = new SoundSettingsPage(cid);
				newPage.setPosition(position);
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
				UiDispatcher.show(newPage);
				}
			}
		}
	}
	

	static void refresh(final SelectRoomView selectRoomView) {
		selectRoomView.updateRoomState();
	}


	private void updateRoomState() {
		// Events can arrive after the view is hidden; an inactive view skips the rebuild.
		if (!isActive()) {
			return;
		}
		
		clearItems();
		
		int cid = SelectRoomPage.getPlayerId(getFactory());
		NowPlaying nowPlaying = PlayerRegistry.get(cid);
		
		if (nowPlaying != null) {
			// The list is built from the leader's group, so the page works whichever member's id
			// it was opened with.
			cid = nowPlaying.getLeader().getId();
			Group group = GroupManager.get(cid);
			GroupManager.enumerate(new GroupEventListener(group));
			notifyDataChanged();
		} else {
			// When the player is gone, going back is posted instead of run directly, since this
			// may run inside event handling.
			UiThread.post(new Runnable() {
				@Override
				public void run() { UiDispatcher.back(); }
			});
		}
	}

	
	private class GroupEventListener extends Visitor<Group> {
		private Group group;
		public GroupEventListener(Group src) {
			group = src;
		}

		@Override
		public void visit(Group newGroup) {
			// Keeps the leader's group and the groups it contains, minus members and players that
			// are not selectable, so each listed room is one that can be configured.
			if (group.contains(newGroup) ||  group.getId() == newGroup.getId()) {
				Group foundGroup = GroupManager.get(newGroup.getId());
				if(foundGroup != null) {
					if(foundGroup.getStatus(false) != AiosDevice.GroupStatus.GS_MEMBER) {
						if (PlayerFilter.isSelectable(newGroup.getId())) {
							NowPlaying nowPlaying = PlayerRegistry.get(newGroup.getId());
							if (nowPlaying != null) {
								addItem(new RoomItem(newGroup.getId(), nowPlaying.getName(MediaPlayer.NameOption.NAME_GROUP)));
									}
								}
							}
						}
					}

				}
	}


	
	@Override
	public void onShow(ViewArgs extras) {
		super.onShow(extras);
		updateRoomState();
		// The listener is registered after the first build, and onHide removes it, so updates
		// arrive only while the page is visible.
		EventHub.register(eventListener);
	}

	@Override
	public void onHide() {
		EventHub.unregister(eventListener);
		super.onHide();
	}
	
	@Override
	public void dispose() {
		eventListener = null;
		super.dispose();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListItem item = (ListItem) parent.getAdapter().getItem(position);
		if (item instanceof RoomItem) {
			showRoomSettings(((RoomItem) item).getPlayerId(), false, getFactory().getPosition());

		} else {
			super.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public void init(final int layoutId) {
		super.init(layoutId);

		eventListener = new ModelListener() {
			
			@Override
			public boolean isActive() {
				// The listener counts as active only while both it and the view are active, so
				// hidden views get no refreshes.
				return super.isActive() && SelectRoomView.this.isActive();
			}
			
			@Override
			public int getEventMask() {
				// Rebuilds on group configuration changes and on players being added or removed.
				return ModelEvent.CONFIG_IN.getMask() | ModelEvent.CONFIG_OUT.getMask() | ModelEvent.PLAYER_ADD.getMask() | ModelEvent.PLAYER_REMOVE.getMask();
			}

			@Override
			public void onEvent(int oid, ModelEvent event) {
				refresh(SelectRoomView.this);
			}
			
			@Override
			public boolean isSticky() {
				return false;
			}

			@Override
			public int getPriority() {
				return 0;
			}

			@Override
			public String getName() {
				return "Now:SelectRoomView";
			}
		};		
		
		initList();
	}
	
	
	public static class SelectRoomPage extends ViewFactory {
		
		private int playerId;
		
		public SelectRoomPage(int id) {
			this.playerId = id;
		}
		
		public int getLayoutId() {
			return LayoutId.selectRoomView;
		}

		@Override
		public String getTitle() {
			return ResourceText.get(StringId.selectRoomTitle);
		}

		static int getPlayerId(SelectRoomPage selectRoomPage) {
			return selectRoomPage.playerId;
		}

		@Override
		public SelectRoomView getView() {
			SelectRoomView view = (SelectRoomView) getInflater().inflate(getLayoutId(), null);
			view.init(getLayoutId());
			return view;
		}
	}
}
