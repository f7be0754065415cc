/*
 * Final subclass of SetOps that keeps every inherited behaviour and declares nothing.
 */
package unnamed;

public final class DefaultTaskHandler extends SetOps {
}
