package unnamed

import com.velrofen.heos.control.ui.BaseDataView
import com.velrofen.heos.control.ui.media.MediaListPresenter
import com.velrofen.heos.control.ui.media.sony.hires.BrowseSonyHiResView
import com.velrofen.heos.phone.AppResources

abstract class BaseSonyHiResBrowse(request: BrowseRequest) :
    MediaListPresenter(request) {

    override fun getHeaderOverride(): String? {
        return StringResources.getString(AppResources.StringIds.sonyHiResTitle)
    }

    override fun getLayoutId(): Int {
        return AppResources.LayoutIds.sonyHiResBrowse
    }

    override fun getView(): BaseDataView? {
        // The layout is inflated with no parent. If its root is not a BrowseSonyHiResView, null is
        // returned and initViews is never called.
        return inflater.inflate(layoutId, null).let {
            (it as? BrowseSonyHiResView)?.also { view ->
                view.initViews(layoutId)
            }
        }
    }
}
