/*
 * Passes the page-request and cancel lambdas to MediaHighlightFilter and always answers
 * addChildItems with true.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Metadata

class TuneInPagerFirst(
    requestPage: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
    cancelRequest: (Int) -> Unit
) :
    MediaHighlightFilter(requestPage, cancelRequest) {
    override val addChildItems: Boolean
        get() = true
}
