/*
 * Wraps a value source in a Single. Its subscriber gets onSuccess when the predicate accepts the
 * value, onComplete when it rejects it, and onError when the test throws or the source fails. Each
 * subscription creates a PredicateObserver that sits between the source and downstream, passes
 * itself down as the disposable and forwards dispose to the upstream.
 */
package unnamed;

/**
 * Passes the source's value on when the predicate accepts it and completes without a value otherwise.
 */
public final class PredicateFilterSource<T> extends Single<T> {
  final ValueSource<T> source;
  final ThrowingPredicate<? super T> predicate;

  public PredicateFilterSource(ValueSource<T> source,
                               ThrowingPredicate<? super T> predicate) {
    this.source = source;
    this.predicate = predicate;
  }

  @Override
  protected void subscribeActual(Observer2<? super T> observer) {
    source.subscribe(new PredicateObserver<T>(observer, predicate));
  }

  static final class PredicateObserver<T> implements Observer<T>, Disposable3 {
    final Observer2<? super T> downstream;
    final ThrowingPredicate<? super T> predicate;

    Disposable3 upstream;

    PredicateObserver(Observer2<? super T> downstream,
                      ThrowingPredicate<? super T> predicate) {
      this.downstream = downstream;
      this.predicate = predicate;
    }

    @Override
    public void onNext(T v) {
      boolean passed;
      try {
        passed = predicate.test(v);
      } catch (Throwable t) {
        // Only throwables that get past throwIfFatal reach downstream, and then as onError rather
        // than as a result.
        ExceptionHelper2.throwIfFatal(t);
        downstream.onError(t);
        return;
      }

      if (passed) {
        downstream.onSuccess(v);
      } else {
        downstream.onComplete();
      }
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
    }

    @Override
    public void onSubscribe(Disposable3 disposable) {
      if (DisposableHelper.validate(upstream, disposable)) {
        this.upstream = disposable;
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void dispose() {
      Disposable3 disposable = this.upstream;
      // The field is set to DISPOSED before the old upstream is disposed, so isDisposed reads the
      // DISPOSED marker from then on.
      this.upstream = DisposableHelper.DISPOSED;
      disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }
  }
}
