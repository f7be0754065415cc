/*
 * Hands the page-request and cancel lambdas to MediaHighlightFilter; its addChildItems getter
 * returns true every time.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Metadata

class TuneInPagerSecond(
    requestPage: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
    cancelRequest: (Int) -> Unit
) :
    MediaHighlightFilter(requestPage, cancelRequest) {
    override val addChildItems: Boolean
        get() = true
}
