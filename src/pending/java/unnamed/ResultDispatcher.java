/*
 * Runnable that holds a target and a result and, when run, passes the result to target.deliver. A
 * null target fails at construction.
 */
package unnamed;

import com.google.android.gms.signin.internal.zak;

import java.util.Objects;

final class ResultDispatcher implements Runnable {
    final zak result;
    final ResultTarget target;

    ResultDispatcher(ResultTarget target, zak result) {
        this.result = result;
        Objects.requireNonNull(target);
        this.target = target;
    }
    
    public final void run() {
        this.target.deliver(this.result);
    }
}
