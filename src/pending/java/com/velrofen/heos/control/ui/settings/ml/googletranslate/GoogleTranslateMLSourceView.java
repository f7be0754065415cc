package com.velrofen.heos.control.ui.settings.ml.googletranslate;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.R;

import common.ResourceText;
import common.SessionManager;
import common.StringUtils;

import java.util.Locale;

import listitems.ListItem;
import listitems.TextListItem;

import navigation.ViewArgs;

import nj.c_2;

import pages.BasePage;

/**
 * Lets the user pick the source language for translation. An empty string stands for auto-detect.
 */
public class GoogleTranslateMLSourceView extends BaseDataListView {

    public GoogleTranslateMLSourceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Stores the empty string, which TranslateResultCallback shows as the auto-detect label.
     */
    private void selectAutoDetect(TextListItem autoItem) {
        updateSourceSelection(autoItem);
        SessionManager.setTranslateSourceLanguage("");
    }

    private void selectSource(TextListItem languageItem, String lang) {
        updateSourceSelection(languageItem);
        SessionManager.setTranslateSourceLanguage(lang);
    }

    /**
     * Sets the checkmark on the given row only and clears it on all others. It assumes every row
     * is a TextListItem.
     */
    private void updateSourceSelection(TextListItem item) {
        for (ListItem rawItem : getListItems()) {
            TextListItem item2 = (TextListItem)rawItem;
            item2.setIcon(item2 == item ? R.drawable.ic_checkmark : 0);
        }
        refreshList();
    }

  	//================================================================//
    // Overrides																											//
    //================================================================//

    @Override
    public void onShow(ViewArgs viewArgs) {
        super.onShow(viewArgs);
        // The list is rebuilt on each show, so clearing it first keeps rows from being duplicated.
        clearListItems();

        // Auto-detect stays checked unless a language row matches the stored source language.
        TextListItem selectedItem = new TextListItem(ResourceText.getString(R.string.ml_translate_auto_detect), 0);
        selectedItem.setLayout(R.layout.item_text_row);
        final TextListItem autoDetectItem = selectedItem;
        addListItem(selectedItem.setAction(() -> selectAutoDetect(autoDetectItem)));

        for (String langCode : c_2.a()) {
            String name = Locale.forLanguageTag(langCode).getDisplayLanguage();
            final TextListItem item = new TextListItem(name, 0);
            item.setLayout(R.layout.item_text_row);
            addListItem(item.setAction(() -> selectSource(item, langCode)));
            if (StringUtils.areEqual(langCode, SessionManager.getTranslateSourceLanguage())) {
                selectedItem = item;
            }
        }
        updateSourceSelection(selectedItem);
    }

    @Override
    public void setup(int viewId) {
        super.setup(viewId);
        setupList();
    }

    public static class SourcePage extends BasePage
    {
        public SourcePage() {
            setLevel(getLevel() + 1);
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_ml_translate_source;
        }

        @Override
        public GoogleTranslateMLSourceView getView() {
            GoogleTranslateMLSourceView view = (GoogleTranslateMLSourceView) getInflater().inflate(getLayoutId(), null);
            view.setup(getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return ResourceText.getString(R.string.ml_translate_source_language);
        }
    }
}
