package unnamed

/**
 * What XimalayaHelper.createActionProvider hands out: a service's presenter of item menus. Only that declaration
 * names it; the base service has no such slot and nothing asks for one, so it has no members.
 */
abstract class MenuPresenterBase

class XimalayaMenuPresenter(val helper: XimalayaHelper) : MenuPresenterBase()
