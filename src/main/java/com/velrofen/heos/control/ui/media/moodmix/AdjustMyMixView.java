/*
 * Shows up to five genre rows of a mood mix, each with a title, a slider and a percent label, and
 * lets the user change the weights when the mix is editable. initViews must run first, because it
 * builds the five GenreRow entries; onAttach then registers the view with its AdjustMyMixPage and
 * loadGenres binds the page's items, and onMixUpdated repeats that binding later. A finished
 * slider drag sends the new weight through MoodMixService, and an error puts the row back to its
 * weight before the drag. The edit switch and the reset link go through the same service, to
 * toggle edit mode or to restore the weights loaded last.
 */
package com.velrofen.heos.control.ui.media.moodmix;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorController;
import unnamed.GenreTask;
import unnamed.BindableItem;
import unnamed.ItemNode;
import unnamed.Logger4;
import unnamed.MixRequestObserver;
import unnamed.MoodMixService;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.SnackbarProvider;
import unnamed.StringResources2;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;

/**
 * View for managing mood mix - genre items
 *
 *
 */
public class AdjustMyMixView extends BaseDataView implements AdjustMyMixPage.MixUpdateListener {

   
	/**
	 * Number of items the page returned; it can exceed five, so every loop over rows also stops at
	 * five.
	 */
	private int genreCount;
	/**
	 * Mirrors the mix's MD_EDITABLE flag, where "1" means editable; it gates the reset link, picks
	 * the value the switch sends and drives the row styling.
	 */
	boolean editable;

	/**
	 * value is the row's absolute weight and baseValue the lowest weight the slider can reach, so
	 * slider progress is value minus baseValue; savedValue is the weight at the last load, and
	 * undoValue is the weight to restore if a save fails.
	 */
	private class GenreRow {
		View rowView;
		TextView titleView;
		TextView percentLabel;
		SeekBar slider;
		LinearLayout spacerContainer;
		int value;
		int undoValue;
		int savedValue;
		int baseValue;
	}

	private CustomSwitch editSwitch;
	private AutoFitTextView resetLink;
	//
	private List<GenreRow> genreRows = new ArrayList<GenreRow>();

	public AdjustMyMixView(Context context) {
		super(context);
	}

	public AdjustMyMixView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDetach() {
        // Clears the listener registration made in onAttach.
        getPlayerController().setNameEditor(null);
		super.onDetach();
	}

	@Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Registers this view with the page before loading, and loadGenres relies on the rows that
        // initViews already built.
        getPlayerController().setNameEditor(this);
        loadGenres();
    }

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
        addMenuButton();
		resetLink = findViewById(ViewIds.mixResetLink);
		resetLink.setText(StringResources2.getString(StringIds.mixResetLabel));
		resetLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Outside edit mode the reset link does nothing.
				if (editable) {
					undoUnsavedChanges();
				}
			}
		});
		// setup switch
		editSwitch = findViewById(ViewIds.mixEditSwitch);
		editSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Sends the opposite of the current mode, "0" when editable and "1" otherwise;
				// editable itself changes only in the success callback of updateMixSetting, and a
				// failure puts the switch back.
				updateMixSetting(editable ? "0" : "1", getPlayerController().getMixId());
			}
		});
		
		// Five rows are built in order; other methods index genreRows from 0 to 4 and loadGenres
		// reads all five, so this count must stay at five.
		GenreRow gr = new GenreRow();
		gr.rowView = findViewById(ViewIds.genreRow1);
		gr.titleView = findViewById(ViewIds.genreTitle1);
		gr.percentLabel = findViewById(ViewIds.genrePercent1);
		gr.slider = findViewById(ViewIds.genreSlider1);
		gr.spacerContainer = findViewById(ViewIds.genreDividers1);
		genreRows.add(gr);
		//
		gr = new GenreRow();
		gr.rowView = findViewById(ViewIds.genreRow2);
		gr.titleView = findViewById(ViewIds.genreTitle2);
		gr.percentLabel = findViewById(ViewIds.genrePercent2);
		gr.slider = findViewById(ViewIds.genreSlider2);
		gr.spacerContainer = findViewById(ViewIds.genreDividers2);
		genreRows.add(gr);
		//
		gr = new GenreRow();
		gr.rowView = findViewById(ViewIds.genreRow3);
		gr.titleView = findViewById(ViewIds.genreTitle3);
		gr.percentLabel = findViewById(ViewIds.genrePercent3);
		gr.slider = findViewById(ViewIds.genreSlider3);
		gr.spacerContainer = findViewById(ViewIds.genreDividers3);
		genreRows.add(gr);
		//
		gr = new GenreRow();
		gr.rowView = findViewById(ViewIds.genreRow4);
		gr.titleView = findViewById(ViewIds.genreTitle4);
		gr.percentLabel = findViewById(ViewIds.genrePercent4);
		gr.slider = findViewById(ViewIds.genreSlider4);
		gr.spacerContainer = findViewById(ViewIds.genreDividers4);
		genreRows.add(gr);
		//
		gr = new GenreRow();
		gr.rowView = findViewById(ViewIds.genreRow5);
		gr.titleView = findViewById(ViewIds.genreTitle5);
		gr.percentLabel = findViewById(ViewIds.genrePercent5);
		gr.slider = findViewById(ViewIds.genreSlider5);
		gr.spacerContainer = findViewById(ViewIds.genreDividers5);
		genreRows.add(gr);

	}

	@Override
	public void onCancel() {
	    // Detaches the slider listeners and drops the view references of the bound rows before the
	    // list is emptied.
	    for (int i=0; i<genreCount && i<5; i++) {
	        genreRows.get(i).slider.setOnSeekBarChangeListener(null);
	        genreRows.get(i).slider = null;
	        genreRows.get(i).titleView = null;
			genreRows.get(i).percentLabel = null;
			genreRows.get(i).spacerContainer = null;
			genreRows.get(i).rowView = null;
        }
		genreRows.clear();
		// Release the switch
		if( editSwitch != null ) {
			editSwitch.release();
		}
		super.onCancel();
	}

	public AdjustMyMixPage getPlayerController() {
		return (AdjustMyMixPage) super.getPlayable();
	}

	private class GenreSeekListener implements SeekBar.OnSeekBarChangeListener {
	    /**
	     * Index into genreRows of the row this listener serves.
	     */
	    int rowIndex;

	    public GenreSeekListener(int rowIndex) {
	        this.rowIndex = rowIndex;
	    }

	    @Override
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	        // Turns slider progress back into an absolute weight, for example progress 2 with
	        // baseValue 2 gives value 4, then relabels every row because all the percentages share
	        // one total.
	        genreRows.get(rowIndex).value = progress + genreRows.get(rowIndex).baseValue;
	        updatePercentLabels();
	    }


	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {
	        // Remembers the weight before the drag so that revertGenre can restore it if the save
	        // fails.
	        genreRows.get(rowIndex).undoValue = seekBar.getProgress() + genreRows.get(rowIndex).baseValue;
	    }

	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {
	        // Saves only when the drag ends on a different weight from the one it started on.
	        if (genreRows.get(rowIndex).undoValue != seekBar.getProgress() + genreRows.get(rowIndex).baseValue) {
	            saveGenreValue(rowIndex, seekBar.getProgress() + genreRows.get(rowIndex).baseValue);
	        }
	    }
	}
	/**
     * Bind a genre to a row; the description holds the value in its first two characters
     * and the base value after them
     *
     * @param rowIndex
     * @param genre
     */
    private void bindGenre(int rowIndex, Genre genre) {
        // Example: the description "0402" gives value 4 and baseValue 2; if either part fails to
        // parse, that part becomes 0, and an empty description leaves both at 0.
        String genreDesc = genre.getMetadata(Media.MetadataKey.MD_DESC);
        int nr = 0;
        int nrRdo = 0;
        //
        if( ! StringUtils.isEmpty(genreDesc)) {
            String beginVal = genreDesc.substring(0,2);
            try {
                nr = Integer.parseInt(beginVal);
            } catch (NumberFormatException eX) {
                nr=0;
            }
            String endVal= genreDesc.substring(2);
            try {
                nrRdo = Integer.parseInt(endVal);
            } catch (NumberFormatException eX) {
                nrRdo = 0;
            }
        }
        // All three stored weights start at the parsed value, so both the reset and the undo paths
        // return to it.
        genreRows.get(rowIndex).titleView.setText(genre.getTitle());
        genreRows.get(rowIndex).value = nr;
        genreRows.get(rowIndex).undoValue = nr;
        genreRows.get(rowIndex).savedValue = nr;
        genreRows.get(rowIndex).baseValue = nrRdo;
        //
        int max = 10 - nrRdo;
        // The slider spans from baseValue up to 10, so with baseValue 2 it gets 8 steps and one
        // divider gap per step.
        genreRows.get(rowIndex).slider.setMax(max);
        addGenreDividers(genreRows.get(rowIndex).spacerContainer, max);
        // Each bind installs a new listener for this row index.
        genreRows.get(rowIndex).slider.setOnSeekBarChangeListener(new GenreSeekListener(rowIndex));
    }

    /**
     * Add a weight spacer
     *
     * @param container LinearLayout
     */
    private void addWeightedSpacer(LinearLayout container) {
        // Inflated without a parent, the spacer gets its layout params only when addView gives it
        // the LinearLayout defaults, so they are read after adding; zero width with weight 1 makes
        // the weighted spacers share the free width equally.
        LayoutInflater inflater = ViewHandlerProvider.getInflater();
        View spacer = inflater.inflate(LayoutIds.genreWeightedSpacer, null);
        container.addView(spacer);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spacer.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.weight = 1f;
        layoutParams.width = 0;
        spacer.setLayoutParams(layoutParams);
    }

    /**
     * Add a Fixed spacer
     *
     * @param container LinearLayout
     */
    private void addFixedSpacer(LinearLayout container) {
        // Follows the same add-then-adjust order as addWeightedSpacer, and the wrap-content width
        // keeps each mark at its own size.
        LayoutInflater inflater = ViewHandlerProvider.getInflater();
        View spacer = inflater.inflate(LayoutIds.genreFixedSpacer, null);
        container.addView(spacer);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spacer.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        spacer.setLayoutParams(layoutParams);
    }
    /**
     * Add Genre Divider Lines
     *
     * @param container - LinearLayout
     * @param max - number of divider steps
     */
    private void addGenreDividers(LinearLayout container, int max) {
        // Clears earlier dividers so that a reload does not stack them, then alternates fixed and
        // weighted spacers and ends with a fixed one; max 8 gives 9 marks, one per slider
        // position, split by 8 equal gaps.
        container.removeAllViews();
        for (int i = 0; i < max; i++) {
            addFixedSpacer(container);
            addWeightedSpacer(container);
        }
        addFixedSpacer(container);
    }	
    
    private void updatePercentLabels() {
        for (int i = 0; i < genreCount && i<5; i++) {
            // Example: values 4, 6 and 10 give the labels 20%, 30% and 50%.
            String label = String.format("%s%s",percentOf(genreRows.get(i).value), "%");
            genreRows.get(i).percentLabel.setText(label);
        }

    }
    
    private void syncSliders() {
        for(int i = 0; i < genreCount  && i <5; i++ ) {
            // When the progress changes, setProgress notifies the row's GenreSeekListener, which
            // recomputes the value and the labels.
            genreRows.get(i).slider.setProgress(genreRows.get(i).value - genreRows.get(i).baseValue);
        }
    }

    /**
     * Return percentage of supplied genrevalue, compared to total of all genrevalues
     *
     * @param genreValue
     * @return int
     */
    private int percentOf(int genreValue) {
        // The percentage is taken against the sum of the visible rows only. For
        // example, values of 2, 3 and 5 give 20%, 30% and 50%. When the sum is
        // 0 the division yields NaN, and Math.round then returns 0.
        float num = (float) (genreValue * 100) ;
        float den = 0;
        for (int i = 0; i < genreCount && i < 5; i++) {
            den += genreRows.get(i).value;
        }
        float ret = num / den;
        try {
            return Math.round(ret);
        } catch(Exception eX) {
             eX.printStackTrace();
            return 0;
        }
    }    
	private void loadGenres() {
		// Items are read from the page on each call, so a reload after onMixUpdated rebinds the
		// rows with the page's current data.
		List<BindableItem> items = getPlayerController().getItems();
		//
		genreCount = items.size();
		for( int i=0; i< genreCount && i < 5; i++) {
		    BindableItem item = items.get(i);
			// An item that is not a GenreTask leaves its row with the views and values it had
			// before.
			if (item instanceof GenreTask) {
                bindGenre(i, ((GenreTask) item).getCurrentMedia());
			}
		}
		updatePercentLabels();
		syncSliders();
		//
		for( int i=0; i<5; i++ ) {
			// Rows past genreCount are hidden; this loop touches all five rows.
			genreRows.get(i).rowView.setVisibility(i < genreCount ? View.VISIBLE : View.GONE);
		}
		String isEditable = getPlayerController().getMedia().getMetadata(Media.MetadataKey.MD_EDITABLE);
		editable = StringUtils.areEqual("1",isEditable );
		// The switch follows the loaded flag, and styling runs last so that it sees the new
		// editable value.
		editSwitch.setCheckedQuietly(editable);

		styleGenreRows();
	}

    /**
     * Write slider progress value back to original genre model
     * 
     * @param rowIdx
     * @param newValue
     */
    public void saveGenreValue(final int rowIdx, int newValue) {
        // Looks the genre up again by row index; if the index is past the items, the item is not a
        // GenreTask or no MoodMixService is available, nothing is sent.
        List<BindableItem> genres = getPlayerController().getItems();
        Genre g = null;
        if (rowIdx < genres.size() && rowIdx < 5) {
            BindableItem item = genres.get(rowIdx);
            if (item instanceof GenreTask) {
                g = ((GenreTask)item).getCurrentMedia();
            }
        }
        MoodMixService service = ServiceProvider2.getMoodMix();
        if( service != null && g != null ) {
        	// Sends the new weight as a decimal string; an error reported to the observer restores
        	// the row's undoValue, while success leaves the slider where it is.
        	int nResult = service.updateStationWithContext(getPlayerController().getMixId(), g,  Integer.toString(newValue), new MixRequestObserver(null, false) {
        		@Override
        		public void onError() {
        			super.onError();
        			revertGenre(rowIdx);
        		}
        		@Override
        		public void onSuccess() {
        		}

        		@Override
        		public String getErrorText() {
        			return StringResources2.getString(StringIds.genreUpdateError);
        		}
        		@Override
        		public void showMessage(String title, String message) {
        			SnackbarProvider.showInfo(message);
        		}
        	});
        	// A failing return code is only logged here, and the row keeps its new weight.
        	if (!ErrorController.isSuccessCode(nResult)) {
            	Logger4.error("Heos Error", "Error Updating a Mix Genre Value");
        	}
        }
    }

    public void updateMixSetting(final String edit, String mixid) {
    	MoodMixService service = ServiceProvider2.getMoodMix();
    	// A null or empty flag, or no service, sends nothing and raises no tracker.
    	if( service != null && edit != null && !edit.isEmpty()) {
    		int nResult = service.updateStationValue(edit, mixid, new ServiceRequestObserver(){
 				@Override
 				public void failure(ContentService svc, int errorCode, Metadata metaData) {
 					Logger4.error("Error", "Update Mix Board Failed");
 					// Dismisses the tracker and puts the switch back to the unchanged editable
 					// value, posted so that the view changes run on the UI thread.
 					UiThread.post(new Runnable() {
						@Override
						public void run() {
							Tracker.dismiss(8);
							editSwitch.setCheckedQuietly(editable);
						}
					});
 				}
 				@Override
 				public void success(ContentService svc, Metadata metaData) {
 					UiThread.post(new Runnable() {
						@Override
						public void run() {
							Tracker.dismiss(8);
							// editable flips only here, after the service has accepted the change,
							// and the rows are restyled to match.
							editable = !editable;
							editSwitch.setChecked(editable);
							styleGenreRows();
							MoodMixService.registerTabFilter(2);
						}
					});
 				}
 			});
    		//
    		if( ! ErrorController.isSuccessCode(nResult)) {
    			// A failing return code shows an error and raises no tracker; otherwise the
    			// tracker raised below is dismissed by whichever callback arrives.
    			ErrorController.showError(ErrorController.createErrorWithParam(nResult, -150000));
    		} else {
    			// Request was issued; start tracking until it succeeds
    			Tracker.raise(new Tracker(8));
    		}
    	}
    }
    
	/**
	 * Sets each visible row back to its last loaded weight; undoValue takes the edited weight
	 * first, so a failed save restores the edit. A save is sent for every visible row, whether or
	 * not it changed.
	 */
	private void undoUnsavedChanges() {
		for (int i = 0; i < genreCount && i < 5; i++) {
			genreRows.get(i).undoValue = genreRows.get(i).value;
			genreRows.get(i).value = genreRows.get(i).savedValue;
			saveGenreValue(i, genreRows.get(i).value);
		}
		syncSliders();
	}

	public void revertGenre(int rowIdx) {
        // Called from the save observer's onError; restores the weight recorded at drag start and
        // moves the slider to match.
        genreRows.get(rowIdx).value = genreRows.get(rowIdx).undoValue;
        syncSliders();
	}
	/**
	 * Disabled rows are dimmed to 0.3 alpha and their progress drawable is tinted grey; enabling
	 * loads new slider drawables, which no longer carry that tint.
	 */
	private void styleGenreRows() {
		for (int i = 0; i < genreCount && i < 5; i++) {
			genreRows.get(i).slider.setEnabled(editable);
			genreRows.get(i).titleView.setEnabled(editable);
			genreRows.get(i).percentLabel.setEnabled(editable);
			genreRows.get(i).slider.setAlpha(editable ? 1.0f : 0.3f);
			genreRows.get(i).titleView.setAlpha(editable ? 1.0f : 0.3f);
			genreRows.get(i).percentLabel.setAlpha(editable ? 1.0f : 0.3f);
			if (editable) {
				genreRows.get(i).slider.setProgressDrawable(getContext().getDrawable(ColorIds2.genreSliderProgress));
				genreRows.get(i).slider.setThumb(getContext().getDrawable(ColorIds2.genreSliderThumb));

			} else {
				genreRows.get(i).slider.getProgressDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
			}
		}
	}
	
	//-------------------------------------------------------------------------------------
	// MixUpdateListener implementation
	//-------------------------------------------------------------------------------------
	/**
	 * Reload the genres of the updated mix
	 */
	@Override
	public void onMixUpdated() {
		// Rebinding also resets savedValue, so after an update the reset link returns to the
		// updated mix.
		loadGenres();
	}
}
