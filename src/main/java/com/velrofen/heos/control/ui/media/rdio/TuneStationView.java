/*
 * Shows a station tuner as a seek bar whose positions are the indexes of the data set's station
 * items, with the first and last item names as end labels. onAttach places the thumb on the active
 * station, or in the middle when no active entry parses. It also reveals one pair of tick rows per
 * station count. Releasing the thumb on an enabled or active station sends that index to the
 * current player, and releasing on any other station snaps back to the last sent index.
 */
package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import java.util.List;

import unnamed.BindableItem;
import unnamed.GenreItem;
import unnamed.DevicePlayer;
import unnamed.PlayerManager;
import unnamed.Page;
import unnamed.StationDataSet;
import unnamed.StringUtils;

public class TuneStationView extends BaseDataListView {

	private TextView startLabel;
	private TextView endLabel;
	private SeekBar tuneSeekBar;
	private int currentIndex = 0;

	public TuneStationView(Context context) {
		super(context);
	}

	/**
	 * Needs the labels and seek bar found in initViews and a non-empty station list, because it
	 * reads the first and last items directly.
	 */
	private void initSeekBar() {
		List<BindableItem> stations = getDataSet().getStationItems();
		startLabel.setText(stations.get(0).getPrimaryText());
		endLabel.setText(stations.get(stations.size()-1).getPrimaryText());
		// Max is size minus one so each progress value is a list index; five stations give
		// progress 0 to 4.
		tuneSeekBar.setMax(stations.size() - 1);
		Media media = ((GenreItem) stations.get(0)).getMedia();
		// An end label is greyed out when its station's MD_DESC equals "disabled".
		startLabel.setEnabled(!StringUtils.areEqual(media.
				getMetadata(Media.MetadataKey.MD_DESC), "disabled"));
		media = ((GenreItem) stations.get(stations.size()-1)).getMedia();
		endLabel.setEnabled(!StringUtils.areEqual(media.
				getMetadata(Media.MetadataKey.MD_DESC), "disabled"));

		boolean found = false;
		// Every active entry is visited, so the last active entry with a numeric MD_ID decides the
		// position, and that MD_ID is used directly as the progress.
		for(BindableItem item : getDataSet().getStationItems()) {
			if(item instanceof GenreItem) {
				media = ((GenreItem)item).getMedia();
				if(StringUtils.areEqual(media.getMetadata(Media.MetadataKey.MD_DESC), "active")) {
					try {
						int i = Integer.parseInt(media.getMetadata(Media.MetadataKey.MD_ID));
						tuneSeekBar.setProgress(i);
						currentIndex = i;
						found = true;
					} catch (Exception e) {
						// an unparsable active entry discards any earlier match
						found = false;
					}
				}
			}
		}
		if(!found) {
			// Falls back to the middle index: five stations give 2, and four give 2 as well.
			int i = stations.size() / 2;
			tuneSeekBar.setProgress(i);
			currentIndex = i;
		}
		int max = stations.size();
		showRows( max );
	}

	/**
	 * Shows rows 3 to 7 cumulatively, upper and lower, up to the station count; with five stations
	 * rows 3, 4 and 5 appear. Nothing is hidden here, and counts above 7 add no further rows.
	 */
	private void showRows(int max) {
		if(max >= 3) {
			findViewById(AppResources.ViewIds.tune_row_3_upper).setVisibility(VISIBLE);
			findViewById(AppResources.ViewIds.tune_row_3_lower).setVisibility(VISIBLE);
		}
		if(max >= 4) {
			findViewById(AppResources.ViewIds.tune_row_4_upper).setVisibility(VISIBLE);
			findViewById(AppResources.ViewIds.tune_row_4_lower).setVisibility(VISIBLE);
		}
		if(max >= 5) {
			findViewById(AppResources.ViewIds.tune_row_5_upper).setVisibility(VISIBLE);
			findViewById(AppResources.ViewIds.tune_row_5_lower).setVisibility(VISIBLE);
		}
		if(max >= 6) {
			findViewById(AppResources.ViewIds.tune_row_6_upper).setVisibility(VISIBLE);
			findViewById(AppResources.ViewIds.tune_row_6_lower).setVisibility(VISIBLE);
		}
		if(max >= 7) {
			findViewById(AppResources.ViewIds.tune_row_7_upper).setVisibility(VISIBLE);
			findViewById(AppResources.ViewIds.tune_row_7_lower).setVisibility(VISIBLE);
		}
	}

	private void sendTuneIndex(int index) {
		DevicePlayer player = PlayerManager.getCurrentPlayer();
		if(player != null) {
			// Passes 2 and the index plus 2, so index 0 goes out as 2. With no current player
			// nothing is sent.
			player.skipNext(2, index+2);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public StationDataSet getDataSet() {
		return (StationDataSet) super.getDataSet();
	}

	@Override
	public void onCancel() {
		// Removes the listener before the seek bar reference is dropped.
		tuneSeekBar.setOnSeekBarChangeListener(null);
		tuneSeekBar = null;
		super.onCancel();
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		initSeekBar();
	}

	@Override
	public void initViews(int state) {
		super.initViews(state);
		addMenuButton();
		startLabel = findViewById(AppResources.ViewIds.tune_start_label);
		endLabel = findViewById(AppResources.ViewIds.tune_end_label);
		tuneSeekBar = findViewById(AppResources.ViewIds.tune_seek_bar);
		// Only the release is acted on; progress changes while dragging send nothing.
		tuneSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, final int progress,
					final boolean fromUser) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				//not used
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// send tune command to device
				String disabled = ((GenreItem)(getDataSet().getStationItems().get(
						seekBar.getProgress()))).getMedia().getMetadata(Media.MetadataKey.MD_DESC);
				// Only enabled or active stations are tuned. Any other MD_DESC, including null,
				// returns the thumb to currentIndex, so currentIndex holds the last accepted
				// position.
				if(StringUtils.areEqual(disabled, "enabled") || StringUtils.areEqual(disabled, "active")) {
					sendTuneIndex(seekBar.getProgress());
					currentIndex = seekBar.getProgress();
				} else {
					seekBar.setProgress(currentIndex);
				}
			}
		});
	}

	public TuneStationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
