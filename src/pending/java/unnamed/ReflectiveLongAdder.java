/*
 * Counter that wraps LongAdder through reflection. The static initializer looks up the class, its
 * add and sum methods and a no-argument constructor once, keeping either the handles or a stored
 * initialization error. isAvailable lets callers check before constructing, because the
 * constructor throws that stored error when the lookup failed. Each instance owns one adder, and
 * add forwards to it reflectively, passing reflection failures to ReflectionErrors instead of
 * throwing.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ReflectiveLongAdder implements LongSink {
    
    private static final Logger LOG = Logger.getLogger(ReflectiveLongAdder.class.getName());
    private static Constructor<?> ADDER_CONSTRUCTOR;
    private static Method ADD_METHOD;
    @SuppressWarnings("unused")
    private static Method SUM_METHOD;
    private static RuntimeException INIT_ERROR;
    /**
     * Boxed 1L array shared by all instances; it is built after the lookup whether or not the
     * lookup succeeded.
     */
    private static final Object[] ONE_ARGS;

    static {
        Constructor<?> adderConstructor = null;
        Method adderAdd = null;
        Method adderSum = null;
        Throwable error = null;

        // Catching Throwable also covers missing classes and methods and linkage errors; any of
        // them leaves the adder unavailable.
        try {
            Class<?> adderClass = Class.forName("java.util.concurrent.atomic.LongAdder");
            adderAdd = adderClass.getMethod("add", Long.TYPE);
            adderSum = adderClass.getMethod("sum");
            // Only public constructors are scanned; if none takes zero parameters the constructor
            // stays null, which counts as a failure below even though no exception was thrown.
            for (Constructor<?> constructor : adderClass.getConstructors()) {
                if (constructor.getParameterTypes().length == 0) {
                    adderConstructor = constructor;
                    break;
                }
            }
        } catch (Throwable t) {
            error = t;
        }

        if (error != null) {
            LOG.log(Level.FINE, "LongAdder can not be found via reflection, this is normal for JDK7 and below", error);
        }

        // All handles are set or cleared together, so when isAvailable is true the constructor and
        // the add method are both present.
        if (error != null || adderConstructor == null) {
            INIT_ERROR = new RuntimeException(error);
            ADDER_CONSTRUCTOR = null;
            ADD_METHOD = null;
            SUM_METHOD = null;
        } else {
            INIT_ERROR = null;
            ADDER_CONSTRUCTOR = adderConstructor;
            ADD_METHOD = adderAdd;
            SUM_METHOD = adderSum;
        }
        
        ONE_ARGS = new Object[] {1L};
    }

    private final Object adder;

    /**
     * When the lookup failed, every construction attempt throws the same stored exception
     * instance.
     */
    ReflectiveLongAdder() {
        if (INIT_ERROR != null) {
            throw INIT_ERROR;
        }

        try {
            adder = ADDER_CONSTRUCTOR.newInstance();
        } catch (InstantiationException e) {
            ReflectionErrors.report(e);
            throw null;
        } catch (IllegalAccessException e) {
            ReflectionErrors.report(e);
            throw null;
        } catch (InvocationTargetException e) {
            ReflectionErrors.report(e);
            throw null;
        }
    }

    static boolean isAvailable() {
        return INIT_ERROR == null;
    }

    @Override
    public void add(long x) {
        try {
            // Reuses the preallocated argument array when adding one.
            ADD_METHOD.invoke(adder, x == 1 ? ONE_ARGS : new Object[] {x});
        } catch (IllegalAccessException e) {
            ReflectionErrors.report(e);
        } catch (InvocationTargetException e) {
            ReflectionErrors.report(e);
        }
    }

}
