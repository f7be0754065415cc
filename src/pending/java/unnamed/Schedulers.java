/*
 * Sets up shared scheduler instances once, when the class is first loaded, and exposes two of them
 * through getters. The static block wraps four holders behind Callable factories and passes each
 * factory to a matching init hook in SchedulersHooks, keeping whatever that hook returns. The
 * trampoline instance comes from ThreadFactories instead. The getters then send the stored value
 * through a second hook on every call.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Each factory's scheduler sits in a holder class that Java initialises on first access, so a
 * scheduler is created only when its factory's call() runs.
 */
public final class Schedulers
{
    /**
     * All five fields are final and package-private, so each is assigned exactly once in the
     * static block below.
     */
    static final Scheduler ioScheduler;
    static final Scheduler computationScheduler;
    static final Scheduler singleScheduler;
    static final Scheduler trampolineScheduler;
    static final Scheduler newThreadScheduler;

    /**
     * The stored scheduler is handed to SchedulersHooks on each call rather than returned
     * directly.
     */
    public static Scheduler getComputation() {
        return SchedulersHooks.onComputationScheduler(Schedulers.computationScheduler);
    }

    /**
     * Mirrors getComputation, using the single field and its own hook.
     */
    public static Scheduler getSingle() {
        return SchedulersHooks.onSingleScheduler(Schedulers.singleScheduler);
    }

    static {
        // Each factory is only handed to its hook here, so whether call() runs, and thus whether a
        // holder's scheduler is built, depends on that hook.
        ioScheduler = SchedulersHooks.initIoScheduler(new IoFactory());
        computationScheduler = SchedulersHooks.initComputationScheduler(new ComputationFactory());
        singleScheduler = SchedulersHooks.initSingleScheduler(new SingleFactory());
        // Trampoline is the only scheduler stored without a factory or an init hook.
        trampolineScheduler = ThreadFactories.getTrampolineScheduler();
        newThreadScheduler = SchedulersHooks.initNewThreadScheduler(new NewThreadFactory());
    }

    static final class ComputationFactory implements Callable<Scheduler>
    {
        @Override
        public Scheduler call() throws Exception {
            // The JVM's class-initialisation locking means concurrent first calls still build one
            // instance, and later calls return that same object.
            return ComputationHolder.scheduler;
        }
    }

    static final class ComputationHolder
    {
        static final Scheduler scheduler;

        static {
            scheduler = new ComputationScheduler();
        }
    }

    static final class IoFactory implements Callable<Scheduler>
    {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class IoHolder
    {
        static final Scheduler scheduler;

        static {
            // IoHolder and NewThreadHolder each construct their own NewThreadScheduler, so their
            // two factories yield distinct objects.
            scheduler = new NewThreadScheduler();
        }
    }

    static final class NewThreadFactory implements Callable<Scheduler>
    {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    static final class NewThreadHolder
    {
        static final Scheduler scheduler;

        static {
            scheduler = new NewThreadScheduler();
        }
    }

    static final class SingleFactory implements Callable<Scheduler>
    {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class SingleHolder
    {
        static final Scheduler scheduler;

        static {
            scheduler = new SingleScheduler();
        }
    }

    static final class TrampolineHolder
    {
        /**
         * Initialised like the other holders, on the first read of this field.
         */
        static final Scheduler scheduler;

        static {
            scheduler = new TrampolineScheduler();
        }
    }
}
