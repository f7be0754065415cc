/*
 * Holds the tabs, title, subtitle and selected index for a tabbed host screen and inflates its
 * view from the this_phone_tabs layout. cancel releases every tab and empties the list, so
 * afterwards getItemCount returns 0 and getItemAt returns null.
 */
package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.thisphone.tabbed.TabbedHostViewThisPhone;
import com.velrofen.heos.phone.R;

import java.util.ArrayList;
import java.util.List;

public class ThisPhoneTabs extends BaseFragmentPage {
    private List<TabPage> items = new ArrayList<>();
    private String subtitle;
    private String title;
    private int selectedIndex;

    public boolean isScrollable() {
        return false;
    }

    public void setSelectedIndex(int selected) {
        selectedIndex = selected;
    }

    public void setSubtitle(String sub) {
        // A null subtitle is stored as an empty string, so getSubtitle never returns null after
        // this runs.
        subtitle = sub == null ? "" : sub;
    }

    public boolean isCancelable() {
        return true;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void cancel() {
        // Each tab is released before the list is cleared.
        for (TabPage tab : items) {
            tab.release();
        }
        items.clear();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getHostLayoutId() {
        return R.layout.this_phone_tabs;
    }

    public TabPage getItemAt(int index) {
        // An out-of-range index gives null instead of an exception; with 3 tabs, index 3 or -1
        // returns null.
        return (index < 0 || index >= items.size()) ? null : items.get(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public String getEmptyMessage() {
        return StringResources2.getString(R.string.this_phone_empty);
    }

    @Override
    public BaseDataView getView() {
        TabbedHostViewThisPhone thtv = (TabbedHostViewThisPhone)
                createLayoutInflater().inflate(getHostLayoutId(), null, false);
        thtv.initViews(getHostLayoutId());
        return thtv;
    }
}
