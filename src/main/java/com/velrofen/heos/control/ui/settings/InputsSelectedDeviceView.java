package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.BindableItem;
import unnamed.Page;
import unnamed.StreamItem;

/**
 * The view of SelectedDeviceInputsPage: one speaker's inputs of one input server. On attach it
 * asks the page for the inputs (populateInputs, which clears and refills the rows as the server
 * answers) and shows each row as the page reports it (SelectedDeviceListener.onChanged).
 *
 * The page inflates inputs_selected_device.xml, casts its root to this view and calls
 * initViews; the view hears the page's own listener. As the other settings lists, it is a
 * BaseSettingsListView. A row (StreamItem) opens the input's menu, InputMenuPage(stream, the
 * page's input server, the page's speaker): the one page that takes an input stream with both.
 */
public class InputsSelectedDeviceView extends BaseSettingsListView
        implements SelectedDeviceInputsPage.SelectedDeviceListener {

    public InputsSelectedDeviceView(Context context) {
        super(context);
    }

    public InputsSelectedDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SelectedDeviceInputsPage getDataSet() {
        return (SelectedDeviceInputsPage) super.getDataSet();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
        getDataSet().populateInputs();
        onRefresh();
    }

    @Override
    public void onDetach() {
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        BindableItem item = (BindableItem) parent.getAdapter().getItem(index);
        if (item instanceof StreamItem) {
            InputMenuPage page = new InputMenuPage(((StreamItem) item).getStream(),
                    getDataSet().getInputId(), getDataSet().getPlayerId());
            page.setContainerId(getDataSet().getContainerId());
            ViewHandlerProvider.pushView(page);
        } else {
            super.onItemClick(parent, view, index, id);
        }
    }

    @Override
    public void onChanged() {
        onRefresh();
    }
}
