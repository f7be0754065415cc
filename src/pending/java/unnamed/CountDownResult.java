/*
 * Turns a task's outcome into a one-shot signal: success, cancel and failure each count the
 * single-count latch down and discard the result, and await and awaitTimeout block until that
 * happens. awaitTimeout returns false if the time runs out first; later outcomes change nothing.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class CountDownResult<T> implements TaskListener<T> {

    private final CountDownLatch latch;

    CountDownResult(byte[] unused) {
        this.latch = new CountDownLatch(1);
    }

    @Override
    public final void onSuccess(T result) {
        this.latch.countDown();
        return;
    }

    @Override
    public final void onCancel() {
        this.latch.countDown();
        return;
    }

    @Override
    public final void onFailure(Exception e) {
        this.latch.countDown();
        return;
    }

    public final void await() throws InterruptedException {
        this.latch.await();
        return;
    }

    public final boolean awaitTimeout(long time, TimeUnit unit) throws InterruptedException {
        return this.latch.await(time, unit);
    }
}
