package com.velrofen.heos.control.ui.settings.wizard.systemupdate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.AnalyticsScreen;
import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.ItemAdapter;
import unnamed.Logger4;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

/** View to show the progress of an update. */
public class UpdateView extends BaseDataListView implements SystemUpdateController.UpdateSessionListener, NetworkMonitor.NetworkListener {

    private SystemUpdateController presenter;
    private boolean updatesEnabled = true;

    public UpdateView(Context context) {
        super(context);
    }

    public UpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
        if (event == NetworkMonitor.NetworkEvent.UI_PAUSE) updatesEnabled = false;
        else if (event == NetworkMonitor.NetworkEvent.UI_RESUME) updatesEnabled = true;
    }

    @Override
    public ArrayAdapter<BindableItem> createAdapter() {
        return new ItemAdapter(getContext(), presenter.getPlayersList());
    }

    @Override
    public UpdateViewDescriptor getDataSet() {
        return (UpdateViewDescriptor) super.getDataSet();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCancel() {
        presenter = null;
        super.onCancel();
    }

    @Override
    public void onDestroy() {
        NetworkMonitor.unregister(this);
        presenter.clearUpdateListener();
        super.onDestroy();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        presenter.setUpdateListener(this);
        onSessionRefresh();
        NetworkMonitor.register(this);
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsSoftwareUpdating);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        presenter = (SystemUpdateController) ServiceLocator.get(SystemUpdateController.class);
    }

    @Override
    public void onSessionReady() {
        if (!updatesEnabled) return;
        onRefresh();
        getListView().invalidateViews();
    }

    @Override
    public void onSessionRefresh() {
        if (!updatesEnabled) return;
        Logger4.log("Update", "UpdateView.addPlayerItem()");
        if (presenter.hasNoPlayers()) {
            getListView().setVisibility(View.GONE);
            findViewById(AppResources.ViewIds.noPlayersView).setVisibility(View.VISIBLE);
        } else {
            getListView().setVisibility(View.VISIBLE);
            findViewById(AppResources.ViewIds.noPlayersView).setVisibility(View.GONE);
            onRefresh();
            getListView().invalidateViews();
        }
    }

    public static class UpdateViewDescriptor extends BasePage2 {

        @Override
        public int getLayoutId() {
            return AppResources.LayoutIds.systemUpdateProgressLayout;
        }

        @Override
        public int getPageType() {
            return 8;
        }

        @Override
        public String getTitle() {
            return StringResources.text(AppResources.StringIds.systemUpdateTitle);
        }

        @Override
        public UpdateView getView() {
            UpdateView view = (UpdateView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
