/*
 * Round-robin balancing over the child states tracked by MultiChildBalancer. After each state
 * change, updateOverallState picks an overall connectivity state and a picker, and pushes them to
 * the helper only when they differ from the last pair sent. Every RoundRobinPicker it builds
 * shares the balancer's single nextIndex counter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class RoundRobinLoadBalancer extends MultiChildBalancer
{
    private final AtomicInteger nextIndex;
    protected Balancer.Picker currentPicker;
    
    public RoundRobinLoadBalancer(final Balancer.Helper helper) {
        super(helper);
        // The counter starts at a random value, so separate balancers do not all begin with the
        // same child. Because it is shared, a rebuilt picker continues the rotation instead of
        // restarting it.
        this.nextIndex = new AtomicInteger(new Random().nextInt());
        this.currentPicker = new EmptyPicker();
    }
    
    /**
     * The map-based picker builder is not used. Pickers are built by updateOverallState instead.
     */
    @Override
    protected Balancer.Picker buildPicker(final Map<Object, Balancer.Picker> map) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    protected void updateOverallState() {
        // If any child is ready, the state is READY and picks rotate over the ready children only.
        // Otherwise, one CONNECTING or IDLE child is enough to report CONNECTING with an empty
        // picker. If there is none, the state is TRANSIENT_FAILURE and the picker covers all
        // children.
        final List<MultiChildBalancer.ChildState> readyChildren = this.getReadyChildren();
        if (readyChildren.isEmpty()) {
            for (final MultiChildBalancer.ChildState child : this.getChildStates()) {
                final ConnectivityState state = child.getState();
                if (state == ConnectivityState.CONNECTING || state == ConnectivityState.IDLE) {
                    this.updatePicker(ConnectivityState.CONNECTING, new EmptyPicker());
                    return;
                }
            }
            this.updatePicker(ConnectivityState.TRANSIENT_FAILURE, this.createReadyPicker(this.getChildStates()));
        }
        else {
            this.updatePicker(ConnectivityState.READY, this.createReadyPicker(readyChildren));
        }
    }
    
    private void updatePicker(final ConnectivityState state, final Balancer.Picker picker) {
        // Picker equality lets a freshly rebuilt but equivalent picker skip the helper update.
        if (state == this.currentState && picker.equals(this.currentPicker)) {
            return;
        }
        this.getHelper().updateBalancingState(state, picker);
        this.currentState = state;
        this.currentPicker = picker;
    }
    
    protected Balancer.Picker createReadyPicker(final Collection<MultiChildBalancer.ChildState> collection) {
        final List<Balancer.Picker> list = new ArrayList<>();
        for (final MultiChildBalancer.ChildState child : collection) {
            list.add(child.getPicker());
        }
        return new RoundRobinPicker(list, this.nextIndex);
    }
    
    /**
     * All EmptyPicker instances are equal, so replacing one with a new one does not count as a
     * change.
     */
    static final class EmptyPicker extends Balancer.Picker
    {
        @Override
        public Balancer.PickResult pick(final Balancer.PickArgs args) {
            return Balancer.PickResult.empty();
        }
        
        @Override
        public boolean equals(final Object o) {
            return o instanceof EmptyPicker;
        }
        
        @Override
        public int hashCode() {
            return EmptyPicker.class.hashCode();
        }
    }
    
    static class RoundRobinPicker extends Balancer.Picker
    {
        private final List<Balancer.Picker> pickers;
        private final AtomicInteger index;
        private final int hash;
        
        public RoundRobinPicker(final List<Balancer.Picker> list, final AtomicInteger atomicInteger) {
            // The list must be non-empty, because nextPickerIndex divides by its size. The list is
            // stored as given.
            Checks.checkArgument(!list.isEmpty(), "empty list");
            this.pickers = list;
            this.index = Checks.checkNotNull(atomicInteger, "index");
            int hashCode = 0;
            for (final Balancer.Picker picker : list) {
                hashCode += picker.hashCode();
            }
            this.hash = hashCode;
        }
        
        private int nextPickerIndex() {
            // Masking with MAX_VALUE keeps the index non-negative after the counter overflows. For
            // example, -1 & MAX_VALUE is 2147483647, and 2147483647 % 3 is 1.
            return (this.index.getAndIncrement() & Integer.MAX_VALUE) % this.pickers.size();
        }
        
        @Override
        public Balancer.PickResult pick(final Balancer.PickArgs args) {
            return this.pickers.get(this.nextPickerIndex()).pick(args);
        }
        
        @Override
        public boolean equals(final Object o) {
            if (!(o instanceof RoundRobinPicker)) {
                return false;
            }
            final RoundRobinPicker roundRobinPicker = (RoundRobinPicker)o;
            // Two pickers are equal when they share the same counter object and hold the same
            // pickers in any order. The hash is an order-free sum, so [A, B] and [B, A] also hash
            // alike.
            return roundRobinPicker == this || (this.hash == roundRobinPicker.hash && this.index == roundRobinPicker.index && this.pickers.size() == roundRobinPicker.pickers.size() && new HashSet<>(this.pickers).containsAll(roundRobinPicker.pickers));
        }
        
        @Override
        public int hashCode() {
            return this.hash;
        }
        
        @Override
        public String toString() {
            return ToStringHelper.forClass(RoundRobinPicker.class).add("subchannelPickers", this.pickers).toString();
        }
    }
}
