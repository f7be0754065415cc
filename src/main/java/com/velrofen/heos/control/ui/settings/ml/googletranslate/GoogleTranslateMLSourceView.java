/*
 * Lets the user pick the translation source language from an auto-detect row followed by one row
 * per language ML Kit supports. onAttach rebuilds the rows and checkmarks the one matching the
 * stored preference, falling back to auto-detect. Choosing a row moves the checkmark and stores
 * that row's language code, or an empty code for auto-detect, which TranslateResultCallback shows
 * as the auto-detect label.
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

public class GoogleTranslateMLSourceView extends BaseDataListView {

    public GoogleTranslateMLSourceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void selectAutoDetect(MenuItem2 autoItem) {
        updateSourceSelection(autoItem);
        // The empty code is how auto-detect is kept in the stored preference.
        AppPreferences.setTranslateSourceLanguage("");
    }

    private void selectSource(MenuItem2 languageItem, String lang) {
        updateSourceSelection(languageItem);
        AppPreferences.setTranslateSourceLanguage(lang);
    }

    /**
     * Sets the checkmark on the given row only and clears it on all others. It assumes every row
     * is a MenuItem2.
     */
    private void updateSourceSelection(MenuItem2 item) {
        for (BindableItem rawItem : getItems2()) {
            MenuItem2 menuItem = (MenuItem2)rawItem;
            // Rows are compared by reference, so item must be one of the list's own row objects.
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
        // Clearing first avoids duplicate rows when the view attaches again.
        clearItems();

        MenuItem2 selectedItem = new MenuItem2(StringResources.getString(R.string.ml_translate_auto_detect), 0);
        selectedItem.setItemCode(R.layout.item_text_row);
        // Copied to a final variable because selectedItem is reassigned in the loop, and a lambda
        // may only capture effectively final locals.
        final MenuItem2 autoDetectItem = selectedItem;
        addItem(selectedItem.setItemAction(() -> selectAutoDetect(autoDetectItem)));

        for (String langCode : TranslateLanguage.getAllLanguages()) {
            String name = Locale.forLanguageTag(langCode).getDisplayLanguage();
            final MenuItem2 item = new MenuItem2(name, 0);
            item.setItemCode(R.layout.item_text_row);
            addItem(item.setItemAction(() -> selectSource(item, langCode)));
            // The preference is read on each pass. When no code matches, as when auto-detect was
            // stored, selectedItem stays the auto-detect row.
            if (StringUtils.areEqual(langCode, AppPreferences.getTranslateSourceLanguage())) {
                selectedItem = item;
            }
        }
        // Applies the checkmark once all rows exist, then refreshes the list.
        updateSourceSelection(selectedItem);
    }

    @Override
    public void initViews(int viewId) {
        super.initViews(viewId);
        addMenuButton();
    }

    /**
     * Page that inflates the source layout and initializes the view with that layout id.
     */
    public static class SourcePage extends BasePage2
    {
        public SourcePage() {
            getChild(getPosition());
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_ml_translate_source;
        }

        @Override
        public GoogleTranslateMLSourceView getView() {
            GoogleTranslateMLSourceView view = (GoogleTranslateMLSourceView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.ml_translate_source_language);
        }
    }
}
