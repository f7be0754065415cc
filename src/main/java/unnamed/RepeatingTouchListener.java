/*
 * Touch listener that calls onTick repeatedly while a view is held: once on press, then every 300
 * ms until the finger lifts or the gesture is cancelled. Each event goes through onTouch, which
 * stops the timer on an end action and then feeds GestureDetector, whose onDown starts the timer.
 * Ticks fire on a Timer thread and are posted to the UI thread, so subclasses run onTick there.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public abstract class RepeatingTouchListener implements View.OnTouchListener, GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector;
    private Timer timer;

    public abstract void onTick();

    public RepeatingTouchListener()
    {
		gestureDetector = new GestureDetector(AppContext.get(), this);
	}

	protected void onAnyTouch() {
    }

	private boolean isTouchEnd(int action)
    {
		// ACTION_UP and ACTION_CANCEL both end the repeat.
		switch (action) {
            case MotionEvent.ACTION_UP:
                return true;

            case MotionEvent.ACTION_CANCEL: {
                return true;
            }
		}
		return false;
	}

    private void startTimer()
    {
        // Cancelling first keeps a second press from leaving two timers running.
        cancelTimer();
        this.timer = new Timer();
        // The first timed run comes 300 ms after the press, then every 300 ms. With the tick from
        // onDown, a one-second hold gives ticks at about 0, 300, 600 and 900 ms.
        this.timer.schedule(new TimerTask() {
            public void run() {
                UiThread.post(new Runnable() {
                    public void run() {
                        RepeatingTouchListener.this.onTick();
                    }
                });
            }
        }, 300L, 300L);
    }

    public void stopRepeating() {
        cancelTimer();
    }

    private void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = null;
    }

    public void onLongPress(MotionEvent e) {
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onDown(MotionEvent e) {
        onTick();
        startTimer();
        // Returning true on down lets onTouch consume the press, so the rest of the gesture
        // reaches this listener.
        return true;
    }

    public boolean onSingleTapUp(MotionEvent e) {
    	return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	return false;
    }

	public boolean onTouch(View view, MotionEvent event) {
		onAnyTouch();
		if (isTouchEnd(event.getAction())) stopRepeating();
		return gestureDetector.onTouchEvent(event);
	}

}
