package unnamed;

import java.lang.annotation.Annotation;

/**
 * A matched pair of annotation type and class type, used as a key.
 *
 * @param <T> the type of {@code type}
 */
public final class AnnotationKey<T> {
    /**
     * The annotation type.
     */
    private final Class<? extends Annotation> annotationType;

    /**
     * The class type.
     */
    private final Class<T> type;

    public AnnotationKey(Class<? extends Annotation> annotationType, Class<T> type) {
        this.annotationType = annotationType;
        this.type = type;
    }

    /**
     * Returns an {@code AnnotationKey} with the given annotation and type.
     */
    public static <T> AnnotationKey<T> of(Class<? extends Annotation> annotationType, Class<T> type) {
        return new AnnotationKey<T>(annotationType, type);
    }

    /**
     * Returns an {@code AnnotationKey} for {@code type} without a qualifying annotation.
     */
    public static <T> AnnotationKey<T> forType(Class<T> type) {
        // Unqualified keys use the private sentinel, so two forType keys for the same class are
        // equal.
        return new AnnotationKey<T>(NoAnnotation.class, type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This compares the exact class, not instanceof.
        if (o == null || AnnotationKey.class != o.getClass()) {
            return false;
        }
        AnnotationKey<?> that = (AnnotationKey<?>) o;
        return this.type.equals(that.type) && this.annotationType.equals(that.annotationType);
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, combined with the usual multiplier of 31.
        int result = type.hashCode();
        result = 31 * result + annotationType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Unqualified keys print just the class name, for example "java.lang.String". Qualified
        // keys print as "@" + annotation name + " " + class name.
        return annotationType == NoAnnotation.class
                ? type.getName()
                : "@" + annotationType.getName() + " " + type.getName();
    }

    /**
     * Private, so callers can only make an unqualified key through forType.
     */
    private @interface NoAnnotation {
    }
}
