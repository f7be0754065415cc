/*
 * Lets the user pick the translation target language from one row per language ML Kit supports.
 * onAttach rebuilds the rows and checkmarks the one matching the stored preference. Choosing a row
 * moves the checkmark and stores that row's language code. Unlike the source picker, there is no
 * auto-detect row.
 */
package com.velrofen.heos.control.ui.settings.ml.googletranslate;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.R;

import unnamed.StringResources;
import unnamed.AppPreferences;
import unnamed.StringUtils;

import java.util.Locale;

import unnamed.BindableItem;
import unnamed.MenuItem2;

import unnamed.Page;

import com.google.mlkit.nl.translate.TranslateLanguage;

import unnamed.BasePage2;

public class GoogleTranslateMLTargetView extends BaseDataListView {

    public GoogleTranslateMLTargetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void selectTarget(MenuItem2 languageItem, String lang) {
        updateTargetSelection(languageItem);
        AppPreferences.setTranslateTargetLanguage(lang);
    }

    /**
     * Sets the checkmark on the given row and clears it on every other row, comparing by
     * reference. With null no row matches, so every mark is cleared.
     */
    private void updateTargetSelection(MenuItem2 item) {
        for (BindableItem rawItem : getItems2()) {
            MenuItem2 menuItem = (MenuItem2)rawItem;
            menuItem.setIconResId(menuItem == item ? R.drawable.ic_checkmark : 0);
        }
        onRefresh();
    }

  	//================================================================//
    // Overrides																											//
    //================================================================//

    @Override
    public void onAttach(Page viewArgs) {
        super.onAttach(viewArgs);
        // Clearing first avoids duplicate rows on a repeated attach.
        clearItems();

        // Stays null when the stored target equals none of the language codes, which leaves every
        // row unchecked.
        MenuItem2 selectedItem = null;

        for (String langCode : TranslateLanguage.getAllLanguages()) {
            String name = Locale.forLanguageTag(langCode).getDisplayLanguage();
            final MenuItem2 item = new MenuItem2(name, 0);
            item.setItemCode(R.layout.item_text_row);
            // Each lambda captures its own row and code, so a tap stores exactly that code, such
            // as "fr".
            addItem(item.setItemAction(() -> selectTarget(item, langCode)));
            if (StringUtils.areEqual(langCode, AppPreferences.getTranslateTargetLanguage())) {
                selectedItem = item;
            }
        }
        updateTargetSelection(selectedItem);
    }

    @Override
    public void initViews(int viewId) {
        super.initViews(viewId);
        addMenuButton();
    }

    /**
     * Page that inflates the target layout and initializes the view with that layout id.
     */
    public static class TargetPage extends BasePage2
    {
        public TargetPage() {
            getChild(getPosition());
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_ml_translate_target;
        }

        @Override
        public GoogleTranslateMLTargetView getView() {
            GoogleTranslateMLTargetView view = (GoogleTranslateMLTargetView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.ml_translate_target_language);
        }
    }
}
