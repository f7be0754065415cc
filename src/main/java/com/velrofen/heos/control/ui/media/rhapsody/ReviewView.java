/*
 * Shows an album's description on an AlbumReviewScreen. On attach, it reads the album's
 * description metadata, turns the HTML into plain text and puts it in the text view found during
 * initViews, or shows a fixed string resource when the text is empty. initViews has to run before
 * onAttach so that the text view is there, and onCancel drops the reference to it.
 */
package com.velrofen.heos.control.ui.media.rhapsody;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.AlbumReviewScreen;
import unnamed.Page;
import unnamed.StringUtils;

public class ReviewView extends BaseDataView {

    public ReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReviewView(Context context) {
        super(context);
    }

    private TextView descriptionView;

    private void showDescription(Album album) {

        // Html.fromHtml resolves tags and entities into styled text; toString keeps only the
        // characters, so all styling is lost.
        String desc = Html.fromHtml(album.getMetadata(Media.MetadataKey.MD_DESC)).toString();
        if (!StringUtils.isEmpty(desc)) {
            descriptionView.setText(desc);
        } else {

            // Passes a string resource id, so the TextView looks up the text itself.
            descriptionView.setText(StringIds.s4);
        }
    }

    public AlbumReviewScreen getReviewSource() {
        // The cast requires the attached page to be an AlbumReviewScreen.
        return (AlbumReviewScreen) super.getPlayable();
    }

    @Override
    public void onCancel() {

        descriptionView = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page dataSet) {
        super.onAttach(dataSet);
        showDescription(getReviewSource().getAlbum());
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        descriptionView = findViewById(ViewIds.Nb);
        addMenuButton();
    }

}
