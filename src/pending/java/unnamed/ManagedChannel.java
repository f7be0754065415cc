/*
 * Abstract subclass of Channel that declares no members of its own.
 */
package unnamed;

public abstract class ManagedChannel extends Channel {

}
