package unnamed;

/**
 * register returns T, the self-bound implementing type, so registrations can be chained.
 */
public interface Registrar<T extends Registrar<T>> {
   <U> T register(Class<U> type, ValueEncoder<? super U> encoder);
}
