package unnamed;

/**
 * Average is sum / count; halving keeps that ratio while preventing count overflow.
 */
public class RunningAverage {
    private float sum;
    private int count;

    public void add(float value) {
        sum += value;
        count++;

        if (count == Integer.MAX_VALUE) {
            // Divide both by 2, this maintains the average while halving both so we get headroom for future values
            sum /= 2;
            // Integer division gives 1073741823, so the ratio shifts very slightly.
            count /= 2;
        }
    }
}
