/*
 * Declares a host that stores presenters by key, returns them by id and type, and launches
 * activities for results.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public interface FragmentHost
{
  void putPresenter(String key, Presenter presenter);

  Activity getActivity();

  <T extends Presenter> T getPresenter(String uuid, Class<T> type);

  void startActivityForResult(Intent intent, int requestCode);
}
