/*
 * Recommended Ximalaya list with a menu button and a clear button. Clear empties the page's data,
 * restarts its request and refreshes the view.
 */
package com.velrofen.heos.control.ui.media.ximalya;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrofen.heos.phone.AppResources;

import unnamed.RecommendedPage;
import unnamed.StringResources;

public class XimalayaRecommendedView extends BrowseXimalayaView {

	public XimalayaRecommendedView(Context context) {
		super(context);
	}

	public XimalayaRecommendedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public RecommendedPage getDataSet() {
		return (RecommendedPage)super.getDataSet();
	}

	@Override
	public void initViews(int viewID) {
		super.initViews(viewID);
		addMenuButton();
		addTextButton(StringResources.getString(AppResources.StringIds.clearLabel), new ClearListener(), AppResources.ViewIds.textButton, 0);
	}

	private class ClearListener implements View.OnClickListener {

		ClearListener() {}

		@Override
		public void onClick(View paramView) {
			// Order matters: the page data is emptied before the request restarts, and the refresh
			// comes last so the view redraws from the emptied list.
			getDataSet().clear();
			getDataSet().getDataSource().startRequest();
			onRefresh();
		}
	}
}
