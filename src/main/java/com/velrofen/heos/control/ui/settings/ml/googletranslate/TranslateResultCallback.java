/*
 * Receives the outcome of the test translation started by MLSettingsPage. Both outcomes dismiss
 * progress tracker 16 and close the page's current MLTranslator. An error shows a dialog with the
 * exception text. A success shows a long toast pairing the source text with the result, each under
 * its language's display name, with the auto-detect label in place of a name when the stored
 * source is empty.
 */
package com.velrofen.heos.control.ui.settings.ml.googletranslate;

import android.widget.Toast;

import com.velrofen.heos.phone.R;

import unnamed.AppContext;
import unnamed.Tracker;
import unnamed.StringResources;
import unnamed.AppPreferences;
import unnamed.StringUtils;

import unnamed.ErrorMessage;
import unnamed.ErrorController;

import java.util.Locale;

import unnamed.MLTranslator;

class TranslateResultCallback implements MLTranslator.Callback {
    /**
     * The page whose translator is closed and whose textSource supplies the original text.
     */
    final GoogleTranslateMLView.MLSettingsPage owner;

    TranslateResultCallback(GoogleTranslateMLView.MLSettingsPage view) {
        owner = view;
    }

    @Override
    public void onError(Exception exc) {
        Tracker.dismiss(16);
        GoogleTranslateMLView.MLSettingsPage.getModelDownloader(owner).close();
        ErrorMessage dialog = new ErrorMessage(StringResources.getString(R.string.ml_translate_test), String.format(Locale.US, "Error: %s", exc.toString()));
        ErrorController.showError(dialog);
    }

    @Override
    public void onSuccess(String result) {
        Tracker.dismiss(16);
        GoogleTranslateMLView.MLSettingsPage.getModelDownloader(owner).close();
        // An empty stored source means auto-detect, so the label replaces a language name.
        String langSourceName = StringUtils.isEmpty(AppPreferences.getTranslateSourceLanguage()) ? StringResources.getString(R.string.ml_translate_auto_detect) : Locale.forLanguageTag(AppPreferences.getTranslateSourceLanguage()).getDisplayLanguage();
        String langTargetName = Locale.forLanguageTag(AppPreferences.getTranslateTargetLanguage()).getDisplayLanguage();
        // A null supplier means the view has detached, so no toast is shown; the translator is
        // already closed by this point.
        if (owner.textSource == null) {
            return;
        }

        // With source "en", target "fr", input "hello" and result "bonjour", the toast reads
        // "English: hello" above "French: bonjour" on an English device.
        final String msg = String.format(
            Locale.US,
            "%s: %s\n%s: %s",
            langSourceName,
            owner.textSource.getText(),
            langTargetName,
            result
        );
        Toast.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show();
    }

}
