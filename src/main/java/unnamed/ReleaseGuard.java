/*
 * A guard whose release() reports "Already released" through CoroutineErrors once
 * setReleased(true) has been called; release() does not set the flag itself. Instances come only
 * from create(), because the private constructor allows only nested subclasses.
 */
package unnamed;

public abstract class ReleaseGuard {
   public static ReleaseGuard create() {
      return new ReleaseGuardImpl();
   }

   private ReleaseGuard() {
   }

   abstract void setReleased(boolean released);

   public abstract void release();

   private static class ReleaseGuardImpl extends ReleaseGuard {
      private volatile boolean released = false;

      ReleaseGuardImpl() {
      }

      @Override
      public void setReleased(boolean released) {
         this.released = released;
      }

      @Override
      public void release() {
         if (this.released) {
            CoroutineErrors.raise("Already released");
         }

      }
   }
}
