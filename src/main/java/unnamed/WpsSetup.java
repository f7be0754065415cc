/*
 * Runs a button-press network setup wizard for a device by pushing dialog and prompt steps onto
 * the step stack managed by SetupPart. The step path starts at showMethodEntry, goes through a
 * power-state prompt to startPressWpsStep, and then through the press-WPS, amber and press-connect
 * dialogs to ConnectingStep. ConnectingStep waits until deviceDetector reports a device or a
 * two-minute timer fires. A report leads to FoundStep and then completeSetup, which opens the name
 * editor. A timeout leads to an error step. The fields selectedIndex, the three timestamps and
 * modelId are shared by the detector, the steps and sendAnalytics, which reports one result per
 * started attempt.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.common.SetupModel;
import com.velrofen.heos.control.ui.settings.wizard.ethernet.ConfirmView;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelFlow;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.SetupImageIdsAlt;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.ArrayList;
import java.util.Locale;

public class WpsSetup extends SetupPart {
    /**
     * Zero means no device has reported yet, because hasSelection compares against zero. bind sets
     * it and FoundStep's dismiss resets it, and completeSetup passes it on as the device index.
     */
    private int selectedIndex;
    /**
     * Set when the detector binds. sendAnalytics subtracts connectStartMillis from it to get the
     * join duration, and only does so when both values are above zero.
     */
    private long connectEndMillis;
    /**
     * Set each time the user retries from the press-WPS dialog, which is also when the detector is
     * registered.
     */
    private long connectStartMillis;
    /**
     * Holds the bound device's firmware version string and stays empty until bind runs. It is
     * added to the analytics event only when it is non-empty.
     */
    private String modelId = "";
    /**
     * Start time of the current attempt. A value of zero or less makes sendAnalytics skip the
     * event. sendAnalytics sets it back to zero after logging, so each attempt produces at most
     * one event.
     */
    private long setupStartMillis;
    /**
     * Registered when the press-WPS retry runs and again when FoundStep is dismissed. It is
     * unregistered by its own bind and by onFlowFinished, so it is active only while a device is
     * awaited.
     */
    private final DeviceDetector deviceDetector = new DeviceDetector() {
        @Override
        public int getCount() {
            // The count comes from the value of the CONFIG_IN event type rather than from a fixed
            // number.
            return ConfigEventType.CONFIG_IN.getValue();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public void bind(int deviceIndex, ConfigEventType configEventType) {
            // The index is stored before the device lookup, so hasSelection becomes true even if
            // getDevice returns null. For example, bind(3, ...) makes selectedIndex 3, and a later
            // hasSelection() returns true.
            WpsSetup.this.selectedIndex = deviceIndex;
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceIndex);
            SelectModelState selectedModel = WpsSetup.this.getSelectedModel();
            // Copies the device model and model name into the selection state. Because of this,
            // getDeviceName and the analytics event use the discovered name from this point on.
            if (selectedModel != null && device != null) {
                selectedModel.setDeviceModel(device.getDeviceModel());
                selectedModel.setSlot(SelectModelState.SelectionKey.DISCOVERED_MODEL, device.getModelName());
            }
            // This detector removes itself so that a second report cannot rebind or push a second
            // found step.
            DetectorRegistry.unregister(this);
            WpsSetup.this.connectEndMillis = System.currentTimeMillis();
            if (device != null) {
                WpsSetup.this.modelId = device.getFirmwareVersion();
            }
            // The found step is pushed here only when the connecting dialog is on top. If the
            // report arrives earlier, the press-connect retry paths check hasSelection and show
            // the found step themselves.
            if (WpsSetup.this.getCurrentStep() instanceof ConnectingStep) {
                WpsSetup.this.showFoundStep();
            }
        }

        @Override
        public String getName() {
            return "WPS.DeviceHost";
        }
    };

    /**
     * Waiting dialog with a spinner animation and no options. Back is disabled, so the only ways
     * out are the secondary action, a device report handled by the detector, or the timeout.
     */
    public class ConnectingStep extends WizardStep {
        @Override
        public void show() {
            WizardDialog dialog = new WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    return WpsSetup.this.createRawImage(SelectModelState.LedPattern.SIDE_FRONT_LED_GREEN_SPINNER_WPS, true);
                }

                @Override
                public String[] getOptions() {
                    return null;
                }

                @Override
                public String getMessage() {
                    return "";
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.setupTitle);
                }

                @Override
                public boolean isBackEnabled() {
                    return false;
                }

                @Override
                public Drawable getImage() {
                    return WpsSetup.this.getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_GREEN_SPINNER_WPS);
                }

                @Override
                public String[] getDetails() {
                    // The device name is formatted with the default locale, and it prefers the
                    // discovered model as computed in getDeviceName.
                    return new String[]{String.format(Locale.getDefault(), StringResources.getString(StringIds.connectingMessageFormat), WpsSetup.this.getDeviceName())};
                }

                @Override
                public void onConfirm() {
                }

                @Override
                public void onOptionClick(int index) {
                }

                @Override
                public void onActionClick() {
                }

                @Override
                public void onSecondaryAction() {
                    // Ends the whole flow. onFlowFinished unregisters the detector and sends a
                    // CANCEL result if the attempt was not yet reported.
                    WpsSetup.this.onFlowFinished(true);
                }

                @Override
                public boolean isCloseable() {
                    return true;
                }
            };
            ViewHandlerProvider.pushView(dialog);
        }

        @Override
        public String getName() {
            return "WPS.StepConnecting";
        }
    }

    /**
     * Confirmation view shown after a device has reported. Confirming completes setup for the
     * stored index. Dismissing returns the wizard to waiting.
     */
    private class FoundStep extends WizardStep {
        @Override
        public void show() {
            ConfirmView.ConfirmViewDef confirmView = new ConfirmView.ConfirmViewDef() {
                @Override
                public int getFlags() {
                    return WpsSetup.this.getFlags();
                }

                @Override
                public String getFormatArg() {
                    return WpsSetup.this.getDeviceName();
                }

                @Override
                public void onDismiss() {
                    // Clearing the index before going back makes hasSelection false.
                    // Re-registering the detector after onBack lets a new device report be caught
                    // again.
                    WpsSetup.this.selectedIndex = 0;
                    WpsSetup.this.onBack();
                    DetectorRegistry.register(WpsSetup.this.deviceDetector);
                }

                @Override
                public void onConfirm() {
                    // The SUCCESS event is sent before completeSetup, because completeSetup
                    // releases this part from ServiceLocator and finishes the wizard.
                    WpsSetup.this.sendAnalytics(SetupStatus.Result.SUCCESS, null);
                    WpsSetup.this.completeSetup(WpsSetup.this.selectedIndex);
                }

                @Override
                public Drawable getIcon() {
                    // The success icon follows the model's white-LED flag. completeSetup makes the
                    // same choice for the finish image.
                    if (WpsSetup.this.getSelectedModel().isWhiteLed()) {
                        return WpsSetup.this.getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_WHITE_ICON_SUCCESS);
                    }
                    return WpsSetup.this.getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_BLUE_ICON_SUCCESS);
                }

                @Override
                public String getMessageFormat() {
                    return StringResources.getString(StringIds.foundConfirmLabel);
                }
            };
            ViewHandlerProvider.pushView(confirmView);
        }

        @Override
        public String getName() {
            return "WPS.StepFound";
        }
    }

    /**
     * A generic option-list prompt that gets all its content from the PromptData built in
     * showTimeoutError. Only the step name is its own.
     */
    private class ErrorStep extends OptionListPrompt {
        ErrorStep(PromptData promptData) {
            super(promptData);
        }

        @Override
        public String getName() {
            return "WPS.StepError";
        }
    }

    /**
     * Dialog for the amber LED state with one option that calls onRetry. startPressWpsStep
     * supplies that onRetry, which moves on to PressConnectStep.
     */
    public abstract class PressConnectAmberStep extends WizardStep {
        @Override
        public void show() {
            WizardDialog dialog = new WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    return WpsSetup.this.createRawImage(SelectModelState.LedPattern.SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS, false);
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.actionButton)};
                }

                @Override
                public String getMessage() {
                    // With the front panel selected the message is empty, and the front-panel note
                    // appears in the details instead.
                    if (WpsSetup.this.isFrontPanelSelected()) {
                        return "";
                    }
                    return StringResources.getString(StringIds.amberHint);
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.setupTitle);
                }

                @Override
                public Drawable getImage() {
                    return WpsSetup.this.getDrawableForConfig(SelectModelState.LedPattern.SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS);
                }

                @Override
                public String[] getDetails() {
                    Object[] args = new Object[1];
                    String deviceName = WpsSetup.this.getDeviceName();
                    args[0] = deviceName;
                    String amberMessage = String.format(Locale.getDefault(), StringResources.getString(StringIds.amberMessageFormat), args);
                    // The first detail line is the plug prompt when shouldShowPlugPrompt is true.
                    // Otherwise it is the HS1-specific text when the selected model slot equals
                    // "HS1", and the general amber message in all other cases.
                    String firstLine = StringUtils.areEqual(WpsSetup.this.getSelectedModel().getSlot(SelectModelState.SelectionKey.MODEL_SELECTED), "HS1")
                            ? String.format(Locale.getDefault(), StringResources.getString(StringIds.amberMessageHs1Format), deviceName) : amberMessage;
                    return new String[]{WpsSetup.this.shouldShowPlugPrompt() ? StringResources.getString(StringIds.amberPlugMessage) : firstLine,
                            WpsSetup.this.isFrontPanelSelected() ? StringResources.getString(StringIds.amberFrontNote)
                            : String.format(Locale.getDefault(), StringResources.getString(StringIds.amberNoteFormat), deviceName)};
                }

                @Override
                public void onConfirm() {
                    // Confirming here means going back one step, not going forward.
                    WpsSetup.this.onBack();
                }

                @Override
                public void onOptionClick(int index) {
                    PressConnectAmberStep.this.onRetry();
                }

                @Override
                public void onActionClick() {
                    // The action button opens a help prompt about the connect button's location on
                    // top of this dialog. Going back from that prompt returns to this dialog.
                    WpsSetup.this.pushStep(new ConnectHintPrompt() {
                        @Override
                        public String getName() {
                            return "WPS.StepWhereConnectButton";
                        }
                    });
                }

                @Override
                public void onSecondaryAction() {
                    WpsSetup.this.onFlowFinished(true);
                }

                @Override
                public boolean isCloseable() {
                    return true;
                }
            };
            ViewHandlerProvider.pushView(dialog);
        }

        @Override
        public String getName() {
            return "WPS.StepPressConnect";
        }

        public abstract void onRetry();
    }

    /**
     * Dialog asking the user to press connect. Its option calls onRetry, which startPressWpsStep
     * uses to push ConnectingStep and start the timeout.
     */
    public abstract class PressConnectStep extends WizardStep {
        @Override
        public void show() {
            WizardDialog dialog = new WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    return WpsSetup.this.createRawImage(SelectModelState.LedPattern.SIDE_FRONT_LED_GREEN_WPS, true);
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.actionButton)};
                }

                @Override
                public String getMessage() {
                    // The front-panel flag chooses both the hint text here and the details format
                    // below.
                    return StringResources.getString(WpsSetup.this.isFrontPanelSelected() ? StringIds.connectHintFront : StringIds.connectHint);
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.setupTitle);
                }

                @Override
                public Drawable getImage() {
                    return WpsSetup.this.getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_GREEN_WPS);
                }

                @Override
                public String[] getDetails() {
                    return new String[]{String.format(Locale.getDefault(),
                            StringResources.getString(WpsSetup.this.isFrontPanelSelected() ? StringIds.pressConnectFrontFormat : StringIds.pressConnectFormat), WpsSetup.this.getDeviceName()),
                            StringResources.getString(StringIds.pressConnectNote)};
                }

                @Override
                public void onConfirm() {
                    WpsSetup.this.onBack();
                }

                @Override
                public void onOptionClick(int index) {
                    PressConnectStep.this.onRetry();
                }

                @Override
                public void onActionClick() {
                    // Opens the LED-state troubleshooting list with withRetry set to true, so a
                    // retry prompt is offered instead of the skip path.
                    WpsSetup.this.pushStep(new DecoratedPrompt() {
                        @Override
                        public void decorate(SetupModel setupModel) {
                            WpsSetup.this.addWpsSteps(setupModel, true);
                        }

                        @Override
                        public String getName() {
                            return "WPS.StepLedStates(withSolidAmber)";
                        }
                    });
                }

                @Override
                public void onSecondaryAction() {
                    WpsSetup.this.onFlowFinished(true);
                }

                @Override
                public boolean isCloseable() {
                    return true;
                }
            };
            ViewHandlerProvider.pushView(dialog);
        }

        @Override
        public String getName() {
            return "WPS.StepPressConnect";
        }

        public abstract void onRetry();
    }

    /**
     * First dialog of the press sequence. It uses a fixed animation and no drawable, and its
     * option calls onRetry, which starts timing and detection in startPressWpsStep.
     */
    public abstract class PressWpsStep extends WizardStep {
        @Override
        public void show() {
            WizardDialog dialog = new WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    return new AnimationInfo(SetupImageIdsAlt.pressWpsAnimation, false);
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.actionButton)};
                }

                @Override
                public String getMessage() {
                    return StringResources.getString(StringIds.pressWpsHint);
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.setupTitle);
                }

                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(StringIds.pressWpsMessage)};
                }

                @Override
                public void onConfirm() {
                    WpsSetup.this.onBack();
                }

                @Override
                public void onOptionClick(int index) {
                    PressWpsStep.this.onRetry();
                }

                @Override
                public void onActionClick() {
                    // The status prompt's retry only goes back one step, which returns to this
                    // dialog.
                    WpsSetup.this.pushStep(new StatusWpsPromptStep() {
                        @Override
                        public void onRetry() {
                            WpsSetup.this.onBack();
                        }
                    });
                }

                @Override
                public void onSecondaryAction() {
                    WpsSetup.this.onFlowFinished(true);
                }

                @Override
                public boolean isCloseable() {
                    return true;
                }
            };
            ViewHandlerProvider.pushView(dialog);
        }

        @Override
        public String getName() {
            return "WPS.StepPressWPS";
        }

        public abstract void onRetry();
    }

    /**
     * Status prompt that cannot be closed and has back disabled. Its single status option calls
     * onRetry, so that is the only way to leave it.
     */
    public abstract class StatusWpsPromptStep extends WizardStep {
        @Override
        public void show() {
            WizardDialog dialog = new WizardDialog() {
                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.statusButton)};
                }

                @Override
                public String getMessage() {
                    return "";
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(StringIds.setupTitle);
                }

                @Override
                public boolean isBackEnabled() {
                    return false;
                }

                @Override
                public Drawable getImage() {
                    return ResourcesCompat.getDrawable(StringResources.getResources(), ColorIds2.setupIcon, null);
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(StringIds.wpsStatusLine1), StringResources.getString(StringIds.wpsStatusLine2)};
                }

                @Override
                public void onConfirm() {
                }

                @Override
                public void onOptionClick(int index) {
                    StatusWpsPromptStep.this.onRetry();
                }

                @Override
                public void onActionClick() {
                }

                @Override
                public void onSecondaryAction() {
                }

                @Override
                public boolean isCloseable() {
                    return false;
                }
            };
            ViewHandlerProvider.pushView(dialog);
        }

        @Override
        public String getName() {
            return "WPS.StepStatusWPS";
        }

        public abstract void onRetry();
    }

    /**
     * Status dialog reached from the skip path of the troubleshooting list. It cannot be closed,
     * confirming goes back, and its option calls onRetry, which pushes the reset instructions.
     */
    public abstract class StatusWpsStep extends WizardStep {
        @Override
        public void show() {
            WizardDialog dialog = new WizardDialog() {
                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(StringIds.actionButton)};
                }

                @Override
                public String getMessage() {
                    return "";
                }

                @Override
                public String getTitle() {
                    // The title depends on the front-panel flag, while the details always name the
                    // device.
                    if (WpsSetup.this.isFrontPanelSelected()) {
                        return StringResources.getString(StringIds.statusTitleFront);
                    }
                    return StringResources.getString(StringIds.statusTitle);
                }

                @Override
                public Drawable getImage() {
                    return ResourcesCompat.getDrawable(StringResources.getResources(), ColorIds2.setupIcon, null);
                }

                @Override
                public String[] getDetails() {
                    return new String[]{String.format(Locale.getDefault(), StringResources.getString(StringIds.statusMessageFormat),
                            WpsSetup.this.getDeviceName()), StringResources.getString(StringIds.statusNote)};
                }

                @Override
                public void onConfirm() {
                    WpsSetup.this.onBack();
                }

                @Override
                public void onOptionClick(int index) {
                    StatusWpsStep.this.onRetry();
                }

                @Override
                public void onActionClick() {
                }

                @Override
                public void onSecondaryAction() {
                }

                @Override
                public boolean isCloseable() {
                    return false;
                }
            };
            ViewHandlerProvider.pushView(dialog);
        }

        @Override
        public String getName() {
            return "WPS.StepStatusWPS";
        }

        public abstract void onRetry();
    }

    /**
     * Fills setupModel with one prompt per LED state, and the order of the addItem calls decides
     * the order of the prompts. withRetry is true when the list comes from PressConnectStep, which
     * adds a retry prompt. It is false when the list comes from the power-state prompt, which adds
     * a skip path to StatusWpsStep instead.
     */
    private void addWpsSteps(SetupModel setupModel, boolean withRetry) {
        setupModel.addItem(showFrontPanelPrompt("WPS.stepWaitBooting.13-1"));
        setupModel.addItem(showNamedPrompt("WPS.stepAlreadyConnected", new Runnable() {
            @Override
            public void run() {
                // An LED that is already on is reported as a FAIL with reason LED_ON. Because
                // sendAnalytics then zeroes the start time, later events in this attempt are
                // skipped.
                WpsSetup.this.sendAnalytics(SetupStatus.Result.FAIL, SetupStatus.Reason.LED_ON);
            }
        }));
        if (withRetry) {
            setupModel.addItem(showRetryPrompt());
        } else {
            setupModel.addItem(showSkipPrompt(new Runnable() {
                @Override
                public void run() {
                    WpsSetup.this.pushStep(new StatusWpsStep() {
                        @Override
                        public void onRetry() {
                            WpsSetup.this.pushStep(new ResetInstructionStep() {
                                @Override
                                public String getName() {
                                    return "WPS.stepReset.10-6";
                                }

                                @Override
                                public void onDone() {
                                    // Go back until the method entry step is on top again.
                                    do {
                                        WpsSetup.this.onBack();
                                    } while (!(WpsSetup.this.getCurrentStep() instanceof ToggleablePrompt));
                                }
                            });
                        }
                    });
                }
            }));
        }
        if (!getSelectedModel().isBowersWilkinsCasa() && !getSelectedModel().isBowersWilkinsCasa() && !getSelectedModel().isBowersWilkinsCasa()) {
            // This reset path unwinds to the power-state prompt, so the user can confirm the LED
            // state again rather than pick a method again.
            setupModel.addItem(showCancelPrompt(new Runnable() {
                @Override
                public void run() {
                    WpsSetup.this.pushStep(new ResetInstructionStep() {
                        @Override
                        public String getName() {
                            return "WPS.stepReset.10-6";
                        }

                        @Override
                        public void onDone() {
                            do {
                                WpsSetup.this.onBack();
                            } while (!(WpsSetup.this.getCurrentStep() instanceof PowerStatePrompt));
                        }
                    });
                }
            }));
        }
        // The red-LED prompt takes two actions. The first resets and unwinds to the method-entry
        // step. The second logs LED_RED, resets, and then offers the fallback options with false
        // passed to FallbackAction.
        setupModel.addItem(showAnalogOrEthernetPrompt("WPS.stepRedLED", new Runnable() {
            @Override
            public void run() {
                WpsSetup.this.pushStep(new ResetInstructionStep() {
                    @Override
                    public String getName() {
                        return "WPS.stepReset.10-6";
                    }

                    @Override
                    public void onDone() {
                        do {
                            WpsSetup.this.onBack();
                        } while (!(WpsSetup.this.getCurrentStep() instanceof ToggleablePrompt));
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                WpsSetup.this.sendAnalytics(SetupStatus.Result.FAIL, SetupStatus.Reason.LED_RED);
                WpsSetup.this.pushStep(new ResetInstructionStep() {
                    @Override
                    public String getName() {
                        return "WPS.stepReset.10-6";
                    }

                    @Override
                    public void onDone() {
                        WpsSetup.this.pushStep(new FallbackAction(false) {
                            @Override
                            public String getName() {
                                return "WPS:Fallbacks";
                            }
                        });
                    }
                });
            }
        }));
        // After an LED_OFF failure and a reset, the flow ends. The CANCEL event that
        // onFlowFinished tries to send is skipped, because the LED_OFF event already zeroed
        // setupStartMillis.
        setupModel.addItem(showNamedPrompt("WPS.stepCheckPower", new Runnable() {
            @Override
            public void run() {
                WpsSetup.this.sendAnalytics(SetupStatus.Result.FAIL, SetupStatus.Reason.LED_OFF);
                WpsSetup.this.pushStep(new ResetInstructionStep() {
                    @Override
                    public String getName() {
                        return "WPS.stepReset.10-6";
                    }

                    @Override
                    public void onDone() {
                        WpsSetup.this.onFlowFinished(false);
                    }
                });
            }
        }));
    }

    /**
     * Completes the wizard in this order: set the completion handler, pop the found step, release
     * this part from ServiceLocator, then finish. The handler runs later and configures the name
     * editor for the given device index.
     */
    private void completeSetup(final int deviceIndex) {
        CompletionAction exitHandler = new CompletionAction() {
            @Override
            public int execute() {
                // The name editor item is marked as coming from setup, and it hides both skip and
                // back, so the user must name the device before leaving.
                NameEditPresenter.NameWizardItem nameWizardItem = new NameEditPresenter.NameWizardItem(deviceIndex) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(StringIds.setupTitle);
                    }

                    @Override
                    public boolean showSkip() {
                        return false;
                    }

                    @Override
                    public boolean isFromSetup() {
                        return true;
                    }

                    @Override
                    public boolean showBack() {
                        return false;
                    }
                };
                // The presenter is fetched from ServiceLocator when the handler runs, not when
                // completeSetup is called. It gets the setup-name flag before it gets the item.
                NameEditPresenter nameEditPresenter = (NameEditPresenter) ServiceLocator.get(NameEditPresenter.class);
                nameEditPresenter.setData(ViewIds.setupNameFlag, Boolean.TRUE);
                nameEditPresenter.setItem(nameWizardItem);
                return 2;
            }
        };
        // The finish image is set on a static field of ExitWizard before finish(), using the same
        // white or blue choice as FoundStep.
        if (getSelectedModel().isWhiteLed()) {
            ExitWizard.finishImage = getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_WHITE_ICON_SUCCESS);
        } else {
            ExitWizard.finishImage = getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_BLUE_ICON_SUCCESS);
        }
        setCompletion(exitHandler);
        popStep();
        ServiceLocator.release(this);
        finish();
    }

    /**
     * Falls back in order from the discovered model, to the user-selected model, to the default
     * name string. For example, an empty discovered model and a selected model "X" give "X", and
     * both empty give the default string.
     */
    @Override
    public String getDeviceName() {
        String discoveredModel = getDiscoveredModel();
        if (StringUtils.isEmpty(discoveredModel)) {
            discoveredModel = getSelectedModel4();
        }
        if (StringUtils.isEmpty(discoveredModel)) {
            return StringResources.getString(StringIds.defaultDeviceName);
        }
        return discoveredModel;
    }

    /**
     * Pushed both from the detector's bind and from the press-connect retry paths. Each path first
     * checks that ConnectingStep is on top or was just pushed.
     */
    private void showFoundStep() {
        pushStep(new FoundStep());
    }

    /**
     * Pushes the method-entry step. The reset paths unwind back to this step, and onBack treats a
     * return to it as a cancellation. The toggle state comes from whether the model-selection step
     * is open.
     */
    public void showMethodEntry() {
        pushStep(new ToggleablePrompt(SelectModelFlow.hasSelectStepOpen()) {
            @Override
            public Drawable getIcon() {
                return ResourcesCompat.getDrawable(StringResources.getResources(), ColorIds2.setupIcon, null);
            }

            @Override
            public String getName() {
                return "wps.stepMethodEntry";
            }

            @Override
            public String[] getDetails() {
                // The second detail line names the device type, with one wording for tablets and
                // another for phones, along with the device name.
                return new String[]{StringResources.getString(StringIds.methodEntryMessage),
                        String.format(Locale.getDefault(), StringResources.getString(StringIds.methodEntryDetailFormat),
                        StringResources.getString(AppInfo.isTablet() ? StringIds.methodEntryDeviceAlt : StringIds.methodEntryDevice), WpsSetup.this.getDeviceName())};
            }

            @Override
            public void onAction() {
                // The action button goes to the fallback options with true passed to
                // FallbackAction. onBack does not count a return from this step as a cancellation.
                WpsSetup.this.pushStep(new FallbackAction(true) {
                    @Override
                    public String getName() {
                        return "WPS:Fallback";
                    }
                });
            }

            @Override
            public void onOption() {
                // The power-state prompt branches two ways. Its option starts the press sequence,
                // and its action opens the LED troubleshooting list without a retry prompt.
                WpsSetup.this.pushStep(new PowerStatePrompt() {
                    @Override
                    public void onOption() {
                        WpsSetup.this.startPressWpsStep();
                    }

                    @Override
                    public String getName() {
                        return "wps.stepConfirmLED";
                    }

                    @Override
                    public void onAction() {
                        WpsSetup.this.pushStep(new DecoratedPrompt() {
                            @Override
                            public void decorate(SetupModel setupModel) {
                                WpsSetup.this.addWpsSteps(setupModel, false);
                            }

                            @Override
                            public String getName() {
                                return "wps.stepLedStates1";
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds the press chain as nested anonymous steps, each pushed by the previous step's
     * onRetry. The order is press-WPS, then amber, then press-connect, then connecting.
     */
    public void startPressWpsStep() {
        pushStep(new PressWpsStep() {
            @Override
            public void onRetry() {
                // Both start times are reset on every retry, so a repeated attempt measures from
                // its own start. The detector is registered here before the next dialog is shown.
                WpsSetup.this.setupStartMillis = System.currentTimeMillis();
                WpsSetup.this.connectStartMillis = System.currentTimeMillis();
                DetectorRegistry.register(WpsSetup.this.deviceDetector);
                WpsSetup.this.pushStep(new PressConnectAmberStep() {
                    @Override
                    public void onRetry() {
                        WpsSetup.this.pushStep(new PressConnectStep() {
                            private void onTimeout() {
                                // The timer callback does nothing if the wizard has no current
                                // step or if a device has already reported, so an old timer does
                                // not show an error once the flow has moved on.
                                if (WpsSetup.this.getCurrentStep() != null && !WpsSetup.this.hasSelection()) {
                                    WpsSetup.this.showTimeoutError();
                                }
                            }

                            @Override
                            public void onRetry() {
                                // ConnectingStep is pushed first, so a report that arrives after
                                // this point finds it on top in bind. A report that arrived
                                // earlier is handled right away by showing the found step and
                                // starting no timer.
                                WpsSetup.this.pushStep(new ConnectingStep());
                                if (WpsSetup.this.hasSelection()) {
                                    WpsSetup.this.showFoundStep();
                                    return;
                                }
                                // Show the timeout error if no device has reported back after two minutes.
                                UiThread.postDelayed(() -> onTimeout(), 120000L);
                            }
                        });
                        // If a device reported while the amber dialog was showing, the connecting
                        // and found steps are pushed directly above the new press-connect dialog.
                        if (WpsSetup.this.hasSelection()) {
                            WpsSetup.this.pushStep(new ConnectingStep());
                            WpsSetup.this.showFoundStep();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns an empty string when there is no selection state, which lets getDeviceName move on
     * to its next fallback.
     */
    public String getDiscoveredModel() {
        SelectModelState selectedModel = getSelectedModel();
        if (selectedModel != null) {
            return selectedModel.getSlot(SelectModelState.SelectionKey.DISCOVERED_MODEL);
        }
        return "";
    }

    public String getSelectedModel4() {
        SelectModelState selectedModel = getSelectedModel();
        if (selectedModel != null) {
            return selectedModel.getSlot(SelectModelState.SelectionKey.MODEL_SELECTED);
        }
        return "";
    }

    /**
     * Any nonzero index counts as a selection, so a device bound at index 0 would look like no
     * selection.
     */
    private boolean hasSelection() {
        return this.selectedIndex != 0;
    }

    /**
     * Builds and logs one setup-method event. Start and end times are whole seconds from integer
     * division of milliseconds. The join duration is fractional. For example, connectStart 10000
     * and connectEnd 25500 give 15.5. The duration is set only when both timestamps are above
     * zero.
     */
    private void sendAnalytics(SetupStatus.Result result, SetupStatus.Reason failReason) {
        long startMillis = this.setupStartMillis;
        if (startMillis <= 0L) {
            Logger4.e("WPS", "Skip analytics as setup method was not started.");
            return;
        }
        int startSeconds = (int) (startMillis / 1000L);
        int endSeconds = (int) (System.currentTimeMillis() / 1000L);
        SetupMethodEvent event = new SetupMethodEvent(result);
        event.setTimes(startSeconds, endSeconds);
        long connectStart = this.connectStartMillis;
        if (connectStart > 0L) {
            long connectEnd = this.connectEndMillis;
            if (connectEnd > 0L) {
                event.setJoinDuration((connectEnd - connectStart) / 1000.0);
            }
        }
        event.setSelectedModel(getSelectedModel4());
        event.setDiscoveredModel(getDiscoveredModel());
        event.setReason(failReason);
        if (!StringUtils.isEmpty(this.modelId)) {
            event.setFirmwareVersion(this.modelId);
        }
        // Discovery session id and number are read from AppPreferences at send time.
        event.setSessionId(AppPreferences.getDiscoverySessionId());
        event.setSessionNum(AppPreferences.getDiscoverySessionNum());
        Analytics.logEventWithParams(event.getEventName(), event);
        // Zeroing the start time closes the attempt. For example, after showTimeoutError sends
        // TIMEOUT, a later onFlowFinished logs the skip message instead of a second event.
        this.setupStartMillis = 0L;
    }

    /**
     * Builds the data for the timeout error prompt. The options, flags and actions lists run in
     * parallel and are matched by index, and here each holds one entry at index 0. Two details
     * lines are set, the title and a message formatted with the device name.
     */
    private void showTimeoutError() {
        PromptData promptData = new PromptData();
        promptData.options = new ArrayList<>();
        promptData.options.add(StringResources.getString(StringIds.actionButton));
        promptData.flags = new ArrayList<>();
        promptData.flags.add(Boolean.TRUE);
        promptData.actions = new ArrayList<>();
        promptData.actions.add(new Runnable() {
            @Override
            public void run() {
                // The single option shows reset instructions with a timeout-specific message. When
                // done, the wizard moves on with onNextStep.
                WpsSetup.this.pushStep(new ResetInstructionStep() {
                    @Override
                    public String getName() {
                        return "WPS.stepReset.10-6";
                    }

                    @Override
                    public String getMessage() {
                        return StringResources.getString(StringIds.resetMessage);
                    }

                    @Override
                    public void onDone() {
                        WpsSetup.this.onNextStep();
                    }
                });
            }
        });
        promptData.details = new ArrayList<>();
        promptData.details.add(StringResources.getString(StringIds.timeoutTitle));
        Object[] formatArgs = {getDeviceName()};
        String message = String.format(Locale.getDefault(), StringResources.getString(StringIds.timeoutMessageFormat), formatArgs);
        promptData.details.add(message);
        promptData.icon = getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_NONE_ICON_FAIL);
        // The error step is pushed before the TIMEOUT event is sent. The event still uses this
        // attempt's start time, because nothing has zeroed it yet.
        pushStep(new ErrorStep(promptData));
        sendAnalytics(SetupStatus.Result.FAIL, SetupStatus.Reason.TIMEOUT);
    }

    /**
     * Records the step being left before delegating to the base class. A CANCEL event is sent only
     * when the new top is the method-entry step and the step left was not a fallback step.
     */
    @Override
    public boolean onBack() {
        WizardStep previousStep = getCurrentStep();
        boolean handled = super.onBack();
        if (getCurrentStep() instanceof ToggleablePrompt && !(previousStep instanceof FallbackAction)) {
            sendAnalytics(SetupStatus.Result.CANCEL, null);
        }
        return handled;
    }

    @Override
    public void onFlowFinished(boolean userCancelled) {
        // Unregistering here stops a late device report from pushing steps after the wizard has
        // finished.
        DetectorRegistry.unregister(this.deviceDetector);
        sendAnalytics(SetupStatus.Result.CANCEL, null);
        finish();
    }

    /**
     * The same constant is returned to FoundStep's confirm view through its getFlags.
     */
    @Override
    public int getFlags() {
        return 256;
    }
}
