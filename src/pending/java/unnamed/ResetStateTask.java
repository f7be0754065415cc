/*
 * A task whose reset clears the owner's state, then sets its pending value to null and marks it
 * inactive, in that order.
 */
package unnamed;

final class ResetStateTask extends BaseTask {
    final StateOwner owner;

    ResetStateTask(StateOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void reset() {
        StateHolder.clear(this.owner.state);
        StateHolder.setPending(this.owner.state, null);
        StateHolder.setActive(this.owner.state, false);
    }
}
