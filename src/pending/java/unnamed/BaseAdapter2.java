/*
 * An abstract, package-private subclass of Widgets.Adapter that adds no members.
 */
package unnamed;

abstract class BaseAdapter2 extends Widgets.Adapter{
}
