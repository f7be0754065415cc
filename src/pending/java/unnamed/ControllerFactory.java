/*
 * Creates a DefaultController from the context, repository and configuration; the store argument
 * is not passed on.
 */
package unnamed;

import android.content.Context;

public abstract class ControllerFactory {
   static Controller createController(Context context, Repository repository, Configuration configuration, Store store) {
      return new DefaultController(context, repository, configuration);
   }
}
