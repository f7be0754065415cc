/*
 * Builds the translation settings screen. A switch stores whether translation is enabled and shows
 * the option list and details only while it is on, and an input field holds the text for a test
 * translation. The nested MLSettingsPage owns four option rows: three push the source, target and
 * downloads pages, and the test row creates an MLTranslator from the stored languages with
 * requestDownload as its callback, which translates the input text. The view lends its input to
 * the page through textSource between onAttach and onDetach, and TranslateResultCallback reports
 * the result and closes the translator.
 */
package com.velrofen.heos.control.ui.settings.ml.googletranslate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.R;

import unnamed.Tracker;
import unnamed.StringResources;
import unnamed.AppPreferences;

import unnamed.MenuItem2;

import unnamed.Page;

import unnamed.BasePage2;

import unnamed.MLTranslator;

public class GoogleTranslateMLView extends BaseDataListView {
    private CustomSwitch toggleSwitch;
    private View detailsView;
    private CustomEditText inputText;

    public GoogleTranslateMLView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Reads the edit text's current content; inputText must have been set by initViews.
     */
    private String getInputText() {
        return inputText.getContent().toString();
    }

    /**
     * GONE, unlike INVISIBLE, also takes the list and details out of layout, so the off state uses
     * no space.
     */
    private void setDetailsVisible(boolean isOn) {
        getListView().setVisibility(isOn ? View.VISIBLE : View.GONE);
        detailsView.setVisibility(isOn ? View.VISIBLE : View.GONE);
    }

  	//================================================================//
    // Overrides																											//
    //================================================================//

    @Override
    public void onAttach(Page viewArgs) {
        super.onAttach(viewArgs);

        // Gives the page a way to read the current input text. It is cleared in onDetach so the page
        // does not keep hold of a hidden view.
        getPage().textSource = () -> getInputText();

        // Visibility is set here directly from the stored flag rather than left to the switch
        // listener.
        final boolean fEnabled = AppPreferences.isTranslateEnabled();
        toggleSwitch.setCheckedSilently(fEnabled);
        setDetailsVisible(fEnabled);
    }

    @Override
    public void onDetach() {
        getPage().textSource = null;
        super.onDetach();
    }

    @Override
    public void onCancel() {
        // The switch is null until initViews sets it, so release is guarded.
        if (toggleSwitch != null) {
            toggleSwitch.release();
        }
        toggleSwitch = null;
        detailsView = null;
        inputText = null;
        super.onCancel();
    }

    public MLSettingsPage getPage() {
        return (MLSettingsPage)super.getPlayable();
    }

    @Override
    public void initViews(int viewId)
    {
        super.initViews(viewId);
        addMenuButton();
        detailsView = findViewById(R.id.ml_translate_details);
        inputText = (CustomEditText)findViewById(R.id.ml_translate_input);
        // Prefills a fixed sample string for the test translation; the user can replace it.
        inputText.setContent("心理與存在無關");

        toggleSwitch = findViewById(R.id.ml_translate_switch);
        toggleSwitch.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every toggle stores the new state and updates visibility, keeping the
                    // preference and the layout in step.
                    toggleSwitch.setChecked(isChecked);
                    AppPreferences.setTranslateEnabled(isChecked);
                    setDetailsVisible(isChecked);
                }
            }
        );
    }

    //================================================================//
    // MLSettingsPage																										//
    //================================================================//
    public static class MLSettingsPage extends BasePage2
    {
        /**
         * Replaced each time the test row is tapped; TranslateResultCallback closes it through
         * getModelDownloader.
         */
        private MLTranslator modelDownloader;
        /**
         * Set only while the view is shown. requestDownload falls back to empty text when it is null.
         */
        public TextSupplier textSource;
        /**
         * Lets the page pull the text when it translates instead of copying it when the view
         * attaches.
         */
        public interface TextSupplier
        {
            public String getText();
        }

        //============================================================//
        // inits																											//
        //============================================================//
        public MLSettingsPage() {
            getChild(getPosition());
            // Each tap pushes a new page instance.
            addItem(new MenuItem2(StringResources.getString(R.string.ml_translate_source_language), 0).setEndIconVisible(true).setItemAction(() -> openSourcePage()));
            addItem(new MenuItem2(StringResources.getString(R.string.ml_translate_target_language), 0).setEndIconVisible(true).setItemAction(() -> openTargetPage()));
            addItem(new MenuItem2(StringResources.getString(R.string.ml_translate_downloads), 0).setEndIconVisible(true).setItemAction(() -> openDownloadsPage()));
            // The test row starts the translation flow through initModelDownloader rather than
            // opening another page.
            addItem(new MenuItem2(StringResources.getString(R.string.ml_translate_test), 0).setEndIconVisible(true).setItemAction(() -> initModelDownloader()));
        }

        /**
         * Static package-level accessor so TranslateResultCallback, in the same package, can close
         * the private translator.
         */
        static MLTranslator getModelDownloader(MLSettingsPage page) {
            return page.modelDownloader;
        }

        //============================================================//
        // Event handlers																							//
        //============================================================//
        private static void openSourcePage() {
            ViewHandlerProvider.pushView(new GoogleTranslateMLSourceView.SourcePage());
        }

        private static void openTargetPage() {
            ViewHandlerProvider.pushView(new GoogleTranslateMLTargetView.TargetPage());
        }

        private static void openDownloadsPage() {
            ViewHandlerProvider.pushView(new GoogleTranslateMLDownloadsView.DownloadsPage());
        }

        private void requestDownload() {
            // Reading the field once means the null check and the getText call use the same
            // supplier even if onDetach clears the field in between. With no supplier, an empty
            // string is translated.
            final TextSupplier fSource = textSource;
            modelDownloader.translate(fSource != null ? fSource.getText() : "", new TranslateResultCallback(this));
        }

        //============================================================//
        // Implementation																									//
        //============================================================//
        private void initModelDownloader() {
            // Progress tracker 16 stays up until TranslateResultCallback dismisses it on success
            // or on error.
            Tracker.show(new Tracker(16));
            // The languages are read when the row is tapped, so choices made on the source and
            // target pages apply to the next test.
            modelDownloader = new MLTranslator(AppPreferences.getTranslateSourceLanguage(), AppPreferences.getTranslateTargetLanguage(), () -> requestDownload());
        }

        //============================================================//
        // Overrides																										//
        //============================================================//
        @Override
        public int getLayoutId() {
            return R.layout.view_ml_translate;
        }

        @Override
        public GoogleTranslateMLView getView() {
            GoogleTranslateMLView view = (GoogleTranslateMLView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.ml_translate_title);
        }
    }
}
