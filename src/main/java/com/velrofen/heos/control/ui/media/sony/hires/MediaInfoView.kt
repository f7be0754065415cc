/*
 * A BrowseSonyHiResView that shows a hi-res badge when the media's MD_SHORT_DESC is "hires". It
 * builds its text from title, artist and album, refreshes as soon as it attaches, and adds a menu
 * button after its views are set up.
 */
package com.velrofen.heos.control.ui.media.sony.hires

import android.content.Context
import android.util.AttributeSet
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrofen.heos.phone.AppResources
import unnamed.Page
import unnamed.TextInfo

class MediaInfoView(context: Context?, attrs: AttributeSet? = null) : BrowseSonyHiResView(context, attrs) {
    companion object;

    override fun getLeadingIconRes(): Int {
        if(dataSet.media?.getMetadata(Metadata.MetadataKey.MD_SHORT_DESC) == "hires") {
            return AppResources.DrawableIds.hiResBadge
        }

        // Every other media, including a null one, gets 0.
        return 0
    }

    override fun allowsWrap(): Boolean {
        return true
    }

    override fun onDetach() {
        // The listener is cleared before the parent detaches, so the data set stops calling back
        // into this view.
        dataSet.setListener(null)
        super.onDetach()
    }

    override fun createTextInfo(track: Media?): TextInfo {
        // A null track gives null for all three fields.
        return TextInfo.create(track?.title, track?.artistName, track?.albumName)
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        onRefresh()
    }

    override fun initViews(firstPaint: Int) {
        super.initViews(firstPaint)
        this.addMenuButton()
    }
}
