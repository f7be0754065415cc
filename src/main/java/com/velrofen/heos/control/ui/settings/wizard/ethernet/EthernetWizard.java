/*
 * Runs the Ethernet branch of a device setup wizard as a stack of steps pushed and popped through
 * SetupPart. advanceAfterLed is the main forward path. From the method entry it records the setup
 * start and pushes the LED confirmation or the no-port choice. From the LED prompt it stamps the
 * wait start and pushes the Ethernet monitor, and from ConfirmStep it pushes the switch screen.
 * The device index, device name and timing fields are shared with EthernetMonitor and read back by
 * reportSetupAnalytics, which sends one event and then clears the start time, so later reports in
 * the same run are skipped. The build methods fill the LED troubleshooting lists that
 * LedStatesStep shows.
 */
package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.util.Locale;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter;
import com.velrofen.heos.control.ui.settings.wizard.network.NetworkSetupStep;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelFlow;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState.LedPattern;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState.SelectionKey;
import com.velrofen.heos.phone.AppResources;

import unnamed.AboutAdaptorPrompt;
import unnamed.DeviceAddedEvent;
import unnamed.AnimationInfo;
import unnamed.Analytics;
import unnamed.BindableItem;
import unnamed.CompletionAction;
import unnamed.ContentCategory;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.IndexedItemList;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.ServiceLocator;
import unnamed.AppPreferences;
import unnamed.SetupAnalytics;
import unnamed.SetupPart;
import unnamed.SetupStatus;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.WizardStep;

public class EthernetWizard extends SetupPart {
    /**
     * Set by EthernetMonitor to the found device's firmware version. Analytics report it as the
     * device name only when it is nonempty.
     */
    String deviceName = "";
    /**
     * Discovered device index, set by EthernetMonitor.onSelect. ConfirmStep's confirm resets it to
     * 0. The dismissal and switch paths use it for the device lookup and the naming step.
     */
    int stepIndex;
    /**
     * Elapsed-realtime when the Ethernet monitor step was pushed. It stays zero until then, which
     * leaves the analytics duration unset.
     */
    private long waitStartElapsed;
    /**
     * Elapsed-realtime when EthernetMonitor reported a device. It is subtracted from
     * waitStartElapsed's stamp to give the duration.
     */
    long deviceAddedElapsed;
    /**
     * Wall-clock start, set when advanceAfterLed leaves the method entry or the USB no-port step.
     * A value of zero or less makes reportSetupAnalytics skip, and every report resets it to 0.
     */
    private long setupStartMillis;

    /**
     * Arranges for the network setup screen to open once the wizard finishes. The completion
     * fetches NetworkSetupStep and hands it a TRUE flag, this call's selection state and a naming
     * step for the same index. It then initializes the screen with the index and returns 2.
     */
    private void selectModel(final int index) {
        final CompletionAction step = createSelectModelStep(index);
        final SelectModelState selectModel = getSelectedModel();
        setCompletion(new CompletionAction() {
            @Override
            public int execute() {
                NetworkSetupStep step2 = (NetworkSetupStep) ServiceLocator.get(NetworkSetupStep.class);
                step2.setData(AppResources.ViewIds.ld, Boolean.TRUE);
                step2.setData(AppResources.ViewIds.M, selectModel);
                step2.setData(AppResources.ViewIds.md, step);
                step2.initialize(index);
                return 2;
            }
        });
        // The completion is registered before the finish, inject, finish sequence, in the same
        // order used by the other exit paths in this class.
        finish();
        ServiceLocator.inject(this);
        finish();
    }

    /**
     * Builds the completion that opens the name editor for the device at index. The field is
     * required, editable and not a password, and it shows a fixed hint. The completion returns 2,
     * like the one in selectModel.
     */
    private CompletionAction createSelectModelStep(final int index) {
        return new CompletionAction() {
            @Override
            public int execute() {
                NameEditPresenter.NameWizardItem wi = new NameEditPresenter.NameWizardItem(index) {
                    @Override
                    public String getHint() {
                        return StringResources.getString(AppResources.StringIds.I3);
                    }
                    @Override
                    public boolean isOptional() {
                        return false;
                    }
                    @Override
                    public boolean isEditable() {
                        return true;
                    }
                    @Override
                    public boolean isPassword() {
                        return false;
                    }
                };
                // The editor gets the same TRUE flag under the same view id as NetworkSetupStep
                // does in selectModel.
                NameEditPresenter nameEdit = (NameEditPresenter) ServiceLocator.get(NameEditPresenter.class);
                nameEdit.setData(AppResources.ViewIds.ld, Boolean.TRUE);
                nameEdit.setItem(wi);
                return 2;
            }
        };
    }

    /**
     * Each run pushes a fresh reset instruction step. When that step is done, steps are popped
     * until a PowerStatePrompt is current again.
     */
    private Runnable createResetRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // The qualified super call goes straight to SetupPart's pushStep.
                EthernetWizard.super.pushStep(new ResetInstructionStep() {
                    @Override
                    public String getName() {
                        return "Ethernet.stepReset";
                    }

                    @Override
                    public void onDone() {
                        // Go back until the LED confirmation step is on top again.
                        do {
                            // The do-while pops at least once, removing the reset step itself. The
                            // loop's only exit is finding a PowerStatePrompt, so one must lie
                            // below on the stack.
                            goBack();
                        } while (!(getCurrentStep() instanceof PowerStatePrompt));
                    }
                });
            }

        };
    }

    /**
     * Reached from the second row of buildButtonSteps. The pushed prompt's action reports an
     * LED_BOOT failure and finishes the wizard.
     */
    private void startWaitBooting() {
        super.pushStep(new WaitBootingStep(
              EthernetWizard.this
        ));
    }

    /**
     * Pushes a dialog that cannot be closed and has one option. The option pushes an unplug step
     * whose retry pushes the restart-components step. Confirm pops back one step.
     */
    private void showUpdatingFwPrompt() {
        super.pushStep(new WizardStep() {
            @Override
            public void show() {
                ViewHandlerProvider.pushView(new WizardDialog() {
                    @Override
                    public String[] getOptions() {
                        return new String[]{StringResources.getString(AppResources.StringIds.zx)};
                    }

                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.Q9);
                    }
                    @Override
                    public Drawable getImage() {
                        return null;
                    }

                    @Override
                    public String[] getDetails() {
                        return new String[]{StringResources.getString(AppResources.StringIds.Pa), StringResources.getString(AppResources.StringIds.oK)};
                    }

                    @Override
                    public boolean isCloseable() {
                        return false;
                    }

                    @Override
                    public void onConfirm() {
                        goBack();
                    }
                    @Override
                    public void onOptionClick(int index) {
                        // index is ignored; the dialog has a single option.
                        EthernetWizard.super.pushStep(new UnplugStep() {
                            @Override
                            public void onRetry() {
                                EthernetWizard.super.pushStep(new RestartComponentsStep());
                            }

                        });
                    }


                    @Override
                    public void onSecondaryAction() {

                    }
                });
            }

            @Override
            public String getName() {
                return "Ethernet:UpdatingFW";
            }
        });
    }

    /**
     * Same dialog shape as showUpdatingFwPrompt, with a different first detail line. Its option
     * ends the flow with a FAIL report carrying LED_FW instead of offering recovery.
     */
    private void showUpdatingFwFailure() {
        super.pushStep(new WizardStep() {
            @Override
            public void show() {
                ViewHandlerProvider.pushView(new WizardDialog() {
                    @Override
                    public String[] getOptions() {
                        return new String[]{StringResources.getString(AppResources.StringIds.zx)};
                    }

                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.Q9);
                    }
                    @Override
                    public Drawable getImage() {
                        return null;
                    }

                    @Override
                    public String[] getDetails() {
                        return new String[]{StringResources.getString(AppResources.StringIds.Qa), StringResources.getString(AppResources.StringIds.oK)};
                    }

                    @Override
                    public boolean isCloseable() {
                        return false;
                    }

                    @Override
                    public void onConfirm() {
                        goBack();
                    }
                    @Override
                    public void onOptionClick(int index) {
                        // The report runs before finish and clears the setup start, so nothing
                        // later in this run reports again.
                        reportSetupAnalytics(SetupStatus.Result.FAIL, SetupStatus.LedState.LED_FW);
                        finish();
                    }

                    @Override
                    public void onSecondaryAction() {

                    }
                });
            }

            @Override
            public String getName() {
                return "Ethernet:UpdatingFW";
            }
        });
    }

    /**
     * Success screen for a discovered device. The label shown comes from the constructor argument,
     * and EthernetMonitor passes the discovered model name.
     */
    class ConfirmStep extends WizardStep {
        private final String deviceName;

        public ConfirmStep(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new ConfirmView.ConfirmViewDef() {
                @Override
                public Drawable getIcon() {
                    // The pattern is chosen by precedence. Front panel beats white LED, and white
                    // LED beats the blue default. canSkipSetup is checked last, so it overrides
                    // all three with green: a white-LED model with skippable setup shows green.
                    LedPattern pattern = LedPattern.SIDE_FRONT_LED_BLUE_ICON_SUCCESS;
                    if (isFrontPanelSelected()) {
                        pattern = LedPattern.SIDE_FRONT_OLED_ETHERNET_SUCCESS;
                    } else if (getSelectedModel().isWhiteLed()) {
                        pattern = LedPattern.SIDE_FRONT_LED_WHITE_ICON_SUCCESS;
                    }

                    if (canSkipSetup()) {
                        pattern = LedPattern.SIDE_FRONT_LED_GREEN_ICON_SUCCESS;
                    }

                    return getDrawableForConfig(pattern);
                }

                @Override
                public String getMessageFormat() {
                    return StringResources.getString(AppResources.StringIds.Vk);
                }
                @Override
                public String getFormatArg() {
                    // Supplies the argument for the Vk message format.
                    return deviceName;
                }

                @Override
                public void onConfirm() {
                    // Clearing the index means any later lookup or naming step built from
                    // stepIndex uses 0 rather than the discovered index.
                    stepIndex = 0;
                    goBack();
                }
                @Override
                public int getFlags() {
                    return EthernetWizard.this.getFlags();
                }
                @Override
                public void onDismiss() {
                    reportSetupStateOnly(SetupStatus.Result.SUCCESS);
                    DeviceConfigWrapper dev = DeviceConfigProvider.getDevice(stepIndex);
                    if ((dev != null && dev.isCompoundDevice()) || checkModelSelectionDone()) {
                        // Same precedence as getIcon but without the green override. The result
                        // becomes the exit screen image.
                        LedPattern pattern = LedPattern.SIDE_FRONT_LED_BLUE_ICON_SUCCESS;
                        if (isFrontPanelSelected()) {
                            pattern = LedPattern.SIDE_FRONT_OLED_ETHERNET_SUCCESS;
                        } else if (getSelectedModel().isWhiteLed()) {
                            pattern = LedPattern.SIDE_FRONT_LED_WHITE_ICON_SUCCESS;
                        }

                        ExitWizard.finishImage = getDrawableForConfig(pattern);

                        setCompletion(createSelectModelStep(stepIndex));

                        finish();
                        // The same finish, inject, finish order as in selectModel and SwitchStep,
                        // with the naming completion set just before.
                        ServiceLocator.inject(EthernetWizard.this);
                        finish();
                        return;
                    }
                    advanceAfterLed();
                }
            });
        }

        @Override
        public String getName() {
            return "Ethernet:ConfirmStep";
        }
    }

    /**
     * Standby instruction with an animation and no options. Its option and secondary handlers do
     * nothing, and confirm goes back one step.
     */
    private class StandbyModeStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    return createRawImage(LedPattern.SIDE_PLUG_FROM_STANDBY, false);
                }

                @Override
                public String[] getOptions() {
                    return new String[0];
                }
                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(AppResources.StringIds.Oa)};
                }

                @Override
                public boolean isCloseable() {
                    return false;
                }

                @Override
                public void onConfirm() {
                    goBack();
                }

                @Override
                public void onOptionClick(int index) {

                }

                @Override
                public void onSecondaryAction() {

                }
            });
        }

        @Override
        public String getName() {
            return "Ethernet:StandbyMode";
        }
    }

    /**
     * Last choice after a confirmed device, both branches using stepIndex. Primary logs an
     * Ethernet add-completed event and exits to the naming step. Secondary routes through
     * selectModel to network setup.
     */
    private class SwitchStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new SwitchView.SwitchViewDef() {
                @Override
                public int getFlags() {
                    return EthernetWizard.this.getFlags();
                }

                @Override
                public String getMessage() {
                    return String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.Wk), getDeviceName());
                }

                @Override
                public void onPrimary() {
                    Analytics.logEventWithParams(ContentCategory.ADD_DEVICE_COMPLETED, new DeviceAddedEvent(DeviceAddedEvent.Method.ETHERNET));
                    // Same icon precedence as ConfirmStep's dismissal, with no green override.
                    LedPattern pattern = LedPattern.SIDE_FRONT_LED_BLUE_ICON_SUCCESS;
                    if (isFrontPanelSelected()) {
                        pattern = LedPattern.SIDE_FRONT_OLED_ETHERNET_SUCCESS;
                    } else if (getSelectedModel().isWhiteLed()) {
                        pattern = LedPattern.SIDE_FRONT_LED_WHITE_ICON_SUCCESS;
                    }

                    ExitWizard.finishImage = getDrawableForConfig(pattern);

                    setCompletion(createSelectModelStep(stepIndex));

                    finish();
                    ServiceLocator.inject(EthernetWizard.this);
                    finish();
                }

                @Override
                public void onSecondary() {
                    // selectModel performs its own finish sequence after setting the network setup
                    // completion.
                    selectModel(stepIndex);
                }


            });
        }

        @Override
        public String getName() {
            return "Ethernet:Switch";
        }
    }

    /**
     * Shows five detail lines and one option. Both the option, via restartDevice, and the
     * secondary action finish the wizard, but only the secondary reports CANCEL first.
     */
    class RestartComponentsStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    return null;
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(AppResources.StringIds.Fa)};
                }
                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(AppResources.StringIds.Ja), StringResources.getString(AppResources.StringIds.Ka), StringResources.getString(AppResources.StringIds.La), StringResources.getString(AppResources.StringIds.Ma), StringResources.getString(AppResources.StringIds.Na)};
                }

                @Override
                public void onConfirm() {
                    goBack();
                }

                @Override
                public void onOptionClick(int index) {
                    restartDevice();
                }

                @Override
                public void onSecondaryAction() {
                    reportSetupStateOnly(SetupStatus.Result.CANCEL);
                    finish();
                }


            });
        }

        /**
         * Finishes without sending analytics.
         */
        public void restartDevice() {
            finish();
        }

        @Override
        public String getName() {
            return "Ethernet:RestartComponents";
        }
    }

    /**
     * Abstract unplug instruction; subclasses decide what a retry does. Confirm is empty and the
     * dialog cannot be closed, so the ways out are the option, which calls onRetry, and the
     * secondary action, which reports CANCEL and then finishes.
     */
    abstract class UnplugStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    if (canSkipSetup()) {
                        return createRawImage(LedPattern.SIDE_BACK_UNPLUG_ETHERNET, false);
                    }

                    if (!getSelectedModel().isIndicatorAllowed()) {
                        return new AnimationInfo(AppResources.SetupImageIdsAlt.o1, true);
                    }

                    return new AnimationInfo(AppResources.SetupImageIdsAlt.A4, true);
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(AppResources.StringIds.zx)};
                }

                @Override
                public boolean isCloseable() {
                    return false;
                }
                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public String[] getDetails() {
                    // The second line formats the nT string with the device name from
                    // getDeviceName.
                    return new String[]{StringResources.getString(AppResources.StringIds.q8), String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.nT), getDeviceName())};
                }

                @Override
                public void onConfirm() {

                }

                @Override
                public void onOptionClick(int index) {
                    onRetry();
                }

                @Override
                public void onSecondaryAction() {
                    reportSetupStateOnly(SetupStatus.Result.CANCEL);
                    finish();
                }

            });
        }

        public abstract void onRetry();

        @Override
        public String getName() {
            return "Ethernet:Unplug";
        }
    }

    /**
     * Troubleshooting dialog with a small action button wired to onTroubleshoot and one option
     * wired to onRetry. Both handlers are supplied by NetworkCheckStep.
     */
    abstract class CheckNetworkStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    return createRawImage(LedPattern.SIDE_NETWORK_TROUBLESHOOTING, false);
                }

                @Override
                public String getMessage() {
                    return StringResources.getString(AppResources.StringIds.Ba);
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(AppResources.StringIds.Aa)};
                }

                @Override
                public Drawable getImage() {
                    return getDrawableForConfig(LedPattern.SIDE_NETWORK_TROUBLESHOOTING);
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(AppResources.StringIds.za), StringResources.getString(AppResources.StringIds.Ga)};
                }

                @Override
                public boolean isSmallButton() {
                    return true;
                }

                @Override
                public void onActionClick() {
                    onTroubleshoot();
                }

                @Override
                public void onOptionClick(int index) {
                    onRetry();
                }

                @Override
                public void onSecondaryAction() {
                    reportSetupStateOnly(SetupStatus.Result.CANCEL);
                    finish();
                }

                @Override
                public void onConfirm() {
                    // Confirm goes back through the overridden goBack, so landing on the method
                    // entry can report CANCEL.
                    goBack();
                }

            });
        }

        public abstract void onRetry();

        public abstract void onTroubleshoot();

        @Override
        public String getName() {
            return "Ethernet:ClasseCheckNetwork";
        }
    }

    /**
     * Verification dialog whose retry is left to subclasses. Its details depend on the selected
     * model.
     */
    abstract class VerifyEthernetStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WizardDialog() {
                @Override
                public AnimationInfo getAnimationSource() {
                    return null;
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(AppResources.StringIds.xS)};
                }

                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public String[] getDetails() {
                    // The selection is null-checked here, so a missing selection falls through to
                    // the three-line text. When isBowersWilkinsCasa holds there are seven lines,
                    // and the third is formatted with the device name.
                    if (getSelectedModel() != null && getSelectedModel().isBowersWilkinsCasa()) {
                        return new String[]{
                                StringResources.getString(AppResources.StringIds.Nr),
                                StringResources.getString(AppResources.StringIds.sr),
                                String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.Or), getDeviceName()),
                                StringResources.getString(AppResources.StringIds.tr),
                                StringResources.getString(AppResources.StringIds.Pr),
                                StringResources.getString(AppResources.StringIds.ur),
                                StringResources.getString(AppResources.StringIds.vr)
                        };
                    }
                    return new String[]{
                            StringResources.getString(AppResources.StringIds.Ca),
                            StringResources.getString(AppResources.StringIds.Da),
                            StringResources.getString(AppResources.StringIds.Ea)};
                }

                @Override
                public void onConfirm() {
                    goBack();
                }

                @Override
                public void onOptionClick(int index) {
                    onRetry();
                }

                @Override
                public void onSecondaryAction() {
                    reportSetupStateOnly(SetupStatus.Result.CANCEL);
                    finish();
                }


            });
        }

        public abstract void onRetry();

        @Override
        public String getName() {
            return "Ethernet:ClasseVerifyEthernet";
        }
    }

    /**
     * The constructor is private and advanceAfterLed creates the step. Its view is an
     * EthernetMonitor, which reaches this wizard only through getWizard.
     */
    class EthernetStep extends WizardStep {
        private EthernetStep() {
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new EthernetMonitor(
                    EthernetStep.this
            ));
        }

        @Override
        public String getName() {
            return "Ethernet:EthernetStep";
        }

        /**
         * EthernetMonitor and its follow-up steps reach the wizard's fields and step stack through
         * this accessor.
         */
        EthernetWizard getWizard() {
            return EthernetWizard.this;
        }
    }

    private class NoPortAboutAdaptorStep extends WizardStep {
        @Override
        public String getName() {
            return "Ethernet.NoPortAboutAdaptorStep";
        }

        @Override
        public void show() {
            // The adaptor prompt is labelled with getDeviceName, so it shows the discovered model,
            // the selected model or the default text.
            ViewHandlerProvider.pushView(new AboutAdaptorPrompt(getDeviceName()));
        }
    }

    /**
     * Pushed by advanceAfterLed from the method entry when the model allows no indicator.
     */
    private class NoPortChoiceStep extends WizardStep {

        @Override
        public String getName() {
            return "Ethernet:NoPortStep1";
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WizardDialog() {
                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(AppResources.StringIds.Bx), StringResources.getString(AppResources.StringIds.lV)};
                }
                @Override
                public int getOptionsOrientation() {
                    return 0;
                }
                @Override
                public Drawable getImage() {
                    return StringResources.getResources().getDrawable(AppResources.ColorIds2.de, null);
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(AppResources.StringIds.wr), StringResources.getString(AppResources.StringIds.Is)};
                }

                @Override
                public void onConfirm() {
                    goBack();
                }

                @Override
                public void onOptionClick(final int index) {
                    // Option 0 pushes a fallback step flagged true, as MethodEntryStep's action
                    // does. The red-LED path passes false. Any other index shows where the USB
                    // port is.
                    if (index == 0) {
                        getWizard().pushStep(new FallbackAction(true) {
                            @Override
                            public String getName() {
                                return "Ethernet:Fallback";
                            }
                        });
                    } else {
                        getWizard().pushStep(new NoPortUsbStep());
                    }
                }

                @Override
                public void onSecondaryAction() {
                    finish();
                }

                // Tapping the details opens the adaptor information step instead of choosing an
                // option.
                @Override
                public void onDetailsClicked() {
                    getWizard().pushStep(new NoPortAboutAdaptorStep());
                }

            });
        }

        private EthernetWizard getWizard() {
            return EthernetWizard.this;
        }

    }

    /**
     * Its option calls advanceAfterLed while this step is current. That takes the noPort branch,
     * records the setup start and pushes ConfirmLedStep even though no indicator is allowed.
     */
    private class NoPortUsbStep extends WizardStep {

        @Override
        public String getName() {
            return "Ethernet:NoPortStep1";
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new WizardDialog() {
                @Override
                public Drawable getImage() {
                    return getDrawableForConfig(LedPattern.SIDE_USB_C_LOCATION);
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(AppResources.StringIds.Qr), String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.xr), getDeviceName())};
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(AppResources.StringIds.zx)};
                }

                @Override
                public void onOptionClick(int index) {
                    advanceAfterLed();
                }

                @Override
                public void onConfirm() {
                    goBack();
                }

                @Override
                public void onSecondaryAction() {
                    finish();
                }

            });
        }
    }

    /**
     * byUser is not read. A CANCEL report is sent only if no earlier report in the run cleared the
     * start time. For example, the check-power entry reports FAIL first, so its CANCEL here is
     * skipped.
     */
    @Override
    public void onFlowFinished(boolean byUser) {
        reportSetupStateOnly(SetupStatus.Result.CANCEL);
        finish();
    }

    /**
     * Falls back from the discovered model to the selected model name to a fixed resource string.
     * With both empty, the default text is returned.
     */
    @Override
    public String getDeviceName() {
        String name = getDiscoveredModel();
        if (StringUtils.isEmpty(name)) {
            name = getSelectedModelName();
        }
        if (StringUtils.isEmpty(name)) {
            return StringResources.getString(AppResources.StringIds.Ne);
        }
        return name;
    }

    /**
     * Holds only for a non-null selection with a single option. A null selection gives false,
     * which makes MethodEntryStep show its note.
     */
    boolean checkModelSelectionDone() {
        SelectModelState state = getSelectedModel();
        return (state != null && state.hasSingleOption());
    }

    private void reportLedOnFailure() {
        reportSetupAnalytics(SetupStatus.Result.FAIL, SetupStatus.LedState.LED_ON);
    }

    private void reportSetupStateOnly(final SetupStatus.Result result) {
        reportSetupAnalytics(result, null);
    }

    void reportSetupAnalytics(final SetupStatus.Result result, final SetupStatus.LedState ledState) {
        long startTime = this.setupStartMillis;
        // Guards against double reporting, because the end of this method zeroes setupStartMillis.
        // Until advanceAfterLed sets a new start, later CANCEL or FAIL calls only log.
        if (startTime <= 0) {
            Logger4.e("Ethernet", "Skip analytics as setup method was not started.");
            return;
        }
        // Epoch milliseconds are truncated to whole seconds; for example 5999 ms gives 5.
        int startTimeSeconds = (int) (startTime / 1000L);
        int endTimeSeconds = (int) (System.currentTimeMillis() / 1000L);
        SetupAnalytics evt = new SetupAnalytics(result);
        evt.setTimes(startTimeSeconds, endTimeSeconds);
        // The duration is sent only when both elapsed stamps exist. Both come from
        // elapsedRealtime, so 2000 and 32500 give 30.5 seconds.
        if (waitStartElapsed > 0 && deviceAddedElapsed > 0) {
            long ms = deviceAddedElapsed - waitStartElapsed;
            evt.setDuration(ms / 1000.0);
        }

        // The selected and discovered model names are both sent and may be empty strings.
        evt.setModel(getSelectedModelName());
        evt.setDiscoveredModel(getDiscoveredModel());
        if (!StringUtils.isEmpty(deviceName)) {
            evt.setDeviceName(deviceName);
        }

        // ledState may be null, which is what reportSetupStateOnly passes.
        evt.setLedState(ledState);
        evt.setSessionId(AppPreferences.getDiscoverySessionId());
        evt.setSessionNum(AppPreferences.getDiscoverySessionNum());

        Analytics.logEventWithParams(evt.getEventType(), evt);
        setupStartMillis = 0;
    }

    // Steps back until the method entry step is on top.
    void returnToMethodEntry() {
        // Pops at least once and stops only on a ToggleablePrompt, so one must lie below. Each pop
        // goes through the overridden goBack, so the final pop onto the entry step may report
        // CANCEL.
        do {
            goBack();
        } while (!(getCurrentStep() instanceof ToggleablePrompt));
    }

    /**
     * Returns an empty string when there is no selection. Otherwise it returns the
     * DISCOVERED_MODEL slot, which EthernetMonitor writes when a device is found.
     */
    public String getDiscoveredModel() {
        String modelName = "";
        SelectModelState model = getSelectedModel();
        if (model != null) {
            modelName = model.getSlot(SelectionKey.DISCOVERED_MODEL);
        }
        return modelName;
    }

    /**
     * Wraps SetupPart.goBack. It reports CANCEL when going back lands on a ToggleablePrompt,
     * except when the step left was a FallbackAction. The report is dropped anyway if no setup
     * start is recorded.
     */
    @Override
    public boolean goBack() {
        WizardStep prevStep = getCurrentStep();
        // The current step is read before and after the base call, so the check sees where the
        // stack actually landed.
        boolean ok = super.goBack();
        WizardStep newStep = getCurrentStep();
        if (newStep instanceof ToggleablePrompt && !(prevStep instanceof FallbackAction)) {
            reportSetupStateOnly(SetupStatus.Result.CANCEL);
        }
        return ok;
    }

    public String getSelectedModelName() {
        String modelName = "";
        SelectModelState model = getSelectedModel();
        if (model != null) {
            modelName = model.getSlot(SelectionKey.MODEL_SELECTED);
        }
        return modelName;
    }

    /**
     * Dispatches on the type of the current step; any other step type pushes nothing. Callers must
     * call it while their own step is on top, or the wrong branch runs.
     */
    public void advanceAfterLed() {
        WizardStep prevStep = getCurrentStep();
        boolean noPort = prevStep instanceof NoPortUsbStep;
        if (prevStep instanceof ToggleablePrompt || noPort) {
            // Opens the analytics window; reportSetupAnalytics needs this value to be positive.
            setupStartMillis = System.currentTimeMillis();
            boolean indicatorAllowed = getSelectedModel().isIndicatorAllowed();
            // Coming from the USB no-port step, the LED confirmation is pushed regardless of
            // indicator support.
            if (indicatorAllowed || noPort) {
                pushStep(new ConfirmLedStep(this));
            } else {
                pushStep(new NoPortChoiceStep());
            }
        } else if (prevStep instanceof PowerStatePrompt) {
            // Starts the interval that ends when EthernetMonitor stamps deviceAddedElapsed.
            waitStartElapsed = SystemClock.elapsedRealtime();
            pushStep(new EthernetStep());
        } else if (prevStep instanceof ConfirmStep) {
            // Reached when ConfirmStep's dismissal falls through to advanceAfterLed.
            pushStep(new SwitchStep());
        }
    }

    /**
     * Pushes the method entry prompt, passing whether a model selection step is open.
     */
    public void startFirmwareUpdate() {
        pushStep(new MethodEntryStep(this, SelectModelFlow.hasSelectStepOpen()));
    }

    /**
     * Closeable entry dialog. Its option pushes the method entry through startFirmwareUpdate, and
     * its secondary action cancels through onFlowFinished.
     */
    public void showConnectPrompt() {
        pushStep(new WizardStep() {
            @Override
            public void show() {
                ViewHandlerProvider.pushView(new WizardDialog() {
                    @Override
                    public AnimationInfo getAnimationSource() {
                        if (canSkipSetup()) {
                            return createRawImage(LedPattern.SIDE_BACK_UNPLUG_ETHERNET, false);
                        }

                        return new AnimationInfo(AppResources.SetupImageIdsAlt.R3, false);
                    }

                    @Override
                    public String[] getOptions() {
                        return new String[]{StringResources.getString(AppResources.StringIds.zx)};
                    }
                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.I3);
                    }
                    @Override
                    public Drawable getImage() {
                        return null;
                    }


                    @Override
                    public String[] getDetails() {
                        return new String[]{StringResources.getString(AppResources.StringIds.OK)};
                    }

                    @Override
                    public boolean isCloseable() {
                        return true;
                    }

                    @Override
                    public void onConfirm() {
                        goBack();
                    }

                    @Override
                    public void onOptionClick(int index) {
                        startFirmwareUpdate();
                    }

                    @Override
                    public void onSecondaryAction() {
                        onFlowFinished(true);
                    }

                });
            }

            @Override
            public String getName() {
                return "Ethernet:UpdatingFW";
            }
        });
    }

    @Override
    public int getFlags() {
        // A fixed flags value that EthernetMonitor, ConfirmStep and SwitchStep forward to their
        // views.
        return 65536;
    }

    /**
     * LED troubleshooting list used when no front panel is selected. The entries run in order:
     * booting, already connected, reset (only when isBowersWilkinsCasa is false), red LED and
     * power check.
     */
    void buildBootSteps(IndexedItemList items) {
        items.addItem(showFrontPanelPrompt("Ethernet.stepWaitBooting"));
        buildAlreadyConnectedStep(items);
        if (!getSelectedModel().isBowersWilkinsCasa()) {
            items.addItem(showLinkPrompt("Ethernet.stepReset"));
            items.addItem(showCancelPrompt(createResetRunnable()));
        }
        buildRedLedStep(items);
        buildCheckPowerStep(items);
    }

    /**
     * List for canSkipSetup mode: five menu rows, each with an end icon and an action. The actions
     * open, in order, the firmware failure dialog, the booting prompt, the firmware update prompt,
     * the standby step and a power-check prompt.
     */
    void buildButtonSteps(IndexedItemList items) {
        BindableItem item1 = new MenuItem2(
                StringResources.getString(AppResources.StringIds.at),
                AppResources.ColorIds2.ph
        );
        item1.setEndIconVisible(true);
        items.addItem(item1.setItemAction(new Runnable() {
            @Override
            public void run() {
                showUpdatingFwFailure();
            }
        }));

        BindableItem item2 = new MenuItem2(
                StringResources.getString(AppResources.StringIds.jt),
                AppResources.ColorIds2.qh
        );
        item2.setEndIconVisible(true);
        items.addItem(item2.setItemAction(new Runnable() {
            @Override
            public void run() {
                startWaitBooting();
            }
        }));

        BindableItem item3 = new MenuItem2(
                StringResources.getString(AppResources.StringIds.bt),
                AppResources.ColorIds2.uh
        );
        item3.setEndIconVisible(true);
        items.addItem(item3.setItemAction(new Runnable() {
            @Override
            public void run() {
                showUpdatingFwPrompt();
            }
        }));

        BindableItem item4 = new MenuItem2(
                StringResources.getString(AppResources.StringIds.gt),
                AppResources.ColorIds2.th
        );
        item4.setEndIconVisible(true);
        items.addItem(item4.setItemAction(new Runnable() {
            @Override
            public void run() {
                pushStep(new StandbyModeStep());
            }
        }));

        BindableItem item5 = new MenuItem2(
                StringResources.getString(AppResources.StringIds.ct),
                AppResources.ColorIds2.sh
        );
        item5.setEndIconVisible(true);
        items.addItem(item5.setItemAction(new Runnable() {
            @Override
            public void run() {
                // This power-check prompt reports an LED_OFF failure and finishes, without going
                // through onFlowFinished.
                EthernetWizard.super.pushStep(new RetryPrompt() {
                    @Override
                    public String getName() {
                        return "Ethernet:CheckPower";
                    }

                    @Override
                    public void onAction() {
                        reportSetupAnalytics(SetupStatus.Result.FAIL, SetupStatus.LedState.LED_OFF);
                        finish();
                    }

                });
            }
        }));
    }

    /**
     * Reports an LED_OFF failure, then calls onFlowFinished. Its CANCEL report is skipped because
     * the FAIL report already cleared the start time.
     */
    private void buildCheckPowerStep(IndexedItemList items) {
        items.addItem(showNamedPrompt("Ethernet.stepCheckPower", new Runnable() {
            @Override
            public void run() {
                reportSetupAnalytics(SetupStatus.Result.FAIL, SetupStatus.LedState.LED_OFF);
                onFlowFinished(false);
            }
        }));
    }

    /**
     * Front-panel list. It has the boot list's entries plus an OLED-only entry that reports an
     * LED_ON failure. Reset is kept for every model, and already connected is moved to the end.
     */
    void buildPortSearchSteps(IndexedItemList items) {
        items.addItem(showFrontPanelPrompt("Ethernet.stepWaitBooting"));
        items.addItem(showLinkPrompt("Ethernet.stepReset"));
        items.addItem(showCancelPrompt(createResetRunnable()));
        buildRedLedStep(items);
        items.addItem(showInfoPrompt("ble.stepIndicatorTextOledOnly(OLED.text.only)", this::reportLedOnFailure));
        buildCheckPowerStep(items);
        buildAlreadyConnectedStep(items);
    }

    /**
     * Reports an LED_ON failure and pushes no further step.
     */
    private void buildAlreadyConnectedStep(IndexedItemList items) {
        items.addItem(showStandardPrompt("Ethernet.stepAlreadyConnected", new Runnable() {
            @Override
            public void run() {
                reportSetupAnalytics(SetupStatus.Result.FAIL, SetupStatus.LedState.LED_ON);
            }
        }));
    }

    private void buildRedLedStep(IndexedItemList items) {
        // Models for which isBowersWilkinsCasa holds get finish as the reset handler; the others
        // get the reset instruction runnable.
        Runnable resetRunnable = getSelectedModel().isBowersWilkinsCasa() ? this::finish : createResetRunnable();
        items.addItem(showAnalogOrEthernetPrompt("Ethernet.stepREDLed", resetRunnable, new Runnable() {
            @Override
            public void run() {
                // The second handler reports an LED_RED failure, then shows reset instructions.
                // When those are done, a fallback step flagged false is pushed.
                reportSetupAnalytics(SetupStatus.Result.FAIL, SetupStatus.LedState.LED_RED);
                pushStep(new ResetInstructionStep() {
                    @Override
                    public String getName() {
                        return "Ethernet.stepReset";
                    }

                    @Override
                    public void onDone() {
                        EthernetWizard.super.pushStep(new FallbackAction(false) {
                            @Override
                            public String getName() {
                                return "Ethernet:Fallback";
                            }
                        });
                    }
                });
            }
        }));
    }
}
