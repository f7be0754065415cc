/*
 * Creates a Typeface by invoking a hidden static Typeface method through reflection, wrapping one
 * font family object in a one-element array of the family class. Access or invocation failures are
 * logged and yield null.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTypefaceFactory extends FamilyTypefaceFactory {

    @Override
    protected Typeface createFromFamilies(Object obj) {
        try {
            // The array type must equal the parameter type looked up by
            // findCreateFromFamiliesMethod, or invoke rejects the argument.
            Object newInstance = Array.newInstance(this.fontFamilyClass, 1);
            Array.set(newInstance, 0, obj);
            // The method is static, so the receiver is null; the fallback family is sans-serif.
            return (Typeface) this.createFromFamiliesMethod.invoke(null, new Object[]{newInstance, "sans-serif",
                    Integer.valueOf(-1), Integer.valueOf(-1)});
        } catch (IllegalAccessException | InvocationTargetException e) {
            ErrorLog.log(e);
            return null;
        }
    }

    // Looks up the hidden Typeface.createFromFamiliesWithDefault(families[], String, int, int)
    @Override
    protected Method findCreateFromFamiliesMethod(Class<?> cls)
            throws NoSuchMethodException {
        Method declaredMethod = Typeface.class
                .getDeclaredMethod("createFromFamiliesWithDefault",
                        new Class[]{Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE,
                                Integer.TYPE});
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
