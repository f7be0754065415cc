/*
 * Shows a playlist's description text. initViews binds the text view, onAttach fills it from the
 * attached playlist's media, and onCancel drops the reference.
 */
package com.velrofen.heos.control.ui.media.awa;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.Page;
import unnamed.PlaylistDescScreen;
import unnamed.StringUtils;

public class AwaPlaylistDescView  extends BaseDataView
{
	private TextView descriptionView;

	
	public AwaPlaylistDescView(Context context)
	{
		super(context);
	}

	public AwaPlaylistDescView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private void showDescription(Media model)
	{
		// The description metadata is parsed as HTML and flattened to plain text, so tags are
		// stripped and entities are decoded before display.
		CharSequence htmlText = Html.fromHtml(model.getMetadata(Media.MetadataKey.MD_DESC));
		final String description = htmlText.toString();

		if (!StringUtils.isEmpty(description))
		{
			descriptionView.setText(description);
		}
		else
		{
			// An empty description shows the noDescription resource, centered, instead of a blank
			// area.
			descriptionView.setText(AppResources.StringIds.noDescription);
			descriptionView.setGravity(Gravity.CENTER);
		}
	}

	public PlaylistDescScreen getPlaylistModel()
	{
		return (PlaylistDescScreen) super.getPlayable();
	}

	@Override
	public void onCancel()
	{
		// The reference is released on cancel; initViews has to run again before another
		// description can be shown.
		descriptionView = null;
		super.onCancel();
	}

	@Override
	public void onAttach(Page page)
	{
		super.onAttach(page);
		showDescription(getPlaylistModel().getMedia());
	}

	@Override
	public void initViews(int height)
	{
		super.initViews(height);
		// This binding must happen before onAttach, because showDescription writes into this view.
		descriptionView = findViewById(AppResources.ViewIds.descriptionText);
		addMenuButton();
	}
}
