/*
 * Shows a full-screen loading-mode page with one message. Tapping the message clears the
 * startup-shown flag, empties navigation and restarts startup. The nested factory inflates the
 * layout and calls initViews, which finds and wires the text view; onDetach drops that wiring
 * again. Each size change is cached in DisplayMetricsHelper before the base class handles it.
 */
package com.velrofen.heos.control.ui.launch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.LayoutId;
import com.velrofen.heos.phone.AppResources.StringId;
import com.velrofen.heos.phone.AppResources.ViewId;

import unnamed.BaseFragmentPage;
import unnamed.DisplayMetricsHelper;
import unnamed.Navigation;
import unnamed.StartupController;

public class StartupOnceView extends BaseDataView {

	public static final String[] versions = { 
		"2.1.x", 
	};
	
	private TextView messageView;

	public StartupOnceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * True only when the page registered for the Loading screen is a StartupOnceViewFactory;
	 * instanceof also yields false when no page is registered there.
	 */
	public static boolean isLoadingPage() {
		return Navigation.manager().getPage(Navigation.NavigationScreen.Loading) instanceof StartupOnceViewFactory;
	}

	public boolean isHeaderVisible() {
		return false;
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public StartupOnceViewFactory getPlayable() {
		return (StartupOnceViewFactory) super.getPlayable();
	}

	@Override
	public void onDetach() {
		// messageView is dereferenced without a check, so initViews must have run before detach;
		// clearing the listener and field lets go of the anonymous listener that holds this view.
		messageView.setOnClickListener(null);
		messageView = null;
		super.onDetach();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The new height and width become the cached limits before super runs.
		DisplayMetricsHelper.setCachedHeightLimit(h);
		DisplayMetricsHelper.setCachedWidthLimit(w);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void initViews(final int layoutId) {
		super.initViews(layoutId);

		// The view comes from the layout inflated by the factory's getView.
		messageView = findViewById(ViewId.startupOnceText);
		messageView.setText(getResources().getString(StringId.startupOnceMessage));
		messageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is reset before the page stack is emptied and startup is restarted.
				ViewHandlerProvider.setStartupShown(false);

				ViewHandlerProvider.setStartupShown(false);
				
				Navigation.manager().clear();
				StartupController.restart();
			}
		});
	}
	
	/**
	 * Registers as the Loading mode, with no title and back navigation disabled.
	 */
	public static class StartupOnceViewFactory extends BaseFragmentPage {
		@Override
		public Navigation.NavigationScreen getMode() {
			return Navigation.NavigationScreen.Loading;
		}

		@Override
		public String getTitle() {
			return null;
		}

		@Override
		public boolean isBackEnabled() {
			return false;
		}
		
		public int getLayoutId() {
			return LayoutId.startupOnceView;
		}
		
		@Override
		public StartupOnceView getView() {
			// Inflates with no parent, then initialises with the same layout id that was inflated.
			StartupOnceView view = (StartupOnceView) createLayoutInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}

	}
}
