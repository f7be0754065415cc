package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsHelper
{
    /**
     * The builder starts from the given insets. This constructor exists only from API 29.
     */
    public static WindowInsets.Builder newBuilder(WindowInsets windowInsets)
    {
        return new WindowInsets.Builder(windowInsets);
    }
}
