/*
 * Callback interface that receives a StringListener on each animation update.
 */
package unnamed;

public interface AnimationListener {

  void onAnimationUpdate(StringListener stringListener);
}
