/*
 * Callback contract for receiving items, a disposable subscription handle and errors from a
 * source.
 */
package unnamed;

public interface Observer<T> {

   void onNext(T item);

   void onSubscribe(Disposable3 disposable);

   void onError(Throwable throwable);
}
