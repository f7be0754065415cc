/*
 * Read-only shape of a held ProtoMessage: presence flag, value and an int.
 */
package unnamed;

interface ValueHolder {
    boolean isPresent();
    ProtoMessage getValue();
    int getNumber();
}
