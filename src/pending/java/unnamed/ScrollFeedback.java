package unnamed;

import android.os.Build;
import android.view.ScrollFeedbackProvider;
import android.view.View;

/**
 * This class provides a wrapper for {@link android.view.ScrollFeedbackProvider}
 * in order to provide backwards compatibility with devices running below
 * Android API level 35.
 */
public class ScrollFeedback {
    private final ScrollFeedbackImpl impl;

    private ScrollFeedback(View view) {
        if (Build.VERSION.SDK_INT >= 35) {
            impl = new ApiScrollFeedback(view);
        } else {
            impl = new NoOpScrollFeedback();
        }
    }

    /**
     * Create an instance of {@code ScrollFeedback} for the given view.
     *
     * @param view The target view for this ScrollFeedback instance.
     */
    public static ScrollFeedback create(View view) {
        return new ScrollFeedback(view);
    }

    /**
     * API-Compatible ScrollFeedback implementation. Calls through to the
     * framework implementation.
     */
    private static class ApiScrollFeedback implements ScrollFeedbackImpl {
        private final ScrollFeedbackProvider provider;

        ApiScrollFeedback(View view) {
            provider = ScrollFeedbackProvider.createProvider(view);
        }

        @Override
        public void onScrollLimit(int axis, int inputDeviceId,
                int sourceAxis, boolean isStart) {
            provider.onScrollLimit(axis, inputDeviceId, sourceAxis, isStart);
        }

        @Override
        public void onScrollProgress(int axis, int inputDeviceId, int sourceAxis,
                int deltaInPixels) {
            provider.onScrollProgress(axis, inputDeviceId, sourceAxis, deltaInPixels);
        }
    }

    /**
     * No-op implementation of ScrollFeedback for devices that do not support
     * the ScrollFeedback API.
     */
    private static class NoOpScrollFeedback implements ScrollFeedbackImpl {
        @Override
        public void onScrollProgress(int axis, int inputDeviceId,
                int sourceAxis, int deltaInPixels) {
            // No-op for devices that don't support ScrollFeedback.
        }

        @Override
        public void onScrollLimit(int axis, int inputDeviceId, int sourceAxis,
                boolean isStart) {
            // No-op for devices that don't support ScrollFeedback.
        }
    }

    private interface ScrollFeedbackImpl {
        void onScrollProgress(int axis, int inputDeviceId, int sourceAxis, int deltaInPixels);
        void onScrollLimit(int axis, int inputDeviceId, int sourceAxis, boolean isStart);
    }

    public void onScrollLimit(int axis, int inputDeviceId, int sourceAxis, boolean isStart) {
        impl.onScrollLimit(axis, inputDeviceId, sourceAxis, isStart);
    }

    public void onScrollProgress(int axis, int inputDeviceId, int sourceAxis, int deltaInPixels) {
        impl.onScrollProgress(axis, inputDeviceId, sourceAxis, deltaInPixels);
    }
}
