/*
 * Page in an indexed item list that keeps the source index it was built with, inflates the AVR
 * inputs layout as its view and takes its title from string resources.
 */
package unnamed;

import com.velrofen.heos.control.ui.media.AVRInputsView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * Implementation of a {@link IndexedItemList} that uses {@link AVRInputsView}
 * to display a AVR inputs list.
 */
public class AvrInputsPage extends IndexedItemList {
    private int inputIndex;

    public AvrInputsPage(int source) {
        inputIndex = source;
    }

    public int getInputIndex() {
        return inputIndex;
    }

    public int getLayoutId() {
        return LayoutIds.AVR_INPUTS_LAYOUT;
    }

    @Override
    public AVRInputsView getView() {
        // Inflated with a null parent; the cast needs the layout's root to be an AVRInputsView, or
        // a ClassCastException follows.
        AVRInputsView result = (AVRInputsView)createLayoutInflater().inflate(getLayoutId(),null);
        result.initViews(getLayoutId());
        return result;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(StringIds.AVR_INPUTS_TITLE);
    }
}
