/*
 * An operator that passes an upstream source's items and errors straight to an observer. When the
 * upstream completes, it subscribes to a fallback source instead of completing downstream, so
 * downstream completes only when the fallback does. SwitchIfEmptyObserver is itself the
 * AtomicReference holding the active Disposable3 and is handed downstream as the disposable.
 * FallbackObserver writes the fallback's disposable into that same reference, so one dispose
 * covers whichever source is active.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSwitchIfEmpty<T> extends UpstreamTransformer<T, T> {

   final ContentSource<? extends T> fallback;

   public ObservableSwitchIfEmpty(ContentSource<T> source, ContentSource<? extends T> other) {
      super(source);
      this.fallback = other;
   }

   @Override
   protected void subscribeActual(Observer2<? super T> observer) {
      ObservableSwitchIfEmpty.SwitchIfEmptyObserver<T> parent = new ObservableSwitchIfEmpty.SwitchIfEmptyObserver<>(observer, this.fallback);
      this.upstream.subscribe(parent);
   }

   static final class FallbackObserver<T> implements Observer2<T> {
      final Observer2<? super T> downstream;
      final AtomicReference<Disposable3> parentReference;

      FallbackObserver(Observer2<? super T> actual, AtomicReference<Disposable3> parentReference) {
         this.downstream = actual;
         this.parentReference = parentReference;
      }

      @Override
      public void onSubscribe(Disposable3 d) {
         // onComplete cleared the reference to null, so setOnce can store the fallback's
         // disposable here.
         DisposableHelper.setOnce(this.parentReference, d);
      }

      @Override
      public void onNext(T value) {
         this.downstream.onNext(value);
      }

      @Override
      public void onError(Throwable e) {
         this.downstream.onError(e);
      }

      @Override
      public void onComplete() {
         this.downstream.onComplete();
      }
   }

   static final class SwitchIfEmptyObserver<T> extends AtomicReference<Disposable3> implements Observer2<T>, Disposable3 {

      final Observer2<? super T> downstream;
      final ContentSource<? extends T> fallback;

      SwitchIfEmptyObserver(Observer2<? super T> actual, ContentSource<? extends T> other) {
         this.downstream = actual;
         this.fallback = other;
      }

      @Override
      public void onSubscribe(Disposable3 d) {
         // Downstream receives onSubscribe only when setOnce succeeds, so it receives it at most
         // once.
         if (DisposableHelper.setOnce(this, d)) {
            this.downstream.onSubscribe(this);
         }
      }

      @Override
      public void onNext(T value) {
         this.downstream.onNext(value);
      }

      @Override
      public void onError(Throwable e) {
         this.downstream.onError(e);
      }

      @Override
      public void onComplete() {
         Disposable3 d = this.get();
         // Clearing the finished upstream's disposable lets the fallback set it once. If dispose
         // ran first, the reference holds DISPOSED and the fallback is never subscribed.
         if (d != DisposableHelper.DISPOSED && this.compareAndSet(d, null)) {
            ObservableSwitchIfEmpty.FallbackObserver<T> fs = new ObservableSwitchIfEmpty.FallbackObserver<>(this.downstream, this);
            this.fallback.subscribe(fs);
         }
      }

      @Override
      public void dispose() {
         DisposableHelper.dispose(this);
      }

      @Override
      public boolean isDisposed() {
         return DisposableHelper.isDisposed(this.get());
      }
   }
}
