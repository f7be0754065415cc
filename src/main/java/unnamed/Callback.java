package unnamed;

/**
 * Visitor that the registries (players, devices, servers, services, id lists) call once per
 * entry. A visit may stop the walk (stop, finish or found); the registry then returns true.
 * The registries and the visitors name the same steps in several ways: every entry name leads to
 * visit(), and the visit runs down the hooks accept, onResult, onItem, call and onPlayer, so a
 * subclass overrides the one it names.
 */
public abstract class Callback<T> {
    private boolean stopped;
    private boolean visiting;

    // ---- called by the registries

    public void visit(T item) {
        visiting = true;
        try {
            accept(item);
        } finally {
            visiting = false;
        }
    }

    public void setCurrent(T item) {
        visit(item);
    }

    public void process(T item) {
        visit(item);
    }

    public void setValue(T item) {
        visit(item);
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isDone() {
        return stopped;
    }

    public boolean isFound() {
        return stopped;
    }

    public boolean isMatch() {
        return stopped;
    }

    /** Between two entries. */
    public void next() {
    }

    public void advance() {
        next();
    }

    public void reset() {
        next();
    }

    /** Before the first entry. */
    public void onStart() {
    }

    /** After the last entry, unless the walk was stopped. */
    public void onFinish() {
    }

    // ---- overridden by the visitors

    /** A registry that enters here (GroupRegistry.forEachPlayer) still reaches a visitor's visit. */
    public void accept(T item) {
        if (visiting) {
            onResult(item);
        } else {
            visit(item);
        }
    }

    public void onResult(T item) {
        onItem(item);
    }

    public void onItem(T item) {
        call(item);
    }

    public void call(T item) {
        onPlayer(item);
    }

    public void onPlayer(T item) {
    }

    // ---- called by the visitors to end the walk

    public void stop() {
        stopped = true;
    }

    public void found() {
        stop();
    }

    /** Ends the walk; a registry also calls it after the last entry. */
    public void finish() {
        stop();
    }
}
