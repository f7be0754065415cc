/*
 * A push-style source with a single subscribe method that accepts an observer of T or any
 * supertype.
 */
package unnamed;

public interface Observable<T> {
    void subscribe(Observer<? super T> observer);
}
