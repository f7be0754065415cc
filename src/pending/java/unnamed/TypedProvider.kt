/*
 * A Provider3 that also reports the class it targets.
 */
package unnamed

interface TypedProvider: Provider3
{
	val targetClass: Class<*>
}
