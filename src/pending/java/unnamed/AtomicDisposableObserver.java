/*
 * Forwards items and errors to a downstream observer and stores the upstream subscription in a
 * shared reference. Because setOnce keeps only the first subscription, whoever holds that
 * reference can dispose the upstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposableObserver<T> implements Observer<T> {
  final AtomicReference<Disposable3> upstream;
  final Observer<? super T> downstream;

  public AtomicDisposableObserver(AtomicReference<Disposable3> upstream, Observer<? super T> downstream) {
    this.upstream = upstream;
    this.downstream = downstream;
  }

  @Override
  public void onSubscribe(Disposable3 d) {
    DisposableHelper.setOnce(this.upstream, d);
  }

  @Override
  public void onNext(T v) {
    this.downstream.onNext(v);
  }

  @Override
  public void onError(Throwable e) {
    this.downstream.onError(e);
  }
}
