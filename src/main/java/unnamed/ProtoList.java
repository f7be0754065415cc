/*
 * List contract with random access, plus a mutability flag, a freeze operation and a copy with a
 * given capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList extends List, RandomAccess {
    void makeImmutable();

    ProtoList mutableCopyWithCapacity(int i);

    boolean isModifiable();
}
