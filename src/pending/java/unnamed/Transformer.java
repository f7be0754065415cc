/*
 * Single-method contract that produces a T from a TransformContext.
 */
package unnamed;

public interface Transformer<T> {
   T apply(TransformContext context);
}
