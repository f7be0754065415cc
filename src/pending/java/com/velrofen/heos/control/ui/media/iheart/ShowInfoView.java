package com.velrofen.heos.control.ui.media.iheart;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Show;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.Page;
import unnamed.ShowInfoScreen;
import unnamed.StringUtils;
import unnamed.TextInfo;

/**
 * Info screen for a show: title plus short description in the header, full description in the body
 * text.
 */
public class ShowInfoView extends BaseDataView {
	private TextView descriptionView;

	public ShowInfoView(Context context) {
		super(context);
	}

	public ShowInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected TextInfo createTextInfo(Media media) {
		return TextInfo.create(media.getTitle(), media.getMetadata(Media.MetadataKey.MD_SHORT_DESC));
	}
	
	public ShowInfoScreen getShowPresenter() {
		return (ShowInfoScreen) super.getPlayable();
	}

	@Override
	public void onCancel() {
		// Dropped on cancel so the view no longer holds the text view once the page is torn down.
		descriptionView = null;
		super.onCancel();
	}

	@Override
	public void attachPage(Page page) {
		super.attachPage(page);

		// Runs after super.attachPage, because the presenter comes from the attached playable and
		// descriptionView must already be set by initViews.
		ShowInfoScreen presenter = getShowPresenter();
		showDescription(presenter.getShow());
	}

	@Override
	public void initViews(int screenId) {
		super.initViews(screenId);
		descriptionView = (TextView)findViewById(AppResources.ViewIds.description);
		addMenuButton();
	}

	private void showDescription(Show show) {
		// The description metadata is HTML; it is converted to plain text, so markup alone with no
		// visible text counts as empty and shows the fallback.
		String description = Html.fromHtml(show.getMetadata(Media.MetadataKey.MD_DESC)).toString();
		if (!StringUtils.isEmpty(description)) {
			descriptionView.setText(description);

		} else {
			descriptionView.setText(AppResources.StringIds.no_description);
		}
	}

}
