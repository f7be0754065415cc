/*
 * Forwards each of the four listener events unchanged to the listener returned by delegate(),
 * which is looked up again on every event, so subclasses may switch targets.
 */
package unnamed;

abstract class DelegatingCallback implements StreamReader.Listener {
   protected abstract StreamReader.Listener delegate();

   @Override
   public void onError(StreamLoader.Source source) {
      this.delegate().onError(source);
   }

   @Override
   public void onProgress(int count) {
      this.delegate().onProgress(count);
   }

   @Override
   public void onFailure(Throwable error) {
      this.delegate().onFailure(error);
   }

   @Override
   public void onComplete(boolean flag) {
      this.delegate().onComplete(flag);
   }
}
