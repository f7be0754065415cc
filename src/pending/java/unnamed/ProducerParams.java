/*
 * Bundles eighteen values for one ProducerRunner.run call and replays them whenever v is invoked
 * with a composer and a change value. Every field is final and set only in the constructor, so
 * repeated v calls forward identical values.
 */
package unnamed;

import java.util.Map;

/**
 * Holds the arguments given at construction and passes the same references to ProducerRunner.run
 * on every call to v.
 */
public final class ProducerParams implements dh4 {
    public final ComposeModifier modifier;
    public final ActionLink actionLink;
    /**
     * This shares the CancelFunction type with fallbackProducer, so swapping the two in the
     * constructor or in the run call still compiles.
     */
    public final CancelFunction clickHandler;
    public final boolean enabled;
    /**
     * The caller's map reference is stored as is, so later changes the caller makes to it are seen
     * by subsequent v calls.
     */
    public final Map extras;
    public final ProducerCallback callback;
    public final int priority;
    public final boolean cancelable;
    public final int maxRetries;
    public final int timeoutMillis;
    public final ListenerRegistry.Listener listener;
    public final ProducerScheduler scheduler;
    public final ProducerInterceptor interceptor;
    public final CancelFunction fallbackProducer;
    public final ProducerTag tag;
    public final int width;
    public final int height;
    public final int quality;

    /**
     * The parameter order matches the field order and the order run receives them. Six of the
     * parameters are ints, so a misplaced int compiles silently.
     */
    public ProducerParams(ComposeModifier modifier, ActionLink actionLink, CancelFunction clickHandler, boolean enabled, Map extras, ProducerCallback callback, int priority, boolean cancelable, int maxRetries, int timeoutMillis, ListenerRegistry.Listener listener, ProducerScheduler scheduler, ProducerInterceptor interceptor, CancelFunction fallback, ProducerTag tag, int width, int height, int quality) {
        super();
        this.modifier = modifier;
        this.actionLink = actionLink;
        this.clickHandler = clickHandler;
        this.enabled = enabled;
        this.extras = extras;
        this.callback = callback;
        this.priority = priority;
        this.cancelable = cancelable;
        this.maxRetries = maxRetries;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
        this.scheduler = scheduler;
        this.interceptor = interceptor;
        this.fallbackProducer = fallback;
        this.tag = tag;
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

    /**
     * composer must be a jv1 and changed an Integer, or the casts throw ClassCastException. The
     * stored tag fills the slot after fallbackProducer.
     */
    @Override
    public final Object v(Object composer, Object changed) {
        // The composer and change arguments go last, after the eighteen stored values.
        return ProducerRunner.run(this.modifier, this.actionLink, this.clickHandler, this.enabled, this.extras,
                this.callback, this.priority, this.cancelable, this.maxRetries, this.timeoutMillis,
                this.listener, this.scheduler, this.interceptor, this.fallbackProducer, this.tag,
                this.width, this.height, this.quality, (jv1) composer, (Integer) changed);
    }
}
