/*
 * Walks the user through teaching the device three IR keys in order (volume up, volume down, then
 * mute), showing a prompt image and text for each and switching to a learned image when the key
 * arrives. onAttach prompts for volume up and registers the view as the controller's IR key
 * listener. Each recorded key that matches the awaited one advances to the next prompt, and after
 * mute the action button is enabled to go to the IR test. Each prompt starts a one-shot timer that
 * posts a goBack to the UI thread. Leaving by back, navigation or settings cancels both the timer
 * and the awaited key with the controller.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.TVConfigCapability.IRKey;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.UiThread;

/**
 * View to guide the user through learning the IR commands for volume.
 */
public class LearnIrVolumeView extends BaseDataView implements CinemaController.IrKeyListener {

    // Prompt and learned images, in pairs, for volume up, volume down and mute.
    private static final int[] keyImageIds = {
            AppResources.ColorIds2.ir_volume_up,
            AppResources.ColorIds2.ir_volume_up_learned,
            AppResources.ColorIds2.ir_volume_down,
            AppResources.ColorIds2.ir_volume_down_learned,
            AppResources.ColorIds2.ir_mute,
            AppResources.ColorIds2.ir_mute_learned
    };

    /**
     * Timer for the current prompt, null when none is pending; its task runs on the timer's own
     * thread, hence the UiThread post.
     */
    private Timer timeoutTimer;
    private AutoFitTextView actionButton;
    private ImageView keyImage;
    private TextView titleText7;
    private TextView instructionText;
    private TextView skipText;
    /**
     * Key the controller is waiting for; onIrKeyRecorded ignores any other key. It is null between
     * a recording and the next prompt.
     */
    private IRKey currentKey;
    /**
     * Code of the awaited key taken from getCode; applyIrKey uses it as a position in
     * IRKey.values() to pick the next key.
     */
    private int currentKeyIndex;
    private CinemaController controller;

    public LearnIrVolumeView(Context context) {
        super(context);
    }

    public LearnIrVolumeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    static CinemaController getController(LearnIrVolumeView view) {
        return view.controller;
    }

    /**
     * Maps the recorded key to its learned image slot in keyImageIds, which is 1, 3 or 5; any
     * other key leaves index 0, the volume-up prompt image.
     */
    private void applyIrKey(IRKey key) {
        int index = 0;
        switch (key) {
            case IR_VOL_UP:
                index = 1;
                break;
            case IR_VOL_DOWN:
                index = 3;
                break;
            case IR_VOL_MUTE:
                index = 5;
                break;
        }

        // Clearing currentKey first means a second recording of the same key is ignored until the
        // next prompt sets a new awaited key.
        currentKey = null;

        keyImage.setImageResource(keyImageIds[index]);
        // setText receives a resource id here, not a string looked up through StringResources.
        actionButton.setText(AppResources.StringIds.learn_ir_continue);
        cancelTimeout();

        // Mute is the last key, so the button is enabled and leads to the IR test. No new timer is
        // started, so the page stays until the user acts.
        if (key == IRKey.IR_VOL_MUTE) {
            actionButton.setEnabled(true);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getController(LearnIrVolumeView.this).showTestIr();
                }
            });
        } else {
            // The next key is chosen by position: values()[code + 1], where code belongs to the
            // key just learned. Each key's code must equal its position in IRKey for the sequence
            // to advance from up to down to mute.
            IRKey nextKey = IRKey.values()[currentKeyIndex + 1];
            showKeyPrompt(nextKey);
        }
    }

    private void showKeyPrompt(IRKey key) {
        // A prompt is shown only when the controller accepts both expectIrKey and pressIrKey; if
        // either returns false nothing changes, currentKey keeps its old value and no timer
        // starts.
        if (controller.expectIrKey(key)) {
            if (controller.pressIrKey(key)) {
                currentKey = key;
                currentKeyIndex = key.getCode();

                int index;
                int buttonId = 0;
                int titleId = 0;
                int instructionId = 0;
                // Even slots of keyImageIds hold the prompt images: 0, 2 and 4 for up, down and
                // mute. Any other key falls to default, which sets every string id to 0.
                switch (key) {
                    case IR_VOL_UP:
                        buttonId = AppResources.StringIds.learn_ir_volume_up_button;
                        titleId = AppResources.StringIds.learn_ir_volume_up_title;
                        instructionId = AppResources.StringIds.learn_ir_volume_up_instruction;
                        index = 0;
                        break;
                    case IR_VOL_DOWN:
                        buttonId = AppResources.StringIds.learn_ir_volume_down_button;
                        titleId = AppResources.StringIds.learn_ir_volume_down_title;
                        instructionId = AppResources.StringIds.learn_ir_volume_down_instruction;
                        index = 2;
                        break;
                    case IR_VOL_MUTE:
                        buttonId = AppResources.StringIds.learn_ir_mute_button;
                        titleId = AppResources.StringIds.learn_ir_mute_title;
                        instructionId = AppResources.StringIds.learn_ir_mute_instruction;
                        index = 4;
                        break;
                    default:
                        buttonId = 0;
                        index = 0;
                        titleId = 0;
                        instructionId = 0;
                        break;
                }

                keyImage.setImageResource(keyImageIds[index]);
                titleText7.setText(StringResources.getString(titleId));
                instructionText.setText(StringResources.getString(instructionId));
                skipText.setVisibility(View.GONE);

                // The button stays disabled while a key is awaited; only the mute branch of
                // applyIrKey enables it again.
                actionButton.setEnabled(false);
                actionButton.setText(buttonId);
                startTimeout();
            }
        }
    }

    /**
     * Can be called when no timer is pending; afterwards the field is always null.
     */
    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = null;
    }

    // Leaves the page if no key is learned within a minute.
    private void startTimeout() {
        // Cancels any earlier timer first, so at most one goBack is pending at a time.
        cancelTimeout();
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        getController(LearnIrVolumeView.this).goBack();
                    }
                });
            }
        }, 60000);
    }

    @Override
    public void onDetach() {
        // Unregisters this view as IR key listener, the counterpart of the registration in
        // onAttach, so later recordings no longer reach it.
        actionButton.setOnClickListener(null);
        controller.setIrKeyListener(null);
        super.onDetach();
    }

    public boolean onBackPressed() {
        // The timer is cancelled first so it cannot trigger a second goBack; currentKey passed to
        // the controller may be null once mute has been learned.
        cancelTimeout();
        controller.cancelExpectedIrKey(currentKey);
        controller.goBack();
        return false;
    }

    @Override
    public void onIrKeyRecorded(IRKey key, int id) {
        // Called by the controller for each recorded key; keys other than the awaited one are
        // ignored, including any that arrive after currentKey was cleared.
        if (key == currentKey) {
            applyIrKey(key);
        }
    }

    @Override
    public void onCancel() {
        actionButton = null;
        keyImage = null;
        titleText7 = null;
        instructionText = null;
        skipText = null;
        controller = null;
        // cancelTimeout stops a timer whose task would otherwise call goBack through the
        // controller field cleared above.
        cancelTimeout();
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The first prompt is shown before the listener is registered; the controller field was
        // set in initViews.
        showKeyPrompt(IRKey.IR_VOL_UP);
        controller.setIrKeyListener(this);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        // This page uses button_action, and only the menu button is added, with no settings
        // button.
        actionButton = findViewById(AppResources.ViewIds.button_action);
        keyImage = findViewById(AppResources.ViewIds.image_illustration);
        titleText7 = findViewById(AppResources.ViewIds.text_title);
        instructionText = findViewById(AppResources.ViewIds.text_message);
        skipText = findViewById(AppResources.ViewIds.text_footer);
        addMenuButton();
        controller = ServiceLocator.get(CinemaController.class);
    }

    @Override
    protected void navigateBack() {
        cancelTimeout();
        controller.cancelExpectedIrKey(currentKey);
        controller.goBack();
    }

    @Override
    protected void openSettings() {
        // The settings path cancels the timer and the awaited key before recording the setup time.
        cancelTimeout();
        controller.cancelExpectedIrKey(currentKey);
        controller.recordSetupTime();
    }

    /**
     * Factory with flags 128 and the volume-learning layout; getView inflates with no parent and
     * runs initViews, leaving the first prompt to onAttach.
     */
    public static abstract class IrVolumeViewFactory extends InputErrorHandler {

        @Override
        public int getFlags() {
            return 128;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.learn_ir_volume_view;
        }

        @Override
        public LearnIrVolumeView getView() {
            LearnIrVolumeView view = (LearnIrVolumeView) getInflater()
                    .inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
