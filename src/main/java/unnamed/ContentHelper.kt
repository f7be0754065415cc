package unnamed

/**
 * What DeezerContentService.createContentHelper hands out: a service's content helper. Only that declaration
 * names it; the base service has no such slot and nothing asks for one, so it has no members.
 */
abstract class ContentHelper

class DeezerContentHelper(val service: DeezerContentService) : ContentHelper()
