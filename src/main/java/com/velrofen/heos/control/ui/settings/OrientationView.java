package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.EventBus;
import unnamed.MenuItem2;
import unnamed.OrientationSettingItem;
import unnamed.Page;

/**
 * The speaker orientation page's list (OrientationSettingItem's view, the device settings' Orientation row):
 * one row per orientation, the device's own checked; a tap sets it on the device.
 * OrientationSettingItem names it and calls initView.
 */
public class OrientationView extends BaseDataListView {

    private static final ConfigDevice.Orientation[] ORIENTATIONS = {
            ConfigDevice.Orientation.ORIENTATION_VERTICAL, ConfigDevice.Orientation.ORIENTATION_HORIZONTAL};

    public OrientationView(Context context) {
        super(context);
    }

    public OrientationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(int layoutId) {
        initViews(layoutId);
    }

    @Override
    public OrientationSettingItem getDataSet() {
        return (OrientationSettingItem) super.getDataSet();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        loadRows();
    }

    private void loadRows() {
        final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getDataSet().getValue());
        clearItems();
        if (device == null) {
            onRefresh();
            return;
        }
        ConfigDevice.Orientation current = device.getOrientation();
        for (final ConfigDevice.Orientation orientation : ORIENTATIONS) {
            MenuItem2 item = new MenuItem2(OrientationSettingItem.getOrientationTitle(orientation), 0);
            if (orientation == current) {
                item.setIconResId(AppResources.ColorIds2.checkedIndicator);
                item.setChecked(true);
            }
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    int result = device.setOrientation(orientation);
                    if (!EventBus.isSuccess(result)) {
                        EventBus.post(EventBus.createError(result));
                    }
                    loadRows();
                }
            });
            addItem(item);
        }
        onRefresh();
    }
}
