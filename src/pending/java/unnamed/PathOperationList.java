/*
 * Collects TrimPathContent operations in the order they are added; applyTo then hands the path to
 * Clock2.applyOperation with each one, newest first.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathOperationList {
    private final List<TrimPathContent> operations = new ArrayList<>();

    void add(TrimPathContent operation) {
        operations.add(operation);
    }

    public void applyTo(Path path) {
        for (int i = operations.size() - 1; i >= 0; --i) {
            TrimPathContent operation = operations.get(i);
            Clock2.applyOperation(path, operation);
        }
    }
}
