/*
 * Annotation for classes only, kept at runtime so reflection can find it.
 */
package unnamed

@MustBeDocumented
@Target(allowedTargets = [AnnotationTarget.CLASS])
@Retention(AnnotationRetention.RUNTIME)
annotation class TypeMarker
