/*
 * Holds a ClientKey and a ListenerKey, exposed through final getters without setters.
 */
package unnamed;

final class PairHolder {
    private ClientKey primary;
    public final ClientKey getPrimary() {return primary;}

    private ListenerKey secondary;
    public final ListenerKey getSecondary() {return secondary;}
}
