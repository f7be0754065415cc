/*
 * Lists the entries of an artist page, titling each row with its media title alone, and adds a
 * menu button after the base views are built. The data set is narrowed to the artist page type.
 */
package com.velrofen.heos.control.ui.media.iheart;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.ArtistPage3;
import unnamed.TextInfo;

public class ArtistView extends BaseDataListView {
    public ArtistView(Context context) {
        super(context);
    }

    public ArtistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ArtistPage3 getDataSet() {
        return (ArtistPage3) super.getDataSet();
    }

    @Override
    protected TextInfo createTextInfo(Media item) {
        return TextInfo.ofTitle(item.getTitle());
    }

    @Override
    public void initViews(int hash) {
        super.initViews(hash);
        addMenuButton();
    }
}
