/*
 * Builds a row of equal-width tabs from TabPage titles inside a given LinearLayout and styles one
 * of them as selected. addTab inflates a first, middle or last layout, tags its title with the
 * running tabCount, and wires a click that calls selectTab and then the OnTabSelectedListener with
 * the new index. selectTab on its own only restyles and never calls the listener, so code that
 * selects a tab itself must also react to the change. removeAllTabs has to run before a rebuild so
 * the tags restart at zero and match the child positions again.
 */
package com.velrofen.heos.control.ui.media.thisphone.tabbed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import unnamed.StringResources;
import unnamed.TabPage;
import androidx.core.widget.TextViewCompat;

// Maintains a row of selectable tabs inside a LinearLayout.
public class TabStrip {
    /**
     * An interface to be implemented in order to receive tab selection callbacks.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
    private LinearLayout tabContainer;
    /**
     * Index of the highlighted tab. It starts at 0 and is not range-checked, so a value past the
     * last child highlights nothing.
     */
    private int selectedIndex;
    private int tabCount;
    private OnTabSelectedListener listener;

    public TabStrip(LinearLayout tabsList, OnTabSelectedListener onTabSelectedListener) {
        tabContainer = tabsList;
        listener = onTabSelectedListener;
    }

    /**
     * Walks every child of the container, so each tab view must hold a TextView with id tab_title.
     * Only the child at selectedIndex gets the selected state and the selected text style.
     */
    private void refreshSelection() {
        for (int n = 0; n < tabContainer.getChildCount(); n++) {
            TextView tab = (TextView)tabContainer.getChildAt(n).findViewById(R.id.tab_title);
            styleTab(tab, n == selectedIndex);
        }
    }

    private void styleTab(TextView tab, boolean selected) {
        tab.setSelected(selected);
        TextViewCompat.setTextAppearance(tab, selected ? R.style.TabTextSelected : R.style.TabTextNormal);
    }

    public void addTab(TabPage item, boolean isFirst, boolean isLast) {
        View view = null;
        if (isFirst) {
            view = ViewHandlerProvider.getInflater().inflate(R.layout.tab_first, null);
        } else if (isLast) {
            view = ViewHandlerProvider.getInflater().inflate(R.layout.tab_last, null);
        } else {
            view = ViewHandlerProvider.getInflater().inflate(R.layout.tab_middle, null);
        }

        final TextView tab = (TextView)view.findViewById(R.id.tab_title);
        tab.setText(item.getTitle());
        tab.setOnClickListener (
            new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    // The tag holds tabCount as it was when the tab was added. For example, the
                    // third tab added after a removeAllTabs carries 2.
                    selectTab((Integer)view.getTag());
                    if (listener != null) {
                        listener.onTabSelected(getSelectedIndex());
                    }
                }
            });
        tab.setTag(tabCount);
        // Full-size params with weight 1 make the tabs share the row equally, so with three tabs
        // each takes a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        );
        params.weight = 1.0f;
        view.setLayoutParams(params);
        int edgeSpacing = StringResources.getResources().getDimensionPixelOffset(R.dimen.tab_edge_spacing);
        tabContainer.addView(view);
        // The same edge padding is set again on every add, so the result does not depend on how
        // many tabs exist.
        tabContainer.setPadding(edgeSpacing, 0, edgeSpacing, 0);
        tabCount++;
    }
    
    public void selectTab (int index) {
        this.selectedIndex = index;
        refreshSelection();
    }
    
    public void removeAllTabs () {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setOnClickListener (null);
        }
        tabContainer.removeAllViews();
        // Resetting the counter keeps the tags of new tabs aligned with the fresh child indexes.
        tabCount = 0;
    }
    
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void reset() {
        removeAllTabs();
        tabContainer = null;
        listener = null;
    }
}
