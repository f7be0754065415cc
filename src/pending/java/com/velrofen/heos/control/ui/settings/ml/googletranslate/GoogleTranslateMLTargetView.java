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
 * Lets the user pick the target language. There is no auto option here.
 */
public class GoogleTranslateMLTargetView extends BaseDataListView {

    public GoogleTranslateMLTargetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void selectTarget(TextListItem languageItem, String lang) {
        updateTargetSelection(languageItem);
        SessionManager.setTranslateTargetLanguage(lang);
    }

    private void updateTargetSelection(TextListItem item) {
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
        clearListItems();

        // If no language code matches the stored target, this stays null and no row is checked.
        TextListItem selectedItem = null;

        for (String langCode : c_2.a()) {
            String name = Locale.forLanguageTag(langCode).getDisplayLanguage();
            final TextListItem item = new TextListItem(name, 0);
            item.setLayout(R.layout.item_text_row);
            addListItem(item.setAction(() -> selectTarget(item, langCode)));
            if (StringUtils.areEqual(langCode, SessionManager.getTranslateTargetLanguage())) {
                selectedItem = item;
            }
        }
        updateTargetSelection(selectedItem);
    }

    @Override
    public void setup(int viewId) {
        super.setup(viewId);
        setupList();
    }

    public static class TargetPage extends BasePage
    {
        public TargetPage() {
            setLevel(getLevel() + 1);
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_ml_translate_target;
        }

        @Override
        public GoogleTranslateMLTargetView getView() {
            GoogleTranslateMLTargetView view = (GoogleTranslateMLTargetView) getInflater().inflate(getLayoutId(), null);
            view.setup(getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return ResourceText.getString(R.string.ml_translate_target_language);
        }
    }
}
