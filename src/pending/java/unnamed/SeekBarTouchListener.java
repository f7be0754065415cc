/*
 * Forwards the start of a touch drag on a SeekBar to a StartTouchCallback, tagged with the index
 * fixed at construction, so one callback can tell several bars apart.
 */
package unnamed;

import android.widget.SeekBar;

public final class SeekBarTouchListener implements SeekBarUtil.StartTrackingListener {
   final int index;
   final StartTouchCallback callback;

   public SeekBarTouchListener(StartTouchCallback callback, int index) {
      this.callback = callback;
      this.index = index;
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      this.callback.onStartTouch(this.index, seekBar);
   }

   public interface StartTouchCallback {
      void onStartTouch(int index, SeekBar seekBar);
   }
}
