package unnamed

/**
 * Pop target when closing the pathway: everything above the device list is removed.
 */
class DeviceMatchFilter : PageFilter() {
    override fun matches(page: Page): Boolean {
        return page is DeviceListPage
    }
}
