/*
 * Lets optional handlers replace or wrap Scheduler instances: initScheduler resolves a Callable
 * either directly or through initHandler, and wrapScheduler passes a scheduler through
 * scheduleHandler when one is set. A Throwable from a handler or Callable is rethrown via
 * ExceptionHelper2.wrapOrThrow.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SchedulerHooks {
  /**
   * Volatile so a handler set on one thread is seen by others; each method reads it once into a
   * local so the null check and the call use the same handler.
   */
  private static volatile ThrowingFunction<Callable<Scheduler>, Scheduler>
      initHandler;

  private static volatile ThrowingFunction<Scheduler, Scheduler>
      scheduleHandler;

  static <T, R> R applyHandler(ThrowingFunction<T, R> f, T value) {
    try {
      return f.apply(value);
    } catch (Throwable ex) {
      throw ExceptionHelper2.wrapOrThrow(ex);
    }
  }

  /**
   * The handler receives the Callable itself, not its result, and a null return is rejected.
   */
  static Scheduler invokeHandler(ThrowingFunction<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> def) {
    Scheduler defaultScheduler = applyHandler(f, def);

    if (defaultScheduler != null) {
      return defaultScheduler;
    }
    Preconditions5.throwNullPointer("Scheduler Callable returned null");
    return null;
  }

  static Scheduler callSafely(Callable<Scheduler> s) {
    try {
      Scheduler scheduler = s.call();

      if (scheduler != null) {
        return scheduler;
      }

      throw new NullPointerException("Scheduler Callable returned null");
    } catch (Throwable ex) {
      throw ExceptionHelper2.wrapOrThrow(ex);
    }
  }

  /**
   * A null argument goes to Preconditions5.throwNullPointer; the trailing return null is reached
   * only if that call returns.
   */
  public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
    if (defaultScheduler != null) {
      ThrowingFunction<Callable<Scheduler>, Scheduler> f = initHandler;
      if (f == null) {
        return callSafely(defaultScheduler);
      }
      return invokeHandler(f, defaultScheduler);
    }
    Preconditions5.throwNullPointer("scheduler == null");
    return null;
  }

  public static Scheduler wrapScheduler(Scheduler scheduler) {
    if (scheduler != null) {
      ThrowingFunction<Scheduler, Scheduler> f = scheduleHandler;
      if (f == null) {
        return scheduler;
      }
      return applyHandler(f, scheduler);
    }
    Preconditions5.throwNullPointer("scheduler == null");
    return null;
  }
}
