/*
 * Combines both supertypes under one type parameter R, which must be non-null.
 */
package unnamed

interface ResultProducer<R : Any> :
    ny5<R>,
    ih4<R>
