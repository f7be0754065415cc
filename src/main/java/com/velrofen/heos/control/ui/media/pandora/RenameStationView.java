/*
 * Runs the station rename screen. On attach the text field is filled with the station's current
 * title. The clear button empties the field, and both the done button and any keyboard editor
 * action run the same RenameSubmitListener. That listener checks the name, asks the Pandora
 * service to rename the station and shows a progress tracker. Its RenameObserver waits one second
 * after success, then refreshes the home sections, sets RootView's pending flag and returns to the
 * Pandora root page. Touch capture for the field is turned on in onShow and off in onHide and on
 * submit, and onCancel unhooks the listeners that initViews set.
 */
package com.velrofen.heos.control.ui.media.pandora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.R;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;

import java.util.Locale;

import unnamed.AppInfo;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.HomeScreenStateHolder;
import unnamed.Page;
import unnamed.PageFilter;
import unnamed.PandoraMediaSource;
import unnamed.RenameStationScreen;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.SnackbarProvider;
import unnamed.Tracker;
import unnamed.UiThread;

public class RenameStationView extends BaseDataView {
    private CustomEditText nameEditText;
    private View clearButton;
    /**
     * One instance serves both the done button and the editor action, so both paths go through the
     * same checks and request.
     */
    protected View.OnClickListener submitListener = new RenameSubmitListener(this);

    public RenameStationView(Context context) {
        super(context);
    }

    public RenameStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static accessor the inner listeners use to reach the field. It returns null once onCancel
     * has run.
     */
    static CustomEditText getNameEditText(RenameStationView view) {
        return view.nameEditText;
    }

    /**
     * The page attached to this view must be a RenameStationScreen, or the cast throws. Callers go
     * through it a second time, with getStation(), to reach the station itself.
     */
    public RenameStationScreen getStation() {
        return (RenameStationScreen) super.getPlayable();
    }

    @Override
    public void onHide() {
        // Gives back the touch capture taken in onShow before the superclass hides the view.
        ViewHandlerProvider.hostConsumesTouch(false, nameEditText);
        super.onHide();
    }

    @Override
    public void onCancel() {
        // Listeners are detached before the references are dropped, so the views no longer call
        // back into this object.
        nameEditText.setEditorActionListener(null);
        nameEditText.setOnFocusChangeListener(null);
        nameEditText = null;

        clearButton.setOnClickListener(null);
        clearButton = null;

        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Runs on every attach, so any text typed before an earlier detach is replaced with the
        // station's stored title.
        nameEditText.setInputText(getStation().getStation().getTitle());
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        nameEditText = findViewById(R.id.station_name_input);
        if (AppInfo.isTablet()) {
            // The IME option is changed on tablets only, and phones keep whatever the field
            // already has.
            nameEditText.setImeOption(2);
        }
        nameEditText.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action submits, whatever its id or key event. The null view is
                // never read by the listener, and returning true marks the action as consumed.
                submitListener.onClick(null);
                return true;
            }
        });
        nameEditText.setFocusableInTouchMode(true);
        nameEditText.setFocusable(true);
        nameEditText.setOnFocusChangeListener(getOnFocusChangeListener());

        clearButton = findViewById(R.id.station_name_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The accessor is used here as well, and an empty string clears the field.
                getNameEditText(RenameStationView.this).setInputText("");
            }
        });

        addMenuButton();
        // The done button shares the submit listener with the keyboard action.
        addRightButton(R.drawable.ic_done, submitListener, R.id.done_button, 0);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Touch capture is taken only after the superclass has shown the view, and onHide releases
        // it again.
        ViewHandlerProvider.hostConsumesTouch(true, nameEditText);
    }

    class RenameSubmitListener implements OnClickListener {
        final RenameStationView renameView;

        RenameSubmitListener(RenameStationView stationView) {
            this.renameView = stationView;
        }

        @Override
        public void onClick(View v) {
            // With no Pandora service, none of the branches below run and control falls through to
            // the unavailable error at the end.
            PandoraMediaSource service = ServiceProvider2.getPandora();
            if (service != null) {
                // Touch capture is released before the name is checked, so it stays released even
                // when a name is refused.
                ViewHandlerProvider.hostConsumesTouch(false, getNameEditText(this.renameView));
                String input = getNameEditText(this.renameView).getInputText().toString();
                // Names are compared lowercased and trimmed against the reserved titles, so "
                // QuickMix " is refused as well. The empty check runs on the trimmed text, so a
                // name of only spaces is refused too.
                if (StringUtils.isEmpty(input.trim())) {
                    SnackbarProvider.showInfo(StringResources.getString(R.string.station_name_empty));
                    return;
                } else if (StringUtils.areEqual(input.toLowerCase(Locale.getDefault()).trim(), "quickmix")) {
                    SnackbarProvider.showInfo(StringResources.getString(R.string.station_name_quickmix));
                    return;
                } else if (StringUtils.areEqual(input.toLowerCase(Locale.getDefault()).trim(), "shuffle")) {
                    SnackbarProvider.showInfo(StringResources.getString(R.string.station_name_shuffle));
                    return;
                } else {
                    // The raw input is sent, not the trimmed text, so " Jazz " is sent with its
                    // spaces. The returned status only says whether the request was accepted, and
                    // the real outcome arrives later in RenameObserver.
                    int status = service.renameStation(this.renameView.getStation().getStation(), input, new RenameObserver(this));
                    if (ErrorController.isSuccessCode(status)) {
                        // The tracker built with 8 is hidden by Tracker.hide(8) in returnToRoot.
                        Tracker.show(new Tracker(8).setMessage(StringResources.getString(R.string.renaming_station)));
                        return;
                    } else {
                        ErrorController.showError(ErrorController.createErrorWithParam(status, -10000));
                        return;
                    }
                }
            }
            // Reached only when the service is null, because every other branch returns.
            ErrorController.showError(new ErrorMessage(StringResources.getString(R.string.pandora_unavailable)));
        }

        class RenameObserver implements ServiceRequestObserver {
            final RenameSubmitListener listener;

            RenameObserver(RenameSubmitListener submitListener) {
                this.listener = submitListener;
            }

            @Override
            public void success(ContentService contentService, Metadata metadata) {
                // Navigation is delayed by 1000 ms after the rename succeeds.
                UiThread.postDelayed(() -> returnToRoot(), 1000);
            }

            @Override
            public void failure(ContentService contentService, int status, Metadata metadata) {
                ErrorController.showError(ErrorController.createErrorWithParam(status, -10000));
            }

            private void returnToRoot() {
                Tracker.hide(8);
                HomeScreenStateHolder.getInstance().refreshSections();
                // RootView.onAttach reads this static flag and clears its pages once.
                RootView.setPendingAutoPlay(true);
                ViewHandlerProvider.showViewWithFilter(new RenameStationFilter(this));
            }

            class RenameStationFilter extends PageFilter {
                final RenameObserver observer;

                RenameStationFilter(RenameObserver renameObserver) {
                    this.observer = renameObserver;
                }

                @Override
                public boolean matches(Page page) {
                    // Accepts only PandoraRootPage, so navigation stops at the Pandora root.
                    return page instanceof PandoraRootPage;
                }
            }
        }
    }
}
