package unnamed

import unnamed.InRoomGroupsModel as DeviceListPage

/**
 * Pop target when closing the pathway: everything above the in-room groups list is removed.
 */
class DeviceMatchFilter : PageFilter() {
    override fun matches(page: Page): Boolean {
        return page is DeviceListPage
    }
}
