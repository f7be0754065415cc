package com.velrofen.heos.control.ui.settings.ml.googletranslate;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.R;

import common.AppLog;
import common.BusyIndicator;
import common.ResourceText;

import dialogs.DialogButton;
import dialogs.Notice;
import dialogs.ResultChecker;

import hj.d_2;

import java.util.Locale;
import java.util.Set;

import listitems.ListItem;
import listitems.TextListItem;

import navigation.ViewArgs;

import pages.BasePage;

/**
 * Lists the translation models already downloaded and lets the user delete one after a
 * confirmation.
 */
public class GoogleTranslateMLDownloadsView extends BaseDataListView {
    private d_2 mlDownloader;

    public GoogleTranslateMLDownloadsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void onLanguageClicked(nj.d_2 model, TextListItem item) {
        showConfirmDialog(model, item);
    }

    /**
     * Each model's language tag is shown as the display language of the device locale. Any row
     * tapped leads to the delete confirmation.
     */
    private void populateList(Set models) {
        for (nj.d_2 model : (Set<nj.d_2>) models) {
            String name = Locale.forLanguageTag(model.f()).getDisplayLanguage();
            TextListItem item = new TextListItem(name, 0);
            item.setLayout(R.layout.item_text_row);
            addListItem(item.setAction(() -> onLanguageClicked(model, item)));
        }
        refreshList();
    }

    private static void logListError(Exception exc) {
        AppLog.error("ML-Translate", "Error listing downloaded MLs", exc);
    }

    /**
     * Removes only the row that was tapped, and only after the delete succeeds. It hides the busy
     * indicator that deleteModel showed.
     */
    private void onModelDeleted(ListItem entry, Void result) {
        getListItems().remove(entry);
        refreshList();
        BusyIndicator.hide(16);
    }

    /**
     * Hides the same busy indicator (id 16) that deleteModel shows, so a failed delete does not
     * leave the spinner up.
     */
    private static void showError(Exception exc) {
        BusyIndicator.hide(16);
        Notice dialog = new Notice(ResourceText.getString(R.string.ml_translate_downloads), String.format(Locale.US, "Error: %s", exc.toString()));
        ResultChecker.show(dialog);
    }

    private void showConfirmDialog(nj.d_2 model, ListItem entry) {
        Notice dialog = new Notice(String.format(Locale.US, getResources().getString(R.string.ml_translate_delete_confirm), Locale.forLanguageTag(model.f()).getDisplayLanguage()));
        dialog.addButton(new DialogButton(getResources().getString(R.string.delete), new DialogButton.ClickListener() {
            @Override
            public void onClick() {
                super.onClick();
                deleteModel(model, entry);
            }
        }, DialogButton.Type.POSITIVE));
        dialog.addButton(new DialogButton(getResources().getString(R.string.cancel), null, DialogButton.Type.NEGATIVE));

        ResultChecker.show(dialog);
    }

    /**
     * Shows busy indicator 16, which is hidden again by either the success path or the error path.
     */
    private void deleteModel(nj.d_2 model, ListItem entry) {
        BusyIndicator.show(new BusyIndicator(16));
        mlDownloader.a(model).g((result) -> onModelDeleted(entry, result)).e((exc) -> showError(exc));
    }

    @Override
    public void onShow(ViewArgs viewArgs) {
        super.onShow(viewArgs);
        // The list is filled asynchronously on every show. A listing failure is only logged, so
        // the list stays empty.
        mlDownloader.b(nj.d_2.class).g((models) -> populateList(models)).e((exc) -> logListError(exc));
    }

    @Override
    public void dispose() {
        mlDownloader = null;
        super.dispose();
    }

    @Override
    public void setup(int viewId) {
        super.setup(viewId);
        setupList();

        // The downloader is fetched once per view in setup and cleared in dispose. Calling onShow
        // after dispose would fail.
        mlDownloader = d_2.c();
    }

    public static class DownloadsPage extends BasePage {

        public DownloadsPage() {
            setLevel(getLevel() + 1);
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_ml_translate_downloads;
        }

        @Override
        public GoogleTranslateMLDownloadsView getView() {
            GoogleTranslateMLDownloadsView view = (GoogleTranslateMLDownloadsView) getInflater().inflate(getLayoutId(), null);
            view.setup(getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return ResourceText.getString(R.string.ml_translate_downloads);
        }
    }
}
