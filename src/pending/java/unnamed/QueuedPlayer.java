package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InboundReader} implementation that queues most calls to a {@link MessageReader}
 * as tasks handed to its listener, so that they are handled in the order received.
 */
public class QueuedPlayer implements InboundReader {

    /**
     * Runs its Runnable at most once and then hands out the next message of the error handling listener.
     */
    private class RunOnceTask implements StreamLoader.Source {

        private final Runnable runnable;
        private boolean ran = false;

        private RunOnceTask(Runnable runnable) {
            this.runnable = runnable;
        }

        private void runOnce() {
            if (!ran) {
                runnable.run();
                ran = true;
            }
        }

        /**
         * Every call returns the listener's next message; the runnable itself runs only on the
         * first call.
         */
        @Override
        public InputStream next() {
            runOnce();

            return errorHandlingListener.nextMessage();
        }
    }

    /**
     * A run-once task that also implements Closeable, closing the given Closeable.
     */
    private class ClosingTask extends RunOnceTask implements Closeable {

        private final Closeable closeable;

        public ClosingTask(Runnable runnable, Closeable closeable) {
            super(runnable);

            this.closeable = closeable;
        }

        @Override
        public void close() throws IOException {
            closeable.close();
        }
    }


    /**
     * A simple marker interface for the handler passed to the constructor
     */
    interface ErrorHandler extends ErrorHandlingListener.Handler {
    }

    private final MessageReader delegate;
    private final ErrorHandlingListener errorHandlingListener;
    private final MessageReader.Listener listener;


    /* package */ QueuedPlayer(MessageReader.Listener machineBus, ErrorHandler handler, MessageReader delegate) {
        // Fails fast on a null listener, and all tasks go through the GuardedListener wrapper.
        this.listener = new GuardedListener(Checks.checkNotNull(machineBus, "listener"));
        this.errorHandlingListener = new ErrorHandlingListener(listener, handler);
        // The delegate reports to the same error handling listener that the queued tasks use, so
        // all errors reach one handler.
        delegate.setListener(errorHandlingListener);
        this.delegate = delegate;
    }



    @Override
    public void request(final int position) {
        listener.onSourceAvailable(new RunOnceTask(new Runnable() {
            @Override
            public void run() {
                // A queued request can run after a queued close; it does nothing once the delegate
                // is closed.
                if (delegate.isClosed()) {
                    return;
                }

                try {
                    delegate.request(position);
                } catch (Throwable t) {
                    // The error is reported before the delegate is closed, so later tasks find
                    // isClosed true and skip their work.
                    errorHandlingListener.handleError(t);
                    delegate.close();
                }
            }
        }));
    }

    @Override
    public void setMaxSize(int position) {
        // Called on the delegate directly instead of being queued.
        delegate.setMaxSize(position);
    }

    @Override
    public void close() {
        // Delivery stops at once, while the actual close waits in the queue behind tasks that are
        // already queued.
        delegate.stopDelivery();

        listener.onSourceAvailable(new RunOnceTask(new Runnable() {
            @Override
            public void run() {
                delegate.close();
            }
        }));
    }

    @Override
    public void read(final DataBuffer source) {
        // The task is also Closeable, so whoever closes it also closes the buffer.
        listener.onSourceAvailable(new ClosingTask(new Runnable() {
            @Override
            public void run() {
                try {
                    delegate.read(source);
                } catch (Throwable t) {
                    errorHandlingListener.handleError(t);
                    delegate.close();
                }
            }
        }, new Closeable() {
            @Override
            public void close() {
                source.close();
            }
        }));
    }

    @Override
    public void closeWhenDone() {
        listener.onSourceAvailable(new RunOnceTask(new Runnable() {
            @Override
            public void run() {
                delegate.closeWhenDone();
            }
        }));
    }

    @Override
    public void setMediaType(MediaType mediaType) {
        // Called on the delegate directly instead of being queued.
        delegate.setMediaType(mediaType);
    }

}
