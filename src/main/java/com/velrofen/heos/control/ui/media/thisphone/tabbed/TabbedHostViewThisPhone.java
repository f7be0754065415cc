/*
 * Hosts the tabs of a ThisPhoneTabs model: a TabStrip above a content container, plus an optional
 * search box whose text is pushed into the selected TabPage. initViews finds the views and creates
 * the TabStrip with this view as its listener. onAttach restores the saved query and selected
 * index from the model, rebuilds the tabs and shows the selected page. onDetach writes the query
 * back as the model's subtitle and the index as its selected index. Typing and the keyboard search
 * action both go through applySearch, and onCancel releases the views and their listeners.
 */
package com.velrofen.heos.control.ui.media.thisphone.tabbed;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewContainer;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.R;

import unnamed.BaseFragmentPage;
import unnamed.Page;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TabPage;
import unnamed.ThisPhoneTabs;

/** 
 * The host view for the tabbed view unique to 'This Phone' sources.
 */
public class TabbedHostViewThisPhone extends BaseDataView implements TabStrip.OnTabSelectedListener, TextWatcher {
    private View searchBar;
    private ViewContainer contentContainer;
    private TabStrip tabStrip;
    private CustomEditText searchEdit;
    private TextView clearButton;
    private LinearLayout tabLayout;
    /**
     * Stops this view from being added twice as the search box's TextWatcher, since onAttach can
     * run more than once. initViews clears it whenever it looks up a new search box.
     */
    private boolean textWatcherAdded;

    public TabbedHostViewThisPhone(Context context) {
        super(context);
    }

    /**
     * Returns an empty string when the layout has no search box, so callers never get null.
     */
    private String getSearchText() {
        return searchEdit != null ? searchEdit.getText().toString() : "";
    }

    /**
     * Pushes the current query into the page of the selected tab and re-selects that index on the
     * model. Returns false when nothing was applied, or the query was blank on a cancelable model,
     * which the search key handler reports as a failed search.
     */
    private boolean applySearch() {
        // A blank search still reaches the page, but is not reported as a search while the model is
        // cancelable.
        boolean blank = getDataModel().isCancelable() && StringUtils.isEmpty(getSearchText());
        // Example: with tab 1 selected and the query "abc", page 1 receives "abc" and the model's
        // selected index becomes 1.
        int selectedIndex = tabStrip.getSelectedIndex();
        TabPage item = getDataModel().getItemAt(selectedIndex);
        if (item != null) {
            item.setSearchText(getSearchText());
            getDataModel().setSelectedIndex(selectedIndex);
            return !blank;

        }
        return false;
    }

    @Override
    public void onCancel () {
        if (searchBar != null) {
            searchEdit.setOnEditorActionListener(null);
            searchEdit.setOnFocusChangeListener(null);
            searchEdit = null;
            if (clearButton != null) {
                clearButton.setOnClickListener(null);
            }
            clearButton = null;
            searchBar = null;
        }

        // tabStrip.reset clears its tabs, container and listener before this view drops it, so
        // nothing may call tabStrip after this point.
        tabStrip.reset();
        tabStrip = null;
        tabLayout = null;
        contentContainer = null;

        super.onCancel();
    }

    @Override
    public void onHide() {
        // Mirrors onShow, which passes true only for a cancelable model.
        if (getDataModel().isCancelable()) {
            ViewHandlerProvider.hostConsumesTouch(false, searchEdit);
        }

        super.onHide();
    }

    @Override
    public void onShow () {
        super.onShow();
        // The call happens only for an empty box on a cancelable model; a box that already holds a
        // query is left alone.
        if (searchBar != null && getDataModel().isCancelable() && searchEdit.getText().length() == 0) {
            ViewHandlerProvider.hostConsumesTouch(true, searchEdit);
        }
    }

    /**
     * Shows hintText at hintSize. The true flag makes AbsoluteSizeSpan read the size in dip, so 14
     * means 14dp rather than 14 pixels. When StringUtils reports the hint as empty, the current
     * hint stays as it is.
     */
    public static void setHintWithSize(EditText editText, String hintText, int hintSize) {
        if (!StringUtils.isEmpty(hintText)) {
            SpannableString ss = new SpannableString(hintText);
            AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan(hintSize, true);
            ss.setSpan (fontSize, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setHint (new SpannedString(ss));    
        }
    }

    @Override
    public void onDetach() {
        // Saving both values here lets the next onAttach restore the query and the tab.
        getDataModel().setSubtitle(getSearchText());
        getDataModel().setSelectedIndex(tabStrip.getSelectedIndex());

        ViewHandlerProvider.clearView(contentContainer);

        super.onDetach();
    }

    public ThisPhoneTabs getDataModel() {
        return (ThisPhoneTabs) super.getPlayable();
    }

    /**
     * Gates the live search that runs on each keystroke. It is false when no model is bound or
     * when the model is not scrollable.
     */
    protected boolean isSearchAvailable() {
        ThisPhoneTabs dm = getDataModel();
        return dm != null && dm.isScrollable();
    }

    @Override
    public void initViews (int viewId) {
        super.initViews(viewId);

        searchBar = findViewById(R.id.search_bar);
        if (searchBar != null) {
            searchEdit = (CustomEditText)findViewById(R.id.search_edit_text);
            textWatcherAdded = false;
            searchEdit.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                        // Any other editor action returns false so the editor handles it itself.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (!applySearchFromEditor(TabbedHostViewThisPhone.this)) {
                                // Let the keyboard stay up
                                SnackbarProvider.showInfo(StringResources.getString(R.string.search_failed));
                                return false;
                            }

                            // Hide the keypad only after a successful search.
                            ViewHandlerProvider.hostConsumesTouch(false, getSearchEdit(TabbedHostViewThisPhone.this));

                            return true;
                        }

                        return false;
                    }
                });
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.setOnFocusChangeListener (getFocusListener());

            clearButton = (TextView)findViewById(R.id.search_clear);
            clearButton.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        getSearchEdit(TabbedHostViewThisPhone.this).setText("");
                    }});

        }

        contentContainer = (ViewContainer)findViewById(R.id.content_container);
        tabLayout = (LinearLayout)findViewById(R.id.tab_layout);
        // Must exist before onAttach, which rebuilds the tabs through tabStrip.
        tabStrip = new TabStrip(tabLayout, this);

        addMenuButton();
    }


    @Override
    public void onTabSelected (int index){
        // Read before applySearch writes the new index to the model, so current is the page that
        // was showing before the switch.
        int oldIndex = getDataModel().getSelectedIndex(); 
        TabPage current = getDataModel().getItemAt(oldIndex);
        TabPage newItem = getDataModel().getItemAt(index);

        // The content container switches to the new page first, so the search is then applied to
        // the page now in place.
        ViewHandlerProvider.changeView((BaseFragmentPage) newItem, contentContainer);
        applySearch();

        onSelectionChanged(current, newItem);

    }

    static CustomEditText getSearchEdit(TabbedHostViewThisPhone view) {
        return view.searchEdit;
    }

    static boolean applySearchFromEditor(TabbedHostViewThisPhone view) {
        return view.applySearch();
    }

    /**
     * Hook for subclasses, called after each tab switch; it does nothing here.
     */
    protected void onSelectionChanged(TabPage before, TabPage after) {}

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        if (searchBar != null) { // Search box is in place
            // A model that is not cancelable hides the search box. A cancelable one gets back the
            // query that onDetach saved as its subtitle.
            if (!getDataModel().isCancelable()) {
                searchBar.setVisibility (View.GONE);
            } else {
                searchEdit.setText(getDataModel().getSubtitle());
                searchBar.setVisibility (View.VISIBLE);
            }

            if (searchEdit != null) {
                final EditText editText = searchEdit.getEditText();
                if (editText != null) {
                    setHintWithSize(editText, getDataModel().getEmptyMessage(), StringResources.getResources().getInteger(R.integer.search_hint_size));
                    // Re-apply the search on every text change
                    if (!textWatcherAdded) {
                        searchEdit.addTextChangedListener(this);
                        textWatcherAdded = true;
                    }
                }
            }
        }


        // Clearing first makes the tab tags restart at zero, so tab n maps to model item n.
        tabStrip.removeAllTabs();

        int totalTabs = getDataModel().getItemCount();
        for (int n = 0; n < totalTabs; n++) {
            // Example: with three items, tab 0 uses the first layout, tab 2 the last and tab 1 the
            // middle. A single item counts as first.
            boolean isFirst = (n == 0);
            boolean isLast = (n == totalTabs-1);
            tabStrip.addTab(getDataModel().getItemAt(n), isFirst, isLast);
        }

        // Only display tabs if item count is greater than 1.
        tabLayout.setVisibility(getDataModel().getItemCount() > 1 ? View.VISIBLE : View.GONE);

        // Set selected index
        int selected = getDataModel().getSelectedIndex();
        // A stored index below zero, such as -1, falls back to the first tab.
        int next = Math.max(selected, 0);

        tabStrip.selectTab(next);
        // selectTab only restyles the strip, so the page switch is triggered here directly.
        onTabSelected(next);

    }

	@Override
	public void afterTextChanged(Editable editable) {}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While search is available, each keystroke reruns the search on the selected page.
        if (isSearchAvailable()) {
            applySearch();
        }     
	}

    public TabbedHostViewThisPhone(Context context, AttributeSet as) {
        super(context, as);
    }
}
