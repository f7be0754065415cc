/*
 * Tells whether any item from a source passes a predicate. The first match disposes the upstream,
 * emits true and completes; a source that completes with no match emits false. The done flag
 * guards every terminal path, so after a result, later items are ignored and later errors go to
 * the global handler instead of downstream.
 */
package unnamed;

public final class ObservableAny<T> extends BaseObservable<T, Boolean> {
  final ThrowingPredicate<? super T> predicate;

  public ObservableAny(ObservableSource<T> source, ThrowingPredicate<? super T> predicate) {
    super(source);
    this.predicate = predicate;
  }

  @Override
  protected void subscribeActual(DownstreamObserver<? super Boolean> t) {
    source.subscribe(new ObservableAny.AnyObserver<>(t, this.predicate));
  }

  static final class AnyObserver<T> implements DownstreamObserver<T>, Disposable3 {
    final DownstreamObserver<? super Boolean> downstream;
    final ThrowingPredicate<? super T> predicate;
    Disposable3 upstream;
    boolean done;

    AnyObserver(DownstreamObserver<? super Boolean> actual, ThrowingPredicate<? super T> predicate) {
      this.downstream = actual;
      this.predicate = predicate;
    }

    @Override
    public void onSubscribe(Disposable3 d) {
      // validate rejects a second subscription, so downstream receives onSubscribe once, with this
      // observer as its handle.
      if (DisposableHelper.validate(this.upstream, d)) {
        this.upstream = d;
        this.downstream.onSubscribe(this);
      }
    }

    @Override
    public void onNext(T t) {
      if (!done) {
        boolean b;
        try {
          b = predicate.test(t);
        } catch (Throwable ex) {
          // A fatal error is rethrown; any other error from the predicate disposes the upstream
          // and ends the stream with that error.
          ExceptionHelper2.throwIfFatal(ex);
          this.upstream.dispose();
          onError(ex);
          return;
        }
        if (b) {
          done = true;
          this.upstream.dispose();
          this.downstream.onNext(true);
          this.downstream.onComplete();
        }
      }
    }

    @Override
    public void onError(Throwable t) {
      if (done) {
        ErrorHandler.report(t);
      } else {
        done = true;
        this.downstream.onError(t);
      }
    }

    @Override
    public void onComplete() {
      if (!done) {
        done = true;
        this.downstream.onNext(false);
        this.downstream.onComplete();
      }
    }


    @Override
    public boolean isDisposed() {
      return this.upstream.isDisposed();
    }

    @Override
    public void dispose() {
      this.upstream.dispose();
    }
  }
}
