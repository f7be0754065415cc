package unnamed;

/**
 * Maps one string to another.
 */
public interface StringMapper {

    /**
     * @param value The value to transform
     * @return the transformed value
     */
    String map(String value);
}
