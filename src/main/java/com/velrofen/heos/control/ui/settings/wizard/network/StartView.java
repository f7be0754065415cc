/*
 * Lists the Wi-Fi access points found by a shared NetworkSetupStep, so the user can pick the
 * network to configure. initViews fetches that controller from ServiceLocator and wires the scan,
 * retry and pull-to-refresh controls. onAttach registers this view as the NetworkListener and,
 * when attachNetworkListener returns false, switches to the loading layout until onNetworksUpdated
 * delivers results. Each refresh path calls refreshNetworks and shows the loading layout, and
 * onNetworksUpdated rebuilds the list and switches it back. onDetach unregisters the listener, and
 * isActive reports attachment.
 */
package com.velrofen.heos.control.ui.settings.wizard.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import java.util.List;
import java.util.Locale;

import unnamed.AccessPointInfo;
import unnamed.ActionButton;
import unnamed.AppInfo;
import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.NetworkItem;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.StringUtils;

public class StartView extends BaseDataListView implements AdapterView.OnItemClickListener, NetworkSetupStep.NetworkListener {

	private LottieAnimationView loadingAnimation;
	private NetworkSetupStep controller;
	private SwipeRefreshLayout swipeRefresh;
	private TextView messageText, retryButton, scanButton, countText, summaryText;
	private AppCompatImageView icon;
	private ImageView emptyImage;
	private View emptyView;

	public StartView(Context context) {
		super(context);
	}

	public StartView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	/**
	 * updateLoadingState hides scanButton only when loading is true, so once it has run this is
	 * true while the loading layout is shown, not when the result list is empty.
	 */
	private boolean isEmptyVisible(){
		return emptyView.getVisibility()==View.VISIBLE && scanButton.getVisibility()==View.GONE;
	}

	/**
	 * Switches the screen between three layouts. Loading shows the animation and loading message,
	 * with no list, scan or retry button. Results show the list and the count. No results shows
	 * the empty view with the scan button; for example, loading false with an empty adapter keeps
	 * the list GONE. Retry appears only outside loading, when the controller reports a scan error.
	 */
	private void updateLoadingState(boolean loading){
		boolean noResults = !loading && getOrCreateAdapter().isEmpty();
		emptyImage.setVisibility(!loading && !controller.hasScanError() ? View.VISIBLE : View.INVISIBLE);
		getListView().setVisibility(!loading && !noResults ? View.VISIBLE : View.GONE);
		countText.setVisibility(!loading && !noResults ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(!loading && !noResults ? View.GONE : View.VISIBLE);
		icon.setImageResource(loading ? AppResources.ColorIds2.y2 : AppResources.ColorIds2.a3);
		icon.setVisibility(loading ? View.GONE : View.VISIBLE);
		loadingAnimation.setVisibility(loading ? View.VISIBLE : View.GONE);
		loadingAnimation.setAnimation(AppResources.SetupImageIdsAlt.C4);

		messageText.setText(loading ?  AppResources.StringIds.qB : AppResources.StringIds.sk);
		summaryText.setVisibility(loading ? View.GONE : View.VISIBLE);
		retryButton.setVisibility(!loading && controller.hasScanError() ? View.VISIBLE : View.GONE);
		scanButton.setVisibility(loading ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onListScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onListScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);

		// Swipe refresh is enabled only when the list is at its very top: the first item is
		// visible and its top is not above the list edge. For example, a top of -12 disables it,
		// so a downward drag scrolls the list instead. With no children the top counts as 0.
		int topPixel = getListView().getChildCount() == 0 ? 0 : getListView().getChildAt(0).getTop();
		swipeRefresh.setEnabled(firstVisibleItem == 0 && topPixel >= 0);
	}

	@Override
	public int getBackgroundRes() {
		return AppResources.ColorIds2.yi;
	}

	@Override
	public void onDetach(){
		controller.clearNetworkListener();
		super.onDetach();
	}

	/** Scan results are wanted only while this view is attached. */
	@Override
	public boolean isActive() {
		return isAttached();
	}

	@Override
	public void onNetworksUpdated(List<AccessPointInfo> result) {
		// The adapter is cleared and refilled on each update, skipping null entries and blank
		// SSIDs. The item the controller reports as the current network is checked.
		getOrCreateAdapter().clear();
		for(AccessPointInfo info : result){
			if(info != null){
				String ssid = info.getSsid();
				if(!StringUtils.isEmpty(ssid)){
					NetworkItem item = new NetworkItem(info);
					item.setChecked(controller.isCurrentNetwork(info));
					getOrCreateAdapter().add(item);
				}
			}
		}
		getOrCreateAdapter().notifyDataSetChanged();
		getListView().invalidateViews();
		updateLoadingState(false);
	}

	public boolean onBackPressed() {
		// The flow is finished only when there is no scan error and the loading layout is not
		// showing; the method returns false in every case.
		if(!controller.hasScanError() && !isEmptyVisible()){
			controller.onFlowFinished(true);
		}
		return false;
	}

	@Override
	public void onCancel(){
		// Click and refresh listeners are detached before their views are dropped. The controller
		// is nulled as well, so no callback that reaches it may run after this.
		messageText = null;
		summaryText = null;
		retryButton.setOnClickListener(null);
		retryButton = null;
		scanButton.setOnClickListener(null);
		scanButton = null;
		swipeRefresh.setOnRefreshListener(null);
		swipeRefresh = null;
		icon = null;
		loadingAnimation = null;
		emptyView = null;
		controller = null;
		super.onCancel();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		BindableItem item = getOrCreateAdapter().getItem(position);
		if(item instanceof NetworkItem){
			final NetworkItem networkItem = ((NetworkItem)item);
			// Tapping the already checked network does nothing. A network whose SSID differs from
			// the home SSID needs confirmation first, and only the positive button enables saving
			// settings and configures it. A matching SSID is configured at once.
			if(!networkItem.isChecked()){
				boolean matchesHomeSsid = controller.matchesHomeSsid(networkItem.getNetwork().getSsid());

				if(!matchesHomeSsid){
					final String device = StringResources.getString(AppInfo.isTablet() ? AppResources.StringIds.Dy : AppResources.StringIds.Cy);
					// The device label fills both the first and the last placeholder, with the
					// tapped SSID and the controller's device name between them.
					String message = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.Mh), device, networkItem.getNetwork().getSsid(), controller.getDeviceName(), device);
					ErrorController.showError(new ErrorMessage(message)
						.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.lV), new ActionButton.ButtonAction() {
							@Override
							public void onConfirmed() {
								super.onConfirmed();
								controller.setCanSaveSettings(true);
								controller.configureOpenNetwork(networkItem.getNetwork());
							}
						}, ActionButton.ButtonType.POSITIVE))
						.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.Bx), null, ActionButton.ButtonType.NEGATIVE)));
					return;
				}
				controller.configureOpenNetwork(networkItem.getNetwork());
			}
		}
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		summaryText.setText(String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.jD), controller.getDeviceName()));
		if(!controller.attachNetworkListener(this)){
			updateLoadingState(true);
		}
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		// The controller is fetched first because the count text and every listener set below use
		// it.
		controller = ServiceLocator.get(NetworkSetupStep.class);
		icon = findViewById(AppResources.ViewIds.u5);
		loadingAnimation = findViewById(AppResources.ViewIds.w5);
		emptyView = findViewById(AppResources.ViewIds.d9);
		messageText = findViewById(AppResources.ViewIds.e9);
		summaryText = findViewById(AppResources.ViewIds.f9);
		retryButton = findViewById(AppResources.ViewIds.g9);
		scanButton = findViewById(AppResources.ViewIds.O9);
		scanButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.refreshNetworks();
				updateLoadingState(true);
			}
		});
		retryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.handleApScanError();
			}
		});
		countText = findViewById(AppResources.ViewIds.O1);
		String count = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.KG), controller.getDeviceName());
		countText.setText(count);
		swipeRefresh = findViewById(AppResources.ViewIds.Jb);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The swipe spinner is stopped at once; the loading layout shown by
				// updateLoadingState takes its place.
				swipeRefresh.setRefreshing(false);
				controller.refreshNetworks();
				updateLoadingState(true);
			}
		});
		// The image returned by addMenuButton serves as emptyImage. It is hidden while the
		// controller reports a scan error, the same rule updateLoadingState applies.
		emptyImage = addMenuButton();
		emptyImage.setVisibility( controller.hasScanError() ? View.INVISIBLE : View.VISIBLE);

		addSettingsButton();
	}

	@Override
	protected void navigateBack() {
		controller.onFlowFinished(true);
	}

	@Override
	protected void openSettings() {
		controller.onFlowFinished(true);
	}

	public static abstract class StartViewFactory extends BasePage2{

		@Override
		public int getLayoutId() {
			return AppResources.LayoutIds.I8;
		}

		@Override
		public int getIndex() {
			return 4;
		}

		@Override
		public StartView getView() {
			// The layout is inflated with no parent; initViews must follow, to fetch the
			// controller and bind the views before the view is used.
			final StartView view = (StartView) createLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());

			return view;
		}
	}
}
