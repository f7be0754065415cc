/*
 * Lists the translation models that ML Kit reports as downloaded, one row per model labelled with
 * its language's display name, and lets the user delete one. initViews fetches the
 * RemoteModelManager, and onAttach asks it for the downloaded models asynchronously and fills the
 * list on success. Tapping a row opens a confirm dialog whose delete button shows progress tracker
 * 16 and starts the deletion. Success removes the row, failure shows an error dialog, and both
 * dismiss tracker 16.
 */
package com.velrofen.heos.control.ui.settings.ml.googletranslate;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.R;

import unnamed.Logger4;
import unnamed.Tracker;
import unnamed.StringResources;

import unnamed.ActionButton;
import unnamed.ErrorMessage;
import unnamed.ErrorController;

import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.util.Locale;
import java.util.Set;

import unnamed.BindableItem;
import unnamed.MenuItem2;

import unnamed.Page;

import unnamed.BasePage2;

public class GoogleTranslateMLDownloadsView extends BaseDataListView {
    /**
     * Set in initViews and cleared in onCancel; onAttach and deleteModel use it, so they need
     * initViews to have run.
     */
    private RemoteModelManager mlDownloader;

    public GoogleTranslateMLDownloadsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void onLanguageClicked(TranslateRemoteModel model, MenuItem2 item) {
        showConfirmDialog(model, item);
    }

    /**
     * The raw Set from the ML Kit task is cast to translation models. Clearing first keeps a
     * repeated attach from stacking duplicate rows. Display names follow the default locale, so
     * the code "de" shows as "German" on an English device.
     */
    private void populateList(Set models) {
        clearItems();
        for (TranslateRemoteModel model : (Set<TranslateRemoteModel>) models) {
            String name = Locale.forLanguageTag(model.getLanguage()).getDisplayLanguage();
            MenuItem2 item = new MenuItem2(name, 0);
            item.setItemCode(R.layout.item_text_row);
            // The lambda captures this row, so a later delete removes exactly this entry.
            addItem(item.setItemAction(() -> onLanguageClicked(model, item)));
        }
        onRefresh();
    }

    /**
     * A listing failure is only logged; the list keeps whatever rows it already had.
     */
    private static void logListError(Exception exc) {
        Logger4.error("ML-Translate", "Error listing downloaded MLs", exc);
    }

    /**
     * result is Void and unused. The row is removed by identity, and tracker 16, shown in
     * deleteModel, is then dismissed.
     */
    private void onModelDeleted(BindableItem entry, Void result) {
        getItems2().remove(entry);
        onRefresh();
        Tracker.dismiss(16);
    }

    private static void showError(Exception exc) {
        Tracker.dismiss(16);
        ErrorMessage dialog = new ErrorMessage(StringResources.getString(R.string.ml_translate_downloads), String.format(Locale.US, "Error: %s", exc.toString()));
        ErrorController.showError(dialog);
    }

    private void showConfirmDialog(TranslateRemoteModel model, BindableItem entry) {
        // The confirm text is a format resource filled with the model's display language name.
        ErrorMessage dialog = new ErrorMessage(String.format(Locale.US, getResources().getString(R.string.ml_translate_delete_confirm), Locale.forLanguageTag(model.getLanguage()).getDisplayLanguage()));
        dialog.addButton(new ActionButton(getResources().getString(R.string.delete), new ActionButton.ButtonAction() {
            @Override
            public void onClick() {
                super.onClick();
                deleteModel(model, entry);
            }
        }, ActionButton.ButtonType.POSITIVE));
        // Cancel carries no action, so neither the model nor the row is touched.
        dialog.addButton(new ActionButton(getResources().getString(R.string.cancel), null, ActionButton.ButtonType.NEGATIVE));

        ErrorController.showError(dialog);
    }

    private void deleteModel(TranslateRemoteModel model, BindableItem entry) {
        // Progress is shown before the asynchronous delete; onModelDeleted and showError each
        // dismiss it.
        Tracker.show(new Tracker(16));
        mlDownloader.deleteDownloadedModel(model).addOnSuccessListener((result) -> onModelDeleted(entry, result)).addOnFailureListener((exc) -> showError(exc));
    }

    @Override
    public void onAttach(Page viewArgs) {
        super.onAttach(viewArgs);
        // The list fills only when the asynchronous query succeeds, so rows can appear after the
        // view is already shown.
        mlDownloader.getDownloadedModels(TranslateRemoteModel.class).addOnSuccessListener((models) -> populateList(models)).addOnFailureListener((exc) -> logListError(exc));
    }

    @Override
    public void onCancel() {
        mlDownloader = null;
        super.onCancel();
    }

    @Override
    public void initViews(int viewId) {
        super.initViews(viewId);
        addMenuButton();

        mlDownloader = RemoteModelManager.getInstance();
    }

    /**
     * Page that inflates the downloads layout and initializes the view with that layout id before
     * returning it.
     */
    public static class DownloadsPage extends BasePage2 {

        public DownloadsPage() {
            getChild(getPosition());
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_ml_translate_downloads;
        }

        @Override
        public GoogleTranslateMLDownloadsView getView() {
            GoogleTranslateMLDownloadsView view = (GoogleTranslateMLDownloadsView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.ml_translate_downloads);
        }
    }
}
