/*
 * Animates a value with a damped mass-spring simulation. reset sets position, target and spring
 * constants; each getInterpolation call then advances the simulation by the time since the
 * previous call and returns the position. Integration runs in sub-steps, and the position can
 * bounce off 0 or 1 depending on boundaryMode bits. Once the spring's energy amplitude falls
 * within threshold, the position snaps to the target.
 */
package unnamed;

public class SpringInterpolator implements CurveInterpolator {
    /**
     * Starts at 0.5 until reset overwrites it; scales the velocity-opposing force.
     */
    double damping;
    private double target;
    private double stiffness;
    private float mass;
    private float threshold;
    private float lastTime;
    private float position;
    private float velocity;
    private double startValue;
    private boolean finished;
    /**
     * Bit 1 reflects the position at 0, bit 2 at 1; 0 turns bouncing off.
     */
    private int boundaryMode;

    public SpringInterpolator() {
        super();
        this.damping = 0.5;
        this.finished = false;
        this.boundaryMode = 0;
    }

    /**
     * A zero or negative elapsed time changes nothing, so calling twice with the same time is
     * harmless.
     */
    private void simulate(double elapsed) {
        if(elapsed <= 0) {
            return;
        }

        double stiffness = this.stiffness;
        double damping = this.damping;
        // More sub-steps for small elapsed times; e.g. stiffness 100, mass 1, elapsed 0.05 gives 9
        // / (10 × 0.05 × 4) + 1 = 5.5, truncated to 5 steps of 0.01.
        int steps = (int) (9.0 / (Math.sqrt(stiffness / this.mass) * elapsed * 4.0) + 1.0);
        double dt = elapsed / steps;
        int step;
        for(step = 0; step < steps; ++step) {
            float position = this.position;
            double target = this.target;
            float velocity = this.velocity;
            float mass = this.mass;
            // velocity estimate at the middle of the step
            double midVelocity = velocity + (-stiffness * (position - target) - velocity * damping) / mass * dt / 2.0;
            // The acceleration, evaluated again at the estimated mid-step position and velocity,
            // gives the velocity change over the whole step.
            double deltaVelocity = (-(position + dt * midVelocity / 2.0 - target) * stiffness - midVelocity * damping)
                    / mass * dt;
            float newVelocity = this.velocity = velocity + (float) deltaVelocity;
            // Position advances by the average of the start and end velocities times dt.
            float newPosition = position + (float) ((velocity + deltaVelocity / 2.0) * dt);
            this.position = newPosition;
            if(this.boundaryMode > 0) {
                // Reflection mirrors overshoot back inside: position -0.1 becomes 0.1 and the
                // velocity flips sign.
                if((newPosition < 0.0f) && ((this.boundaryMode & 1)) == 1) {
                    this.position = (-newPosition);
                    this.velocity = (-newVelocity);
                }

                // Likewise 1.2 becomes 0.8 when bit 2 is set.
                if((this.position > 1.0f) && ((this.boundaryMode & 2)) == 2) {
                    this.position = 2.0f - this.position;
                    this.velocity = (-this.velocity);
                }
            }
        }
    }

    @Override
    public float getVelocity() {
        return 0.0f;
    }

    @Override
    public boolean isLinear() {
        // Compares sqrt((m·v² + k·x²) / k), with x the distance to target, against threshold; e.g.
        // at rest 0.01 away, the amplitude is 0.01.
        return Math.sqrt((((double) this.velocity) * this.velocity * this.mass
                + this.stiffness * (this.position - this.target) * (this.position - this.target))
                / this.stiffness) <= ((double) this.threshold);
    }

    public void reset(float position, float target, float startValue, float mass, float stiffness, float damping,
                      float threshold, int boundaryMode) {
        this.target = ((double) target);
        this.damping = ((double) damping);
        this.finished = false;
        this.position = position;
        this.startValue = ((double) startValue);
        this.stiffness = ((double) stiffness);
        this.mass = mass;
        this.threshold = threshold;
        this.boundaryMode = boundaryMode;
        // Clearing lastTime means the next time passed in is measured from 0.
        this.lastTime = 0.0f;
    }

    @Override
    public float getInterpolation(float time) {
        // Times must be passed in increasing order after reset; only the gap since the last call
        // is simulated.
        this.simulate(((double) (time - this.lastTime)));
        this.lastTime = time;
        if(this.isLinear()) {
            this.position = ((float) this.target);
        }

        return this.position;
    }
}
