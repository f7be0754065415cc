/*
 * Base for an interactive authorization request that subclasses turn into an auth URL and complete
 * by handling the redirect. Each instance gets a random UUID as its id, which also identifies the
 * record it builds for saving through the request context. An attempt counter, raised by callers
 * through incrementAttempts, is compared with getMaxAttempts to decide whether a retry is allowed.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

import java.util.UUID;

public abstract class InteractiveRequest {

	protected final InteractiveAuthRequest<?, ?, ?, ?> request;

	protected final String requestId;

	private int attemptCount;

	public InteractiveRequest(InteractiveAuthRequest<?, ?, ?, ?> request) {
		this.request = request;
		this.requestId = UUID.randomUUID().toString();
		this.attemptCount = 0;
	}

	public abstract String buildAuthUrl(Context context) throws AuthError;

	public abstract boolean handleRedirect(Uri redirect, Context context);

	public boolean canRetry() {
		// With the default maximum of 1, canRetry is true at count 0 and false after one
		// increment.
		return this.attemptCount < getMaxAttempts();
	}


	/**
	 * Creates an {@link InteractiveRequestRecord} representing this request.
	 */
	public InteractiveRequestRecord toRecord() {
		return new InteractiveRequestRecord(this.requestId, request.getRequestExtras());
	}

	/**
	 * Gets the maximum number of attempts allowed for this request.
	 */
	public int getMaxAttempts() {
		return 1;
	}

	public InteractiveAuthRequest<?, ?, ?, ?> getRequest() {
		return request;
	}

	public String getRequestId() {
		return requestId;
	}

	public void incrementAttempts() {
		this.attemptCount ++;
	}

	/**
	 * Generates a record of this request and stores it.
	 */
	public void submitRecord() {
		// Without a wrapped request nothing is saved.
		if (request != null) {
			request.getRequestContext().saveRecord(this.toRecord());
		}
	}

}
