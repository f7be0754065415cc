/*
 * Abstract Single of R that stores an upstream ContentSource of T for subclasses.
 */
package unnamed;

abstract class UpstreamTransformer<T, R> extends Single<R> {
    protected final ContentSource<T> upstream;

    UpstreamTransformer(ContentSource<T> upstreamSource) {
        this.upstream = upstreamSource;
    }
}
