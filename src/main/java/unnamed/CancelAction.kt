package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * The "Cancel" row of an action sheet: tapping it runs nothing, the sheet just closes.
 */
class CancelAction : ActionItem(StringResources.getString(AppResources.StringIds.cancel)) {
    override fun run() {
    }
}
