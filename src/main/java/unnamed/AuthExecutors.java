/*
 * Holds one shared cached thread pool whose threads get numbered names. It also offers a check for
 * whether the caller is on the Android main thread.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class AuthExecutors {
	public static final Executor EXECUTOR;
	private static int threadCount;

	static {
		EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {

			@Override
			public Thread newThread(final Runnable r) {
				return new Thread(r, "AmazonAuthorzationLibrary#" + nextThreadId());
			}
		});
	}

	static int nextThreadId() {
		return ++threadCount;
	}

	public static boolean isOnMainThread() {
		// The null check matters because myLooper can also be null on a thread without a looper.
		// Without it, that thread would match a missing main looper.
		return Looper.getMainLooper() != null && Looper.getMainLooper() == Looper.myLooper();
	}
}
