/*
 * Shows the list of mood mix stations with a button for creating a new mix. Tapping a station
 * either loads it through the mood mix service and opens it in a MoodMixScreen for editing, or,
 * when the data set is not fully loaded, opens a station detail page that plays it on this view's
 * source. The create button pushes a two-item list whose entries open an empty MoodMixScreen for a
 * program mix or an element mix.
 */
package com.velrofen.heos.control.ui.media.moodmix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BindableItem;
import unnamed.ContentServiceWrapper;
import unnamed.DialogModel;
import unnamed.ErrorController;
import unnamed.IndexedItemList;
import unnamed.ItemListScreen;
import unnamed.ItemNode;
import unnamed.MenuItem2;
import unnamed.MoodMixStationsPage;
import unnamed.MoodMixService;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.StationDetailPage;
import unnamed.StationItem;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;

public class RootMoodMixView extends BrowseContentView {
	private AutoFitTextView mixButton;

	public RootMoodMixView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public RootMoodMixView(Context context) {
		super(context);
	}

	@Override
	public MoodMixStationsPage getDataSet() {
		return (MoodMixStationsPage) super.getDataSet();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemNode item = (ItemNode) parent.getAdapter().getItem(position);

		if (item instanceof StationItem) {
			final Station selectedStation = ((StationItem) item).getStation();
			// In edit mode the mix is loaded and opened for editing, otherwise its details are shown
			if (getDataSet().isAllLoaded()) {
				// Loading runs from a posted runnable; a failure code from the request shows an
				// error at once, while success raises tracker 16, which onStationReady dismisses.
				UiThread.post(new Runnable() {
					@Override
					public void run() {
						MoodMixService service1 = ServiceProvider2.getMoodMix();
						if (service1 != null) {
							final int result = service1.getStation(selectedStation, new ContentServiceWrapper.StationResultHandler() {
								@Override
								public void onError(int error) {
									ErrorController.showError(new DialogModel(StringResources.getString(AppResources.StringIds.mix_load_failed)));
								}

								@Override
								public void onStationReady(Station readyStation) {
									Tracker.dismiss(16);
									// Only a type of exactly "program" opens the program form;
									// "Program" or any other type opens the element form. The
									// second flag is true here, where an existing station is
									// passed, and false on the create paths below.
									final boolean isProgram = StringUtils.equalsExact(readyStation.getMetadata(Media.MetadataKey.MD_TYPE), "program");
									ViewHandlerProvider.pushView(new MoodMixScreen(isProgram, true, readyStation));
								}
							});
							if (!ErrorController.isSuccessCode(result)) {
								ErrorController.showError(ErrorController.createErrorWithParam(result, -150000));
							} else {
								Tracker.raise(new Tracker(16));
							}
						}
					}
				});
				return;
			} else {
				// Outside edit mode the tap hands the host a detail page that targets the station
				// and is set to play it on this view's source id.
				StationDetailPage page = new StationDetailPage(selectedStation.getTitle());
				page.playNow(selectedStation, getSourceId());
				page.setTarget(selectedStation);
				ViewHandlerProvider.sendHostAction(page);
			}
			return;
		}

		super.onItemClick(parent, view, position, id);
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);

		mixButton = findViewById(AppResources.ViewIds.mix_button);

		mixButton.setText(StringResources.getString(AppResources.StringIds.create_mix));
		mixButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An anonymous list screen supplies its own layout and the create-mix title.
				IndexedItemList dataListScreen = new ItemListScreen() {
					@Override
					public int getLayoutId() {
						return AppResources.LayoutIds.mix_type_list;
					}

					@Override
					public String getTitle() {
						return StringResources.getString(AppResources.StringIds.create_mix);
					}
				};

				// The first boolean of MoodMixScreen selects a program mix (true) or an element
				// mix (false), and a null station starts an empty mix.
				BindableItem menuItem = new MenuItem2(StringResources.getString(AppResources.StringIds.program_mix), 0).setEndIconVisible(true).setAction(
						new Runnable() {
							@Override
							public void run() {
								ViewHandlerProvider.pushView(new MoodMixScreen(true, false, null));
							}
						});

				dataListScreen.addItem(menuItem);

				menuItem = new MenuItem2(StringResources.getString(AppResources.StringIds.element_mix), 0).setEndIconVisible(true)
						.setAction(new Runnable() {
							@Override
							public void run() {
								ViewHandlerProvider.pushView(new MoodMixScreen(false, false, null));
							}
						});

				dataListScreen.addItem(menuItem);

				ViewHandlerProvider.pushView(dataListScreen);
			}
		});
		// The list is refreshed once the button has been wired up, on each attach.
		onRefresh();
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		addMenuButton();
	}
}
