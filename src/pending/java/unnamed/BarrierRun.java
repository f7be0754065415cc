/*
 * Resolves the position of a layout barrier as one node in a dependency graph. updateDependencies
 * wires the barrier's resolutionNode to the start or end nodes of its referenced widgets and makes
 * the barrier widget's own start and end nodes depend on it. resolve then takes the smallest or
 * largest referenced value, by barrier side, and adds the margin, and applyToWidget copies the
 * result into the widget's x or y. clear drops the run and resets the node.
 */
package unnamed;

class BarrierRun extends Context2 {
    BarrierRun(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public void resolve(Dependency dependency) {
        // Scans every dependency once, keeping the minimum in barrierValue, where -1 means none
        // seen yet, and the maximum in targetValue, which starts at 0 and so never drops below 0.
        Barrier barrier = (Barrier) widget;
        int barrierType = barrier.getBarrierType();
        int targetValue = 0;
        int barrierValue = -1;
        for (DependencyNode target : resolutionNode.dependencies) {
            int targetValueAnchor = target.value;
            if (barrierValue == -1 || targetValueAnchor < barrierValue) {
                barrierValue = targetValueAnchor;
            }
            if (targetValue < targetValueAnchor) {
                targetValue = targetValueAnchor;
            }
        }
        // Left and top barriers sit at the nearest referenced value, the others at the farthest:
        // with values 10, 40 and 25 and margin 8, LEFT resolves to 18 and RIGHT to 48. With no
        // dependencies LEFT gives the margin minus 1 and RIGHT gives the margin.
        if (barrierType == Barrier.LEFT || barrierType == Barrier.TOP) {
            resolutionNode.resolve(barrierValue + barrier.getMargin());
        } else {
            resolutionNode.resolve(targetValue + barrier.getMargin());
        }
    }

    @Override
    public void applyToWidget() {
        if (widget instanceof Barrier) {
            Barrier barrier = (Barrier) widget;
            int targetValue = barrier.getBarrierType();
            // LEFT and RIGHT set x; every other type, including TOP and BOTTOM, sets y.
            if (targetValue == Barrier.LEFT || targetValue == Barrier.RIGHT) {
                widget.setX(resolutionNode.value);
            } else {
                widget.setY(resolutionNode.value);
            }
        }
    }

    @Override
    void clear() {
        this.run = null;
        resolutionNode.reset();
    }

    @Override
    boolean supportsWrapping() {
        return false;
    }

    @Override
    void updateDependencies() {
        if (widget instanceof Barrier) {
            // The node is flagged resolved before any edges are added, even when no case below
            // matches the barrier type.
            resolutionNode.resolved = true;
            Barrier barrier = (Barrier) widget;
            int barrierType = barrier.getBarrierType();
            boolean allowsGoneWidget = barrier.allowsGoneWidgets();
            // Every case links the same way on its own axis: LEFT and TOP collect the referenced
            // widgets' start nodes, RIGHT and BOTTOM their end nodes, skipping GONE widgets unless
            // the barrier allows them.
            switch (barrierType) {
                case Barrier.LEFT:
                    resolutionNode.type = DependencyNode.Type.LEFT;
                    for (int i = 0; i < barrier.referencedCount; i++) {
                        ConstraintWidget refWidget = barrier.references[i];
                        if (!allowsGoneWidget && refWidget.getVisibility() == ConstraintWidget.GONE) {
                            continue;
                        }
                        DependencyNode targetNode = refWidget.horizontal.resolutionNode;
                        targetNode.dependents.add(resolutionNode);
                        resolutionNode.dependencies.add(targetNode);
                    }
                    // The barrier widget's own start and end nodes on this axis then wait on the
                    // barrier node.
                    addDependency(widget.horizontal.resolutionNode);
                    addDependency(widget.horizontal.endNode);
                    break;
                case Barrier.RIGHT:
                    resolutionNode.type = DependencyNode.Type.RIGHT;
                    for (int i = 0; i < barrier.referencedCount; i++) {
                        ConstraintWidget refWidget = barrier.references[i];
                        if (!allowsGoneWidget && refWidget.getVisibility() == ConstraintWidget.GONE) {
                            continue;
                        }
                        DependencyNode targetNode = refWidget.horizontal.endNode;
                        targetNode.dependents.add(resolutionNode);
                        resolutionNode.dependencies.add(targetNode);
                    }
                    addDependency(widget.horizontal.resolutionNode);
                    addDependency(widget.horizontal.endNode);
                    break;
                case Barrier.TOP:
                    resolutionNode.type = DependencyNode.Type.TOP;
                    for (int i = 0; i < barrier.referencedCount; i++) {
                        ConstraintWidget refWidget = barrier.references[i];
                        if (!allowsGoneWidget && refWidget.getVisibility() == ConstraintWidget.GONE) {
                            continue;
                        }
                        DependencyNode targetNode = refWidget.vertical.resolutionNode;
                        targetNode.dependents.add(resolutionNode);
                        resolutionNode.dependencies.add(targetNode);
                    }
                    addDependency(widget.vertical.resolutionNode);
                    addDependency(widget.vertical.endNode);
                    break;
                case Barrier.BOTTOM:
                    resolutionNode.type = DependencyNode.Type.BOTTOM;
                    for (int i = 0; i < barrier.referencedCount; i++) {
                        ConstraintWidget refWidget = barrier.references[i];
                        if (!allowsGoneWidget && refWidget.getVisibility() == ConstraintWidget.GONE) {
                            continue;
                        }
                        DependencyNode targetNode = refWidget.vertical.endNode;
                        targetNode.dependents.add(resolutionNode);
                        resolutionNode.dependencies.add(targetNode);
                    }
                    addDependency(widget.vertical.resolutionNode);
                    addDependency(widget.vertical.endNode);
                    break;
            }
        }
    }

    /**
     * Adds a two-way edge in which branchPoint depends on this barrier's node.
     */
    private void addDependency(DependencyNode branchPoint) {
        resolutionNode.dependents.add(branchPoint);
        branchPoint.dependencies.add(resolutionNode);
    }
}
