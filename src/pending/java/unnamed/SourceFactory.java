/*
 * Wraps a Store in a StoreWrapper by handing off to StoreWrapper.from.
 */
package unnamed;

public abstract class SourceFactory {

   static StoreWrapper wrap(Store store) {
      return StoreWrapper.from(store);
   }
}
