/*
 * Estimates scroll velocity along axis 26 of motion events from a ring buffer of the last 20
 * samples. addMovement stores each event's axis value and time, and clears the history after a gap
 * over 40 ms. clampVelocity computes the velocity from samples within 100 ms of the newest, scales
 * it, limits it to the maximum and stores it. getAxisVelocity returns that stored value, so
 * clampVelocity must run first.
 */
package unnamed;

import android.view.MotionEvent;

class MotionVelocityTracker {
    /**
     * Ring buffers in which head is the newest slot and count says how many slots are valid, at
     * most 20.
     */
    private final float[] axisValues = new float[20];
    private final long[] eventTimes = new long[20];
    private float velocity = 0.0F;
    private int count = 0;
    private int head = 0;
    
    private void reset() {
        this.count = 0;
        this.velocity = 0.0F;
    }
    
    private float computeVelocity() {
        int count = this.count;
        if (count < 2) {
            return 0;
        }
        int head = this.head;
        // Oldest valid slot: with head 3 and count 5, (3 + 20 - 4) % 20 = 19, so slots 19, 0, 1, 2
        // and 3 are used.
        int tail = ((head + 20) - (count - 1)) % 20;
        long sentinel = this.eventTimes[head];
        // Drops samples more than 100 ms older than the newest by lowering count, so they stay
        // dropped for later calls.
        while (sentinel - this.eventTimes[tail] > 100L) {
            this.count--;
            tail = (tail + 1) % 20;
        }
        int i = this.count;
        if (i < 2) {
            return 0;
        }
        // With two samples, the velocity is the newer stored value divided by the time gap. Each
        // value is treated as the displacement since the previous sample.
        if (i == 2) {
            final int topIndex = (tail + 1) % 20;
            long timeDiff = this.eventTimes[topIndex] - this.eventTimes[tail];
            if (timeDiff == 0) {
                return 0;
            }
            return this.axisValues[topIndex] / timeDiff;
        }
        int sampleCount = 0;
        float targetVelocity = 0;
        for (int e = 0; e < this.count - 1; e++) {
            int index = (tail + e) % 20;
            long eventTime = this.eventTimes[index];
            int nextIndex = (index + 1) % 20;
            // Samples sharing a timestamp are skipped, which avoids dividing by zero.
            if (this.eventTimes[nextIndex] == eventTime) {
                continue;
            }
            sampleCount += 1;
            // The running total behaves like half a squared velocity, so signedSqrt's sqrt(2 *
            // total), with the sign kept, turns it back into a speed.
            float historyVelocity = signedSqrt(targetVelocity);
            final float nextVelocity = this.axisValues[nextIndex] / (this.eventTimes[nextIndex] - eventTime);
            targetVelocity += (nextVelocity - historyVelocity) * Math.abs(nextVelocity);
            // Halving the first contribution makes it v²/2, matching the half-squared form of the
            // running total.
            if (sampleCount == 1) {
                targetVelocity *= 0.5f;
            }
        }
        return signedSqrt(targetVelocity);
    }
    
    private static float signedSqrt(float targetVelocity) {
        return (float) ((targetVelocity < 0 ? -1.0 : 1.0) * Math.sqrt(Math.abs(targetVelocity) * 2.0f));
    }
    
    void addMovement(MotionEvent event) {
        long eventTime = event.getEventTime();
        // A pause of more than 40 ms after the newest sample starts a fresh history.
        if (this.count != 0 && eventTime - this.eventTimes[this.head] > 40L) {
            reset();
        }
        this.head = (this.head + 1) % 20;
        if (this.count != 20) {
            this.count += 1;
        }
        this.axisValues[head] = event.getAxisValue(26);
        this.eventTimes[this.head] = eventTime;
    }
    
    void clampVelocity(int velocityType, float maxVelocity) {
        
        // velocityType scales the per-millisecond result; for example, passing 1000 gives units
        // per second. Only the magnitude of maxVelocity is used.
        velocity = computeVelocity() * velocityType;
        if (velocity < -Math.abs(maxVelocity)) {
            velocity = -Math.abs(maxVelocity);
        } else {
            if (velocity > Math.abs(maxVelocity)) {
                velocity = Math.abs(maxVelocity);
            }
        }
    }
    
    float getAxisVelocity(int axis) {
        if (axis != 26) {
            return 0;
        }
        return velocity;
    }
}
