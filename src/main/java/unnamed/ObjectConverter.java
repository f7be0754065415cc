package unnamed;

/**
 * Converts one object into another. Neither the input nor the result type is constrained.
 */
interface ObjectConverter {
    /**
     * Method converts input object into another object
     */
    Object convert(Object from);
}
