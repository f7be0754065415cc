/*
 * Combines the paths of absorbed child path providers into one Path, either by appending them or
 * by a boolean Path.op chosen by the merge settings' mode. absorbPreceding must run first: it
 * takes every path provider that comes before this group in the content list as a child and
 * removes it from that list. getPath rebuilds into Path objects the group reuses, so each call
 * overwrites the path returned by the previous call. connect passes its two lists on to each
 * child.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ShapeGroup implements PathProvider, ContentAbsorber {
    private final String name;
    private final List<PathProvider> children;
    private final Path firstPath;
    private final Path otherPaths;
    private final Path resultPath;
    private final MergeSettings settings;

    public ShapeGroup(MergeSettings mergePaths) {
        this.firstPath = new Path();
        this.otherPaths = new Path();
        this.resultPath = new Path();
        this.children = new ArrayList();
        this.name = mergePaths.getName();
        this.settings = mergePaths;
    }

    @Override
    public void connect(List<NamedNode> current, List<NamedNode> previous) {
        for (int i = 0; i < this.children.size(); ++i) {
            this.children.get(i).connect(current, previous);
        }
    }

    @Override
    public void absorbPreceding(ListIterator<NamedNode> contentGroups) {
        // Walks back until this group is passed. If the group is not in the list, the iterator
        // ends at the start and nothing is absorbed. Children are then added nearest-first, so
        // child 0 is the provider just before the group.
        while (contentGroups.hasPrevious() && contentGroups.previous() != this) {
        }
        while (contentGroups.hasPrevious()) {
            NamedNode node = contentGroups.previous();
            if (node instanceof PathProvider) {
                this.children.add((PathProvider)node);
                contentGroups.remove();
            }
        }
    }

    private void mergeChildPaths() {
        for (int i = 0; i < this.children.size(); ++i) {
            this.resultPath.addPath(this.children.get(i).getPath());
        }
    }

    @Override
    public Path getPath() {
        // Cleared first because the same Path is reused and merging appends to it; a hidden group
        // returns it empty.
        this.resultPath.reset();
        if (this.settings.isHidden()) {
            return this.resultPath;
        }
        switch(this.settings.getMode()) {
            case MERGE: {
                this.mergeChildPaths();
                break;
            }
            case ADD: {
                this.applyOp(Path.Op.UNION);
                break;
            }
            case SUBTRACT: {
                // REVERSE_DIFFERENCE removes the first path from the second, so the combined other
                // children minus child 0 remains. With children A, B and C, the result is (C and
                // B) minus A.
                this.applyOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            }
            case INTERSECT: {
                this.applyOp(Path.Op.INTERSECT);
                break;
            }
            case EXCLUDE_INTERSECTIONS: {
                this.applyOp(Path.Op.XOR);
            }
        }
        return this.resultPath;
    }

    /**
     * Needs at least one child, since child 0 is read unconditionally. A PathGroup child
     * contributes each of its paths transformed by the group's matrix instead of its own getPath
     * result.
     */
    private void applyOp(Path.Op op) {
        this.otherPaths.reset();
        this.firstPath.reset();
        // All children except the first are combined into otherPaths, last to first
        int index = this.children.size() - 1;
        PathProvider child;
        while(index >= 1) {
            child = this.children.get(index);
            if (child instanceof PathGroup) {
                PathGroup group = (PathGroup)child;
                List<PathProvider> groupPaths = group.getPathContents();
                for (int j = groupPaths.size() - 1; j >= 0; j--) {
                    Path path = groupPaths.get(j).getPath();
                    path.transform(group.getTransformMatrix());
                    this.otherPaths.addPath(path);
                }
            } else {
                this.otherPaths.addPath(child.getPath());
            }

            --index;
        }

        child = this.children.get(0);
        if (child instanceof PathGroup) {
            PathGroup group = (PathGroup)child;
            List<PathProvider> groupPaths = group.getPathContents();
            for (int i = 0; i < groupPaths.size(); i++) {
                Path path = groupPaths.get(i).getPath();
                path.transform(group.getTransformMatrix());
                this.firstPath.addPath(path);
            }
        } else {
            this.firstPath.set(child.getPath());
        }

        this.resultPath.op(this.firstPath, this.otherPaths, op);
    }
}
