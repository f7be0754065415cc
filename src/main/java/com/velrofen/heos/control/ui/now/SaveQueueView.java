/*
 * Screen for saving the current play queue under a name the user types. initViews wires a save
 * button, the keyboard's editor action and a clear button, and both save routes run saveAction.
 * saveAction reads the name, rejects an empty one, shows a progress tracker and asks the queue to
 * save with a callback observer. saveInProgress holds the request's return code and blocks
 * re-entry until a callback, or a failed synchronous code, sets it back to zero. onShow and onHide
 * tell the host whether to route touches to the name field, and onCancel removes the listeners and
 * drops the view references.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.PlayQueueRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AppInfo;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.ContentCategory;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.EventBuilder;
import unnamed.Logger4;
import unnamed.SaveQueuePage;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;

public class SaveQueueView extends BaseDataView {

    // Result of the last save request; non-zero blocks another save until it is reset
    private int saveInProgress;

    private CustomEditText nameEditText;
    private View clearButton;

    public SaveQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaveQueueView(Context context) {
        super(context);
    }

    @Override
    public void onHide() {
        // Gives back the touch handling claimed in onShow before the base hide runs.
        ViewHandlerProvider.hostConsumesTouch(false, nameEditText);
        super.onHide();
    }

    @Override
    public void onCancel() {
        // Listeners are removed before the references are set to null; both fields then stay null
        // until initViews runs again.
        nameEditText.setEditorActionListener(null);
        nameEditText.setOnFocusChangeListener(null);
        nameEditText = null;
        clearButton.setOnClickListener(null);
        clearButton = null;
        super.onCancel();
    }

    @Override
    public void initViews(int viewId) {
        super.initViews(viewId);

        // The save button and the editor action below both call saveAction, so they share its
        // duplicate-save guard.
        addRightButton(com.velrofen.heos.phone.AppResources.ColorIds2.ic_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAction.run();
            }
        }, com.velrofen.heos.phone.AppResources.ViewIds.save_button, 0);

        addMenuButton();

        nameEditText = findViewById(com.velrofen.heos.phone.AppResources.ViewIds.queue_name);
        // The name field starts empty each time the views are built, so a save is refused until
        // text is entered.
        nameEditText.setInputText("");

        // On tablets the name field is set to a text keyboard, as in the layout.
        if (AppInfo.isTablet()) {
            // Only tablets have their input mode set here; on other devices the field keeps the
            // layout's setting.
            nameEditText.setInputMode(InputType.TYPE_CLASS_TEXT);
        }
        nameEditText.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                saveAction.run();
                return true;
            }
        });
        nameEditText.setFocusable(true);
        nameEditText.setFocusableInTouchMode(true);
        nameEditText.setOnFocusChangeListener(getOnFocusChangeListener());

        clearButton = findViewById(com.velrofen.heos.phone.AppResources.ViewIds.clear_button);

        // Clearing only empties the text and has no effect on a save already in flight.
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditText.setInputText("");
            }
        });

    }

    private Runnable saveAction = new Runnable() {
        @Override
        public void run() {
            // While the previous request's code is still stored (non-zero), a repeated tap or
            // editor action returns here.
            if (saveInProgress != 0) {
                Logger4.log("SaveQueueView", "Suppress duplicate call CPlayQueue::Save()");
                return;
            }

            // The page behind this view must be a SaveQueuePage or the cast throws; a null queue
            // makes the whole action do nothing, with no message.
            SaveQueuePage page = (SaveQueuePage) getPlayable();
            PlayQueue playQueue = page.getQueue();
            if (playQueue != null) {
                // Touch goes back to the host before any snackbar or progress tracker appears.
                ViewHandlerProvider.hostConsumesTouch(false, nameEditText);
                String name = nameEditText.getInputText().toString();
                // An empty name shows an info snackbar and returns before saveInProgress is set,
                // so the user can retry at once.
                if (StringUtils.isEmpty(name)) {
                    SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.playlist_name_required));
                    return;
                }
                // The tracker is created with id 8, and the success callback dismisses it by that
                // same id.
                Tracker.show(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.saving_playlist)));

                // save returns a code at once and later calls success or failure; both callbacks
                // set saveInProgress to 0 so another save can start.
                saveInProgress = playQueue.save(name, new PlayQueueRequestObserver() {
                    @Override
                    public void success(PlayQueue playQueue) {
                        Logger4.log("SaveQueueView", "CPlayQueue::Save().Success");
                        Tracker.dismiss(8);
                        saveInProgress = 0;

                        // Returning to the default view is posted to the UI thread, not run inside
                        // the callback.
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewHandlerProvider.showDefaultView();
                            }
                        });
                    }

                    @Override
                    public void failure(PlayQueue playQueue, int errCode) {
                        Logger4.log("SaveQueueView", String.format(Locale.US, "CPlayQueue::Save().Failure=%d", errCode));

                        // A content-limit error gets its own playlist-limit title and message; any
                        // other code goes through ErrorController.createErrorFromCode.
                        if (errCode == Status.Result.CONTENT_MAX_LIMIT_ERROR.getCode()) {
                            ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.playlist_limit_title), StringResources.getString(AppResources.StringIds.playlist_limit_message)));
                        } else {
                            ErrorController.showError(ErrorController.createErrorFromCode(errCode));
                        }

                        saveInProgress = 0;
                    }
                });

                Logger4.log("SaveQueueView", String.format(Locale.US, "CPlayQueue::Save(%s)=%d", name, saveInProgress));
                // A failed synchronous return code is reported at once, and saveInProgress is
                // reset so later saves can run.
                if (!ErrorController.isSuccessCode(saveInProgress)) {
                    ErrorController.showError(ErrorController.createErrorFromCode(saveInProgress));
                    saveInProgress = 0;
                }

                // The analytics event is logged after every request that reaches this point,
                // whether or not the synchronous code was a success.
                Analytics.logEventWithParams(ContentCategory.UI_ACTION, new EventBuilder().setScreen(AnalyticsScreen.screenUIQueue).setCategory("HEOS Queue").setAction("Save as playlist"));
            }
        }
    };

    @Override
    public void onShow() {
        super.onShow();

        // Runs after the base onShow and asks the host to route touches to the name field while
        // the screen is visible; onHide and saveAction undo this.
        ViewHandlerProvider.hostConsumesTouch(true, nameEditText);
    }

}
