package com.velrofen.heos.control.ui.launch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R.LayoutId;
import com.velrofen.heos.phone.R.StringId;
import com.velrofen.heos.phone.R.ViewId;

import f8.ViewArgs;

import k7.ScreenSize;
import k7.SessionManager;

import n7.ScreenRegistry;

import u7.LaunchController;

/**
 * Start-up page shown once on the Loading screen; tapping its message clears the start-up flags
 * and relaunches.
 */
public class StartupOnceView extends BaseDataView {

	public static final String[] versions = { 
		"2.1.x", 
	};
	
	private TextView messageView;

	public StartupOnceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * True only while the Loading screen's current page is this view's factory, so other loading
	 * pages report false.
	 */
	public static boolean isLoadingPage() {
		return ScreenRegistry.getCurrent(ScreenRegistry.Screen.Loading) instanceof StartupOnceViewFactory;
	}

	@Override
	public boolean isHeaderVisible() {
		return false;
	}

	@Override
	public void onShow(ViewArgs args) {
		super.onShow(args);
	}

	@Override
	public StartupOnceViewFactory getFactory() {
		return (StartupOnceViewFactory) super.getFactory();
	}

	@Override
	public void dispose() {
		// Detaching the listener first lets the anonymous click handler, which holds this view, be
		// released; dispose must follow init, or messageView is null here.
		messageView.setOnClickListener(null);
		messageView = null;
		super.dispose();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		ScreenSize.setHeight(h);
		ScreenSize.setWidth(w);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void init(final int layoutId) {
		super.init(layoutId);

		messageView = (TextView) findViewById(ViewId.startupOnceText);
		messageView.setText(getResources().getString(StringId.startupOnceMessage));
		messageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags are cleared before the registry reset and restart, so the relaunch
				// starts with the start-up page neither shown nor pending.
				SessionManager.setStartupOnceShown(false);

				SessionManager.setStartupOncePending(false);
				
				// The registry is reset before the restart so the relaunch does not find this page
				// still current.
				ScreenRegistry.reset();
				LaunchController.restart();
			}
		});
	}
	
	public static class StartupOnceViewFactory extends LaunchController.LaunchPage {
		@Override
		public ScreenRegistry.Screen getScreen() {
			return ScreenRegistry.Screen.Loading;
		}

		@Override
		public String getTitle() {
			return null;
		}

		@Override
		public boolean hasBackButton() {
			return false;
		}
		
		public int getLayoutId() {
			return LayoutId.startupOnceView;
		}
		
		@Override
		public StartupOnceView getView() {
			// Inflated without a parent, then initialised with the same layout id the factory
			// reports.
			StartupOnceView view = (StartupOnceView) getInflater().inflate(getLayoutId(), null);
			view.init(getLayoutId());
			return view;
		}

	}
}
