package unnamed

/**
 * What DeezerContentService.createCatalogHelper hands out: a service's catalog helper. Only that declaration
 * names it; the base service has no such slot and nothing asks for one, so it has no members.
 */
abstract class CatalogHelper

class DeezerCatalogHelper : CatalogHelper()
