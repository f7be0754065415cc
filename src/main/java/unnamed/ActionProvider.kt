package unnamed

/**
 * What QobuzService.createActionProvider hands out: a service's provider of item actions. Only that declaration
 * names it; the base service has no such slot and nothing asks for one, so it has no members.
 */
interface ActionProvider

class QobuzActionProvider(val service: QobuzService) : ActionProvider
