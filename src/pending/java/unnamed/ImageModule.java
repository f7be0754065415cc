package unnamed;

import android.content.Context;

public abstract class ImageModule {
    /**
     * Hook for registering components; does nothing by default.
     */
    public void register(
            final Context applicationContext,
            final com.bumptech.glide.a glide,
            final ComponentRegistry registry
    ) {
    }
}
