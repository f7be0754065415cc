/*
 * Builds a CacheKey from every request parameter, passing model, signature, size, transformations,
 * resource and transcode classes and options straight through.
 */
package unnamed;

import java.util.Map;

class RequestFactory {

    CacheKey create(
            Object model,
            Digest signature,
            int width,
            int height,
            Map<Class<?>, ImageTransform<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            Options options) {
        return new CacheKey(
                model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }
}
