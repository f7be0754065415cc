/*
 * Backs the adjust-mix screen for one mood mix: it keeps the mix media, its id and the list items
 * to show, and inflates AdjustMyMixView from its layout. When the media's editable metadata is
 * empty, construction at once asks the mood mix service for a fresh copy of the station by id. The
 * answer replaces the stored media on the UI thread and is announced through the MixUpdateListener
 * set with setNameEditor, so that listener needs to be in place before the service answers.
 */
package com.velrofen.heos.control.ui.media.moodmix;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.AppResources;

import java.util.List;

import unnamed.BaseFragmentPage;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.BindableItem;
import unnamed.Logger4;
import unnamed.MoodMixService;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;

public class AdjustMyMixPage extends BaseFragmentPage {
	private MixUpdateListener nameEditor;

	private Media media;
	/**
	 * Taken from the media once in the constructor; a later setMedia call does not change it.
	 */
	private String mixId;
	private List<BindableItem> items;

	public AdjustMyMixPage(Media media, List<BindableItem> items) {
		this.media = media;
		mixId = media.getMetadata(Media.MetadataKey.MD_ID);
		this.items = items;
		if (media.getMetadata(Media.MetadataKey.MD_EDITABLE).isEmpty()) {
			updateMix(media);
		}
	}

	@Override
	public String getTitle() {
		return StringResources.getString(AppResources.StringIds.adjust_my_mix);
	}

	public int getLayoutId() {
		return AppResources.LayoutIds.adjust_my_mix;
	}

	@Override
	public AdjustMyMixView getView() {
		AdjustMyMixView answer = (AdjustMyMixView) createLayoutInflater().inflate(getLayoutId(), null);
		answer.initViews(getLayoutId());
		return answer;
	}

	public void setNameEditor(MixUpdateListener nameEditor) {
		this.nameEditor = nameEditor;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

	/**
	 * Does nothing when no mood mix service is available. The request returns a code at once: a
	 * failure code shows an error straight away, while success raises tracker 8, which both
	 * callbacks dismiss on the UI thread; a null station only dismisses it and leaves the media
	 * and listener untouched.
	 */
	public void updateMix(Media currentMoodMix) {
		MoodMixService service1 = ServiceProvider2.getMoodMix();
		if (service1 != null) {
			final int result = service1.getStationById(currentMoodMix.getMetadata(Media.MetadataKey.MD_ID), new ContentServiceWrapper.StationResultHandler() {
				@Override
				public void onError(final int error) {
					Logger4.e("Error", "Update Mix Board Failed");
					UiThread.post(new Runnable() {
						@Override
						public void run() {
							Tracker.dismiss(8);
							ErrorController.showError(ErrorController.createErrorWithParam(error, -150000));
						}
					});
				}

				@Override
				public void onStationReady(final Station readyStation) {
					UiThread.post(new Runnable() {
						@Override
						public void run() {
							Tracker.dismiss(8);
							if (readyStation != null) {
								setMedia(readyStation);
								nameEditor.onMixUpdated();
							}
						}
					});
				}
			});
			if (!ErrorController.isSuccessCode(result)) {
				ErrorController.showError(ErrorController.createErrorWithParam(result, -150000));
			} else {
				Tracker.raise(new Tracker(8));
			}
		}
	}

	public String getMixId() {
		return mixId;
	}

	public Media getMedia() {
		return media;
	}

	public List<BindableItem> getItems() {
		return items;
	}

	public static interface MixUpdateListener {
		void onMixUpdated();
	}
}
