package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link StreamSubscriber}, {@link StreamSubscription}, and {@link DisposableHandle} implementation that calls the
 * respective lambda actions provided to it in its constructor.
 *
 * @param <T> the value type of the flow
 */
public final class LambdaSubscriber<T>
		extends AtomicReference<StreamSubscription>
		implements StreamSubscriber<T>, StreamSubscription, DisposableHandle {
	final ValueConsumer<? super T> onNextAction;
	final ValueConsumer<? super Throwable> onErrorAction;
	final RunnableAction onCompleteAction;
	final ValueConsumer<? super StreamSubscription> onSubscribeAction;

	/**
	 * Construct a {@code LambdaSubscriber} with the given lambdas and functions specifying the actions to call
	 * and the callbacks to trigger.
	 *
	 * @param onNextAction a {@link ValueConsumer} to call when {@link #onNext(Object)} is called
	 * @param onErrorAction a {@link ValueConsumer} to call when {@link #onError(Throwable)} is called
	 * @param onCompleteAction a {@link RunnableAction} to run when {@link #onComplete()} is called
	 * @param onSubscribeAction a {@link ValueConsumer} to call when {@link #onSubscribe(StreamSubscription)} is called
	 */
	public LambdaSubscriber(ValueConsumer<? super T> onNextAction,
	                        ValueConsumer<? super Throwable> onErrorAction,
	                        RunnableAction onCompleteAction,
	                        ValueConsumer<? super StreamSubscription> onSubscribeAction) {
		this.onNextAction = onNextAction;
		this.onErrorAction = onErrorAction;
		this.onCompleteAction = onCompleteAction;
		this.onSubscribeAction = onSubscribeAction;
	}

	@Override
	public void onSubscribe(StreamSubscription subscription) {
		// The subscribe action runs only if setOnce stores this subscription.
		if (SubscriptionState.setOnce(this, subscription)) {
			try {
				// The action receives this wrapper, not the raw subscription, so its request and
				// cancel calls go through the stored reference.
				onSubscribeAction.accept(this);
			} catch (Throwable ex) {
				FatalErrors.throwIfFatal(ex);
				// Upstream is cancelled before the error is reported, so no more values arrive
				// after the error action runs.
				subscription.cancel();
				onError(ex);
			}
		}
	}

	@Override
	public void onNext(T value) {
		// Values that arrive after cancel or after a terminal event are dropped.
		if (!isDisposed()) {
			try {
				onNextAction.accept(value);
			} catch (Throwable ex) {
				FatalErrors.throwIfFatal(ex);
				get().cancel();
				onError(ex);
			}
		}
	}

	@Override
	public void onError(Throwable throwable) {
		// Only the first terminal event reaches the error action; later errors go to the global handler.
		if (get() != SubscriptionState.CANCELLED) {
			// The state is marked cancelled before the action runs, so any later onError or
			// onComplete counts as late.
			lazySet(SubscriptionState.CANCELLED);
			try {
				onErrorAction.accept(throwable);
			} catch (Throwable ex) {
				FatalErrors.throwIfFatal(ex);
				// If the error action throws, both failures go to the global handler together.
				ErrorHandler.handle(new CombinedException(throwable, ex));
			}
		} else {
			ErrorHandler.handle(throwable);
		}
	}

	@Override
	public void onComplete() {
		// A late completion is ignored silently, unlike a late error.
		if (get() != SubscriptionState.CANCELLED) {
			lazySet(SubscriptionState.CANCELLED);
			try {
				onCompleteAction.run();
			} catch (Throwable throwable) {
				FatalErrors.throwIfFatal(throwable);
				ErrorHandler.handle(throwable);
			}
		}
	}

	@Override
	public void dispose() {
		cancel();
	}

	@Override
	public boolean isDisposed() {
		return get() == SubscriptionState.CANCELLED;
	}

	@Override
	public void request(long n) {
		get().request(n);
	}

	@Override
	public void cancel() {
		SubscriptionState.cancel(this);
	}
}
