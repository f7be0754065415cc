/*
 * Wraps a provider so its value is computed once and then cached. The first get asks the delegate
 * under a lock, stores the result and drops the delegate.
 */
package unnamed;

import java.util.Objects;

public final class DoubleCheckProvider implements Provider6 {

    /**
     * Sentinel that no delegate result can equal, null included, so a null result is also cached.
     */
    private static final Object UNINITIALIZED = new Object();

  	private volatile Provider6 delegate;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheckProvider(Provider6 delegate) {        
        this.delegate = delegate;
    }

    public static Provider6 of(Provider6 delegate) {
        // A provider that is already wrapped is returned as is, so wrapping twice adds no second
        // cache.
        if (delegate instanceof DoubleCheckProvider)  return delegate;

        Objects.requireNonNull(delegate);
        return new DoubleCheckProvider(delegate);
    }

    @Override
    public final Object get() {
      Object result = instance;
      // Double-checked locking so the delegate is asked at most once.
      if (result == UNINITIALIZED) {          
          synchronized (this) {              
        	  result = instance;
        	  
        	  if (result == UNINITIALIZED) {
        		result = delegate.get();
        		Object current = instance;
        		// A re-entrant call may already have stored a different instance.
        		if (current != UNINITIALIZED && current != result) {
        		  throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                        + "different results: " + current + " & " + result + ". This is likely "
                        + "due to a circular dependency.");
        		}
        		instance = result;
        		// Once instance holds a result, the delegate is never read again, so the reference
        		// can be released.
        		delegate = null;
        	}
          }
      }
      return result;
  }
}
