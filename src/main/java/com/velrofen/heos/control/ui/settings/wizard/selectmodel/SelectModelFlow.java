/*
 * Runs a wizard in which the user picks a device model by brand, category and model from a JSON
 * catalog. The chosen model's setup methods decide which setup wizard starts next. A single
 * SelectModelState holds every choice and is shared by all steps. SelectStep pages write slot
 * values and method lists into it through callbacks, and advanceStep reads it to push an extra
 * step or to hand over through startSetup. Each hand-over queues a CompletionAction that passes
 * the same state to the next wizard, then finishes this flow. goBack clears the slot of the step
 * being left.
 */
package com.velrofen.heos.control.ui.settings.wizard.selectmodel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.analog.AnalogWizard;
import com.velrofen.heos.control.ui.settings.wizard.ble.SearchController;
import com.velrofen.heos.control.ui.settings.wizard.bridged.WizardPresenter;
import com.velrofen.heos.control.ui.settings.wizard.common.SetupModel;
import com.velrofen.heos.control.ui.settings.wizard.ethernet.EthernetWizard;
import com.velrofen.heos.phone.AppResources;

import unnamed.AnimationInfo;
import unnamed.BrandInfo;
import unnamed.BrandTable;
import unnamed.CompletionAction;
import unnamed.AppPreferences;
import androidx.core.content.res.ResourcesCompat;
import unnamed.Logger4;
import unnamed.Navigation;
import unnamed.Page;
import unnamed.PageVisitor;
import unnamed.SelectHsPage;
import unnamed.ServiceLocator;
import unnamed.SetupPart;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.UiThread;
import unnamed.WizardStep;
import unnamed.WpsSetup;

public class SelectModelFlow extends SetupPart {

    /**
     * SLOT_NAMES[0] is the top-level key that parseBrands reads from the catalog JSON.
     */
    public final static String[] SLOT_NAMES = new String[]{"Brands", "Categories", "Models", "MAX"};
    /**
     * Indexed by SelectionKey ordinal. BRAND and CATEGORY have fixed titles, and the 0 for
     * MODEL_SELECTED makes SelectStep title the model list after the category already chosen.
     */
    private final int[] slotTitleIds = {AppResources.StringIds.select_brand_title, AppResources.StringIds.select_category_title, 0};
    /**
     * Parallel to categoryTitleIds: the token at index i takes the title at index i.
     */
    private final String[] CATEGORY_TOKENS = {"_SPEAKER_", "_SOUNDBAR_", "_AVR_", "_AMP_PREAMP_", "_SUBWOOFER_"};
    private final int[] categoryTitleIds = {AppResources.StringIds.category_speaker_title, AppResources.StringIds.category_soundbar_title, AppResources.StringIds.category_avr_title, AppResources.StringIds.category_amp_preamp_title, AppResources.StringIds.category_subwoofer_title};
    /**
     * The one state object handed to whichever setup wizard takes over, so the choices made here
     * carry into it.
     */
    private final SelectModelState selection = new SelectModelState();

    /**
     * optJSONArray yields null instead of throwing when "Brands" is missing or not an array, while
     * malformed JSON throws JSONException.
     */
    private static JSONArray parseBrands(String raw) throws JSONException {
        return new JSONObject(raw).optJSONArray(SLOT_NAMES[0]);
    }
    /**
     * Linear search over the tokens; for example "_AVR_" matches index 2 and yields
     * category_avr_title, while an unknown or null token falls back to the amp/preamp title.
     */
    private int titleIdForCategory(String token) {
        for (int i = 0; i < CATEGORY_TOKENS.length; i++) {
            if (StringUtils.areEqual(token, CATEGORY_TOKENS[i])) {
                return categoryTitleIds[i];
            }
        }
        return AppResources.StringIds.category_amp_preamp_title;
    }

    /**
     * Dispatches on the method under the state's cursor. Each wizard branch queues an action that
     * fetches its wizard from ServiceLocator, gives it the shared selection, puts the cursor back
     * on that method and starts it, returning 2. finish() runs right after the action is queued.
     * "QSG" stays in this flow, and any other value, including the empty string, only logs an
     * error.
     */
    private void startSetup() {
        String key = selection.getCurrentOption();
        if (StringUtils.areEqual(key, "BLE")) {
            queueAction(new CompletionAction() {
                @Override
                public int execute() {
                    SearchController bleWizard = (SearchController) ServiceLocator.get(SearchController.class);
                    bleWizard.setData(AppResources.ViewIds.setup_model, selection);
                    selection.selectOption("BLE");
                    bleWizard.start();
                    return 2;
                }
            });
            finish();
            return;
        }
        if (StringUtils.areEqual(key, "Analog")) {
            queueAction(new CompletionAction() {
                @Override
                public int execute() {
                    // The analog wizard is built and shown only inside the callback, that is only
                    // when the permission helper runs the Runnable.
                    AnalogWizard.runWithRecordAudioPermission(new Runnable() {
                        @Override
                        public void run() {
                            AnalogWizard wizard = (AnalogWizard) ServiceLocator.get(AnalogWizard.class);
                            wizard.setData(AppResources.ViewIds.setup_model, selection);
                            selection.selectOption("Analog");
                            wizard.showSelectModelScreen();
                        }
                    });
                    return 2;
                }
            });
            finish();
            return;
        }
        if (StringUtils.areEqual(key, "WPS")) {
            queueAction(new CompletionAction() {
                @Override
                public int execute() {
                    WpsSetup wpsWizard = (WpsSetup) ServiceLocator.get(WpsSetup.class);
                    wpsWizard.setData(AppResources.ViewIds.setup_model, selection);
                    selection.selectOption("WPS");
                    wpsWizard.showMethodEntry();
                    return 2;
                }
            });
            finish();
            return;
        }
        if (StringUtils.areEqual(key, "Ethernet")) {
            queueAction(new CompletionAction() {
                @Override
                public int execute() {
                    EthernetWizard ethernetWizard = (EthernetWizard) ServiceLocator.get(EthernetWizard.class);
                    ethernetWizard.setData(AppResources.ViewIds.setup_model, selection);
                    selection.selectOption("Ethernet");
                    // One model line goes to the connect prompt, and every other model goes
                    // straight to the firmware update step.
                    if (getSelectedModel().isMarantzModelM4()) {
                        ethernetWizard.showConnectPrompt();
                        return 2;
                    }
                    ethernetWizard.startFirmwareUpdate();
                    return 2;
                }
            });
            finish();
            return;
        }
        // The bridged setup (through a speaker already set up): a model whose method is "Bridged"
        // starts it, as the others start theirs.
        if (StringUtils.areEqual(key, "Bridged")) {
            queueAction(new CompletionAction() {
                @Override
                public int execute() {
                    WizardPresenter bridgedWizard = (WizardPresenter) ServiceLocator.get(WizardPresenter.class);
                    bridgedWizard.setData(AppResources.ViewIds.setup_model, selection);
                    selection.selectOption("Bridged");
                    bridgedWizard.start();
                    return 2;
                }
            });
            finish();
            return;
        }
        if (StringUtils.areEqual(key, "QSG")) {
            // Pushes the guide step without calling finish(), so the user can still step back out
            // of the guide.
            pushStep(new SetupGuideStep());
            return;
        }
        Logger4.error("SelectModel", "No setup method found");
    }

    /**
     * Walks the navigation pages with a visitor that calls markFound for a model-selection page or
     * the HS page; the result of Navigation.find is returned.
     */
    public static boolean hasSelectStepOpen() {
        return Navigation.find(new PageVisitor() {
            @Override
            public void visit(Page page) {
                if (!(page instanceof SelectModelWizardPage) && !(page instanceof SelectHsPage)) {
                    return;
                }
                markFound();
            }
        });
    }

    /**
     * Builds a standalone brand list whose state callbacks do nothing; tapping a brand opens that
     * brand's website instead of drilling into categories.
     */
    public static SelectModelWizardPage createBrandStep() {
        final BrandTable brandTable = new BrandTable();
        // The catalog passed here is null if both loadModelList sources fail to parse.
        return new SelectModelWizardPage(SelectModelState.SelectionKey.BRAND, loadModelList(), null, false) {
            @Override
            public int getExtraFlags() {
                return 0;
            }
            @Override
            public int getIndex() {
                return 0;
            }
            @Override
            public String getTitle() {
                return "";
            }
            // Selecting a brand opens its website
            @Override
            public Runnable getItemAction(SelectModelState.SelectionKey slot, final String value) {
                if (slot == SelectModelState.SelectionKey.BRAND) {
                    return new Runnable() {
                        @Override
                        public void run() {
                            BrandInfo brand = brandTable.get(value);
                            // A missing brand or a zero website id falls back to the default brand
                            // URL string.
                            int website = brand != null ? brand.getWebsiteUrlId() : 0;
                            String url = StringResources.getString(website == 0 ? AppResources.StringIds.default_brand_url : website);
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            ViewHandlerProvider.dispatchIntent(intent);
                            // The default view is restored in a later UI-thread task, after the
                            // view intent has been dispatched.
                            UiThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewHandlerProvider.showDefaultView();
                                }
                            });
                        }
                    };
                }
                // Slots other than BRAND keep the base page's behaviour.
                return super.getItemAction(slot, value);
            }
            @Override
            public void onVariantSet(String type, String[] methods) {
            }
            @Override
            public void onVariantsDone() {
            }
            @Override
            public void onArraySet(SelectModelState.SelectionKey key, JSONArray array) {
            }
            @Override
            public void onTitleSet(SelectModelState.SelectionKey key, String title) {
            }
        };
    }

    /**
     * Tries the stored catalog first and then the bundled backup resource, logging each failure;
     * null is returned only when both fail to parse.
     */
    public static JSONArray loadModelList() {
        try {
            return parseBrands(AppPreferences.getSelectModelOrDefault());
        } catch (Exception e) {
            Logger4.logException("SelectModel", "Error parsing:", e);
            try {
                return parseBrands(StringResources.readRaw(AppResources.SetupImageIdsAlt.select_model_backup));
            } catch (Exception e1) {
                Logger4.logException("SelectModel", "Error parsing local backup:", e1);
                return null;
            }
        }
    }

    /**
     * Uses a throwaway state, because setting MODEL_SELECTED resets indicator, cursor and options
     * and would otherwise disturb the flow's own selection.
     */
    public int resolveModelSide(String model) {
        SelectModelState modelState = new SelectModelState();
        modelState.setSlot(SelectModelState.SelectionKey.MODEL_SELECTED, model);
        return getModelHelper().getResourceId(modelState, SelectModelState.LedPattern.SIDE_SELECT);
    }

    /**
     * From a select step, a stored "HS1" options list pushes the hardware-generation question
     * first. Otherwise canSkipSetup leads to the power-up dialog, and if neither applies setup
     * starts at once. From the HS or power-up step it always starts setup, and from any other step
     * it does nothing.
     */
    public void advanceStep() {
        WizardStep step = getCurrentStep();
        if (step instanceof SelectStep) {
            if (selection.hasOptionsFor("HS1")) {
                pushStep(new HsStep());
                return;
            } else if (canSkipSetup()) {
                pushStep(new PowerUpStep());
                return;
            }
            startSetup();
            return;
        }
        if (!(step instanceof HsStep) && !(step instanceof PowerUpStep)) {
            return;
        }
        startSetup();
    }

    /**
     * Each drill-down level is its own step, so goBack pops one level at a time.
     */
    public void pushSelectStep(SelectModelState.SelectionKey key, JSONArray array) {
        pushStep(new SelectStep(key, array));
    }

    /**
     * Setting MODEL_SELECTED here also clears the state's stored options and resets its cursor.
     */
    public void setSlotValue(SelectModelState.SelectionKey key, String value) {
        selection.setSlot(key, value);
    }

    /**
     * Picks which stored options list, for example "Default" or "HS1", getCurrentOption reads.
     */
    public void setModelKey(String model) {
        selection.setCurrentKey(model);
    }

    public void pushPowerOn() {
        pushStep(new PowerOnStep());
    }

    @Override
    public void onFlowFinished(boolean actionSelected) {
        finish();
    }

    @Override
    public SelectModelState getSelectedModel() {
        return selection;
    }

    @Override
    public String getDeviceName() {
        return selection.getSlot(SelectModelState.SelectionKey.MODEL_SELECTED);
    }

    /**
     * Clears the slot owned by the step being left before popping; for example, backing out of the
     * category list blanks CATEGORY. This relies on getCurrentStep still returning that step.
     */
    @Override
    public boolean goBack() {
        WizardStep step = getCurrentStep();
        if (step instanceof SelectStep) {
            selection.setSlot(((SelectStep) step).getSlot(), null);
        }
        return super.goBack();
    }

    @Override
    public int getFlags() {
        return 2097152;
    }

    public void closeWizard() {
        finish();
    }


    /**
     * Pushes the HS selection page; hasSelectStepOpen also counts that page as an open select
     * page.
     */
    private static class HsStep extends WizardStep {

        private HsStep() {
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new SelectHsPage());
        }

        @Override
        public String getName() {
            return "SelectModel:SelectHS";
        }
    }

    /**
     * Dialog asking the user to wake the device from standby, shown with the plug-from-standby
     * animation. Its option continues through advanceStep into startSetup, confirm goes back, and
     * the secondary action closes the flow.
     */
    private class PowerUpStep extends WizardStep {
        private PowerUpStep() {
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new SetupPart.WizardDialog() {
                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(AppResources.StringIds.setup_button_label)};
                }

                @Override
                public String[] getDetails() {
                    // The device name is the MODEL_SELECTED slot, formatted into the message under
                    // the default locale.
                    return new String[]{String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.plug_from_standby_message), SelectModelFlow.this.getDeviceName())};
                }

                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public AnimationInfo getAnimationSource() {
                    return SelectModelFlow.this.createRawImage(SelectModelState.LedPattern.SIDE_PLUG_FROM_STANDBY, false);
                }

                @Override
                public void onConfirm() {
                    SelectModelFlow.this.goBack();
                }

                @Override
                public void onSecondaryAction() {
                    closeWizard();
                }

                @Override
                public void onOptionClick(int index) {
                    advanceStep();
                }
            });
        }

        @Override
        public String getName() {
            return "SelectModel:PowerUpFromStandby";
        }
    }

    /**
     * Entry screen asking the user to power the device on; its option opens the brand list with a
     * freshly loaded catalog.
     */
    private class PowerOnStep extends WizardStep {

        private PowerOnStep() {
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new SetupModel() {

                @Override
                public Drawable getImage() {
                    return ResourcesCompat.getDrawable(StringResources.getResources(), AppResources.ColorIds2.power_on_image, null);
                }

                @Override
                public String getMessage() {
                    return "";
                }

                @Override
                public String[] getDetails() {
                    return new String[]{StringResources.getString(AppResources.StringIds.power_on_message)};
                }

                @Override
                public String[] getOptions() {
                    return new String[]{StringResources.getString(AppResources.StringIds.setup_button_label)};
                }

                @Override
                public void onOptionClick(int option) {
                    pushSelectStep(SelectModelState.SelectionKey.BRAND, loadModelList());
                }

                @Override
                public void onActionClick() {
                }

                @Override
                public int getIndex() {
                    // The page index reuses the flow's flags value.
                    return SelectModelFlow.this.getFlags();
                }

                @Override
                public void onConfirm() {
                    SelectModelFlow.this.goBack();
                }

                @Override
                public void onSecondaryAction() {
                    closeWizard();
                }


            });
        }

        @Override
        public String getName() {
            return "SelectModel:PowerOn";
        }
    }

    /**
     * One drill-down level that holds the slot it fills and the JSON array it shows. Its page
     * callbacks write back: a tapped title fills a slot, a nested array pushes the next level,
     * variant lists are stored as options by key, and the end of the variants advances the flow.
     */
    private class SelectStep extends WizardStep {
        private final SelectModelState.SelectionKey slotKey;
        private final JSONArray optionsArray;
        private final List<String> titles = new ArrayList<String>();

        public SelectStep(SelectModelState.SelectionKey key, JSONArray array) {
            slotKey = key;
            optionsArray = array;
            // Keys whose ordinal is past slotTitleIds, INDICATOR and later, get no title. For
            // MODEL_SELECTED the id is 0, so the title follows the chosen category; for example,
            // "_SOUNDBAR_" gives the soundbar title.
            int slotIndex = key.ordinal();
            if (slotIndex < slotTitleIds.length) {
                int resId = slotTitleIds[slotIndex];
                if (resId > 0) {
                    titles.add(StringResources.getString(resId));
                    return;
                }
                // CATEGORY is read when the step is built, so it must already be set before the
                // model level is pushed.
                String category = selection.getSlot(SelectModelState.SelectionKey.CATEGORY);
                titles.add(StringResources.getString(titleIdForCategory(category)));
            }
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new SelectModelWizardPage(slotKey, optionsArray, titles) {
                @Override
                public int getExtraFlags() {
                    return 0;
                }

                @Override
                public void onVariantSet(String type, String[] methods) {
                    // Stored under the variant type, for example "Default" or "HS1", which
                    // advanceStep and getCurrentOption read later.
                    selection.putOptions(type, methods);
                }

                @Override
                public void onVariantsDone() {
                    advanceStep();
                }

                @Override
                public void onArraySet(SelectModelState.SelectionKey key, JSONArray array) {
                    pushSelectStep(key, array);
                }

                @Override
                public void onTitleSet(SelectModelState.SelectionKey key, String title) {
                    setSlotValue(key, title);
                }
            });
        }

        public SelectModelState.SelectionKey getSlot() {
            return slotKey;
        }

        @Override
        public String getName() {
            return "SelectModel:SelectStep";
        }
    }

    /**
     * Guide shown for the "QSG" method: tapping the guide finishes the flow, the primary action
     * goes back, and the secondary action closes the flow.
     */
    private class SetupGuideStep extends WizardStep {
        /**
         * Both guide strings are resolved when the step is created, not when it is shown.
         */
        private final String[] guideTitles = {StringResources.getString(AppResources.StringIds.setup_guide_line_1), StringResources.getString(AppResources.StringIds.setup_guide_line_2)};

        private SetupGuideStep() {
        }

        @Override
        public void show() {
            String category = selection.getSlot(SelectModelState.SelectionKey.CATEGORY);
            // One brand gets its AVR image when CATEGORY is "_AVR_" and its general image
            // otherwise; every other brand gets the default image.
            final int imageRes = selection.isMarantzBrand() ? StringUtils.areEqual(category, "_AVR_") ? AppResources.ColorIds2.setup_guide_marantz_avr : AppResources.ColorIds2.setup_guide_marantz : AppResources.ColorIds2.setup_guide_default;
            ViewHandlerProvider.pushView(new SetupGuideView.SetupGuideController() {

                @Override
                public String[] getMessages() {
                    return guideTitles;
                }

                @Override
                public int getImageRes() {
                    return imageRes;
                }

                @Override
                public void onPrimaryAction() {
                    SelectModelFlow.this.goBack();
                }

                @Override
                public void onSecondaryAction() {
                    closeWizard();
                }

                @Override
                public void onGuideTapped() {
                    SelectModelFlow.this.finish();
                }

                @Override
                public int getFlags() {
                    return SelectModelFlow.this.getFlags();
                }
            });
        }

        @Override
        public String getName() {
            return "SelectModel:SetupGuide";
        }
    }
}
