package unnamed

/**
 * What QobuzService.createDetailsProvider hands out: a service's provider of item details. Only that declaration
 * names it; the base service has no such slot and nothing asks for one, so it has no members.
 */
interface DetailsProvider

class QobuzDetailsProvider : DetailsProvider
