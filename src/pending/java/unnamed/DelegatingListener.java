/*
 * Forwards every EventDispatcher call unchanged to the dispatcher returned by delegate(), so a
 * subclass supplies only the target and overrides just the calls it wants to change.
 */
package unnamed;

abstract class DelegatingListener implements EventDispatcher {

    @Override
    public void receive(StreamLoader.Source source) {
        delegate().receive(source);
    }

    @Override
    public void dispatch(Metadata2 metadata) {
        delegate().dispatch(metadata);
    }

    @Override
    public void report(Status2 status, EventDispatcher.DispatchResult result, Metadata2 metadata) {
        delegate().report(status, result, metadata);
    }

    @Override
    public void onReady() {
        delegate().onReady();
    }

    protected abstract EventDispatcher delegate();

    @Override
    public String toString() {
        // delegate() is looked up again on every call, so a subclass may return a different target
        // each time.
        return ToStringHelper.of(this).add("delegate", this.delegate()).toString();
    }
}
