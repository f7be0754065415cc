package unnamed;

/**
 * Actions a music service offers on its content. Only named as the type of
 * ContentServiceWrapper.getContentActions, which returns null; nothing calls members on it.
 */
public interface ContentActions {
}
