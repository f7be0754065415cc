/*
 * Shows an artist's biography in a text view, taking the artist from the ArtistBiographyPage that
 * this view plays. On attach, the artist's description metadata is converted from HTML to plain
 * text, and bracketed segments are removed. An empty result shows a no-description string instead.
 * The text view is looked up in initViews and released in onCancel.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ArtistBiographyPage;
import unnamed.Page;
import unnamed.StringUtils;

public class ArtistBioView extends BaseDataView {

	private TextView bioView;

	public ArtistBioView(Context context) {
		super(context);
	}

	public ArtistBioView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initViews(int layout) {
		super.initViews(layout);

		bioView = findViewById(AppResources.ViewIds.bioText);

		addMenuButton();
	}

	@Override
	public void onCancel() {
		bioView = null;
		super.onCancel();
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		showBio(getBioData().getArtist());
	}

	public ArtistBiographyPage getBioData() {
		return (ArtistBiographyPage) super.getPlayable();
	}

	private void showBio(Artist artist) {
		String text = artist.getMetadata(Media.MetadataKey.MD_DESC);
		// The non-greedy pattern strips each bracketed run separately: "Singer [1] and writer
		// [note]" becomes "Singer  and writer ".
		final String bio = Html.fromHtml(text).toString().replaceAll("\\[(.*?)\\]", "");

		if (!StringUtils.isEmpty(bio)) {
			bioView.setText(bio);
		} else {
			bioView.setText(AppResources.StringIds.noDescription);
		}
	}

}
