package com.velrofen.heos.control.ui.settings.ml.googletranslate;

import android.widget.Toast;

import com.velrofen.heos.phone.R;

import common.AppContext;
import common.BusyIndicator;
import common.ResourceText;
import common.SessionManager;
import common.StringUtils;

import dialogs.Notice;
import dialogs.ResultChecker;

import java.util.Locale;

import translation.MLTranslator;

/**
 * Handles the result of a test translation. Both outcomes hide the busy indicator and close the
 * translator.
 */
class TranslateResultCallback implements MLTranslator.Callback {
    final GoogleTranslateMLView.MLSettingsPage owner;

    TranslateResultCallback(GoogleTranslateMLView.MLSettingsPage view) {
        owner = view;
    }

    @Override
    public void onError(Exception exc) {
        BusyIndicator.hide(16);
        GoogleTranslateMLView.MLSettingsPage.getModelDownloader(owner).close();
        Notice dialog = new Notice(ResourceText.getString(R.string.ml_translate_test), String.format(Locale.US, "Error: %s", exc.toString()));
        ResultChecker.show(dialog);
    }

    @Override
    public void onSuccess(String result) {
        BusyIndicator.hide(16);
        GoogleTranslateMLView.MLSettingsPage.getModelDownloader(owner).close();
        // An empty source language means auto-detect, so the label shows that instead of a locale
        // name.
        String langSourceName = StringUtils.isEmpty(SessionManager.getTranslateSourceLanguage()) ? ResourceText.getString(R.string.ml_translate_auto_detect) : Locale.forLanguageTag(SessionManager.getTranslateSourceLanguage()).getDisplayLanguage();
        String langTargetName = Locale.forLanguageTag(SessionManager.getTranslateTargetLanguage()).getDisplayLanguage();

        // For example, "Chinese: <input>\nEnglish: <result>". This reads textSource again, so it
        // needs the view to still be shown.
        final String msg = String.format(
            Locale.US,
            "%s: %s\n%s: %s",
            langSourceName,
            owner.textSource.getText(),
            langTargetName,
            result
        );
        Toast.makeText(AppContext.getCurrent(), msg, Toast.LENGTH_LONG).show();
    }

}
