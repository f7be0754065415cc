/*
 * Emits one Boolean telling whether any source item passes the predicate. On subscription, the
 * downstream observer is wrapped in AnyMatchObserver. That observer emits true and disposes
 * upstream at the first match, emits false on completion without a match, and forwards errors. The
 * done flag lets at most one result or error reach downstream.
 */
package unnamed;

public final class SingleAnyMatch<T> extends SingleSource<Boolean> implements
    Provider7<Boolean> {

  final ObservableSource<T> source;

  final ThrowingPredicate<? super T> predicate;

  public SingleAnyMatch(ObservableSource<T> source,
      ThrowingPredicate<? super T> predicate) {
    this.source = source;
    this.predicate = predicate;
  }

  @Override
  public Observable2<Boolean> provide() {
    return ErrorHandler.onAssembly(new ObservableAny<T>(source, predicate));
  }

  @Override
  protected void subscribeActual(Observer<? super Boolean> observer) {
    source.subscribe(new AnyMatchObserver<T>(observer, predicate));
  }

  static final class AnyMatchObserver<T> implements DownstreamObserver<T>, Disposable3 {

    final Observer<? super Boolean> downstream;

    final ThrowingPredicate<? super T> predicate;

    Disposable3 upstream;

    boolean done;

    AnyMatchObserver(Observer<? super Boolean> actual,
        ThrowingPredicate<? super T> predicate) {
      this.downstream = actual;
      this.predicate = predicate;
    }

    @Override
    public void onSubscribe(Disposable3 d) {
      if (DisposableHelper.validate(upstream, d)) {
        upstream = d;

        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onNext(T value) {
      if (done) {
        return;
      }
      boolean b;
      try {
        // When the predicate throws, fatal errors go to throwIfFatal first; then upstream is
        // disposed and the error goes through onError, which sets done.
        b = predicate.test(value);
      } catch (Throwable ex) {
        ExceptionHelper2.throwIfFatal(ex);
        upstream.dispose();
        onError(ex);
        return;
      }
      if (b) {
        done = true;
        upstream.dispose();
        downstream.onNext(true);
      }
      return;
    }

    @Override
    public void onError(Throwable e) {
      if (done) {
        // An error arriving after a result goes to ErrorHandler.reportError instead of downstream.
        ErrorHandler.reportError(e);
      } else {
        done = true;
        downstream.onError(e);
      }
    }

    @Override
    public void onComplete() {
      if (!done) {
        done = true;
        downstream.onNext(false);
      }
    }

    @Override
    public void dispose() {
      upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }

  }
}
