/*
 * Runs searches from a text box for a tabbed page model. Each keystroke searches when the model
 * allows instant search, and the keyboard's search key searches on demand. Switching tabs repeats
 * the current text on the newly selected tab unless the model reports it as already current.
 * Attach restores the selected tab's saved text and hands every tab one shared task that calls
 * hostConsumesTouch(false, ...) on the box. Cancel and detach undo the listeners and drop the
 * views and tab resources.
 */
package com.velrofen.heos.control.ui.media.tabbed;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.PendingTasks;
import unnamed.Page;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TabbedSearchPage;

/**
 * The view registers itself as the box's text watcher, so only onTextChanged does work.
 */
public class SubTabSearchContainerView extends SubTabRequestContainerView implements TextWatcher {

    /**
     * Set in initViews and cleared in onCancel, so code running after cancel sees null here.
     */
    private CustomEditText searchBox;
    private TextView clearButton;

    /**
     * The true flag makes textSize a dp value rather than pixels; when the hint text is empty the
     * box keeps whatever hint it already had.
     */
    public static void setHintText(EditText searchBox, String hintText, int textSize) {
        if (!StringUtils.isEmpty(hintText)) {
            SpannableString hint = new SpannableString(hintText);
            hint.setSpan(new AbsoluteSizeSpan(textSize, true), 0, hint.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The spanned copy carries the size span, so the hint can be drawn smaller or larger
            // than typed text.
            searchBox.setHint(new SpannedString(hint));
        }
    }

    public SubTabSearchContainerView(Context context) {
        super(context);
    }

    public SubTabSearchContainerView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    /**
     * Yields "" before initViews and after onCancel, which makes both submitSearch and selectTab
     * skip searching.
     */
    private String getSearchText() {
        String text = "";
        if (searchBox != null) {
            text = searchBox.getInputText().toString();
        }
        return text;
    }

    /**
     * Checks for a null model because text events can reach here while the model is not attached.
     */
    private boolean isSearchEnabled() {
        TabbedSearchPage tabBar = getTabbedModel();
        return tabBar != null && tabBar.isInstantSearch();
    }

    @Override
    public void selectTab(int index) {
        super.selectTab(index);

        // Example: "jazz" typed on tab 0, then tab 1 selected; tab 1 searches "jazz" unless its
        // model already holds that search, which avoids a repeat query.
        String searchText = getSearchText();
        if (!StringUtils.isEmpty(searchText) && !getTabbedModel().isCurrentSearch(searchText)) {
            getTabbedModel().search(searchText);
        }

    }

    @Override
    public TabbedSearchPage getTabbedModel() {
        return (TabbedSearchPage) super.getTabbedModel();
    }

    /**
     * Empty text returns false without reaching the model; otherwise the model's own result is
     * passed back, which the keyboard handler uses to decide on the failure snackbar.
     */
    public boolean submitSearch() {
        final String searchText = getSearchText();
        if (!StringUtils.isEmpty(searchText)) {
            return getTabbedModel().search(searchText);
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // NO-OP
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // NO-OP
    }

    @Override
    public void onDetach() {
        // The watcher is removed first so no search can start on tabs that are about to be
        // released.
        searchBox.removeTextChangedListener(this);

        for (int i = 0, size = getTabbedModel().getTabCount(); i < size; ++i) {
            getTabbedModel().getTab(i).release();
        }

        super.onDetach();
    }

    @Override
    public void onHide() {
        ViewHandlerProvider.hostConsumesTouch(false, searchBox);
        super.onHide();
    }

    /**
     * Every listener is detached before the references are dropped, so the box and button hold no
     * link back to this view.
     */
    @Override
    public void onCancel() {
        searchBox.removeTextChangedListener(this);
        searchBox.setOnEditorActionListener(null);
        searchBox.setOnFocusChangeListener(null);
        searchBox = null;
        if (clearButton != null) {
            clearButton.setOnClickListener(null);
        }
        clearButton = null;
        super.onCancel();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Fires on every character change, including restored or cleared text, so each edit
        // becomes one search call while instant search is on.
        if (isSearchEnabled()) {
            submitSearch();
        }
    }

    @Override
    public void onAttach(Page model) {
        // The superclass attaches the model first, because every later step reads it through
        // getTabbedModel.
        super.onAttach(model);
        final int selectedIndex = getTabbedModel().getSelectedTabIndex();
        String searchText = getTabbedModel().getTab(selectedIndex).getSearchText();
        if (searchBox != null) {
            final EditText editTextView = searchBox.getEditText();
            if (editTextView != null) {
                setHintText(editTextView, getTabbedModel().getSearchHint(), StringResources.getResources().getInteger(AppResources.PeriodMenu.search_hint_text_size));
                // The saved text is restored before this view becomes the watcher, so restoring it
                // does not start a search.
                searchBox.setInputText(searchText);
                searchBox.addTextChangedListener(this);
            }
        }
        // One task instance is shared by all tabs, and it reads the searchBox field when it runs
        // rather than when it is created.
        PendingTasks.Task task = new PendingTasks.Task() {
            @Override
            public void run() {
                ViewHandlerProvider.hostConsumesTouch(false, searchBox);
            }
        };
        for (int i = 0, size = getTabbedModel().getTabCount(); i < size; ++i) {
            getTabbedModel().getTab(i).setTask(task);
        }

    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        searchBox = findViewById(AppResources.ViewIds.search_edit_text);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default editor handling.
                boolean searchWasClicked = (actionId == EditorInfo.IME_ACTION_SEARCH);

                if (searchWasClicked) {
                    final boolean searchEnabled = submitSearch();
                    if (!searchEnabled) {
                        // A refused or empty search keeps the keyboard action unconsumed and shows
                        // a message instead.
                        SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.search_failed));
                        return false;
                    }
                    ViewHandlerProvider.hostConsumesTouch(false, searchBox);
                    return true;
                }
                return false;
            }
        });
        searchBox.setFocusable(true);
        searchBox.setFocusableInTouchMode(true);
        // Focus changes are routed to the superclass's listener, so its focus handling applies to
        // this box.
        searchBox.setOnFocusChangeListener(getFocusListener());

        clearButton = findViewById(AppResources.ViewIds.clear_search);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the watcher too, but submitSearch then sees empty text and
                // does not search.
                searchBox.setInputText("");
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        // The host is asked to take touches only while the box is empty; it is released on hide,
        // after a successful keyboard search, and by the tabs' shared task.
        if (StringUtils.isEmpty(searchBox.getInputText().toString())) {
            ViewHandlerProvider.hostConsumesTouch(true, searchBox);
        }
    }

}
