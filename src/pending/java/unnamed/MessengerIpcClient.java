/*
 * Process-wide client that wraps outgoing Bundle messages as numbered requests, hands them to a
 * MessageQueue and returns each request's completion task. Ids come from a synchronized counter
 * and enqueueing is also synchronized on the instance, so concurrent callers get distinct ids and
 * a consistent queue. When the current queue rejects a request, a fresh queue replaces it and
 * takes that request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
    private static MessengerIpcClient instance;
    private final Context context;
    private final ScheduledExecutorService executor;
    /**
     * The first message gets id 1, and each call to nextMessageId after that adds one.
     */
    private int nextId = 1;
    private MessageQueue queue = new MessageQueue(this, null);

    MessengerIpcClient(Context context, ScheduledExecutorService executor) {
        this.executor = executor;
        // Only the application context is kept, so the singleton does not hold on to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
    }

    static Context getContext(MessengerIpcClient messengerIpcClient) {
        return messengerIpcClient.context;
    }

    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) {
            Logger5.init();
            // The pool has a single scheduler thread and is wrapped so callers cannot reconfigure
            // it.
            instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
        }
        return instance;
    }

    static ScheduledExecutorService getExecutor(MessengerIpcClient messengerIpcClient) {
        return messengerIpcClient.executor;
    }

    private final synchronized int nextMessageId() {
        int i;
        i = this.nextId;
        this.nextId = i + 1;
        return i;
    }

    private final synchronized Event2<Bundle> enqueue(MessengerRequest messengerRequest) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(messengerRequest.toString()));
        }
        // A rejected request is never dropped: the old queue is discarded and the new one receives
        // the request.
        if (!this.queue.add(messengerRequest)) {
            MessageQueue messageQueue = new MessageQueue(this, null);
            this.queue = messageQueue;
            messageQueue.add(messengerRequest);
        }
        return messengerRequest.completion.getTask();
    }

    public final Event2<Bundle> sendRequest(int i, Bundle bundle) {
        return enqueue(new RequestMessage(nextMessageId(), i, bundle));
    }

    public final Event2<Bundle> sendOneWay(int i, Bundle bundle) {
        return enqueue(new OneWayMessage(nextMessageId(), i, bundle));
    }
}
