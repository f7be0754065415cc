package unnamed

/**
 * What DeezerContentService.createContentHelper hands out: a service's content helper. Only that declaration
 * names it; the base service has no such slot and nothing asks for one, so it has no members.
 * (src/pending/java/unnamed/ContentHelper.java is another class: a copy of a settings-provider reader.)
 */
abstract class ContentHelper

class DeezerContentHelper(val service: DeezerContentService) : ContentHelper()
