/*
 * Task states shared as constants. SUCCESS and IN_PROGRESS are single instances, because their
 * constructors are private, so those two can be compared by identity. Failure instances each carry
 * their own cause.
 */
package unnamed;

public interface TaskStates {
   TaskState.Success SUCCESS = new TaskState.Success();
   TaskState.InProgress IN_PROGRESS = new TaskState.InProgress();

   public abstract static class TaskState {

      TaskState() {
      }

      public static final class Failure extends TaskState {
         private final Throwable cause;

         public Failure(Throwable cause) {
            this.cause = cause;
         }

         @Override
         public String toString() {
            // The text includes the cause's message. For example, a cause with no message prints
            // as "FAILURE (null)".
            return "FAILURE (" + this.cause.getMessage() + ")";
         }
      }

      public static final class InProgress extends TaskState {
         @Override
         public String toString() {
            return "IN_PROGRESS";
         }

         private InProgress() {
         }
      }

      public static final class Success extends TaskState {
         @Override
         public String toString() {
            return "SUCCESS";
         }

         private Success() {
         }
      }
   }
}
