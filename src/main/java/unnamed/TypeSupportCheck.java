/*
 * Single check reporting whether an integer element type is supported by the implementer.
 */
package unnamed;

public interface TypeSupportCheck {

  boolean isTypeSupported(int elementType);
}
