/*
 * List that also exposes raw element access and its underlying elements.
 */
package unnamed;

import java.util.List;

public interface UnderlyingList extends List {
    void addRaw(RawElement rawElement);

    Object getRaw(int i);

    List<?> getUnderlyingElements();
}
