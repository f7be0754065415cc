/*
 * Entry point that builds a ListTransformer from the entries, the three callbacks and the config,
 * which defaults to TransformConfig(), and returns its transform() result.
 */
package unnamed

fun <T, R> transformAll(
    entries: Set<out InputEntry>,
    onVisit: Function1<in TransformNode, Unit>,
    combine: Function4<in TransformGroup, in TransformContext, in List<out T>, in List<out R>, out T>,
    map: Function3<in TransformNode, in T, in List<out TransformNode>, out R>,
    config: TransformConfig = TransformConfig()
): List<R> = ListTransformer(entries, onVisit, combine, map, config).transform()
