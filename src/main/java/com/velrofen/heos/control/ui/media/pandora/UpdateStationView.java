/*
 * Runs the screen that searches for a seed to add to a Pandora station. A text watcher debounces
 * typing and starts a load on the UpdateStationPage, and the keyboard's search action starts one
 * at once. Tapping an EntryItem result sends setStationSeed. The returned status shows either a
 * tracker or an error, and the asynchronous success hides the tracker, refreshes the home sections
 * and shows a message whose OK button sets RootView's pending flag and returns to the Pandora
 * root. The data set listener is set on attach and cleared on detach, and touch capture follows
 * show and hide.
 */
package com.velrofen.heos.control.ui.media.pandora;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.R;

import unnamed.ActionButton;
import unnamed.BindableItem;
import unnamed.EntryItem;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.HomeScreenStateHolder;
import unnamed.PandoraMediaSource;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.PageFilter;
import unnamed.Page;
import unnamed.UpdateStationPage;

public class UpdateStationView extends BaseDataListView implements PandoraSearchPage.ChangeListener {
    private CustomEditText editText;
    private TextView clearLabel;
    private TextWatcher textWatcher = new TextWatcher() {
        // Starts at zero, so the first change always passes the 100 ms check.
        long lastChangeTime;

        // Runs the watcher again on the field's text once typing has paused; clearing the change
        // time lets it past the 100 ms check.
        final Runnable pauseSearch = new Runnable() {
            @Override
            public void run() {
                lastChangeTime = 0;
                if (editText != null) {
                    afterTextChanged(editText.getText());
                }
            }
        };

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (UpdateStationView.this.isActive()) {
                // Changes that follow the previous one within 100 ms are searched once typing
                // pauses for 100 ms
                removeCallbacks(pauseSearch);
                // Example: keys at t=1000 and t=1050. The first searches at once, but the second
                // is within 100 ms, so pauseSearch is posted for 1150. A third key at 1120 would
                // remove it and repost it for 1220. If the posted run happens, it resets the time
                // to zero and searches the current text.
                if (SystemClock.elapsedRealtime() - this.lastChangeTime >= 100) {
                    // Empty text clears the list and refreshes instead of loading, because
                    // searchStations would skip it anyway.
                    if (s.length() > 0) {
                        UpdateStationView.triggerSearch(UpdateStationView.this, true);
                    } else {
                        UpdateStationView.this.clearItems();
                        UpdateStationView.this.onRefresh();
                    }
                } else {
                    postDelayed(pauseSearch, 100);
                }
                // Set on every pass, including the one re-entered from pauseSearch.
                this.lastChangeTime = SystemClock.elapsedRealtime();
            }
        }
    };

    public UpdateStationView(Context context) {
        super(context);
    }

    public UpdateStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static CustomEditText getEditText(UpdateStationView view) {
        return view.editText;
    }

    @Override
    public UpdateStationPage getDataSet() {
        return (UpdateStationPage) super.getDataSet();
    }

    @Override
    public void onDetach() {
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onHide() {
        ViewHandlerProvider.hostConsumesTouch(false, editText);
        super.onHide();
    }

    @Override
    public void onCancel() {
        // Stops later edits from searching. A pauseSearch already posted may still run, and its
        // null check on editText skips it then.
        editText.removeTextWatcher(this.textWatcher);
        editText.setEditorActionListener(null);
        editText.setOnFocusChangeListener(null);
        editText = null;
        if (this.clearLabel != null) {
            this.clearLabel.setOnClickListener(null);
        }
        this.clearLabel = null;
        super.onCancel();
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        this.editText = findViewById(R.id.seed_search_input);
        this.editText.addTextWatcher(this.textWatcher);
        this.clearLabel = findViewById(R.id.seed_search_clear);
        this.clearLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditText(UpdateStationView.this).setInputText("");
            }
        });
        this.editText.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only this action id searches. Others return false, so the field handles them
                // itself.
                if (actionId != 3) {
                    return false;
                }
                // The search action passes false, while typing passes true. The flag goes on to
                // startLoad.
                UpdateStationView.triggerSearch(UpdateStationView.this, false);
                // Touch capture is released after an explicit search.
                ViewHandlerProvider.hostConsumesTouch(false, getEditText(UpdateStationView.this));
                return true;
            }
        });
        this.editText.setFocusableInTouchMode(true);
        this.editText.setFocusable(true);
        this.editText.setOnFocusChangeListener(getOnFocusChangeListener());
        addMenuButton();
    }

    static void triggerSearch(UpdateStationView stationView, boolean delayed) {
        stationView.searchStations(delayed);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BindableItem item = (BindableItem) parent.getAdapter().getItem(position);
        if (item instanceof EntryItem) {
            PandoraMediaSource service = ServiceProvider2.getPandora();
            if (service != null) {
                ViewHandlerProvider.hostConsumesTouch(false, editText);
                // Adds the tapped result's media as a seed of the station held by the page.
                int status = service.setStationSeed(getDataSet().getStation(), ((EntryItem) item).getMedia(), new ServiceRequestObserver() {
                    @Override
                    public void success(ContentService contentService, Metadata metadata) {
                        Tracker.hide(8);
                        HomeScreenStateHolder.getInstance().refreshSections();
                        // The success note is shown through ErrorController with an OK button.
                        // Navigation happens only when OK is pressed.
                        ErrorController.showError(new ErrorMessage(StringResources.getString(R.string.station_seed_added)).addButton(new ActionButton(StringResources.getString(R.string.ok), new ActionButton.ButtonAction() {
                            @Override
                            public void onClick() {
                                RootView.setPendingAutoPlay(true);
                                ViewHandlerProvider.showViewWithFilter(new PageFilter() {
                                    @Override
                                    public boolean matches(Page page) {
                                        return page instanceof PandoraRootPage;
                                    }
                                });
                            }
                        }, ActionButton.ButtonType.POSITIVE)));
                    }

                    @Override
                    public void failure(ContentService contentService, int status, Metadata metadata) {
                        ErrorController.showError(ErrorController.createErrorWithParam(status, -10000));
                    }
                });
                if (ErrorController.isSuccessCode(status)) {
                    // The tracker built with 8 is hidden in the success callback above.
                    Tracker.show(new Tracker(8));
                    return;
                } else {
                    ErrorController.showError(ErrorController.createErrorWithParam(status, -10000));
                    return;
                }
            }
            // Reached only when no Pandora service is available.
            ErrorController.showError(new ErrorMessage(StringResources.getString(R.string.pandora_unavailable)));
            return;
        }
        // Items that are not EntryItem get the superclass's default handling.
        super.onItemClick(parent, view, position, id);
    }

    public static void setStyledHint(EditText editText, String fullText, int fullTextSize) {
        if (!StringUtils.isEmpty(fullText)) {
            SpannableString ss = new SpannableString(fullText);
            // The span covers the whole hint, and true makes the size count in dip. An empty hint
            // leaves the field's current hint in place.
            ss.setSpan(new AbsoluteSizeSpan(fullTextSize, true), 0, ss.length(), 33);
            editText.setHint(new SpannedString(ss));
        }
    }

    private void searchStations(boolean delayed) {
        String sb = this.editText.getInputText().toString();
        // An empty query starts no load.
        if (!StringUtils.isEmpty(sb)) {
            getDataSet().startLoad(sb, delayed);
        }
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
        String searchUrl = getDataSet().getSearchHint();
        if (this.editText != null) {
            EditText contentText = this.editText.getEditText();
            if (contentText != null) {
                // The hint and the previous query are restored only when the inner EditText
                // exists.
                setStyledHint(contentText, searchUrl, StringResources.getResources().getInteger(R.integer.hint_text_size));
                this.editText.setInputText(getDataSet().getQuery());
            }
        }
        // Refreshes the list once the data set listener and the field are set up.
        onRefresh();
    }

    @Override
    public void onShow() {
        super.onShow();
        ViewHandlerProvider.hostConsumesTouch(true, this.editText);
    }
}
