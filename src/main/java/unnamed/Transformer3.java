/*
 * Declares two abstract hooks: one maps an Object to another, one accepts an Object.
 */
package unnamed;

abstract class Transformer3 {
  abstract Object transform(Object input);

  abstract void consume(Object result);
}
