/*
 * Runs the front speakers wizard for one player: right speaker, left speaker, a question about a
 * center speaker and, on a yes, the center speaker. It then writes the result to the player's
 * surround speaker configuration. Each step's show pushes a page config to ViewHandlerProvider,
 * and the pages call back into onNext, goBack, applyConfig and reload. onNext chooses the next
 * step from the type of the current one, while centerEnabled carries the center answer and is
 * reset by start and by every goBack. applyConfig can chain into the subwoofer wizard for the same
 * player before finishing.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.front;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.CompletionAction;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceRefreshTask;
import unnamed.Logger4;
import unnamed.ServiceLocator;
import unnamed.SpeakerSet;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.UiThread;
import unnamed.WizardStep;

public class FrontSpeakersFlow extends StepController {
    /**
     * Set by start; every step, the device lookups and the chained subwoofer wizard use it.
     */
    private int playerId;
    private boolean centerEnabled;

    private void enableSpeaker(SurroundSpeakerConfigCapability.Speaker speaker, boolean enabled) {
        // The device is looked up afresh on each call; a missing device, or a device with no
        // surround speaker configuration, is skipped without logging.
        DeviceConfigWrapper player = DeviceConfigProvider.getDevice(this.getPlayerId());
        if (player != null) {
            SpeakerSet speakerConfig = player.getSurroundSpeakerConfig();
            if (speakerConfig != null) {
                int err = speakerConfig.setSpeakerEnabled(speaker, enabled);
                // The code returned by setSpeakerEnabled goes to the log only; applyConfig moves
                // on to the next speaker and to finish whatever it is.
                Logger4.log("Fronts", String.format(Locale.US, "%s.enableSpeaker(%s, %s)=%d", player.toString(), speaker, enabled, err));
            }
        }
    }

    private String getPlayerName() {
        // Falls back to the default player name string when the device cannot be found.
        String playerName = StringResources.getString(AppResources.StringIds.default_player_name);
        DeviceConfigWrapper playerConfig = DeviceConfigProvider.getDevice(this.playerId);
        if (playerConfig != null) {
            playerName = playerConfig.getModelName();
        }
        return playerName;
    }

    public void reload() {
        this.start(this.playerId);
    }

    public void applyConfig() {
        // The completion is registered only when chaining is allowed; when it runs, it flags the
        // subwoofer wizard as chained, selects the same player there and returns 2.
        if (canChainNext()) {
            this.setCompletion(new CompletionAction() {
                @Override
                public int onComplete() {
                    SubwooferWizard subwooferWizard = (SubwooferWizard) ServiceLocator.get(SubwooferWizard.class);
                    subwooferWizard.setData(AppResources.ViewIds.chained_setup_key, Boolean.TRUE);
                    subwooferWizard.selectDevice(FrontSpeakersFlow.this.playerId);
                    return 2;
                }
            });
        }
        // Both front speakers are enabled here; center follows the user's answer, false
        // unless AskCenterState ran onNext.
        this.enableSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_FRONT_RIGHT, true);
        this.enableSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_FRONT_LEFT, true);
        this.enableSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_CENTER, this.centerEnabled);
        this.finish();
    }

    public int getPlayerId() {
        return this.playerId;
    }

    public void onNext() {
        // Trace from start: the current step is AddRightState, so next pushes AddLeftState, then
        // AskCenterState; a yes there sets centerEnabled and pushes AddCenterState, and next on
        // that page calls applyConfig, which enables right, left and center.
        WizardStep state = getCurrentStep();
        if (state instanceof AddCenterState) {
            this.applyConfig();
        } else if (state instanceof AskCenterState) {
            this.centerEnabled = true;
            this.pushStep(new AddCenterState());
        } else if (state instanceof AddLeftState) {
            this.pushStep(new AskCenterState());
        } else if (state instanceof AddRightState) {
            this.pushStep(new AddLeftState());
        } else {
            // Reached when the current step is none of the four, for example when no step is
            // current.
            UiThread.post(new DeviceRefreshTask(this.playerId, false, "Fronts"));
            this.pushStep(new AddRightState());
        }
    }

    @Override
    public boolean goBack() {
        // Any back step drops the center answer: going back from the center page to the question
        // and then choosing no applies the fronts with the center off.
        this.centerEnabled = false;
        return super.goBack();
    }

    @Override
    public int getFlags() {
        // Same value as AddFrontConfig.getFlags and AskCenterConfig.getIndex.
        return 2048;
    }

    private class AddRightState extends WizardStep {
        public AddRightState() {
        }

        @Override
        public void show() {
            String title = StringResources.getString(AppResources.StringIds.add_right_title);
            // Fills the shared description format in Locale.US with the right-speaker first text,
            // the player's model name or default name, and the right-speaker last text; the left
            // and center steps differ only in their strings and images.
            String description = String.format(Locale.US, StringResources.getString(AppResources.StringIds.add_front_description_format),
                    StringResources.getString(AppResources.StringIds.right_format_first),
                    FrontSpeakersFlow.this.getPlayerName(),
                    StringResources.getString(AppResources.StringIds.right_format_last));
            int leftIcon = AppResources.ColorIds2.add_right_left_image;
            int rightIcon = AppResources.ColorIds2.add_right_right_image;
            // The first page overrides hasBackAction to false, so it shows no menu button and its
            // back actions leave the flow where it is.
            ViewHandlerProvider.pushView(new AddFrontView.AddFrontConfig(title, description, leftIcon, rightIcon) {
                @Override
                public boolean hasBackAction() {
                    return false;
                }
            });
        }

        @Override
        public String getName() {
            return "LSAVR Add Front: RIGHT";
        }
    }

    private class AddLeftState extends WizardStep {
        public AddLeftState() {
        }

        @Override
        public void show() {
            String title = StringResources.getString(AppResources.StringIds.add_left_title);
            String description = String.format(Locale.US, StringResources.getString(AppResources.StringIds.add_front_description_format),
                    StringResources.getString(AppResources.StringIds.left_format_first),
                    FrontSpeakersFlow.this.getPlayerName(),
                    StringResources.getString(AppResources.StringIds.left_format_last));
            int leftIcon = AppResources.ColorIds2.add_left_left_image;
            int rightIcon = AppResources.ColorIds2.add_left_right_image;
            ViewHandlerProvider.pushView(new AddFrontView.AddFrontConfig(title, description, leftIcon, rightIcon));
        }

        @Override
        public String getName() {
            return "LSAVR Add Front: LEFT";
        }
    }

    private class AddCenterState extends WizardStep {
        public AddCenterState() {
        }

        @Override
        public void show() {
            String title = StringResources.getString(AppResources.StringIds.add_center_title);
            String description = String.format(Locale.US, StringResources.getString(AppResources.StringIds.add_front_description_format),
                    StringResources.getString(AppResources.StringIds.center_format_first),
                    FrontSpeakersFlow.this.getPlayerName(),
                    StringResources.getString(AppResources.StringIds.center_format_last));
            int leftIcon = AppResources.ColorIds2.add_center_left_image;
            int rightIcon = AppResources.ColorIds2.add_center_right_image;
            ViewHandlerProvider.pushView(new AddFrontView.AddFrontConfig(title, description, leftIcon, rightIcon));
        }

        @Override
        public String getName() {
            return "LSAVR Add Front: CENTER";
        }
    }

    private class AskCenterState extends WizardStep {
        public AskCenterState() {
        }

        @Override
        public void show() {
            // The ask page has no per-step text; its answer comes back through AskCenterView's
            // confirm button.
            ViewHandlerProvider.pushView(new AskCenterView.AskCenterConfig());
        }

        @Override
        public String getName() {
            return "LSAVR Ask Center";
        }
    }

    /**
     * Starts the flow for the player at its first step (its callers: reload and the speaker setup's
     * Front speakers row), as onNext starts it when no step is current.
     */
    public void start(int playerId) {
        this.playerId = playerId;
        // Cleared so an answer from an earlier run does not carry into this one.
        this.centerEnabled = false;
        UiThread.post(new DeviceRefreshTask(playerId, false, "Fronts"));
        this.pushStep(new AddRightState());
    }
}
