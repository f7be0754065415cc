/*
 * Base for stubs that pair a channel with call options; both must be non-null and are fixed once
 * set. Changing the options yields a new stub of the same subtype through build, as
 * withDeadlineAfter does with derived options, while this stub keeps its own. Factory creates
 * stubs from a channel and options.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class CallOptionsStub<S extends CallOptionsStub<S>> {
    private final CallOptions callOptions;
    private final Channel channel;

    public interface Factory<T extends CallOptionsStub<T>> {
        T create(Channel channel, CallOptions callOptions);
    }

    protected CallOptionsStub(Channel channel, CallOptions callOptions) {
        super();
        this.channel = Checks.checkNotNull(channel, "channel");
        this.callOptions = Checks.checkNotNull(callOptions, "callOptions");
    }

    protected abstract S build(Channel channel, CallOptions callOptions);

    public final CallOptions getCallOptions() {
        return this.callOptions;
    }

    public final Channel getChannel() {
        return this.channel;
    }

    public final S withDeadlineAfter(long duration, TimeUnit unit) {
        return this.build(this.channel, this.callOptions.withDeadlineAfter(duration, unit));
    }
}
