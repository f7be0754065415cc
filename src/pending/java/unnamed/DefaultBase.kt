/*
 * Open, empty subclass of Base that other classes can extend.
 */
package unnamed

open class DefaultBase : Base()
