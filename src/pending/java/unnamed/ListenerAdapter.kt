/*
 * A private class that extends ListenerBase and also implements Listener2.
 */
package unnamed

private class ListenerAdapter : ListenerBase(), Listener2
