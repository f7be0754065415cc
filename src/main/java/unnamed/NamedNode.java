/*
 * Contract for a named node that links itself, given every node and every link.
 */
package unnamed;

import java.util.List;

public interface NamedNode {
    void connect(List<NamedNode> allNodes, List<NamedNode> allLinks);

    String getName();
}
