/*
 * Null checks for provided values: each returns a non-null argument unchanged and otherwise
 * reports a failure through RequirementChecks.fail or NullChecks.fail with a message or class
 * name.
 */
package unnamed;

public final class ProvidesUtil {
    public static <T> void checkRequirement(T requirement, Class<T> type) {
        // A null requirement fails with the expected type's canonical name.
        if (requirement != null) {
            return;
        }
        RequirementChecks.fail(type.getCanonicalName());
    }

    public static <T> T checkNotNull(T obj) {
        // Calling getClass on null throws NullPointerException, which is the entire check here.
        obj.getClass();
        return obj;
    }

    public static <T> T checkNotNullWithMessage(T returningObject, String message) {
        if (returningObject != null) {
            return returningObject;
        }
        NullChecks.fail(message);
        // Reached only if NullChecks.fail returns normally.
        return null;
    }

    public static <T> T checkNotNullFromComponent(T returning) {
        if (returning != null) {
            return returning;
        }
        NullChecks.fail("Cannot return null from a non-@Nullable component method");
        return null;
    }

    public static <T> T checkNotNullFromProvides(T returning) {
        if (returning != null) {
            return returning;
        }
        NullChecks.fail("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }
}
